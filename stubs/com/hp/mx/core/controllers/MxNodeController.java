/* Stand-in for the host portal's node controller over the in-memory host's devices; not part of the plug-in. */
package com.hp.mx.core.controllers;

import com.hp.mx.core.daemon.MxCoreTransaction;
import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.core.nodemanager.MxUndefinedNodeException;
import com.hp.mx.core.objectmodel.MxObjectPersistenceException;
import com.hp.mx.host.HostSite;

public class MxNodeController {
    private static final MxNodeController DEFAULT = new MxNodeController();

    public static MxNodeController getDefaultController() throws MxObjectPersistenceException {
        return DEFAULT;
    }

    public static MxNodeController getDefaultControllerNoEx() {
        return DEFAULT;
    }

    public MxNode getNodeByKey(int key) throws MxUndefinedNodeException {
        MxNode node = HostSite.NODES.get(key);
        if (node == null) {
            throw new MxUndefinedNodeException("No node with key " + key);
        }
        return node;
    }

    /** The device with that name or host name. */
    public MxNode getNodeByNodeOrHostName(MxCoreTransaction txn, String name, boolean lock) throws MxUndefinedNodeException {
        for (MxNode node : HostSite.NODES.values()) {
            if (name.equals(node.getNameString()) || name.equals(node.getHostName())) {
                return node;
            }
        }
        throw new MxUndefinedNodeException("No node named " + name);
    }
}
