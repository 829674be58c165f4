/* Stand-in for the host portal's CIM_Chassis data bean; not part of the plug-in. */
package com.hp.mx.core.tools.datacollection.persistencelayer.databean;

public class CIM_Chassis {
    private String serialNumber;
    private Long snapshotID;
    private String model;
    private String version;

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public Long getSnapshotID() {
        return snapshotID;
    }

    /** -1 reads every snapshot. */
    public void setSnapshotID(Long snapshotID) {
        this.snapshotID = snapshotID;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
