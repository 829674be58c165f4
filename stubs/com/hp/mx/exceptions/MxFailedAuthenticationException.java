/* Stand-in for the host portal's MxFailedAuthenticationException; not part of the plug-in. */
package com.hp.mx.exceptions;

public class MxFailedAuthenticationException extends MxException {
}
