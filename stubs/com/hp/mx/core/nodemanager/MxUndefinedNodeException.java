/* Stand-in for the host portal's MxUndefinedNodeException; not part of the plug-in. */
package com.hp.mx.core.nodemanager;

public class MxUndefinedNodeException extends com.hp.mx.core.objectmodel.MxUndefinedObjectException {
    public MxUndefinedNodeException(String message) {
        super(message);
    }
}
