/* Stand-in for the host portal's DeviceAssociationObject; not part of the plug-in. */
package com.hp.mx.core.nodemanager;

public class DeviceAssociationObject {
    private final int deviceKey;

    public DeviceAssociationObject(int deviceKey) {
        this.deviceKey = deviceKey;
    }

    public int getDeviceKey() {
        return deviceKey;
    }
}
