/* Stand-in for the host portal's MxCoreTransaction: the user the host acts for; not part of the plug-in. */
package com.hp.mx.core.daemon;

import com.hp.mx.core.objectmodel.MxObjectID;

public class MxCoreTransaction {
    private final MxObjectID user;

    public MxCoreTransaction(MxObjectID user) {
        this.user = user;
    }

    public MxObjectID getUser() {
        return user;
    }
}
