/* Stand-in for the host portal's query types; not part of the plug-in. */
package com.hp.mx.core.querymanager;

public enum QueryType {
    DEVICE
}
