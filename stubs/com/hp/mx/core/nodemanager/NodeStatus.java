/* Stand-in for the host portal's NodeStatus: the in-memory host keeps one status a device, whatever the source; not part of the plug-in. */
package com.hp.mx.core.nodemanager;

public class NodeStatus {
    private final DeviceStatusType status;

    public NodeStatus(DeviceStatusType status) {
        this.status = status;
    }

    public DeviceStatusType getStatusValue(DeviceStatusSource source) {
        return status;
    }
}
