/* Stand-in for the host portal's MxUndefinedUserException; not part of the plug-in. */
package com.hp.mx.core.subjects.usermanager;

public class MxUndefinedUserException extends com.hp.mx.exceptions.MxException {
}
