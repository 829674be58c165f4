/* Stand-in for the host portal's MxNode: a managed device as the host's site gives it; not part of the plug-in. */
package com.hp.mx.core.nodemanager;

import com.hp.mx.core.objectmodel.MxGUID;
import com.hp.mx.core.objectmodel.MxObjectID;

public class MxNode {
    private final int key;
    private final String name;
    private final String type;
    private final String subType;
    private final String model;

    public String serialNumber = "";
    public String osName = "";
    /** kilobytes */
    public long totalMemory;
    public String location = "";
    public String contact = "";
    public String enclosureName = "";
    public String[] ipAddresses = new String[0];
    public String hostName = "";
    public String romVersion = "";
    /** null when the device has no working address */
    public String workingAddress;
    public boolean snmpSupported;
    public int snmpTimeout = 5;
    public int snmpRetry = 1;

    public MxNode(int key, String name, String type, String subType, String model) {
        this.key = key;
        this.name = name;
        this.type = type;
        this.subType = subType;
        this.model = model;
    }

    public int getKey() {
        return key;
    }

    public int getDeviceKey() {
        return key;
    }

    public MxGUID getGUID() {
        return new MxGUID(String.format("%032X", key));
    }

    public MxObjectID getObjectID() {
        return new MxObjectID(getGUID());
    }

    public String getNameString() {
        return name;
    }

    public String getDeviceType() {
        return type;
    }

    public String getDeviceSubType() {
        return subType;
    }

    public String getModel() {
        return model;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getOSNameStr() {
        return osName;
    }

    public long getTotalMemory() {
        return totalMemory;
    }

    public String getLocation() {
        return location;
    }

    public String getContact() {
        return contact;
    }

    public String getEnclosureName() {
        return enclosureName;
    }

    public String[] getIPAddressArray() {
        return ipAddresses;
    }

    public String getHostName() {
        return hostName;
    }

    public String getSysROMVersion() {
        return romVersion;
    }

    public String getWorkingAddress() {
        return workingAddress;
    }

    public boolean getIsProtocolSupported(MgmtProtoType_t protocol) {
        return protocol == MgmtProtoType_t.SNMP_PROTO && snmpSupported;
    }

    public int getSnmpTimeOut() {
        return snmpTimeout;
    }

    public int getSnmpRetry() {
        return snmpRetry;
    }
}
