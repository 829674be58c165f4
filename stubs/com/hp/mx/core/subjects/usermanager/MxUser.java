/* Stand-in for the host portal's user; not part of the plug-in. */
package com.hp.mx.core.subjects.usermanager;

import com.hp.mx.core.objectmodel.MxGUID;
import com.hp.mx.core.objectmodel.MxObjectID;

public class MxUser {
    private final String name;
    private final MxObjectID id = new MxObjectID(MxGUID.random());

    public MxUser(String name) {
        this.name = name;
    }

    public MxObjectID getObjectID() {
        return id;
    }
}
