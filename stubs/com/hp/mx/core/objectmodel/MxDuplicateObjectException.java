/* Stand-in for the host portal's MxDuplicateObjectException; not part of the plug-in. */
package com.hp.mx.core.objectmodel;

public class MxDuplicateObjectException extends com.hp.mx.exceptions.MxException {
    public MxDuplicateObjectException(String message) {
        super(message);
    }
}
