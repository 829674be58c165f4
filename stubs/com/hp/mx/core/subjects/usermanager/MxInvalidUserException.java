/* Stand-in for the host portal's MxInvalidUserException; not part of the plug-in. */
package com.hp.mx.core.subjects.usermanager;

public class MxInvalidUserException extends com.hp.mx.exceptions.MxException {
}
