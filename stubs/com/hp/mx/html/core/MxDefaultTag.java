/* Stand-in for the host portal's tree tag: a label, attributes and attribute objects, and an id of its own; not part of the plug-in. */
package com.hp.mx.html.core;

import java.util.HashMap;
import java.util.Map;

public class MxDefaultTag {
    private static int lastId;
    private final Map<String, Object> attrs = new HashMap<>();

    public MxDefaultTag(String label) {
        synchronized (MxDefaultTag.class) {
            attrs.put("id", "mxtag" + (++lastId));
        }
        attrs.put("label", label);
    }

    public void setAttr(String name, String value) {
        attrs.put(name, value);
    }

    public String getAttr(String name) {
        Object value = attrs.get(name);
        return value instanceof String ? (String) value : null;
    }

    public void setAttrObject(String name, Object value) {
        attrs.put(name, value);
    }

    public Object getAttrObject(String name) {
        return attrs.get(name);
    }
}
