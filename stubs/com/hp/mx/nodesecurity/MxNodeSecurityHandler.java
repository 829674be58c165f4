/* Stand-in for the host portal's node security: the SNMP read community comes from setting snmp_community; not part of the plug-in. */
package com.hp.mx.nodesecurity;

import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.database.GlobalSettings;

public class MxNodeSecurityHandler {
    public static String getSnmpMonitorCommunityString(MxNode node) {
        return GlobalSettings.getProperty("snmp_community", "public");
    }
}
