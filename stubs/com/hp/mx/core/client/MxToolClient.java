/* Stand-in for the host portal's tool client: the login's tools; not part of the plug-in. */
package com.hp.mx.core.client;

import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.subjects.usermanager.MxInvalidUserException;
import com.hp.mx.core.subjects.usermanager.MxUndefinedUserException;
import com.hp.mx.core.toolmanager.MxTool;
import com.hp.mx.exceptions.MxFailedAuthenticationException;
import com.hp.mx.host.HostSite;

import java.util.ArrayList;
import java.util.List;

public class MxToolClient {
    private final List<MxTool> tools;

    public MxToolClient(List<MxTool> tools) {
        this.tools = tools;
    }

    public List getToolsForSessionUser() throws MxFailedAuthenticationException, MxInvalidUserException, MxUndefinedUserException {
        return new ArrayList(tools);
    }

    /** The user's tools that apply to every one of the nodes. */
    public List getToolsForSessionUserAndNodes(ArrayList nodeIds) {
        List kept = new ArrayList();
        for (MxTool tool : tools) {
            boolean all = true;
            for (Object id : nodeIds) {
                MxNode node = HostSite.NODES_BY_GUID.get(((MxObjectID) id).getGUID());
                all &= node != null && tool.appliesTo(node);
            }
            if (all) {
                kept.add(tool);
            }
        }
        return kept;
    }
}
