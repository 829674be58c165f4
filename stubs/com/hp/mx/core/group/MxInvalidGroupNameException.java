/* Stand-in for the host portal's MxInvalidGroupNameException; not part of the plug-in. */
package com.hp.mx.core.group;

public class MxInvalidGroupNameException extends com.hp.mx.exceptions.MxException {
    public MxInvalidGroupNameException(String message) {
        super(message);
    }
}
