/*
 * Checks the SNMP collector's subtree walk against an in-memory MIB seeded again for node 1 before
 * each test. Values come back in numeric OID order and only from the requested subtree, empty
 * values are shown as "Not available", and the walk gives null when SNMP cannot be used for the
 * node.
 */
package com.hp.mx.portal.bladeime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.core.protocol.snmp.SnmpMib;
import com.hp.mx.host.HostSite;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;

public class SNMPDataCollectorTest {
    private SNMPDataCollector snmp;
    private MxNode node;

    @Before
    public void setUp() {
        MonteroConstants c = new MonteroTree().getResourceBundle();
        c.initialize(Locale.US);
        snmp = new SNMPDataCollector(c);
        node = HostSite.addNode(1, "agent", "Server", "", "ProLiant BL20p G3");
        node.workingAddress = "agent.site.example";
        node.snmpSupported = true;
        // 9.10 sorts after 9.2 numerically though it sorts before it as text, and 1.3.6.1.10 and
        // 1.3.6.1.100 share a text prefix but are separate subtrees.
        SnmpMib.put("agent.site.example", "1.3.6.1.9.10", "zz");
        SnmpMib.put("agent.site.example", "1.3.6.1.9.2", "");
        SnmpMib.put("agent.site.example", "1.3.6.1.9.1", "1F");
        SnmpMib.put("agent.site.example", "1.3.6.1.10.1", "beyond");
        SnmpMib.put("agent.site.example", "1.3.6.1.100.1", "sibling");
    }

    @Test
    public void walksOnlyTheSubtreeInOidOrder() {
        assertEquals(Arrays.asList("1F", "Not available", "zz"), snmp.getSNMPData(node, "1.3.6.1.9", false));
        // The true flag turns hex into decimal, so "1F" becomes 31, while "zz" cannot be parsed
        // and shows as "Not available".
        assertEquals(Arrays.asList("31", "Not available", "Not available"), snmp.getSNMPData(node, "1.3.6.1.9", true));
        assertEquals(Arrays.asList("beyond"), snmp.getSNMPData(node, "1.3.6.1.10", false));
    }

    @Test
    public void givesNullWhenSnmpCannotBeUsed() {
        // The property is cleared in finally so the refusal it causes cannot leak into other
        // tests.
        System.setProperty("snmp_check_state", "unchecked");
        try {
            assertNull(snmp.getSNMPData(node, "1.3.6.1.9", false));
        } finally {
            System.clearProperty("snmp_check_state");
        }
        node.snmpSupported = false;
        assertNull(snmp.getSNMPData(node, "1.3.6.1.9", false));
        node.workingAddress = null;
        assertNull(snmp.getSNMPData(node, "1.3.6.1.9", false));
    }
}
