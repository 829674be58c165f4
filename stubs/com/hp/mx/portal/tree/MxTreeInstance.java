/* Stand-in for the host portal's tree instance of a page; not part of the plug-in. */
package com.hp.mx.portal.tree;

import com.hp.mx.html.tree.MxDefaultTreeExpansionModel;

public class MxTreeInstance {
    private final MxDefaultTreeExpansionModel expansion = new MxDefaultTreeExpansionModel();
    private final MxTreeViewSelectionListener listener = new MxTreeViewSelectionListener();

    public MxDefaultTreeExpansionModel getDefaultTreeExpansionModel() {
        return expansion;
    }

    public MxTreeViewSelectionListener getTreeViewSelectionListener() {
        return listener;
    }
}
