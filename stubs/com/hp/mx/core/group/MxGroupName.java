/* Stand-in for the host portal's MxGroupName: a checked collection name; not part of the plug-in. */
package com.hp.mx.core.group;

public class MxGroupName {
    private final String name;

    public MxGroupName(String name) throws MxInvalidGroupNameException {
        validate(name);
        this.name = name;
    }

    /** A name must hold a visible character, at most 64 characters and none of < > " ' & \ */
    public static void validate(String name) throws MxInvalidGroupNameException {
        if (name == null || name.trim().length() == 0 || name.length() > 64 || name.matches(".*[<>\"'&\\\\\\p{Cntrl}].*")) {
            throw new MxInvalidGroupNameException("Invalid collection name: " + name);
        }
    }

    public String toString() {
        return name;
    }
}
