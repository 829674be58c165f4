/* Stand-in for the host portal's Query: a name and criteria that all must hold for a device; not part of the plug-in. */
package com.hp.mx.core.querymanager;

import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.core.querymanager.criteria.CriteriaDataObject;

import java.util.ArrayList;
import java.util.List;

public class Query {
    private final String name;
    private final String type;
    private int id;
    private boolean dynamic;
    private final List<CriteriaDataObject> criteria = new ArrayList<>();

    public Query(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getID() {
        return id;
    }

    public void setID(int id) {
        this.id = id;
    }

    public void setDynamic(boolean dynamic) {
        this.dynamic = dynamic;
    }

    public void addCriteriaObject(CriteriaDataObject c) {
        criteria.add(c);
    }

    public List<CriteriaDataObject> getCriteria() {
        return criteria;
    }

    public boolean matches(MxNode node) {
        for (CriteriaDataObject c : criteria) {
            if (!c.matches(node)) {
                return false;
            }
        }
        return true;
    }
}
