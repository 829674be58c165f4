/* Stand-in for the host portal's tree tag object of a device or collection; not part of the plug-in. */
package com.hp.mx.core.querymanager;

import com.hp.mx.core.objectmodel.MxObjectID;

public class TreeViewDeviceObject {
    private final String deviceType;
    private final MxObjectID id;
    private final String name;

    public TreeViewDeviceObject(String deviceType, MxObjectID id, String name) {
        this.deviceType = deviceType;
        this.id = id;
        this.name = name;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public MxObjectID getObjectID() {
        return id;
    }

    public String getObjectName() {
        return name;
    }
}
