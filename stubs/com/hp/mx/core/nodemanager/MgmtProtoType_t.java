/* Stand-in for the host portal's management protocol types; not part of the plug-in. */
package com.hp.mx.core.nodemanager;

public enum MgmtProtoType_t {
    SNMP_PROTO
}
