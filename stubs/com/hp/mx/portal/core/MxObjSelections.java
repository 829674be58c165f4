/* Stand-in for the host portal's global selection of a login; not part of the plug-in. */
package com.hp.mx.portal.core;

import com.hp.mx.core.nodemanager.MxNode;

import java.util.ArrayList;
import java.util.List;

public class MxObjSelections {
    private final List<MxObj> objects = new ArrayList<>();

    public MxObjList getNodes() {
        return new MxObjList(new ArrayList<>(objects));
    }

    public void add(MxObj o) {
        objects.add(o);
    }

    /** Each node once. */
    public void addNode(MxNode node) {
        for (MxObj o : objects) {
            if (o.getMxNode().getKey() == node.getKey()) {
                return;
            }
        }
        objects.add(new MxObj(node));
    }

    public void removeNode(MxNode node) {
        objects.removeIf(o -> o.getMxNode().getKey() == node.getKey());
    }

    public void clearEverything() {
        objects.clear();
    }
}
