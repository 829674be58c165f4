/* Stand-in for the host portal's MxObjectPersistenceException; not part of the plug-in. */
package com.hp.mx.core.objectmodel;

public class MxObjectPersistenceException extends com.hp.mx.exceptions.MxException {
}
