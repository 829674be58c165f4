/*
 * Stand-in for the host portal's tree controller; not part of the plug-in.
 * Request parameter "select" (repeatable) names the ids of the tags to select; the
 * selection is replaced with the paths to those tags.
 */
package com.hp.mx.html.tree;

import com.hp.mx.html.core.MxDefaultTag;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspWriter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class MxTreeController {
    private final TreeModel tree;
    private final MxTreeSelectionModel selection;

    public MxTreeController(TreeModel tree, MxTreeSelectionModel selection) {
        this.tree = tree;
        this.selection = selection;
    }

    /** True when the request held a message for this controller. */
    public boolean checkUrlForControllerMessages(ServletRequest request, JspWriter out) {
        String[] ids = request.getParameterValues("select");
        if (ids == null) {
            return false;
        }
        List<String> wanted = Arrays.asList(ids);
        selection.clearSelection();
        Enumeration e = ((DefaultMutableTreeNode) tree.getRoot()).preorderEnumeration();
        while (e.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
            if (node.getUserObject() instanceof MxDefaultTag && wanted.contains(((MxDefaultTag) node.getUserObject()).getAttr("id"))) {
                selection.addSelectionPath(new TreePath(node.getPath()));
            }
        }
        return true;
    }
}
