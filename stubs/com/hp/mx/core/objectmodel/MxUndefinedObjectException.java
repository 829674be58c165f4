/* Stand-in for the host portal's MxUndefinedObjectException; not part of the plug-in. */
package com.hp.mx.core.objectmodel;

public class MxUndefinedObjectException extends com.hp.mx.exceptions.MxException {
    public MxUndefinedObjectException(String message) {
        super(message);
    }
}
