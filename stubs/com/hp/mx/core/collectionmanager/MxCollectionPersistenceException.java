/* Stand-in for the host portal's MxCollectionPersistenceException; not part of the plug-in. */
package com.hp.mx.core.collectionmanager;

public class MxCollectionPersistenceException extends com.hp.mx.exceptions.MxException {
    public MxCollectionPersistenceException(String message) {
        super(message);
    }
}
