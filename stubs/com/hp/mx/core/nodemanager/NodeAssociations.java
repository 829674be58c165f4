/* Stand-in for the host portal's NodeAssociations of one device, read from the in-memory host; not part of the plug-in. */
package com.hp.mx.core.nodemanager;

import com.hp.mx.host.HostSite;

import javax.swing.tree.DefaultMutableTreeNode;

public class NodeAssociations {
    private final int key;

    public NodeAssociations(int key) {
        this.key = key;
    }

    private int place(int field, int none) {
        int[] place = HostSite.PLACES.get(key);
        return place == null ? none : place[field];
    }

    public int getParentDeviceKey() {
        return place(0, 0);
    }

    public int getSlotNumber() {
        return place(1, 0);
    }

    public int getNumBladeSlotsUsed() {
        return place(2, 1);
    }

    public int getNumBladeSlotsUsedXDir() {
        return place(3, 1);
    }

    public int getNumBladeSlotsUsedYDir() {
        return place(4, 1);
    }

    public int getMaxNumItems() {
        return HostSite.MAX_ITEMS.getOrDefault(key, 0);
    }

    /** This device's key with the keys of the devices it contains, nested as they are contained. */
    public DefaultMutableTreeNode getContainerDeviceTree() {
        return tree(key);
    }

    private static DefaultMutableTreeNode tree(int key) {
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(Integer.valueOf(key));
        for (Integer kid : HostSite.childrenOf(key)) {
            node.add(tree(kid));
        }
        return node;
    }

    /** The contained device in that bay, or null. */
    public MxNode getDeviceBySlotNumber(int slot) {
        for (Integer kid : HostSite.childrenOf(key)) {
            if (HostSite.PLACES.get(kid)[1] == slot) {
                return HostSite.NODES.get(kid);
            }
        }
        return null;
    }
}
