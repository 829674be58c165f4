/* Stand-in for the host portal's login bean: one logged-in user with tools, selection and clients; not part of the plug-in. */
package com.hp.mx.portal.ui;

import com.hp.mx.core.client.MxNodeClient;
import com.hp.mx.core.client.MxQueryClient;
import com.hp.mx.core.client.MxToolClient;
import com.hp.mx.core.nodemanager.NodeStatusManager;
import com.hp.mx.core.subjects.usermanager.MxUser;
import com.hp.mx.core.toolmanager.MxTool;
import com.hp.mx.portal.core.MxObjSelections;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Holds one user's state with a fixed US locale and UTC time zone; the tool client and session
 * manager share the public tools list, and each node or query client call builds a new client.
 */
public class MxLoginBean {
    public final List<MxTool> tools = new ArrayList<>();
    private final MxUser user;
    private final MxToolClient toolClient = new MxToolClient(tools);
    private final MxObjSelections selections = new MxObjSelections();
    private final MxPortalBean portalBean = new MxPortalBean();
    private final MxSessionManager sessionManager = new MxSessionManager(toolClient);
    private final Locale locale = Locale.US;
    private final TimeZone timeZone = TimeZone.getTimeZone("UTC");

    public MxLoginBean(String userName) {
        user = new MxUser(userName);
    }

    public MxNodeClient getNodeCtlr() {
        return new MxNodeClient();
    }

    public MxQueryClient getQueryClient() {
        return new MxQueryClient();
    }

    public MxToolClient getToolCtlr() {
        return toolClient;
    }

    public NodeStatusManager getDynamicStatusCtlr() {
        return NodeStatusManager.getDefaultManager();
    }

    public MxUser getMxUser() {
        return user;
    }

    public MxPortalBean getPortalBean() {
        return portalBean;
    }

    public MxObjSelections getSelectionBean() {
        return selections;
    }

    public MxSessionManager getMxSessionManager() {
        return sessionManager;
    }

    public Locale getLocale() {
        return locale;
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }
}
