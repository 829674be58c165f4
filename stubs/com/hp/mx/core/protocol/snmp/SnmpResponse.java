/* Stand-in for the host portal's SNMP response; not part of the plug-in. */
package com.hp.mx.core.protocol.snmp;

import java.util.List;

public class SnmpResponse {
    private final List<SnmpResponseVarBind> varbinds;

    public SnmpResponse(List<SnmpResponseVarBind> varbinds) {
        this.varbinds = varbinds;
    }

    /** The varbind asked for under that id, or null. */
    public SnmpResponseVarBind findById(int id) {
        for (SnmpResponseVarBind vb : varbinds) {
            if (vb.getId() == id) {
                return vb;
            }
        }
        return null;
    }
}
