/* Stand-in for the host portal's MxInvalidTransactionException; not part of the plug-in. */
package com.hp.mx.core.daemon;

public class MxInvalidTransactionException extends com.hp.mx.exceptions.MxException {
    public MxInvalidTransactionException(String message) {
        super(message);
    }
}
