/* Stand-in for the host portal's list of selected objects; not part of the plug-in. */
package com.hp.mx.portal.core;

import java.util.ArrayList;
import java.util.List;

public class MxObjList {
    public static final int NODES = 1;
    private final List<MxObj> objects;

    public MxObjList(List<MxObj> objects) {
        this.objects = objects;
    }

    public int size() {
        return objects.size();
    }

    public MxObj get(int i) {
        return objects.get(i);
    }

    /** A copy holding only the objects of that kind (NODES: those with a node). */
    public MxObjList getFiltered(int kind) {
        List<MxObj> kept = new ArrayList<>();
        for (MxObj o : objects) {
            if (kind != NODES || o.getMxNode() != null) {
                kept.add(o);
            }
        }
        return new MxObjList(kept);
    }
}
