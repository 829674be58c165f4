/* Stand-in for the host portal's criterion factory; not part of the plug-in. */
package com.hp.mx.core.querymanager.criteria;

public class CriteriaDataObjectFactory {
    /** kind is CriteriaByType, CriteriaByRack or CriteriaByEnclosure. */
    public CriteriaDataObject getObject(String kind) {
        if (!kind.matches("CriteriaBy(Type|Rack|Enclosure)")) {
            throw new IllegalArgumentException("Unknown criterion " + kind);
        }
        return new CriteriaDataObject(kind);
    }
}
