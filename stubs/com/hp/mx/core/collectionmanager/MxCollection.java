/* Stand-in for the host portal's MxCollection; not part of the plug-in. */
package com.hp.mx.core.collectionmanager;

import com.hp.mx.core.group.MxGroupName;
import com.hp.mx.core.objectmodel.MxGUID;
import com.hp.mx.core.objectmodel.MxObjectID;

import java.util.LinkedHashSet;
import java.util.Set;

public class MxCollection {
    private final MxObjectID id = new MxObjectID(MxGUID.random());
    private String name;
    private final int editFlags;
    private final Set members = new LinkedHashSet();

    public MxCollection(MxGroupName name, String description, boolean shared, int editFlags) {
        this.name = name.toString();
        this.editFlags = editFlags;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public MxObjectID getObjectID() {
        return id;
    }

    public int getEditFlags() {
        return editFlags;
    }

    /** The member with that name, or null. */
    public MxCollectionMember getMember(String memberName) {
        for (Object o : members) {
            MxCollectionMember member = (MxCollectionMember) o;
            if (member.getMemberObjectName().equals(memberName)) {
                return member;
            }
        }
        return null;
    }

    public Set getMemberObjectList() {
        return members;
    }
}
