/* Stand-in for the host portal's MxCollectionMemberAddException; not part of the plug-in. */
package com.hp.mx.core.collectionmanager;

public class MxCollectionMemberAddException extends MxCollectionPersistenceException {
    public MxCollectionMemberAddException(String message) {
        super(message);
    }
}
