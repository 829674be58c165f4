/* Stand-in for the host portal's NodeAssociationsManager; not part of the plug-in. */
package com.hp.mx.core.nodemanager;

import com.hp.mx.host.HostSite;

import java.util.Vector;

public class NodeAssociationsManager {
    private static final NodeAssociationsManager DEFAULT = new NodeAssociationsManager();

    public static NodeAssociationsManager getDefaultManager() {
        return DEFAULT;
    }

    /** Null for a key the host does not know. */
    public NodeAssociations getNodeAssociations(int key) {
        return HostSite.NODES.containsKey(key) ? new NodeAssociations(key) : null;
    }

    /** Keys of the devices associated with this one under the type name, or under any type for null. */
    public Vector getAssociatedDevicesUsingATNs(int key, String type) {
        Vector keys = new Vector();
        for (Object[] link : HostSite.LINKS) {
            if (type == null || link[1].equals(type)) {
                if (link[0].equals(key)) {
                    keys.add(link[2]);
                } else if (link[2].equals(key)) {
                    keys.add(link[0]);
                }
            }
        }
        return keys;
    }

    /** The first device associated with this one under the type name, or 0. */
    public int getAssociatedDeviceKey(int key, String type) {
        Vector keys = getAssociatedDevicesUsingATNs(key, type);
        return keys.isEmpty() ? 0 : ((Integer) keys.get(0)).intValue();
    }

    /** The devices this one contains, and unless containedOnly also those associated with it by any type. */
    public Vector getDevicesThatHaveAssociations(int key, boolean containedOnly) {
        Vector devices = new Vector();
        for (Integer kid : HostSite.childrenOf(key)) {
            devices.add(new DeviceAssociationObject(kid));
        }
        if (!containedOnly) {
            for (Object linked : getAssociatedDevicesUsingATNs(key, null)) {
                devices.add(new DeviceAssociationObject((Integer) linked));
            }
        }
        return devices;
    }
}
