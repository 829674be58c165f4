/*
 * Renders the big picture view of racks and enclosures as HTML and checks it by counting or
 * ordering marker strings. bpv() builds a fresh view for a node key and asserts that initialize
 * accepted it. render() writes that view into a MockJspWriter and flushes it into a string. The
 * tests cover one frame per rack, bay layouts for 8, 16 and 20 bay enclosures, the power
 * enclosure, which nodes initialize accepts, and the single saved query behind the list and icon
 * view URLs.
 */
package com.hp.mx.portal.bladeime.bpv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hp.mx.core.objectmodel.MxGUID;
import com.hp.mx.core.querymanager.Query;
import com.hp.mx.core.querymanager.criteria.CriteriaDataObject;
import com.hp.mx.host.HostSite;
import com.hp.mx.portal.bladeime.MonteroConstants;
import com.hp.mx.portal.bladeime.MonteroTree;
import com.hp.mx.portal.core.MxObjSelections;
import com.hp.mx.portal.ui.MxLoginBean;

import example.BladeSystemExample;

import java.io.StringWriter;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockJspWriter;

public class MxBPVTest {
    private static MxLoginBean login;
    private static MonteroConstants c;

    @BeforeClass
    public static void site() throws Exception {
        login = BladeSystemExample.buildSite();
        c = new MonteroTree().getResourceBundle();
        c.initialize(login.getLocale());
    }

    private static MxBPV bpv(int key) {
        MxBPV bpv = new MxBPV();
        assertTrue(bpv.initialize(HostSite.NODES.get(key).getGUID().toString(), login, new MxObjSelections(), c));
        return bpv;
    }

    private static String render(int key) throws Exception {
        StringWriter text = new StringWriter();
        MockJspWriter out = new MockJspWriter(text);
        bpv(key).render(out, c);
        out.flush();
        return text.toString();
    }

    /**
     * Splits on the literal text with limit -1 so trailing empty pieces are kept, and the number
     * of pieces minus one is the number of matches. For example, "a|b|" split on "|" gives three
     * pieces, so two matches. The quote is needed because parts contain dots and other regex
     * characters.
     */
    private static int count(String html, String part) {
        return html.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void rackShowsItsEnclosuresInOrderInOneFrame() throws Exception {
        String html = render(1);
        // A single top-left corner image means one frame around the whole rack, not one per
        // enclosure.
        assertEquals(1, count(html, "rack_corner_tl.gif"));
        assertEquals(1, count(html, "rackOutsideBorder"));
        // The enclosures appear in this order: Enc20, then Enc16, then PowerEnc1, then EncP.
        assertTrue(html.indexOf("pc-1 in Enc20") < html.indexOf("bl30p-a in Enc16"));
        assertTrue(html.indexOf("bl30p-a in Enc16") < html.indexOf("Power supply enclosure: PowerEnc1"));
        assertTrue(html.indexOf("Power supply enclosure: PowerEnc1") < html.indexOf("bl20p-1 in EncP"));
        // Only the three server enclosures carry this name, not the power enclosure.
        assertEquals(3, count(html, "name=\"ServerEnclosure\""));
    }

    @Test
    public void eightBayEnclosureDrawsBaysSwitchesAndWideBlades() throws Exception {
        String html = render(10);
        assertEquals(1, count(html, "rack_corner_tl.gif"));
        assertTrue(html.contains("title=\"Server bl20p-1 in EncP, bay 1\""));
        // bl40p spans bays 2 to 3 and is drawn in a 44-wide table that holds a 22-wide blade cell.
        assertTrue(html.contains("width=\"44\" align=\"center\" border=\"0\">\n        <tr>\n <td class=\"blade\" width=\"22\" height=\"39\" title=\"Server bl40p in EncP, bays 2 to 3\""));
        assertTrue(html.contains("src='/mxportal/images/minor_15.gif' alt='Server bl40p"));
        assertTrue(html.contains("title=\"Interconnect sw-p1 in EncP\""));
        assertTrue(html.contains("title=\"Interconnect sw-p2 in EncP\""));
        // bays 4 and 8 are empty, and storage1 in bay 5 has no tools for the user
        assertEquals(3, count(html, "noblade.gif"));
        assertFalse(html.contains("storage1"));
        // nine cells: the wide blade covers bay 3
        assertEquals(9, count(html, "spg_black.gif\" height=\"5\""));
    }

    @Test
    public void sixteenBayEnclosureStacksHalvesInColumns() throws Exception {
        String html = render(20);
        // The text between bl30p-a and bl30p-c holds bl30p-b in bay 9, stacked in the same column
        // at height 38.
        String pair = html.substring(html.indexOf("bl30p-a in Enc16"), html.indexOf("bl30p-c in Enc16"));
        assertTrue(pair.contains("height=\"38\" title=\"Server bl30p-b in Enc16, bay 9\""));
        // bl30p-c has no partner in its column, so the other half is an empty bay cell.
        String lone = html.substring(html.indexOf("bl30p-c in Enc16"), html.indexOf("bl45p in Enc16"));
        assertTrue(lone.contains("<td width=\"22\" height=\"40\" background=\"/mxportal/images/noblade.gif\"></td>"));
        // Clicking the blade goes to the drill-down page for node 24's GUID.
        assertTrue(html.contains("title=\"Server bl45p in Enc16, bay 3\" onclick=\"document.location.href='/mxportal/bladeime/MonteroLoadDrillDown.jsp?nodeId="
                                 + HostSite.NODES.get(24).getGUID() + "'\" background=\"/mxportal/images/IceBladeButtonT2x1.gif\""));
        assertTrue(html.contains("src='/mxportal/images/major_15.gif' alt='Server bl45p"));
        assertTrue(html.contains("background=\"/mxportal/images/switchT2.gif\""));
        assertTrue(html.contains("switchEmpty.gif"));
    }

    @Test
    public void twentyBayEnclosureDrawsBladePcsWithEscapedTooltips() throws Exception {
        String html = render(30);
        assertTrue(html.contains("title=\"Blade PC pc-1 in Enc20, bay 1\""));
        // The tooltip escapes the <, & and > in the blade PC's name.
        assertTrue(html.contains("title=\"Blade PC pc&lt;&amp;&gt;3 in Enc20, bay 3\""));
        // Seventeen of the twenty bays are drawn with the empty-bay image.
        assertEquals(17, count(html, "noblade.gif"));
    }

    @Test
    public void powerEnclosureIsOneCellInItsFrame() throws Exception {
        String html = render(40);
        assertEquals(1, count(html, "rack_corner_tl.gif"));
        assertTrue(html.contains("<td class=\"powerSupply\" title=\"Power supply enclosure: PowerEnc1\""));
        assertTrue(bpv(40).isPowerEnclosureBPV());
    }

    @Test
    public void initializeTakesRacksAndEnclosuresOnly() {
        MxObjSelections selections = new MxObjSelections();
        // A server node and an unknown random GUID are both refused and add nothing to the
        // selections.
        assertFalse(new MxBPV().initialize(HostSite.NODES.get(17).getGUID().toString(), login, selections, c));
        assertFalse(new MxBPV().initialize(MxGUID.random().toString(), login, selections, c));
        assertEquals(0, selections.getNodes().size());
        assertTrue(new MxBPV().initialize(HostSite.NODES.get(1).getGUID().toString(), login, selections, c));
        assertTrue(new MxBPV().initialize(HostSite.NODES.get(10).getGUID().toString(), login, selections, c));
        // After the rack and the enclosure are both accepted, the selections hold a single node,
        // Rack1.
        assertEquals(1, selections.getNodes().size());
        assertEquals("Rack1", selections.getNodes().get(0).getMxNode().getNameString());
    }

    @Test
    public void listAndIconViewsShareOneQuery() throws Exception {
        // A view that was never initialized gives empty URLs.
        assertEquals("", new MxBPV().getListViewURL());
        assertEquals("", new MxBPV().getIconViewURL());
        int queries = HostSite.QUERIES.size();
        String list = bpv(1).getListViewURL();
        // The new query is found under key queries + 1, one past the earlier count, so 4 if three
        // queries existed.
        Query q = HostSite.QUERIES.get(queries + 1);
        assertEquals("Rack1_bpv", q.getName());
        CriteriaDataObject criteria = q.getCriteria().get(0);
        assertEquals("CriteriaByRack", criteria.getKind());
        assertEquals(List.of("Rack1"), criteria.getValues());
        assertEquals("/ui/jsp/XeHdr.jsp?PageName=viewContentsDevices&viewid=" + q.getID()
                     + "&topMenuIndex=1&BigPictureView=1&ViewType=DeviceViews&retainSelection=1", list);
        // A second view of the same rack reuses the saved query, so the URL matches and the query
        // count does not grow.
        MxBPV again = bpv(1);
        assertEquals(list, again.getListViewURL());
        assertEquals(list + "&viewMode=icon", again.getIconViewURL());
        assertEquals(queries + 1, HostSite.QUERIES.size());
        bpv(10).getListViewURL();
        // An enclosure view gets its own query, using enclosure criteria instead of rack criteria.
        assertEquals("CriteriaByEnclosure", HostSite.QUERIES.get(queries + 2).getCriteria().get(0).getKind());
    }
}
