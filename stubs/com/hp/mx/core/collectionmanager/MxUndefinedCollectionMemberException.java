/* Stand-in for the host portal's MxUndefinedCollectionMemberException; not part of the plug-in. */
package com.hp.mx.core.collectionmanager;

public class MxUndefinedCollectionMemberException extends com.hp.mx.core.objectmodel.MxUndefinedObjectException {
    public MxUndefinedCollectionMemberException(String message) {
        super(message);
    }
}
