/* Stand-in for the host portal's MxException; not part of the plug-in. */
package com.hp.mx.exceptions;

public class MxException extends Exception {
    public MxException() {
    }

    public MxException(String message) {
        super(message);
    }
}
