/*
 * Builds a small blade site in HostSite's node registry, its SNMP table and the default database,
 * plus a login that carries tools and an action. main then drives the plug-in's tree, data pane,
 * tool, status, picture, detail, power-supply and collection beans against that site and prints
 * their HTML to standard output. buildSite has to run before the tree builders, because they read
 * the nodes, queries and rows it registers. main keeps one tree and its selection from step to
 * step, so later pages see what earlier steps selected. The tests reuse buildSite, buildTree,
 * buildRackTree, nodeAt and idOf.
 */
package example;

import com.hp.mx.core.client.MxQueryClient;
import com.hp.mx.core.collectionmanager.MxCollection;
import com.hp.mx.core.controllers.MxCollectionController;
import com.hp.mx.core.daemon.MxCoreTransaction;
import com.hp.mx.core.group.MxGroupName;
import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.core.protocol.snmp.SnmpMib;
import com.hp.mx.core.querymanager.Query;
import com.hp.mx.core.querymanager.QueryType;
import com.hp.mx.core.querymanager.criteria.CriteriaDataObject;
import com.hp.mx.core.toolmanager.MxTool;
import com.hp.mx.database.DatabaseManager;
import com.hp.mx.host.HostSite;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.table.MxTableController;
import com.hp.mx.html.tree.MxTreeController;
import com.hp.mx.portal.bladeime.MonteroAppObj;
import com.hp.mx.portal.bladeime.MonteroConstants;
import com.hp.mx.portal.bladeime.MonteroTableModel;
import com.hp.mx.portal.bladeime.MonteroTableView;
import com.hp.mx.portal.bladeime.MonteroTree;
import com.hp.mx.portal.bladeime.MonteroTreeDataModel;
import com.hp.mx.portal.bladeime.PowerSupplyDataBean;
import com.hp.mx.portal.bladeime.bpv.BPVBladeSystemBean;
import com.hp.mx.portal.bladeime.bpv.MxBPV;
import com.hp.mx.portal.bladeime.collectionmanagement.CollectionMgmtBean;
import com.hp.mx.portal.core.MxAction;
import com.hp.mx.portal.ui.MxLoginBean;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Enumeration;
import java.util.Locale;

import javax.swing.tree.DefaultMutableTreeNode;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockJspWriter;

/**
 * Plays the host portal for the plug-in: gives the host's stand-in a small blade-system site and
 * a login, then calls the plug-in's beans as the portal's pages do, printing each page's HTML.
 */
public class BladeSystemExample {
    /**
     * OID prefix for the power enclosure's values in buildSite; each mib call there appends a
     * further suffix, and mib then adds a 1-based index per value.
     */
    public static final String PS = "1.3.6.1.4.1.232.22.2.5.1.1.1.";

    /**
     * Registers a node and returns it, so callers can set more fields in the same expression. A
     * parent of 0 leaves the node unplaced, as buildSite does for the management processors and
     * the loose enclosures. Addresses derive from the name and key: key 17 named "bl20p-2" gets
     * "bl20p-2.site.example" and the single IP 10.1.0.17.
     */
    static MxNode node(int key, String name, String type, String subType, String model, int parent, int slot) {
        MxNode n = HostSite.addNode(key, name, type, subType, model);
        if (parent > 0) {
            // The three trailing 1s are the defaults here; buildSite places bl40p and bl45p a
            // second time with other trailing values.
            HostSite.place(key, parent, slot, 1, 1, 1);
        }
        // mib looks up this address to key the SNMP values, so it must be set before any mib call
        // for the node.
        n.workingAddress = name + ".site.example";
        n.hostName = n.workingAddress;
        n.ipAddresses = new String[] {"10.1.0." + key};
        n.snmpSupported = true;
        // Every node starts at status 1; buildSite and the tests overwrite it with setStatus where
        // a different status is needed.
        HostSite.setStatus(key, 1);
        return n;
    }

    /**
     * Stores the values under oid + "." + (i + 1), so indexes start at 1: mib(17, X, "C:", "D:")
     * puts "C:" at X.1 and "D:" at X.2. The key must already be registered through node(), because
     * its address is read from that entry.
     */
    static void mib(int key, String oid, String... values) {
        for (int i = 0; i < values.length; i++) {
            SnmpMib.put(HostSite.NODES.get(key).workingAddress, oid + "." + (i + 1), values[i]);
        }
    }

    /**
     * Inserts one row whose values follow the table's column order. It builds one placeholder per
     * value: three values give "VALUES (?,?,?)". At least one value is needed, since String.repeat
     * throws on the count -1. Connection and statement close through try-with-resources, and null
     * values are passed on as they are.
     */
    public static void row(String table, Object... values) throws Exception {
        try (Connection c = DatabaseManager.getDefaultDatabase().getConnection("example");
             PreparedStatement ps = c.prepareStatement("INSERT INTO " + table + " VALUES (" + "?,".repeat(values.length - 1) + "?)")) {
            for (int i = 0; i < values.length; i++) {
                // JDBC parameter positions start at 1.
                ps.setObject(i + 1, values[i]);
            }
            ps.executeUpdate();
        }
    }

    /**
     * Registers a named device query with one criterion, by type, that matches the given device
     * type. buildSite adds one such query for racks and one for enclosures.
     */
    static void query(String name, String type) {
        Query q = new Query(name, QueryType.DEVICE.toString());
        CriteriaDataObject byType = new CriteriaDataObject("CriteriaByType");
        byType.addCriteriaValue(type);
        q.addCriteriaObject(byType);
        new MxQueryClient().addQuery(q, Locale.US);
    }

    /** The site: a rack with an 8-, a 16- and a 20-bay enclosure, a power enclosure and stray devices; CCI enclosures. */
    public static MxLoginBean buildSite() throws Exception {
        // Shared by three blades; MonteroHelperTest expects getModel on key 11 to return this
        // exact text.
        String p = "ProLiant BL20p G3";
        // Rack1 is the only rack, and it holds the enclosures and loose devices in slots 1 to 6.
        // Its serial matches the CIM_Chassis row inserted further down.
        node(1, "Rack1", "Rack", "", "42U Rack", 0, 0).serialNumber = "RACK-SN-1";
        node(30, "Enc20", "Enclosure", "ServerEnc", "HP BladeSystem bc2000 Enclosure", 1, 1);
        HostSite.setMaxNumItems(30, 20);
        node(31, "pc-1", "Desktop", "", "HP Blade PC bc2000", 30, 1);
        node(32, "pc-2", "Desktop", "", "HP Blade PC bc2000", 30, 2);
        // The name holds <, & and >, so escaping can be checked: MonteroTreeTest expects it as
        // "pc&lt;&amp;&gt;3" in dumpSelectedDevices output.
        node(33, "pc<&>3", "Desktop", "", "HP Blade PC bc2000", 30, 3).osName = "undeployed";
        // Left unplaced and reached only through its links: to Enc20 as its enclosure, and from
        // pc-2.
        node(35, "ia-20", "ManagementProcessor", "", "Integrated Administrator", 0, 0);
        HostSite.link(35, "MgmtProcToEnclosure", 30);
        HostSite.link(32, "MgmtProcToDesktop_Ia", 35);
        node(20, "Enc16", "Enclosure", "ServerEnc", "ProLiant BL p-Class", 1, 2);
        HostSite.setMaxNumItems(20, 16);
        node(21, "bl30p-a", "Server", "", "ProLiant BL30p G1", 20, 1);
        // Slots are added out of order (1, 9, 2, 3).
        node(22, "bl30p-b", "Server", "", "ProLiant BL30p G1", 20, 9);
        node(23, "bl30p-c", "Server", "", "ProLiant BL30p G1", 20, 2);
        node(24, "bl45p", "Server", "", "ProLiant BL45p G1", 20, 3);
        // Placed a second time with trailing values other than the ones node() used.
        HostSite.place(24, 20, 3, 2, 1, 2);
        node(25, "sw-16", "Switch", "", "GbE2 Interconnect Switch", 20, 0);
        node(40, "PowerEnc1", "Enclosure", "PowerEnc", "Power Enclosure", 1, 3);
        // dl380 and sw-stray sit directly in the rack. MonteroTreeTest expects preProcessTree to
        // remove both from under Rack1.
        node(5, "dl380", "Server", "", "ProLiant DL380 G4", 1, 4);
        node(6, "sw-stray", "Switch", "", "GbE2 Interconnect Switch", 1, 5);
        node(10, "EncP", "Enclosure", "ServerEnc", "ProLiant BL p-Class", 1, 6);
        HostSite.setMaxNumItems(10, 8);
        node(14, "sw-p1", "Switch", "", "GbE2 Interconnect Switch", 10, 0);
        node(11, "bl20p-1", "Server", "", p, 10, 1).osName = "Windows Server 2003";
        node(12, "bl40p", "Server", "", "ProLiant BL40p G1", 10, 2);
        HostSite.place(12, 10, 2, 2, 2, 1);
        node(13, "storage1", "Storage", "", "Storage Blade", 10, 5);
        node(17, "bl20p-2", "Server", "", p, 10, 6);
        node(18, "bl25p", "Server", "", "ProLiant BL25p G1", 10, 7);
        // Slot 9999 lies past EncP's 8 bays; MonteroTreeTest still expects sw-p2 last among EncP's
        // children after pre-processing.
        node(15, "sw-p2", "Switch", "", "GbE2 Interconnect Switch", 10, 9999);
        node(19, "ilo-17", "ManagementProcessor", "", "iLO", 0, 0).romVersion = "1.82";
        HostSite.link(17, "MgmtProcToServer", 19);
        // bl25p links to ia-20 with the "_Ia" kind of link, while bl20p-2 above links to its own
        // unplaced processor.
        HostSite.link(18, "MgmtProcToServer_Ia", 35);
        // EncE, EncX and EncIA have no rack. After pre-processing, MonteroTreeTest expects EncE
        // and EncIA under the CCI enclosures node, next to Enc20.
        node(50, "EncE", "Enclosure", "ServerEnc", "ProLiant BL e-Class", 0, 0);
        node(51, "bl10e", "Server", "", "ProLiant BL10e G2", 50, 1);
        node(55, "EncX", "Enclosure", "ServerEnc", "ProLiant BL p-Class", 0, 0);
        node(56, "bl20p-x", "Server", "", p, 55, 1);
        // EncIA has an empty model and no children. MonteroHelperTest expects its model "Modular
        // Enclosure" to come from the CIM_Chassis row with this serial.
        node(57, "EncIA", "Enclosure", "ServerEnc", "", 0, 0).serialNumber = "ENC-IA-SN";
        node(58, "ia-57", "ManagementProcessor", "", "Integrated Administrator", 0, 0);
        HostSite.link(58, "MgmtProcToEnclosure", 57);
        // These run after node() set every status to 1; bl40p's 3 is what MonteroTreeTest expects
        // EncP to bubble up.
        HostSite.setStatus(12, 3);
        HostSite.setStatus(24, 4);

        MxNode server = HostSite.NODES.get(17);
        server.serialNumber = "SRV-17";
        server.osName = "Red Hat Enterprise Linux 4";
        // MonteroHelperTest expects this to read as "2.0GB", the text convertMemory gives for
        // 2147483648 bytes, which is 2097152 × 1024.
        server.totalMemory = 2097152;
        server.enclosureName = "EncP";
        // bl20p-2's SNMP values, which main's CPU, memory and disk tables read through the detail
        // bean; they are stored as the given strings.
        mib(17, "1.3.6.1.4.1.232.11.2.3.1.1.3", "0C", "28");
        mib(17, "1.3.6.1.4.1.232.11.2.13", "800", "1F4");
        mib(17, "1.3.6.1.4.1.232.11.2.4.1.1.2", "C:", "D:");
        mib(17, "1.3.6.1.4.1.232.11.2.4.1.1.3", "4E20", "9C40");
        mib(17, "1.3.6.1.4.1.232.11.2.4.1.1.5", "19", "32");
        mib(21, "1.3.6.1.4.1.232.22.2.2.1.1.3", "ENC-16-SN");
        mib(14, "1.3.6.1.4.1.232.22.2.6.1.1.1.10.1.1", "3.0.1");
        mib(15, "1.3.6.1.2.1.47.1.1.1.1.9", "v2.0.5");
        mib(35, "1.3.6.1.4.1.232.22.2.3.1.1.1.8", "2.30");
        // Two supplies: every column suffix gets one value at .1 and one at .2.
        mib(40, PS + "3.1.2", "1", "2");
        mib(40, PS + "5.1.2", "PS-A1", "PS-A2");
        mib(40, PS + "8.1.2", "1.4", "1.4");
        mib(40, PS + "9.1.2", "BB8", "BB8");
        mib(40, PS + "12.1.2", "16", "17");
        mib(40, PS + "13.1.2", "1E", "20");
        // Two identical rows, one for each of bl20p-2's processors.
        row("CIM_Processor", 17, "Intel Xeon", 2400);
        row("CIM_Processor", 17, "Intel Xeon", 2400);
        row("CIM_LogicalDisk", 17, "C:");
        // MonteroHelperTest expects getFirmwareRevision("SRV-17") to return this row's "2.10".
        row("CIM_Chassis", 17, 1, "SRV-17", "", "2.10", "");
        row("CIM_Chassis", 57, 1, "ENC-IA-SN", "Modular Enclosure", "1.0", "");
        // The rack's chassis row carries a null column and bl20p-2's address; main looks it up
        // with getBladeGuidIDPowerSupply("RACK-SN-1").
        row("CIM_Chassis", 1, 1, "RACK-SN-1", "42U Rack", null, "bl20p-2.site.example");
        row("CIM_Rack", 1, 1);
        row("devices", server.getGUID().toString(), "bl20p-2", "bl20p-2.site.example");
        query("All Racks", "Rack");
        query("All Enclosures", "Enclosure");

        // Nine tools for servers and desktops, one for switches and one for all device kinds, plus
        // a System Page action; MonteroTreeTest checks the links these yield.
        MxLoginBean login = new MxLoginBean("admin");
        for (String t : new String[] {"Remote Desktop", "Remote Console", "Power Control", "Integrated Lights-Out", "Version Control",
                                      "Deploy Software", "Performance Management", "Replicate Agent Settings", "Deploy Operating System"}) {
            login.tools.add(new MxTool(t, "Server", "Desktop"));
        }
        login.tools.add(new MxTool("Switch Configuration", "Switch"));
        login.tools.add(new MxTool("Create Report", "Server", "Desktop", "Switch", "Enclosure", "Rack"));
        login.getPortalBean().getActionMgr().add(new MxAction("System Page"));
        return login;
    }

    /** The tree as the portal's tree page builds it for the login. */
    public static MonteroTree buildTree(MxLoginBean login) throws Throwable {
        // Appending the CCI enclosures relies on the rack tree that buildRackTree has already
        // initialized.
        MonteroTree tree = buildRackTree(login);
        ((MonteroTreeDataModel) tree.getTreeDataModel()).appendCciEncQueryInPvTree(login, String.valueOf(tree.getAllEnclosuresQueryId()));
        return tree;
    }

    /** The tree with its racks only, before the CCI enclosures are appended. */
    public static MonteroTree buildRackTree(MxLoginBean login) throws Throwable {
        // Same order as the tree page: the bundle takes the login's locale, then init, the
        // collections, and finally the data tree built from the racks query id.
        MonteroTree tree = new MonteroTree();
        tree.getResourceBundle().initialize(login.getLocale());
        tree.init(login);
        tree.setupBladeSystemCollections();
        ((MonteroTreeDataModel) tree.getTreeDataModel()).initDataTree(login, String.valueOf(tree.getAllRacksQueryId()));
        return tree;
    }

    /** The tree node reached from the node by the labels, or null. */
    public static DefaultMutableTreeNode nodeAt(DefaultMutableTreeNode node, String... labels) {
        // Descends one level per label and keeps the first child whose tag "label" equals it. With
        // no labels the given node comes back. Once a label fails to match, node stays null for
        // every label after it, so the result is null. Example: nodeAt(root, "Physical View", "All
        // Racks") returns the All Racks node.
        for (String label : labels) {
            Enumeration e = node == null ? null : node.children();
            // Reset before the search, so a label with no match leaves null.
            node = null;
            while (e != null && e.hasMoreElements() && node == null) {
                DefaultMutableTreeNode kid = (DefaultMutableTreeNode) e.nextElement();
                node = label.equals(((MxDefaultTag) kid.getUserObject()).getAttr("label")) ? kid : null;
            }
        }
        return node;
    }

    /** The id of the tag reached from the node by the labels. */
    public static String idOf(DefaultMutableTreeNode node, String... labels) {
        // A path that matches nothing makes nodeAt return null, and the getUserObject call then
        // throws NullPointerException.
        return ((MxDefaultTag) nodeAt(node, labels).getUserObject()).getAttr("id");
    }

    public static void main(String[] args) throws Throwable {
        // One site and login serve every page below.
        MxLoginBean login = buildSite();
        MockJspWriter out = new MockJspWriter(new PrintWriter(System.out, true));
        // Shared by the data pane, the tool links and the detail tables.
        MockHttpServletRequest req = new MockHttpServletRequest("GET", "/mxportal/bladeime/tree.jsp");

        MonteroTree tree = buildTree(login);
        MonteroConstants c = tree.getResourceBundle();
        MonteroTreeDataModel model = (MonteroTreeDataModel) tree.getTreeDataModel();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getTree().getRoot();
        // Pre-processing and then the CCI filter, the same order the tests use, before anything
        // reads the tree.
        tree.preProcessTree(root);
        tree.FilterNodeforCciEnc(root);
        out.println("== tree");
        // traverseTree does not write through out, so flushing first keeps the header ahead of its
        // lines.
        out.flush();
        MonteroTree.traverseTree(root, 0);

        out.println("== selection");
        MockHttpServletRequest select = new MockHttpServletRequest("GET", "/mxportal/bladeime/tree.jsp");
        String[] rack = {c.rb.getString("PHYSICAL_VIEW"), c.rb.getString("ALL_RACKS"), "Rack1"};
        // Selects two blades and their enclosure EncP; the label path starts from the bundle's own
        // view names.
        select.addParameter("select", idOf(root, rack[0], rack[1], rack[2], "EncP", "bl20p-1"),
                            idOf(root, rack[0], rack[1], rack[2], "EncP", "bl20p-2"), idOf(root, rack[0], rack[1], rack[2], "EncP"));
        tree.handleTreeEvents(new MxTreeController(model.getTree(), tree.getSelectionModel()), select, out);
        // Counting reads the selection that handleTreeEvents just set, so it has to come after it.
        tree.countDevices();
        out.println("Blades: " + tree.getCount(c.BLADES) + ", enclosures: " + tree.getCount(c.ENCLOSURES) + "<br>");
        tree.dumpSelectedDevices(select, out, MonteroTree.T_BLADES, "Server");

        out.println("\n== data pane");
        MonteroTableView view = new MonteroTableView();
        // Fills the view with server and desktop rows from the current selection.
        tree.preProcessDataPane("Server", "Desktop", view, new MonteroTableModel(), new MxTableController(), req, out);
        view.dumpTable(out);

        out.println("== tools");
        tree.renderTools(c.BLADES, req, out);

        out.println("== status refresh");
        // Statuses change between refreshes so that updateTreeView has changes to record in its
        // status map.
        HostSite.setStatus(11, 5);
        HostSite.setStatus(50, 5);
        model.updateTreeView(out);
        out.println(model.getStatusUpdateMap().toString());

        out.println("== global selection");
        // Rebuilds the login's global selection from the tree's selection.
        tree.resyncGlobalSelectionList();
        out.println(login.getSelectionBean().getNodes().size() + " devices in the global selection");
        new MonteroAppObj().TreeChanged();
        tree.SetTreeUpdateTime();
        out.println("tree updated at " + tree.GetTreeUpdateTime());

        // Rack1, the three rack enclosures and the power enclosure, each rendered by a fresh
        // picture bean.
        for (int key : new int[] {1, 10, 20, 30, 40}) {
            out.println("== picture of " + HostSite.NODES.get(key).getNameString());
            MxBPV bpv = new MxBPV();
            bpv.initialize(HostSite.NODES.get(key).getGUID().toString(), login, login.getSelectionBean(), c);
            bpv.render(out, c);
            out.println("list view: " + bpv.getListViewURL() + "<br>icon view: " + bpv.getIconViewURL());
        }

        out.println("== details of bl20p-2");
        BPVBladeSystemBean details = new BPVBladeSystemBean();
        // Key 17 is bl20p-2, the node that buildSite filled with SNMP values, CIM rows and an iLO
        // link.
        details.initialize(c, login, 17);
        details.displayBeanPropsHtml(out);
        out.println("CPU: " + details.getCpuType() + "<br>enclosure firmware: " + details.getEnclFwRevision()
                    + "<br>iLO: " + details.getIloIpAddresses() + " " + details.getIloDnsName() + " " + details.getIloFwRevision());
        MxNode server = HostSite.NODES.get(17);
        MonteroTableView cpu = new MonteroTableView();
        MonteroTableView memory = new MonteroTableView();
        MonteroTableView disks = new MonteroTableView();
        details.getCpuUtilization(server, cpu, new MonteroTableModel(), new MxTableController(), req, out);
        details.getMemory(server, memory, new MonteroTableModel(), new MxTableController(), req, out);
        details.getDiskUsage(server, disks, new MonteroTableModel(), new MxTableController(), req, out);
        cpu.dumpTable(out);
        memory.dumpTable(out);
        disks.dumpTable(out);

        out.println("== power supplies of PowerEnc1");
        PowerSupplyDataBean power = new PowerSupplyDataBean(c);
        MonteroTableView supplies = new MonteroTableView();
        // Read from the power enclosure's values that buildSite stored under PS.
        power.getPowerSupplyDetailsTable(HostSite.NODES.get(40), new MonteroTableModel(), new MxTableController(), req, supplies, out);
        supplies.dumpTable(out);
        out.println("device of rack chassis RACK-SN-1: " + power.getBladeGuidIDPowerSupply("RACK-SN-1"));

        out.println("== collections");
        MxCoreTransaction txn = new MxCoreTransaction(login.getMxUser().getObjectID());
        MxCollectionController cc = MxCollectionController.getDefaultCollectionController();
        MxCollection web = cc.addCollection(txn, null, new MxGroupName("Web Servers"), "", false, 0);
        cc.addCollection(txn, null, new MxGroupName("Production"), "", false, 0);
        // bl20p-2 becomes the only member of Web Servers.
        cc.addMemberToCollection(txn, web.getObjectID(), server.getObjectID(), "NODE", 1, false, true, 0);
        CollectionMgmtBean collections = new CollectionMgmtBean();
        collections.initialize(c, login, "CollectionManagement", web.getObjectID().toString());
        MonteroTableView members = new MonteroTableView();
        MxTableController membersController = new MxTableController();
        // The controller joins the bean's member model to the view before the table is dumped.
        membersController.setTableModel(collections.getCollectionMemberTableModel());
        membersController.setTableView(members);
        members.dumpTable(out);
        out.println(collections.getCollectionsDropDownList("target", "(none)"));
        // The blades selected in the tree go into Production.
        collections.addMembersToCollection("Blades of EncP", "Production", tree.getSelectedDevicesList(c.BLADES));
        collections.addMembersToCollection("Production", "Production", "collectionName", "Web Servers");
        // The first rename uses the name of a collection that already exists; any messages the
        // bean gathers are printed at the end.
        collections.renameCollection("Production");
        collections.renameCollection("Front Web Servers");
        // Removes the member at row index 0 of the selected collection.
        out.println(collections.getSelectedCollectionName() + ": " + collections.removeMembers(new int[] {0}));
        collections.deleteCollection();
        // Passing null where "(none)" went before.
        out.println(collections.getCollectionsDropDownList("target", null));
        out.println(collections.displayErrorMessages());
        out.flush();
    }
}
