/*
 * Exercises the plug-in's tree against the site from BladeSystemExample. The site is built once
 * for the class, while page() builds a fresh tree, data model, root, output buffer and request
 * before each test. Tests find nodes by label paths under Physical View and check the tree's
 * shape, pre-processing, status refresh, selection counts, data pane, tool links, global selection
 * and collection checks. Selections go through handleTreeEvents as the tree page's controller
 * would, and countDevices, preProcessDataPane and the tool links read that selection, so tests
 * select first. The two tests that change a node's status restore it in a finally block, because
 * the site is shared.
 */
package com.hp.mx.portal.bladeime;

import static example.BladeSystemExample.idOf;
import static example.BladeSystemExample.nodeAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hp.mx.core.objectmodel.MxGUID;
import com.hp.mx.host.HostSite;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.table.MxTableController;
import com.hp.mx.html.tree.MxTreeController;
import com.hp.mx.portal.core.MxObjList;
import com.hp.mx.portal.tree.MxTreeInstance;
import com.hp.mx.portal.ui.MxLoginBean;

import example.BladeSystemExample;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockJspWriter;

public class MonteroTreeTest {
    /**
     * Labels as the US bundle gives them.
     */
    private static final String PV = "Physical View";
    private static final String AR = "All Racks";
    private static final String CCI = "All CCI Enclosures";
    private static MxLoginBean login;
    /**
     * page() replaces these before each test.
     */
    private MonteroTree tree;
    private MonteroTreeDataModel model;
    private DefaultMutableTreeNode root;
    private StringWriter text;
    private MockJspWriter out;
    private MockHttpServletRequest req;

    @BeforeClass
    public static void site() throws Exception {
        login = BladeSystemExample.buildSite();
    }

    @Before
    public void page() throws Throwable {
        tree = BladeSystemExample.buildTree(login);
        model = (MonteroTreeDataModel) tree.getTreeDataModel();
        root = (DefaultMutableTreeNode) model.getTree().getRoot();
        text = new StringWriter();
        out = new MockJspWriter(text);
        req = new MockHttpServletRequest("GET", "/mxportal/bladeime/data.jsp");
    }

    /**
     * The same pair main runs, in the same order; some tests run it and some leave the tree
     * unprocessed.
     */
    private void preProcess() throws Exception {
        tree.preProcessTree(root);
        tree.FilterNodeforCciEnc(root);
    }

    /**
     * Labels of the direct children, in tree order.
     */
    private static List<String> labels(DefaultMutableTreeNode node) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < node.getChildCount(); i++) {
            labels.add(tag((DefaultMutableTreeNode) node.getChildAt(i)).getAttr("label"));
        }
        return labels;
    }

    private static MxDefaultTag tag(DefaultMutableTreeNode node) {
        return (MxDefaultTag) node.getUserObject();
    }

    private MxDefaultTag tagAt(String... labels) {
        return tag(nodeAt(root, labels));
    }

    /** Selects the tags at the label paths as the tree page's controller does. */
    private void select(String[]... paths) throws Exception {
        MockHttpServletRequest r = new MockHttpServletRequest("GET", "/mxportal/bladeime/tree.jsp");
        for (String[] path : paths) {
            // Each path becomes one more "select" value in the same request.
            r.addParameter("select", idOf(root, path));
        }
        // Fails the test unless the tree reports that it handled the event.
        assertTrue(tree.handleTreeEvents(new MxTreeController(model.getTree(), tree.getSelectionModel()), r, out));
    }

    private static String[] p(String... labels) {
        return labels;
    }

    private static String[] rack(String... labels) {
        // Prefixes the path to Rack1: rack("EncP", "bl20p-1") gives {PV, AR, "Rack1", "EncP",
        // "bl20p-1"}, and rack() gives the rack itself.
        String[] path = new String[labels.length + 3];
        path[0] = PV;
        path[1] = AR;
        path[2] = "Rack1";
        System.arraycopy(labels, 0, path, 3, labels.length);
        return path;
    }

    private String html() throws Exception {
        // Output is buffered in the writer until flushed, so flushing comes before reading the
        // text.
        out.flush();
        return text.toString();
    }

    @Test
    public void treeHoldsBothViewsWithRacksAndCciEnclosures() throws Throwable {
        assertEquals(List.of(PV, "Logical View"), labels(root));
        assertEquals(List.of(AR, CCI), labels(nodeAt(root, PV)));
        assertEquals(List.of("Rack1"), labels(nodeAt(root, PV, AR)));
        // Before pre-processing the children keep buildSite's order, loose devices included.
        assertEquals(List.of("Enc20", "Enc16", "PowerEnc1", "dl380", "sw-stray", "EncP"), labels(nodeAt(root, rack())));
        assertTrue(labels(nodeAt(root, rack("EncP"))).contains("bl20p-1"));
        // bl40p's status 3 is the highest among EncP's children.
        assertEquals("3", model.bubbleupNodeStatus(nodeAt(root, rack("EncP"))));
        HostSite.setStatus(1, 4);
        try {
            // Rebuilds the tree so the rack's new status is read from the site.
            page();
            assertEquals("4", tagAt(PV, AR).getAttr("mx_status_value"));
            assertEquals("4", tagAt(PV).getAttr("mx_status_value"));
        } finally {
            HostSite.setStatus(1, 1);
        }
    }

    @Test
    public void preProcessingKeepsBladeSystemDevicesWithFlyOverAndIcons() throws Exception {
        preProcess();
        // dl380 and sw-stray stand side by side: both leave
        assertEquals(List.of("Enc20", "Enc16", "PowerEnc1", "EncP"), labels(nodeAt(root, rack())));
        assertEquals(List.of("sw-p1", "bl20p-1", "bl40p", "bl20p-2", "bl25p", "sw-p2"), labels(nodeAt(root, rack("EncP"))));
        // the childless EncIA stays through its management processor
        assertEquals(List.of("Enc20", "EncE", "EncIA"), labels(nodeAt(root, PV, CCI)));
        // The fly-over lists the type, name, model, OS and memory; bl20p-1 has no memory set, and
        // its title stops after the OS.
        assertEquals("Server:bl20p-2,ProLiant BL20p G3,Red Hat Enterprise Linux 4,2.0GB", tagAt(rack("EncP", "bl20p-2")).getAttr("title"));
        assertEquals("Server:bl20p-1,ProLiant BL20p G3,Windows Server 2003", tagAt(rack("EncP", "bl20p-1")).getAttr("title"));
        assertEquals("Rack:Rack1", tagAt(rack()).getAttr("title"));
        assertEquals("images/rack.gif", tagAt(rack()).getAttr("mx_system_icon"));
        assertEquals("images/enclosure.gif", tagAt(rack("EncP")).getAttr("mx_system_icon"));
        assertEquals("images/server.gif", tagAt(rack("EncP", "bl20p-1")).getAttr("mx_system_icon"));
        assertEquals("images/switch.gif", tagAt(rack("EncP", "sw-p1")).getAttr("mx_system_icon"));
        assertEquals("images/bcBlade.gif", tagAt(rack("Enc20", "pc-1")).getAttr("mx_system_icon"));
        assertEquals("true", tagAt(rack("Enc20", "pc-1")).getAttr("mx_system_drilldown"));
        assertEquals("MonteroInternal", tagAt(PV, CCI).getAttr("mx_type"));
    }

    @Test
    public void statusRefreshRecordsChangedImagesAndBubbles() throws Throwable {
        preProcess();
        // The first refresh runs before the change; after it, EncE's status goes to 5 and a second
        // refresh records the new images.
        model.updateTreeView(out);
        HostSite.setStatus(50, 5);
        try {
            model.updateTreeView(out);
        } finally {
            HostSite.setStatus(50, 1);
        }
        HashMap updates = model.getStatusUpdateMap();
        // Keys are tag ids and values are image paths: the change reaches EncE, the CCI node and
        // Physical View, and nothing else.
        assertEquals("/mxportal/images/critical_15.gif", updates.get(tagAt(PV, CCI, "EncE").getAttr("id")));
        assertEquals("/mxportal/images/critical_15.gif", updates.get(tagAt(PV, CCI).getAttr("id")));
        assertEquals("/mxportal/images/critical_15.gif", updates.get(tagAt(PV).getAttr("id")));
        assertEquals(3, updates.size());
        assertEquals("5", tagAt(PV).getAttr("mx_status_value"));

        // a tree without the CCI enclosures refreshes too
        MonteroTreeDataModel racksModel = (MonteroTreeDataModel) BladeSystemExample.buildRackTree(login).getTreeDataModel();
        // A fresh rack-only tree with no status changes records nothing.
        racksModel.updateTreeView(out);
        assertTrue(racksModel.getStatusUpdateMap().isEmpty());
    }

    @Test
    public void countsAndListsTheSelectedDevicesOnce() throws Throwable {
        preProcess();
        // Seven paths: Enc20 twice, by the rack and by the CCI node, plus three view or grouping
        // nodes, which are not devices.
        select(rack("EncP", "bl20p-1"), rack("Enc20"), p(PV, CCI, "Enc20"), p(PV, CCI, "EncE"), rack("Enc20", "pc<&>3"), p(PV), p(PV, AR));
        tree.countDevices();
        MonteroConstants c = tree.getResourceBundle();
        // Blade count 2 is bl20p-1 plus the desktop pc<&>3, and enclosure count 2 is Enc20,
        // counted once, plus EncE.
        assertEquals(2, tree.getCount(c.BLADES));
        assertEquals(2, tree.getCount(c.ENCLOSURES));
        assertEquals(0, tree.getCount(c.COLLECTIONS));
        assertEquals(0, tree.getCount(c.RACKS));
        // Listed in the order shown: key 33 first, then key 11.
        assertEquals(List.of(HostSite.NODES.get(33).getObjectID(), HostSite.NODES.get(11).getObjectID()), tree.getSelectedDevicesList(c.BLADES));
        tree.dumpSelectedDevices(req, out, MonteroTree.T_ENCLOSURES, "Enclosure");
        tree.dumpSelectedDevices(req, out, MonteroTree.T_DESKTOP, "Desktop");
        // Enc20 appears once for each path it was selected by, both with nodeid 30.
        assertEquals("/Physical View/Rack1/Enc20(nodeid = 30)<br>/Physical View/Enc20(nodeid = 30)<br>/Physical View/EncE(nodeid = 50)<br>"
                     + "/Physical View/Rack1/Enc20/pc&lt;&amp;&gt;3(nodeid = 33)<br>", html());

        // vm-1 goes into EncX and stays in the shared site; page() rebuilds the tree so the new
        // node shows up.
        HostSite.addNode(60, "vm-1", "vm", "", "Virtual Machine");
        HostSite.place(60, 55, 2, 1, 1, 1);
        page();
        select(p(PV, CCI, "EncX", "vm-1"));
        tree.countDevices();
        assertEquals(1, tree.getCount(c.VMS));
        assertEquals(List.of(HostSite.NODES.get(60).getObjectID()), tree.getSelectedDevicesList(c.VMS));
    }

    @Test
    public void dataPaneListsTheSelectionSortedByName() throws Exception {
        // Selected out of name order; the pane lists the rows sorted by name, ascending.
        select(rack("EncP", "bl40p"), rack("EncP", "bl20p-2"), rack("EncP", "bl20p-1"));
        MonteroTableView view = new MonteroTableView();
        MonteroTableModel data = new MonteroTableModel();
        MxTableController controller = new MxTableController();
        assertFalse(tree.preProcessDataPane("Server", "Desktop", view, data, controller, req, out));
        view.dumpTable(out);
        assertTrue(html().contains("Name</a></th><th><a href='/mxportal/bladeime/data.jsp?sortColumn=1'>Model</a></th>"));
        assertTrue(html().contains("<tr><td>bl20p-1</td><td>ProLiant BL20p G3</td><td>Windows Server 2003</td><td> </td></tr>\n"
                                   + "<tr><td>bl20p-2</td><td>ProLiant BL20p G3</td><td>Red Hat Enterprise Linux 4</td><td>2.0GB</td></tr>\n"
                                   + "<tr><td>bl40p</td>"));
        // Sorting column 0 in descending order puts bl40p in row 0 of the controller's sorting
        // model.
        req.addParameter("sortColumn", "0");
        req.addParameter("sortAscending", "false");
        assertTrue(tree.preProcessDataPane("Server", "Desktop", view, data, controller, req, out));
        assertEquals("bl40p", controller.getSortingModelOrNull().getValueAt(0, 0));

        select(rack("EncP"), rack("Enc16"));
        MonteroTableModel enclosures = new MonteroTableModel();
        // For enclosures the pane has the two columns Name and Model and one row for each selected
        // enclosure.
        assertFalse(tree.preProcessDataPane("Enclosure", new MonteroTableView(), enclosures, new MxTableController(), req, out));
        assertEquals(List.of("Name", "Model"), List.of(enclosures.getColumnName(0), enclosures.getColumnName(1)));
        assertEquals(2, enclosures.getRowCount());
        assertTrue(tree.preProcessDataPane("Rack", new MonteroTableView(), new MonteroTableModel(), new MxTableController(), req, out));
    }

    @Test
    public void toolLinksFollowTheSelection() throws Exception {
        MonteroConstants c = tree.getResourceBundle();
        // Nothing is selected here, so no tool gets an href; Add to Collection shows its target
        // only in a title.
        tree.renderTools(c.BLADES, req, out);
        assertFalse(html().contains("href="));
        assertTrue(html().contains("title=\"collectionmanagement/SaveInCollection.jsp?selectionType=deviceType&selectionId=Blades\">Add to Collection"));

        text.getBuffer().setLength(0);
        select(rack("EncP", "bl20p-1"));
        // The data pane runs first, and the tool links follow the selection it processed.
        tree.preProcessDataPane("Server", "Desktop", new MonteroTableView(), new MonteroTableModel(), new MxTableController(), req, out);
        text.getBuffer().setLength(0);
        tree.renderTools(c.BLADES, req, out);
        String links = html();
        assertTrue(links.contains("','Server')\">Remote Desktop</a>"));
        assertTrue(links.contains("href=\"javascript:MxInvoke('System Page','Server')\">System Page</a>\n<br>"));
        assertTrue(links.contains("onclick=\"window.open('collectionmanagement/SaveInCollection.jsp?selectionType=deviceType&selectionId=Blades'"));
        assertFalse(links.contains("Deploy Operating System"));
        assertFalse(links.contains("Switch Configuration"));
        assertTrue(tree.hasRDP());
        assertTrue(tree.hasPMP());
    }

    @Test
    public void globalSelectionFollowsTheTree() throws Exception {
        // The two view nodes are selected too, but only the blade and the enclosure reach the
        // global list.
        select(rack("EncP", "bl20p-1"), rack("EncP"), p(PV), p(PV, AR));
        tree.resyncGlobalSelectionList();
        MxObjList gsl = login.getSelectionBean().getNodes();
        assertEquals(2, gsl.size());
        assertEquals(Set.of("bl20p-1", "EncP"), Set.of(gsl.get(0).getMxNode().getNameString(), gsl.get(1).getMxNode().getNameString()));
        // Filtering by type keeps only the server.
        assertTrue(tree.filterGlobalSelectionList("Server"));
        assertEquals(1, login.getSelectionBean().getNodes().size());
        assertEquals("Server", login.getSelectionBean().getNodes().get(0).getMxNode().getDeviceType());

        MxTreeInstance ti = new MxTreeInstance();
        ti.getDefaultTreeExpansionModel().expanded.add(idOf(root, PV));
        ti.getTreeViewSelectionListener().selections.add(idOf(root, PV));
        // Clears the instance's expansion and selection sets as well as the tree's selection and
        // the global list.
        tree.clearExpnMdlSelMdlGSL(ti);
        assertTrue(ti.getDefaultTreeExpansionModel().expanded.isEmpty());
        assertTrue(ti.getTreeViewSelectionListener().selections.isEmpty());
        assertEquals(0, tree.getSelectionModel().getSelectionCount());
        assertEquals(0, login.getSelectionBean().getNodes().size());
    }

    @Test
    public void validCollectionKnowsExistingCollections() throws Exception {
        // Physical View's tree-view object id counts as a valid collection; a random GUID and text
        // that is not a GUID do not.
        String pv = ((com.hp.mx.core.querymanager.TreeViewDeviceObject) tagAt(PV).getAttrObject("TREEVIEW_OBJ")).getObjectID().toString();
        assertTrue(tree.validCollection(pv));
        assertFalse(tree.validCollection(MxGUID.random().toString()));
        assertFalse(tree.validCollection("not-a-guid"));
    }

    @Test
    public void changeTimesAndToolClaim() {
        // Only one claim holds at a time: a second value is refused and "first" remains. Null
        // releases the claim, and the next claim succeeds.
        assertTrue(tree.testSetToolTimeStamp("first"));
        assertFalse(tree.testSetToolTimeStamp("second"));
        assertEquals("first", tree.getToolTimeStamp());
        assertTrue(tree.testSetToolTimeStamp(null));
        assertNull(tree.getToolTimeStamp());
        assertTrue(tree.testSetToolTimeStamp("second"));

        // Taken before both calls, so both recorded times must be at or after it.
        long before = System.currentTimeMillis();
        MonteroAppObj app = new MonteroAppObj();
        app.TreeChanged();
        tree.SetTreeUpdateTime();
        assertTrue(app.GetTimeOfLastChange() >= before);
        assertTrue(tree.GetTreeUpdateTime() >= before);
    }
}
