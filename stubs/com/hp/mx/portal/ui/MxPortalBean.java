/* Stand-in for the host portal's portal bean; not part of the plug-in. */
package com.hp.mx.portal.ui;

import com.hp.mx.portal.core.MxActionMgr;

public class MxPortalBean {
    private final MxActionMgr actionMgr = new MxActionMgr();

    public MxActionMgr getActionMgr() {
        return actionMgr;
    }
}
