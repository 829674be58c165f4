/* Stand-in for the host portal's MxCollectionMember: a node or a collection within a collection; not part of the plug-in. */
package com.hp.mx.core.collectionmanager;

import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.core.objectmodel.MxObjectID;

public class MxCollectionMember {
    private final Object member;

    /** member is an MxNode or an MxCollection */
    public MxCollectionMember(Object member) {
        this.member = member;
    }

    public String getMemberObjectName() {
        return member instanceof MxNode ? ((MxNode) member).getNameString() : ((MxCollection) member).getName();
    }

    public MxObjectID getMemberObjectID() {
        return member instanceof MxNode ? ((MxNode) member).getObjectID() : ((MxCollection) member).getObjectID();
    }

    /** "NODE" or "COLLECTION" */
    public String getObjectType() {
        return member instanceof MxNode ? "NODE" : "COLLECTION";
    }

    public Object getMemberObject() {
        return member;
    }

    public boolean equals(Object o) {
        return o instanceof MxCollectionMember && ((MxCollectionMember) o).getMemberObjectID().equals(getMemberObjectID());
    }

    public int hashCode() {
        return getMemberObjectID().hashCode();
    }
}
