/* Stand-in for the host portal's NodeStatusSourceManager; not part of the plug-in. */
package com.hp.mx.core.nodemanager;

public class NodeStatusSourceManager {
    private static final NodeStatusSourceManager DEFAULT = new NodeStatusSourceManager();

    public static NodeStatusSourceManager getDefaultManager() {
        return DEFAULT;
    }

    public DeviceStatusSource getDeviceStatusSource(String name) {
        return new DeviceStatusSource(name);
    }
}
