/*
 * Stand-in for the host portal's in-memory state: the devices, their containment and
 * associations, statuses, collections and queries of one site. Not part of the plug-in.
 * The code that plays the host (the example, the tests) fills it through the add methods;
 * the stand-in's managers and controllers answer from it.
 */
package com.hp.mx.host;

import com.hp.mx.core.collectionmanager.MxCollection;
import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.core.objectmodel.MxGUID;
import com.hp.mx.core.querymanager.Query;
import com.hp.mx.core.querymanager.TreeViewDeviceObject;
import com.hp.mx.html.core.MxDefaultTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;

public final class HostSite {
    public static final Map<Integer, MxNode> NODES = new LinkedHashMap<>();
    public static final Map<MxGUID, MxNode> NODES_BY_GUID = new HashMap<>();
    /** child key -> {parent key, slot, slots used, slots used across, slots used down} */
    public static final Map<Integer, int[]> PLACES = new LinkedHashMap<>();
    public static final Map<Integer, Integer> MAX_ITEMS = new HashMap<>();
    /** {key, key} pairs per association type name */
    public static final List<Object[]> LINKS = new ArrayList<>();
    public static final Map<Integer, Integer> STATUS = new HashMap<>();
    public static final Map<MxGUID, MxCollection> COLLECTIONS = new LinkedHashMap<>();
    public static final Map<Integer, Query> QUERIES = new LinkedHashMap<>();

    private HostSite() {
    }

    public static MxNode addNode(int key, String name, String type, String subType, String model) {
        MxNode node = new MxNode(key, name, type, subType, model);
        NODES.put(key, node);
        NODES_BY_GUID.put(node.getGUID(), node);
        return node;
    }

    /** Puts a device in a rack or enclosure bay. */
    public static void place(int child, int parent, int slot, int slotsUsed, int across, int down) {
        PLACES.put(child, new int[] {parent, slot, slotsUsed, across, down});
    }

    public static void setMaxNumItems(int enclosure, int max) {
        MAX_ITEMS.put(enclosure, max);
    }

    /** Associates two devices under a type name such as MgmtProcToServer; either end finds the other. */
    public static void link(int a, String type, int b) {
        LINKS.add(new Object[] {a, type, b});
    }

    public static void setStatus(int key, int statusValue) {
        STATUS.put(key, statusValue);
    }

    public static int status(int key) {
        return STATUS.getOrDefault(key, 0);
    }

    public static List<Integer> childrenOf(int parent) {
        List<Integer> kids = new ArrayList<>();
        for (Map.Entry<Integer, int[]> e : PLACES.entrySet()) {
            if (e.getValue()[0] == parent) {
                kids.add(e.getKey());
            }
        }
        return kids;
    }

    public static MxDefaultTag tag(String label, String type, MxGUID guid, String status) {
        MxDefaultTag tag = new MxDefaultTag(label);
        tag.setAttr("mx_status_value", status);
        tag.setAttrObject("TREEVIEW_OBJ", new TreeViewDeviceObject(type, new com.hp.mx.core.objectmodel.MxObjectID(guid), label));
        return tag;
    }

    /** A device's tree node with the devices it contains below it. */
    public static DefaultMutableTreeNode deviceTree(MxNode node) {
        DefaultMutableTreeNode tn = new DefaultMutableTreeNode(
            tag(node.getNameString(), node.getDeviceType(), node.getGUID(), String.valueOf(status(node.getKey()))));
        for (Integer kid : childrenOf(node.getKey())) {
            tn.add(deviceTree(NODES.get(kid)));
        }
        return tn;
    }
}
