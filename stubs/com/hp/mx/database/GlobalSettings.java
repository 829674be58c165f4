/* Stand-in for the host portal's global settings: read from Java system properties; not part of the plug-in. */
package com.hp.mx.database;

public class GlobalSettings {
    public static String getProperty(String key, String defaultValue) {
        return System.getProperty(key, defaultValue);
    }
}
