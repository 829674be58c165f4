/*
 * Checks the collection management bean against collections held by the site's collection
 * controller. It covers listing the selected collection's members, the member table's change
 * events, renaming, removing members and deleting, the drop-down HTML, adding members by several
 * routes, the errors reported when adds fail, setup of the base collections and selection of
 * unknown collections. The site, controller and one transaction are shared statically. Before each
 * test, setUp rebuilds "Web Servers" (nodes 11 and 17 plus the collection Tier), "Tier" and
 * "Production", then makes a fresh bean with Web Servers selected.
 */
package com.hp.mx.portal.bladeime.collectionmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.mx.core.collectionmanager.MxCollection;
import com.hp.mx.core.collectionmanager.MxCollectionMemberAddException;
import com.hp.mx.core.controllers.MxCollectionController;
import com.hp.mx.core.daemon.MxCoreTransaction;
import com.hp.mx.core.group.MxGroupName;
import com.hp.mx.core.objectmodel.MxGUID;
import com.hp.mx.host.HostSite;
import com.hp.mx.portal.bladeime.MonteroConstants;
import com.hp.mx.portal.bladeime.MonteroTree;
import com.hp.mx.portal.ui.MxLoginBean;

import example.BladeSystemExample;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class CollectionMgmtBeanTest {
    private static MxLoginBean login;
    private static MonteroConstants c;
    private static MxCollectionController cc;
    private static MxCoreTransaction txn;
    private CollectionMgmtBean bean;

    @BeforeClass
    public static void site() throws Exception {
        login = BladeSystemExample.buildSite();
        c = new MonteroTree().getResourceBundle();
        c.initialize(login.getLocale());
        cc = MxCollectionController.getDefaultCollectionController();
        txn = new MxCoreTransaction(login.getMxUser().getObjectID());
        // Made once with a final argument of 7, unlike the 0 used by collection(), and the add
        // test expects adding into it to throw.
        cc.addCollection(txn, null, new MxGroupName("HP BladeSystem"), "", false, 7);
    }

    /** A collection "name" holding the nodes, made afresh for each test. */
    private static MxCollection collection(String name, int... keys) throws Exception {
        // Any collection left over from an earlier test is deleted so the new one starts with only
        // the given members.
        MxCollection old = cc.getCollectionByName(txn, new MxGroupName(name));
        if (old != null) {
            cc.deleteCollection(txn, old.getObjectID());
        }
        MxCollection col = cc.addCollection(txn, null, new MxGroupName(name), "", false, 0);
        for (int key : keys) {
            // Each key's node is added as a NODE member.
            cc.addMemberToCollection(txn, col.getObjectID(), HostSite.NODES.get(key).getObjectID(), "NODE", 1, false, true, 0);
        }
        return col;
    }

    private static MxCollection named(String name) throws Exception {
        return cc.getCollectionByName(txn, new MxGroupName(name));
    }

    private static CollectionMgmtBean page(MxCollection selected) {
        CollectionMgmtBean bean = new CollectionMgmtBean();
        bean.initialize(c, login, "CollectionManagement", selected == null ? null : selected.getObjectID().toString());
        return bean;
    }

    @Before
    public void setUp() throws Exception {
        MxCollection web = collection("Web Servers", 11, 17);
        MxCollection tier = collection("Tier");
        // Tier is nested inside Web Servers, so Web Servers lists three rows: two nodes and one
        // collection.
        cc.addMemberToCollection(txn, web.getObjectID(), tier.getObjectID(), "COLLECTION", 1, false, true, 0);
        collection("Production");
        bean = page(web);
    }

    @Test
    public void selectingACollectionListsItsMembers() {
        assertEquals("Web Servers", bean.getSelectedCollectionName());
        assertEquals(3, bean.getNumberOfTableRows());
        AbstractTableModel members = bean.getCollectionMemberTableModel();
        assertEquals("Model", members.getColumnName(1));
        assertEquals(List.of("bl20p-1", "ProLiant BL20p G3"), List.of(members.getValueAt(0, 0), members.getValueAt(0, 1)));
        // A nested collection has no model, so its second cell is empty.
        assertEquals(List.of("Tier", ""), List.of(members.getValueAt(2, 0), members.getValueAt(2, 1)));
        assertNull(page(null).getSelectedCollectionName());
    }

    @Test
    public void memberTableTellsItsViewOfEachChange() {
        CollectionMemberTableModel members = (CollectionMemberTableModel) bean.getCollectionMemberTableModel();
        List<String> events = new java.util.ArrayList<>();
        // Records each event as type:first-last, where Swing's TableModelEvent uses 1 for insert,
        // 0 for update and -1 for delete.
        members.addTableModelListener(e -> events.add(e.getType() + ":" + e.getFirstRow() + "-" + e.getLastRow()));
        members.addRow(List.of("bl25p", "ProLiant BL25p G1"));
        members.updateRow(0, List.of("bl20p-1", "ProLiant BL20p G3"));
        members.deleteRow(1);
        members.clearData();
        // The added row goes in at index 3 after the three existing rows, and clearing reports an
        // update over rows 0 to Integer.MAX_VALUE, the all-rows form.
        assertEquals(List.of("1:3-3", "0:0-0", "-1:1-1", "0:0-" + Integer.MAX_VALUE), events);
    }

    @Test
    public void renameRefusesTakenAndInvalidNames() throws Exception {
        bean.renameCollection("Production");
        // A name already taken is refused and the selected name is left unchanged.
        assertEquals(List.of("A collection with this name already exists :Production."), bean.getErrorMessageList());
        bean.renameCollection("bad<name");
        // Messages pile up in order, and the bad name is HTML-escaped in its message.
        assertEquals("Invalid collection name: bad&lt;name", bean.getErrorMessageList().get(1));
        assertEquals("Web Servers", bean.getSelectedCollectionName());
        bean.renameCollection("Web Farm");
        assertEquals("Web Farm", bean.getSelectedCollectionName());
        // The successful rename adds no third message.
        assertEquals(2, bean.getErrorMessageList().size());
        // The name is set back so the controller does not keep a "Web Farm" collection alongside
        // the one setUp rebuilds.
        cc.setCollectionName(txn, named("Web Farm").getObjectID(), "Web Servers");
    }

    @Test
    public void removeMembersAndDelete() throws Exception {
        // Index 9 is past the three rows and is ignored, and "reload" comes back because row 0 was
        // removed.
        assertEquals("reload", bean.removeMembers(new int[] {0, 9}));
        assertEquals(2, named("Web Servers").getMemberObjectList().size());
        assertNull(named("Web Servers").getMember("bl20p-1"));
        // Nothing valid to remove gives null.
        assertNull(bean.removeMembers(new int[] {9}));
        bean.deleteCollection();
        assertNull(named("Web Servers"));
        assertFalse(bean.getErrorMessageList().size() > 0);
    }

    @Test
    public void dropDownListsCollectionsByName() throws Exception {
        collection("A collection with a long name");
        String html = bean.getCollectionsDropDownList("target", "(none)");
        assertTrue(html.startsWith("<select id='target' name='target' onClick='setActiveCollection(target)'"));
        // Labels are cut to 15 characters plus "...", so "A collection with a long name" shows as
        // "A collection wi...", while the value keeps the full name.
        assertTrue(html.contains("'><option>(none)</option><option value='A collection with a long name'>A collection wi...</option>"));
        // Options are sorted by name, and HP BladeSystem is left out of the list.
        assertTrue(html.indexOf("<option value='Production'>Production</option>") < html.indexOf("<option value='Tier'>Tier</option>"));
        assertFalse(html.contains("HP BladeSystem"));
        // The shared collection map is copied, cleared and then restored in finally, so the empty
        // case cannot disturb later tests.
        Map saved = new LinkedHashMap(HostSite.COLLECTIONS);
        HostSite.COLLECTIONS.clear();
        try {
            // With no collections the select closes straight after its opening tag, with no
            // options at all.
            assertTrue(bean.getCollectionsDropDownList("target", "(none)").endsWith("onMouseOut='HideStatusTip()'></select>"));
        } finally {
            HostSite.COLLECTIONS.putAll(saved);
        }
    }

    @Test
    public void addMembersByListNodeIdAndCollectionName() throws Exception {
        // Members can be added by a list of object IDs, by a node key parameter or by a collection
        // name.
        bean.addMembersToCollection("Production", null, List.of(HostSite.NODES.get(18).getObjectID()));
        bean.addMembersToCollection("Production", null, "nodeId", "12");
        bean.addMembersToCollection("Production", null, "collectionName", "Tier");
        MxCollection production = named("Production");
        assertNotNull(production.getMember("bl25p"));
        assertNotNull(production.getMember("bl40p"));
        assertEquals("COLLECTION", production.getMember("Tier").getObjectType());

        // The second argument is a parent, so the new collection is made inside Production.
        bean.addMembersToCollection("New Collection", "Production", List.of(HostSite.NODES.get(14).getObjectID()));
        assertNotNull(production.getMember("New Collection"));
        assertNotNull(named("New Collection").getMember("sw-p1"));
        // A null parent makes the new collection at the top level.
        bean.addMembersToCollection("Top Collection", null, List.of(HostSite.NODES.get(14).getObjectID()));
        assertNotNull(named("Top Collection").getMember("sw-p1"));
        assertTrue(bean.getErrorMessageList().isEmpty());
        // These two collections are deleted by hand because setUp does not rebuild them.
        cc.deleteCollection(txn, named("New Collection").getObjectID());
        cc.deleteCollection(txn, named("Top Collection").getObjectID());
    }

    @Test
    public void addReportsDuplicatesCyclesAndLockedCollections() throws Exception {
        bean.addMembersToCollection("Web Servers", null, List.of(HostSite.NODES.get(11).getObjectID()));
        assertEquals("The device   bl20p-1  is already a member of  Web Servers", bean.getErrorMessageList().get(0));
        bean.addMembersToCollection("Web Servers", null, "collectionName", "Web Servers");
        // A collection cannot be added into itself.
        assertEquals("The collection  Web Servers  cannot be added, as it contains  Web Servers", bean.getErrorMessageList().get(1));
        bean.addMembersToCollection("Web Servers", "Tier", List.of(HostSite.NODES.get(18).getObjectID()));
        // Placing Web Servers under Tier would form a loop, because Web Servers already contains
        // Tier.
        assertEquals("The collection  Web Servers  cannot be added, as it contains  Tier", bean.getErrorMessageList().get(2));
        try {
            bean.addMembersToCollection("HP BladeSystem", "Production", List.of(HostSite.NODES.get(18).getObjectID()));
            fail();
        } catch (MxCollectionMemberAddException e) {
            // The collection name is recorded as an error before the exception escapes.
            assertEquals("HP BladeSystem", bean.getErrorMessageList().get(3));
        }
        bean.addMembersToCollection("bad<name", "Production", List.of(HostSite.NODES.get(18).getObjectID()));
        assertEquals("Invalid collection name: bad&lt;name", bean.getErrorMessageList().get(4));
        bean.addMembersToCollection("Orphan", "No such parent", List.of(HostSite.NODES.get(18).getObjectID()));
        assertEquals("Could not read the collection: No such parent", bean.getErrorMessageList().get(5));
        // The failed adds leave nothing behind: no Orphan, no bl25p in Production and no
        // collection with a bad name.
        assertNull(named("Orphan"));
        assertNull(named("Production").getMember("bl25p"));
        assertFalse(HostSite.COLLECTIONS.values().stream().anyMatch(col -> col.getName().startsWith("bad")));
    }

    @Test
    public void setupMakesTheBaseCollections() throws Exception {
        // Node 90 is added so setupCollections must place it in the Logical collection.
        HostSite.addNode(90, "taltos", "Server", "", "ProLiant BL20p G3");
        bean.setupCollections();
        assertEquals("COLLECTION", named("BladeSystem").getMember("Physical").getObjectType());
        assertNotNull(named("Logical").getMember("taltos"));
    }

    @Test
    public void unknownCollectionSelectsNothing() throws Exception {
        // An unknown name gives null rather than an error.
        assertNull(page(null).getCollectionByName("No such collection"));
        CollectionMgmtBean unknown = new CollectionMgmtBean();
        unknown.initialize(c, login, "CollectionManagement", MxGUID.random().toString());
        assertNull(unknown.getSelectedCollectionName());
        // An unknown GUID leaves one error, no selection and invalid data.
        assertEquals(1, unknown.getErrorMessageList().size());
        assertFalse(unknown.isDataValid());
        // a transaction the host no longer accepts
        bean.coreTransaction = new MxCoreTransaction(null);
        bean.selectNewCollection(login, named("Tier").getObjectID().toString());
        // Selecting with that transaction leaves exactly one error and marks the data invalid.
        assertEquals(List.of("No user for the transaction"), bean.getErrorMessageList());
        assertFalse(bean.isDataValid());
    }
}
