/* Stand-in for the host portal's tree data model; not part of the plug-in. */
package com.hp.mx.portal.tree;

import com.hp.mx.core.client.MxQueryClient;
import com.hp.mx.core.nodemanager.NodeStatusManager;
import com.hp.mx.core.querymanager.TreeViewDeviceObject;
import com.hp.mx.host.HostSite;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.tree.MxTreeView;
import com.hp.mx.portal.ui.MxLoginBean;

import java.util.HashMap;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class MxTreeDataModel {
    protected MxLoginBean m_loginBean;
    protected int m_iQueryId;
    protected MxQueryClient m_queryCtrlr;
    protected NodeStatusManager m_statusCtrlr;
    protected DefaultTreeModel m_dataTree;
    protected DefaultMutableTreeNode m_dataTreeRoot;
    /** tag id -> new status image, filled by a refresh */
    protected HashMap m_statusUpdateMap = new HashMap();

    public DefaultTreeModel getTree() {
        return m_dataTree;
    }

    public HashMap getStatusUpdateMap() {
        return m_statusUpdateMap;
    }

    /** When a device's status changed since its tag was made, stores it and records the new image under the tag's id. */
    protected void updateNodeStatus(DefaultMutableTreeNode node) {
        MxDefaultTag tag = (MxDefaultTag) node.getUserObject();
        TreeViewDeviceObject d = (TreeViewDeviceObject) tag.getAttrObject("TREEVIEW_OBJ");
        if (d == null || "Collection".equals(d.getDeviceType())) {
            return;
        }
        String now = String.valueOf(HostSite.status(d.getObjectID().getKey()));
        if (!now.equals(tag.getAttr("mx_status_value"))) {
            tag.setAttr("mx_status_value", now);
            m_statusUpdateMap.put(tag.getAttr("id"), MxTreeView.getImageForStatusValue(now));
        }
    }
}
