/* Stand-in for the host portal's collection controller over the in-memory host's collections; not part of the plug-in. */
package com.hp.mx.core.controllers;

import com.hp.mx.core.collectionmanager.MxCollection;
import com.hp.mx.core.collectionmanager.MxCollectionMember;
import com.hp.mx.core.collectionmanager.MxUndefinedCollectionException;
import com.hp.mx.core.collectionmanager.MxUndefinedCollectionMemberException;
import com.hp.mx.core.daemon.MxCoreTransaction;
import com.hp.mx.core.daemon.MxInvalidTransactionException;
import com.hp.mx.core.group.MxGroupName;
import com.hp.mx.core.group.MxInvalidGroupNameException;
import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.core.objectmodel.MxDuplicateObjectException;
import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.objectmodel.MxObjectPersistenceException;
import com.hp.mx.core.objectmodel.MxUndefinedObjectException;
import com.hp.mx.host.HostSite;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

public class MxCollectionController {
    private static final MxCollectionController DEFAULT = new MxCollectionController();

    public static MxCollectionController getDefaultCollectionController() throws MxObjectPersistenceException {
        return DEFAULT;
    }

    private static void check(MxCoreTransaction txn) throws MxInvalidTransactionException {
        if (txn == null || txn.getUser() == null) {
            throw new MxInvalidTransactionException("No user for the transaction");
        }
    }

    /** Null when no collection has that name. */
    public MxCollection getCollectionByName(MxCoreTransaction txn, MxGroupName name) throws MxInvalidTransactionException {
        check(txn);
        for (MxCollection c : HostSite.COLLECTIONS.values()) {
            if (c.getName().equals(name.toString())) {
                return c;
            }
        }
        return null;
    }

    public MxCollection getCollection(MxCoreTransaction txn, MxObjectID id) throws MxInvalidTransactionException, MxUndefinedObjectException {
        check(txn);
        return getCollection(id);
    }

    public MxCollection getCollection(MxObjectID id) throws MxUndefinedCollectionException {
        MxCollection c = HostSite.COLLECTIONS.get(id.getGUID());
        if (c == null) {
            throw new MxUndefinedCollectionException("No collection " + id);
        }
        return c;
    }

    public MxCollection addCollection(MxCoreTransaction txn, MxObjectID parentId, MxGroupName name, String description,
                                      boolean shared, int editFlags)
        throws MxInvalidTransactionException, MxDuplicateObjectException, MxUndefinedObjectException {
        if (getCollectionByName(txn, name) != null) {
            throw new MxDuplicateObjectException("Collection " + name + " exists");
        }
        MxCollection c = new MxCollection(name, description, shared, editFlags);
        addCollection(txn, parentId, c);
        return c;
    }

    /** Stores the collection if it is new and makes it a member of the parent, if one is given. */
    public void addCollection(MxCoreTransaction txn, MxObjectID parentId, MxCollection c)
        throws MxInvalidTransactionException, MxDuplicateObjectException, MxUndefinedObjectException {
        check(txn);
        MxCollection parent = (parentId == null) ? null : getCollection(parentId);
        MxCollection known = getCollectionByName(txn, nameOf(c));
        if (known != null && known != c) {
            throw new MxDuplicateObjectException("Collection " + c.getName() + " exists");
        }
        if (parent != null) {
            addMember(parent, c);
        }
        HostSite.COLLECTIONS.put(c.getObjectID().getGUID(), c);
    }

    private static MxGroupName nameOf(MxCollection c) {
        try {
            return new MxGroupName(c.getName());
        } catch (MxInvalidGroupNameException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A member already there, or a collection that holds the target, is refused. */
    private static void addMember(MxCollection target, Object member) throws MxDuplicateObjectException {
        MxCollectionMember m = new MxCollectionMember(member);
        if (target.getMemberObjectList().contains(m)) {
            throw new MxDuplicateObjectException(m.getMemberObjectName() + " is already in " + target.getName());
        }
        if (member instanceof MxCollection && contains((MxCollection) member, target)) {
            throw new MxDuplicateObjectException(m.getMemberObjectName() + " holds " + target.getName());
        }
        target.getMemberObjectList().add(m);
    }

    private static boolean contains(MxCollection outer, MxCollection inner) {
        if (outer == inner) {
            return true;
        }
        for (Object o : outer.getMemberObjectList()) {
            Object member = ((MxCollectionMember) o).getMemberObject();
            if (member instanceof MxCollection && contains((MxCollection) member, inner)) {
                return true;
            }
        }
        return false;
    }

    public void setCollectionName(MxCoreTransaction txn, MxObjectID id, String name)
        throws MxInvalidTransactionException, MxUndefinedObjectException, MxInvalidGroupNameException, MxDuplicateObjectException {
        MxGroupName newName = new MxGroupName(name);
        if (getCollectionByName(txn, newName) != null) {
            throw new MxDuplicateObjectException("Collection " + name + " exists");
        }
        getCollection(id).setName(name);
    }

    public void removeMemberFromCollection(MxCoreTransaction txn, MxObjectID collectionId, MxObjectID memberId)
        throws MxInvalidTransactionException, MxUndefinedObjectException {
        check(txn);
        MxCollectionMember m = getCollectionMember(txn, collectionId, memberId);
        if (m == null) {
            throw new MxUndefinedCollectionMemberException("No member " + memberId);
        }
        getCollection(collectionId).getMemberObjectList().remove(m);
    }

    public void deleteCollection(MxCoreTransaction txn, MxObjectID id) throws MxInvalidTransactionException, MxUndefinedObjectException {
        check(txn);
        MxCollection c = getCollection(id);
        HostSite.COLLECTIONS.remove(id.getGUID());
        for (MxCollection other : HostSite.COLLECTIONS.values()) {
            other.getMemberObjectList().remove(new MxCollectionMember(c));
        }
    }

    public List getCollections(MxCoreTransaction txn) throws MxInvalidTransactionException {
        check(txn);
        return new ArrayList(HostSite.COLLECTIONS.values());
    }

    public List getCollectionMembers(MxCoreTransaction txn, MxObjectID id)
        throws MxInvalidTransactionException, MxUndefinedCollectionException {
        check(txn);
        return new ArrayList(getCollection(id).getMemberObjectList());
    }

    /** type is "NODE" or "COLLECTION". */
    public void addMemberToCollection(MxCoreTransaction txn, MxObjectID collectionId, MxObjectID memberId, String type,
                                      int memberFlags, boolean shared, boolean visible, int order)
        throws MxInvalidTransactionException, MxDuplicateObjectException, MxUndefinedObjectException {
        check(txn);
        MxCollection target = getCollection(collectionId);
        Object member = "COLLECTION".equals(type) ? getCollection(memberId) : HostSite.NODES_BY_GUID.get(memberId.getGUID());
        if (member == null) {
            throw new MxUndefinedObjectException("No node " + memberId);
        }
        addMember(target, member);
    }

    /** Null when the object is not a member. */
    public MxCollectionMember getCollectionMember(MxCoreTransaction txn, MxObjectID collectionId, MxObjectID memberId)
        throws MxInvalidTransactionException, MxUndefinedObjectException {
        check(txn);
        for (Object o : getCollection(collectionId).getMemberObjectList()) {
            if (((MxCollectionMember) o).getMemberObjectID().equals(memberId)) {
                return (MxCollectionMember) o;
            }
        }
        return null;
    }

    /** The collection's tag with its sub-collections and nodes below, each node with the devices it contains. */
    public DefaultMutableTreeNode getCollectionMembersTree(MxCoreTransaction txn, MxObjectID id, String filter)
        throws MxInvalidTransactionException, MxUndefinedObjectException {
        check(txn);
        return tree(getCollection(id));
    }

    private static DefaultMutableTreeNode tree(MxCollection c) {
        DefaultMutableTreeNode tn = new DefaultMutableTreeNode(HostSite.tag(c.getName(), "Collection", c.getObjectID().getGUID(), "0"));
        for (Object o : c.getMemberObjectList()) {
            Object member = ((MxCollectionMember) o).getMemberObject();
            tn.add(member instanceof MxNode ? HostSite.deviceTree((MxNode) member) : tree((MxCollection) member));
        }
        return tn;
    }
}
