/* Stand-in for the host portal's selected object; not part of the plug-in. */
package com.hp.mx.portal.core;

import com.hp.mx.core.nodemanager.MxNode;

public class MxObj {
    private final MxNode node;

    public MxObj(MxNode node) {
        this.node = node;
    }

    public MxNode getMxNode() {
        return node;
    }
}
