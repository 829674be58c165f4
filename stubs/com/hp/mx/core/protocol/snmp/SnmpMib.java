/*
 * Stand-in for the managed devices' SNMP agents; not part of the plug-in.
 * Each device address has a table of OID -> value, kept in numeric OID order.
 */
package com.hp.mx.core.protocol.snmp;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public final class SnmpMib {
    private static final Map<String, TreeMap<String, String>> MIBS = new HashMap<>();

    private SnmpMib() {
    }

    public static void put(String address, String oid, String value) {
        MIBS.computeIfAbsent(address, a -> new TreeMap<>(SnmpMib::compareOids)).put(oid, value);
    }

    /** The first entry after the OID, or null past the end or for an address with no agent. */
    public static Map.Entry<String, String> next(String address, String oid) {
        TreeMap<String, String> mib = MIBS.get(address);
        return mib == null ? null : mib.higherEntry(oid);
    }

    static int compareOids(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.min(x.length, y.length); i++) {
            int c = Long.compare(Long.parseLong(x[i]), Long.parseLong(y[i]));
            if (c != 0) {
                return c;
            }
        }
        return Integer.compare(x.length, y.length);
    }
}
