/* Stand-in for the host portal's MxUndefinedCollectionException; not part of the plug-in. */
package com.hp.mx.core.collectionmanager;

public class MxUndefinedCollectionException extends com.hp.mx.core.objectmodel.MxUndefinedObjectException {
    public MxUndefinedCollectionException(String message) {
        super(message);
    }
}
