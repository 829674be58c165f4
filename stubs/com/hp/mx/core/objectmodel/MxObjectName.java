/* Stand-in for the host portal's MxObjectName; not part of the plug-in. */
package com.hp.mx.core.objectmodel;

public class MxObjectName {
    private final String name;

    public MxObjectName(String name) {
        this.name = name;
    }

    public String getNonlocalizedName() {
        return name;
    }

    public String toString() {
        return name;
    }
}
