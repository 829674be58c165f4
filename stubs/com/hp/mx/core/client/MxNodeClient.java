/* Stand-in for the host portal's node client; not part of the plug-in. */
package com.hp.mx.core.client;

import com.hp.mx.core.controllers.MxNodeController;
import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.core.nodemanager.MxUndefinedNodeException;
import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.host.HostSite;

public class MxNodeClient {
    public MxNode getNode(MxObjectID id, boolean lock) throws MxUndefinedNodeException {
        MxNode node = HostSite.NODES_BY_GUID.get(id.getGUID());
        if (node == null) {
            throw new MxUndefinedNodeException("No node " + id);
        }
        return node;
    }

    public MxNode getNodeByKey(int key, boolean lock) throws MxUndefinedNodeException {
        return MxNodeController.getDefaultControllerNoEx().getNodeByKey(key);
    }
}
