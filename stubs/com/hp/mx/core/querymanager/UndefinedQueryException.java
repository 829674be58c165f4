/* Stand-in for the host portal's UndefinedQueryException; not part of the plug-in. */
package com.hp.mx.core.querymanager;

public class UndefinedQueryException extends com.hp.mx.exceptions.MxException {
    public UndefinedQueryException(String message) {
        super(message);
    }
}
