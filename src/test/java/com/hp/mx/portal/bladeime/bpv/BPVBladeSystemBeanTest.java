/*
 * Checks the details bean that gathers facts about one node of the example site, chosen by its
 * node key: names, firmware, addresses, the linked iLO or administrator node, and the CPU, memory
 * and disk tables filled from SNMP. The site and bundle are built once. Each test gets a fresh
 * bean from details(), which calls initialize before any getter is used. Some tests add nodes or
 * SNMP values to the shared site, and later tests see them.
 */
package com.hp.mx.portal.bladeime.bpv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.core.protocol.snmp.SnmpMib;
import com.hp.mx.host.HostSite;
import com.hp.mx.html.table.MxTableController;
import com.hp.mx.portal.bladeime.MonteroConstants;
import com.hp.mx.portal.bladeime.MonteroTableModel;
import com.hp.mx.portal.bladeime.MonteroTableView;
import com.hp.mx.portal.bladeime.MonteroTree;
import com.hp.mx.portal.ui.MxLoginBean;

import example.BladeSystemExample;

import java.io.StringWriter;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockJspWriter;

public class BPVBladeSystemBeanTest {
    private static MxLoginBean login;
    private static MonteroConstants c;
    private final MockHttpServletRequest req = new MockHttpServletRequest("GET", "/mxportal/bladeime/details.jsp");
    private final MockJspWriter out = new MockJspWriter(new StringWriter());

    @BeforeClass
    public static void site() throws Exception {
        login = BladeSystemExample.buildSite();
        c = new MonteroTree().getResourceBundle();
        c.initialize(login.getLocale());
    }

    /**
     * Every bean is initialized with the shared bundle and login before it is returned, since the
     * getters read what initialize collected.
     */
    private static BPVBladeSystemBean details(int key) {
        BPVBladeSystemBean bean = new BPVBladeSystemBean();
        bean.initialize(c, login, key);
        return bean;
    }

    /**
     * Reads every column of one row in order, so a whole row can be compared with a list.
     */
    private static List<Object> row(MonteroTableModel model, int row) {
        List<Object> cells = new java.util.ArrayList<>();
        for (int col = 0; col < model.getColumnCount(); col++) {
            cells.add(model.getValueAt(row, col));
        }
        return cells;
    }

    @Test
    public void serverWithIloShowsItsDetails() throws Exception {
        BPVBladeSystemBean bean = details(17);
        assertEquals("bl20p-2", bean.getName());
        assertEquals("2 * 2.4 GHz Intel Xeon", bean.getCpuType());
        // The device firmware that could not be read shows as "Not available", while the enclosure
        // firmware is read.
        assertEquals("Not available", bean.getFwRevision());
        assertEquals("2.1", bean.getEnclFwRevision());
        assertEquals("10.1.0.17", bean.getIpAddresses());
        assertTrue(bean.hasIlo());
        assertFalse(bean.hasIa());
        assertEquals(19, bean.getIloNodeId());
        assertEquals("10.1.0.19", bean.getIloIpAddresses());
        assertEquals("ilo-17.site.example", bean.getIloDnsName());
        assertEquals("1.82", bean.getIloFwRevision());
        StringWriter html = new StringWriter();
        MockJspWriter page = new MockJspWriter(html);
        bean.displayBeanPropsHtml(page);
        // Flushing pushes the writer's buffered output into html before the string is checked.
        page.flush();
        assertTrue(html.toString().contains("<tr><td>memory</td><td>2.0GB</td></tr>"));
        // An empty error list is written as a non-breaking space cell.
        assertTrue(html.toString().contains("<tr><td>errorMessageList</td><td>&nbsp;</td></tr>"));
    }

    @Test
    public void serversAndBladePcsWithAnAdministrator() {
        // Server 18 and blade PC 32 both resolve to administrator node 35.
        for (int key : new int[] {18, 32}) {
            BPVBladeSystemBean bean = details(key);
            assertTrue(bean.hasIa());
            assertFalse(bean.hasIlo());
            assertEquals(35, bean.getIaNodeId());
            assertEquals("10.1.0.35", bean.getIaIpAddresses());
            assertEquals("ia-20.site.example", bean.getIaDnsName());
            assertEquals("2.30", bean.getIaFwRevision());
        }
        // The enclosure that holds them also reports the same administrator.
        BPVBladeSystemBean enclosure = details(30);
        assertTrue(enclosure.hasIa());
        assertEquals(35, enclosure.getIaNodeId());
        assertEquals("2.30", enclosure.getIaFwRevision());
    }

    @Test
    public void rackAndSwitchesReadSnmp() {
        // bl30p-a in Enc16 is the rack's first server
        assertEquals("ENC-16-SN", details(1).getSerialNumber());
        // Rack2 holds no enclosures, so its serial number is empty and no error is recorded.
        HostSite.addNode(2, "Rack2", "Rack", "", "42U Rack");
        assertEquals("", details(2).getSerialNumber());
        assertEquals(List.of(), details(2).getErrorMessageList());
        assertEquals("3.0.1", details(14).getFwRevision());
        assertEquals("v2.0.5", details(15).getFwRevision());
    }

    @Test
    public void unknownNodeLeavesTheErrorMessage() {
        // An unknown node key leaves a single error message instead of throwing.
        assertEquals(List.of("The device details could not be read"), details(999).getErrorMessageList());
    }

    @Test
    public void cpuMemoryAndDiskTablesComeFromSnmp() throws Exception {
        BPVBladeSystemBean bean = details(17);
        MxNode server = HostSite.NODES.get(17);
        MonteroTableModel cpu = new MonteroTableModel();
        MxTableController cpuController = new MxTableController();
        assertTrue(bean.getCpuUtilization(server, new MonteroTableView(), cpu, cpuController, req, out));
        // Each CPU row holds the instance index with a trailing space, then its utilization.
        assertEquals(List.of("0 ", "12"), row(cpu, 0));
        assertEquals(List.of("1 ", "40"), row(cpu, 1));
        MonteroTableModel memory = new MonteroTableModel();
        assertTrue(bean.getMemory(server, new MonteroTableView(), memory, new MxTableController(), req, out));
        assertEquals(1, memory.getRowCount());
        assertEquals(List.of("2048", "500"), row(memory, 0));
        MonteroTableModel disks = new MonteroTableModel();
        assertTrue(bean.getDiskUsage(server, new MonteroTableView(), disks, new MxTableController(), req, out));
        assertEquals(List.of("C:", "20000", "25"), row(disks, 0));
        assertEquals(List.of("D:", "40000", "50"), row(disks, 1));

        // A third CPU entry holding "FF" is added before the call with a page parameter.
        SnmpMib.put(server.workingAddress, "1.3.6.1.4.1.232.11.2.3.1.1.3.3", "FF");
        MockHttpServletRequest paging = new MockHttpServletRequest("GET", "/mxportal/bladeime/details.jsp");
        paging.addParameter("page", "0");
        assertFalse(bean.getCpuUtilization(server, new MonteroTableView(), cpu, cpuController, paging, out));
        // The refused call leaves the model with its two earlier rows.
        assertEquals(2, cpu.getRowCount());
    }

    @Test
    public void tablesAreRefusedWithoutData() throws Exception {
        BPVBladeSystemBean bean = details(18);
        MxNode blade = HostSite.NODES.get(18);
        // Blade 18 has no CPU or memory values in SNMP, so both tables are refused.
        assertFalse(bean.getCpuUtilization(blade, new MonteroTableView(), new MonteroTableModel(), new MxTableController(), req, out));
        assertFalse(bean.getMemory(blade, new MonteroTableView(), new MonteroTableModel(), new MxTableController(), req, out));
        // disks in SNMP but none in CIM_LogicalDisk
        SnmpMib.put(blade.workingAddress, "1.3.6.1.4.1.232.11.2.4.1.1.2.1", "C:");
        SnmpMib.put(blade.workingAddress, "1.3.6.1.4.1.232.11.2.4.1.1.3.1", "10");
        SnmpMib.put(blade.workingAddress, "1.3.6.1.4.1.232.11.2.4.1.1.5.1", "10");
        assertFalse(bean.getDiskUsage(blade, new MonteroTableView(), new MonteroTableModel(), new MxTableController(), req, out));
    }
}
