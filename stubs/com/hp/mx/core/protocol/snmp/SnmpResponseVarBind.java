/* Stand-in for the host portal's SNMP response varbind; not part of the plug-in. */
package com.hp.mx.core.protocol.snmp;

public class SnmpResponseVarBind {
    private final int id;
    private final String oid;
    private final String value;
    private final boolean error;

    public SnmpResponseVarBind(int id, String oid, String value, boolean error) {
        this.id = id;
        this.oid = oid;
        this.value = value;
        this.error = error;
    }

    public int getId() {
        return id;
    }

    public boolean isError() {
        return error;
    }

    public String getValue() {
        return value;
    }

    public String getOid() {
        return oid;
    }
}
