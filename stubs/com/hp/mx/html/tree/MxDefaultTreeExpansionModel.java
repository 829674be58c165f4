/* Stand-in for the host portal's tree expansion model: the ids of the expanded tags; not part of the plug-in. */
package com.hp.mx.html.tree;

import java.util.HashSet;
import java.util.Set;

public class MxDefaultTreeExpansionModel {
    public final Set<String> expanded = new HashSet<>();

    public void clearExpansion() {
        expanded.clear();
    }
}
