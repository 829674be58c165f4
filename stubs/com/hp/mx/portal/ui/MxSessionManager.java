/* Stand-in for the host portal's session manager; not part of the plug-in. */
package com.hp.mx.portal.ui;

import com.hp.mx.core.client.MxToolClient;

public class MxSessionManager {
    private final MxToolClient toolClient;

    public MxSessionManager(MxToolClient toolClient) {
        this.toolClient = toolClient;
    }

    public MxToolClient getToolClient() {
        return toolClient;
    }
}
