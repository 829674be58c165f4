/* Stand-in for the host portal's status source; not part of the plug-in. */
package com.hp.mx.core.nodemanager;

public class DeviceStatusSource {
    private final String name;

    public DeviceStatusSource(String name) {
        this.name = name;
    }
}
