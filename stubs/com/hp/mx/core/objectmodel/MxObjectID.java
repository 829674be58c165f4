/* Stand-in for the host portal's MxObjectID: names and keys are looked up in the in-memory host; not part of the plug-in. */
package com.hp.mx.core.objectmodel;

import com.hp.mx.core.collectionmanager.MxCollection;
import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.host.HostSite;

public class MxObjectID {
    private final MxGUID guid;

    public MxObjectID(MxGUID guid) {
        this.guid = guid;
    }

    public MxGUID getGUID() {
        return guid;
    }

    /** The name of the node or collection with this GUID, or null when there is none. */
    public MxObjectName getObjectName() {
        MxNode node = HostSite.NODES_BY_GUID.get(guid);
        if (node != null) {
            return new MxObjectName(node.getNameString());
        }
        MxCollection collection = HostSite.COLLECTIONS.get(guid);
        return collection == null ? null : new MxObjectName(collection.getName());
    }

    /** The node key, or 0 for anything that is not a node. */
    public int getKey() {
        MxNode node = HostSite.NODES_BY_GUID.get(guid);
        return node == null ? 0 : node.getKey();
    }

    public boolean equals(Object o) {
        return o instanceof MxObjectID && ((MxObjectID) o).guid.equals(guid);
    }

    public int hashCode() {
        return guid.hashCode();
    }

    public String toString() {
        return guid.toString();
    }
}
