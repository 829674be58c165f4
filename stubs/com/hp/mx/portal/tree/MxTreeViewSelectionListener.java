/* Stand-in for the host portal's tree view selection listener: the ids it saw selected; not part of the plug-in. */
package com.hp.mx.portal.tree;

import java.util.ArrayList;
import java.util.List;

public class MxTreeViewSelectionListener {
    public final List<String> selections = new ArrayList<>();

    public void clearSelections() {
        selections.clear();
    }
}
