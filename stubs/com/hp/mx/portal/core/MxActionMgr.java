/* Stand-in for the host portal's action manager: the portal's own actions by id; not part of the plug-in. */
package com.hp.mx.portal.core;

import java.util.HashMap;
import java.util.Map;

public class MxActionMgr {
    private final Map<String, MxAction> actions = new HashMap<>();

    public void add(MxAction action) {
        actions.put(action.getId(), action);
    }

    /** Null when the portal has no such action. */
    public MxAction getById(String id) {
        return actions.get(id);
    }
}
