/* Stand-in for the host portal's NodeStatusManager; not part of the plug-in. */
package com.hp.mx.core.nodemanager;

import com.hp.mx.host.HostSite;

public class NodeStatusManager {
    private static final NodeStatusManager DEFAULT = new NodeStatusManager();

    public static NodeStatusManager getDefaultManager() {
        return DEFAULT;
    }

    public NodeStatus getNodeStatus(int key) {
        return new NodeStatus(DeviceStatusType.getStatusTypeByVal(HostSite.status(key)));
    }
}
