/* Stand-in for the host portal's tree view: status images; not part of the plug-in. */
package com.hp.mx.html.tree;

import com.hp.mx.core.nodemanager.DeviceStatusType;

public class MxTreeView {
    /** The image of a status value, such as /mxportal/images/critical_15.gif for 5. */
    public static String getImageForStatusValue(String statusValue) {
        DeviceStatusType t = DeviceStatusType.getStatusTypeByVal(Integer.parseInt(statusValue));
        return "/mxportal/images/" + t.name().toLowerCase() + "_15.gif";
    }
}
