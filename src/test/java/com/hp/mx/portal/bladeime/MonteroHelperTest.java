/*
 * Checks the helper's per-node lookups against the site from BladeSystemExample, which is built
 * once for the class. Nodes come from the registry, while model and firmware can also come from
 * CIM_Chassis rows. Memory is formatted in MB or GB, an unknown node or empty serial gives a
 * single space, and browser detection reads the user-agent header.
 */
package com.hp.mx.portal.bladeime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hp.mx.core.objectmodel.MxGUID;
import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.host.HostSite;

import example.BladeSystemExample;

import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class MonteroHelperTest {
    private static MonteroHelper helper;

    @BeforeClass
    public static void setUp() throws Exception {
        MonteroConstants c = new MonteroTree().getResourceBundle();
        c.initialize(Locale.US);
        helper = new MonteroHelper(c);
        // The helper reads the nodes and rows that buildSite registers, so it is initialized with
        // that login.
        helper.init(BladeSystemExample.buildSite(), c);
    }

    private static MxObjectID id(int key) {
        return HostSite.NODES.get(key).getObjectID();
    }

    @Test
    public void modelComesFromTheNodeElseFromChassisRows() {
        assertEquals("ProLiant BL20p G3", helper.getModel(id(11)));
        assertEquals("Modular Enclosure", helper.getModel(id(57)));
        // A random GUID matches no node and no chassis row, so the result is a single space.
        assertEquals(" ", helper.getModel(new MxObjectID(MxGUID.random())));
    }

    @Test
    public void firmwareRevisionComesFromChassisRows() {
        assertEquals("2.10", helper.getFirmwareRevision("SRV-17"));
        // An empty serial gives a single space, while an unknown serial gives an empty string.
        assertEquals(" ", helper.getFirmwareRevision(""));
        assertEquals("", helper.getFirmwareRevision("NO-SUCH-SERIAL"));
    }

    @Test
    public void memoryIsShownInMegabytesOrGigabytes() {
        // 524288000 / 1048576 = 500.0 gives "500.0 MB", and 2147483648 / 1073741824 = 2.0 gives
        // "2.0GB", with no space; zero gives a single space.
        assertEquals("500.0 MB", helper.convertMemory(524288000));
        assertEquals("2.0GB", helper.convertMemory(2147483648.0));
        assertEquals(" ", helper.convertMemory(0));
        assertEquals("2.0GB", helper.getMemoryInformation(id(17)));
        assertEquals("Red Hat Enterprise Linux 4", helper.getOSInformation(id(17)));
    }

    @Test
    public void unknownNodeGivesASingleSpace() {
        MxObjectID unknown = new MxObjectID(MxGUID.random());
        assertEquals(" ", helper.getOSInformation(unknown));
        assertEquals(" ", helper.getMemoryInformation(unknown));
    }

    @Test
    public void isIeTellsGeckoFromOtherAgents() {
        MockHttpServletRequest gecko = new MockHttpServletRequest();
        gecko.addHeader("user-agent", "Mozilla/5.0 (X11; Linux) Gecko/20100101 Firefox/115.0");
        MockHttpServletRequest ie = new MockHttpServletRequest();
        ie.addHeader("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1)");
        // Only the second agent string makes isIe return true.
        assertFalse(MonteroHelper.isIe(gecko));
        assertTrue(MonteroHelper.isIe(ie));
    }
}
