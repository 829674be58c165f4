/* Stand-in for the host portal's MxGUID: 32 hexadecimal digits; not part of the plug-in. */
package com.hp.mx.core.objectmodel;

import java.util.UUID;

public class MxGUID {
    private final String value;

    /** Throws IllegalArgumentException for anything but 32 hexadecimal digits. */
    public MxGUID(String value) {
        if (value == null || !value.matches("[0-9A-Fa-f]{32}")) {
            throw new IllegalArgumentException("Malformed GUID: " + value);
        }
        this.value = value.toUpperCase();
    }

    public static MxGUID random() {
        return new MxGUID(UUID.randomUUID().toString().replace("-", ""));
    }

    public boolean equals(Object o) {
        return o instanceof MxGUID && ((MxGUID) o).value.equals(value);
    }

    public int hashCode() {
        return value.hashCode();
    }

    public String toString() {
        return value;
    }
}
