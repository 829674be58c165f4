/* Stand-in for the host portal's MxNodeIsLockedException; not part of the plug-in. */
package com.hp.mx.core.nodemanager;

public class MxNodeIsLockedException extends com.hp.mx.exceptions.MxException {
}
