/* Stand-in for the host portal's action; not part of the plug-in. */
package com.hp.mx.portal.core;

public class MxAction {
    private final String id;

    public MxAction(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
