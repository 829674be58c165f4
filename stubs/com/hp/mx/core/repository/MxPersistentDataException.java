/* Stand-in for the host portal's MxPersistentDataException; not part of the plug-in. */
package com.hp.mx.core.repository;

public class MxPersistentDataException extends com.hp.mx.exceptions.MxException {
}
