/* Stand-in for the host portal's tree selection model; not part of the plug-in. */
package com.hp.mx.html.tree;

import javax.swing.tree.DefaultTreeSelectionModel;

public class MxTreeSelectionModel extends DefaultTreeSelectionModel {
    private String extendedMode;

    public void setExtendedSelectionMode(String mode) {
        extendedMode = mode;
    }
}
