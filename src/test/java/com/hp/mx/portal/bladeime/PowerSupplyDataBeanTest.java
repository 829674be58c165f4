/*
 * Checks the power supply bean against an example site built once for the whole class: the detail
 * table for a power enclosure, refusal of the table when SNMP columns are missing, and lookup of a
 * device GUID from a rack chassis serial number. The bean, the site, the SNMP store and the
 * database are shared by every test, so the node added for the missing-column case and the rows
 * added for the GUID case stay visible to tests that run later.
 */
package com.hp.mx.portal.bladeime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.core.protocol.snmp.SnmpMib;
import com.hp.mx.database.DatabaseManager;
import com.hp.mx.host.HostSite;
import com.hp.mx.html.table.MxTableController;

import example.BladeSystemExample;

import java.io.StringWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.List;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockJspWriter;

public class PowerSupplyDataBeanTest {
    /**
     * Built in site() only after the site and the resource bundle exist, because the constructor
     * takes the initialized bundle.
     */
    private static PowerSupplyDataBean power;
    private final MockHttpServletRequest req = new MockHttpServletRequest("GET", "/mxportal/bladeime/power.jsp");
    private final MockJspWriter out = new MockJspWriter(new StringWriter());

    @BeforeClass
    public static void site() throws Exception {
        BladeSystemExample.buildSite();
        MonteroConstants c = new MonteroTree().getResourceBundle();
        // The bundle is set to Locale.US so column names such as "Serial Number" come out in
        // English.
        c.initialize(Locale.US);
        power = new PowerSupplyDataBean(c);
    }

    @Test
    public void oneRowPerBayInHeaderOrder() throws Exception {
        MonteroTableModel model = new MonteroTableModel();
        MonteroTableView view = new MonteroTableView();
        // Node 40 is the example site's power enclosure, and a true result means the model was
        // filled.
        assertTrue(power.getPowerSupplyDetailsTable(HostSite.NODES.get(40), model, new MxTableController(), req, view, out));
        assertEquals(6, model.getColumnCount());
        assertEquals("Serial Number", model.getColumnName(1));
        // There are two rows, one per bay, and row 1 is the second bay, so its first cell is "2".
        assertEquals(2, model.getRowCount());
        assertEquals(List.of("2", "PS-A2", "1.4", "3000", "23", "32"), List.of(model.getValueAt(1, 0), model.getValueAt(1, 1),
            model.getValueAt(1, 2), model.getValueAt(1, 3), model.getValueAt(1, 4), model.getValueAt(1, 5)));
    }

    @Test
    public void aMissingColumnRefusesTheTable() throws Exception {
        MxNode half = HostSite.addNode(41, "PowerEnc2", "Enclosure", "PowerEnc", "Power Enclosure");
        half.workingAddress = "power-2.site.example";
        half.snmpSupported = true;
        // Only five columns are stored under one instance suffix, so the bean must refuse the
        // whole table rather than show a partial row.
        for (String column : new String[] {"3", "5", "8", "9", "12"}) {
            SnmpMib.put(half.workingAddress, BladeSystemExample.PS + column + ".1.2.1", "1");
        }
        assertFalse(power.getPowerSupplyDetailsTable(half, new MonteroTableModel(), new MxTableController(), req, new MonteroTableView(), out));
    }

    /**
     * Counts the database sessions so the GUID test can show that the lookup closes the connection
     * it opens.
     */
    private static int openSessions() throws Exception {
        try (Connection c = DatabaseManager.getDefaultDatabase().getConnection("test");
             ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS")) {
            rs.next();
            return rs.getInt(1);
        }
    }

    @Test
    public void deviceGuidComesThroughTheRackChassisSystemName() throws Exception {
        int sessions = openSessions();
        assertEquals(HostSite.NODES.get(17).getGUID().toString(), power.getBladeGuidIDPowerSupply("RACK-SN-1"));
        assertEquals(sessions, openSessions());
        // A second rack chassis whose system name bl20p-1 matches a devices row for node 11, so
        // the GUID is found by going from serial number to chassis to system name to device.
        BladeSystemExample.row("CIM_Chassis", 2, 1, "RACK-SN-2", "42U Rack", null, "bl20p-1");
        BladeSystemExample.row("CIM_Rack", 2, 1);
        BladeSystemExample.row("devices", HostSite.NODES.get(11).getGUID().toString(), "bl20p-1", "");
        assertEquals(HostSite.NODES.get(11).getGUID().toString(), power.getBladeGuidIDPowerSupply("RACK-SN-2"));
        // A serial number with no rack chassis row gives an empty string, not null.
        assertEquals("", power.getBladeGuidIDPowerSupply("SRV-17"));
    }
}
