/*
 * Stand-in for the host portal's query criterion; not part of the plug-in.
 * CriteriaByType holds devices of a type; CriteriaByRack and CriteriaByEnclosure hold the
 * devices within a rack or enclosure of that name.
 */
package com.hp.mx.core.querymanager.criteria;

import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.host.HostSite;

import java.util.ArrayList;
import java.util.List;

public class CriteriaDataObject {
    private final String kind;
    private final List<String> values = new ArrayList<>();

    public CriteriaDataObject(String kind) {
        this.kind = kind;
    }

    public String getKind() {
        return kind;
    }

    public List<String> getValues() {
        return values;
    }

    public void addCriteriaValue(String value) {
        values.add(value);
    }

    public boolean matches(MxNode node) {
        if ("CriteriaByType".equals(kind)) {
            return values.contains(node.getDeviceType());
        }
        String containerType = "CriteriaByRack".equals(kind) ? "Rack" : "Enclosure";
        for (int[] place = HostSite.PLACES.get(node.getKey()); place != null; place = HostSite.PLACES.get(place[0])) {
            MxNode container = HostSite.NODES.get(place[0]);
            if (container != null && containerType.equals(container.getDeviceType()) && values.contains(container.getNameString())) {
                return true;
            }
        }
        return false;
    }
}
