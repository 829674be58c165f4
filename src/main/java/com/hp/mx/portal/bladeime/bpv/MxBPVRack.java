/*
 * Models a rack as the root of the blade view and renders it as an HTML frame around its
 * enclosures. populateAll reads the rack's container device tree, turns each enclosure child into
 * a server-enclosure or power-supply-enclosure element, and adds them in tree order. render then
 * draws the frame top, the output of each child and the frame bottom. The frame markup is in two
 * static methods, so a power-supply enclosure rendered with no parent can draw a rack frame around
 * itself. getWidth derives the rack width from its children and caches it.
 */
package com.hp.mx.portal.bladeime.bpv;

import com.hp.mx.core.client.MxNodeClient;
import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.core.nodemanager.NodeAssociations;
import com.hp.mx.core.nodemanager.NodeAssociationsManager;
import com.hp.mx.portal.bladeime.MonteroConstants;
import com.hp.mx.portal.core.MxObjSelections;
import com.hp.mx.portal.ui.MxLoginBean;

import java.util.Enumeration;
import java.util.Iterator;

import javax.servlet.jsp.JspWriter;
import javax.swing.tree.DefaultMutableTreeNode;

public class MxBPVRack extends MxBPVContainer {
  /**
   * "100%" means no fixed width has been found yet; getWidth replaces it with the first child
   * width that differs.
   */
  private String width = "100%";

  public MxBPVRack (MxNode rack, MxLoginBean loginBean, MxObjSelections selectionsBean) throws Exception {
    // The parent is null, so a rack is always a top-level element.
    super(rack, null, loginBean, selectionsBean);
  }
    
  protected void renderStart(JspWriter out) throws Exception {
    renderRackStart(out);
  }

  protected void renderEnd(JspWriter out)  throws Exception{
    renderRackEnd (out);
  }
    
  /**
   * Opens the frame: a top strip of corner and edge images, a left gray margin cell, and an inner
   * table of class rackOutsideBorder. The inner table is left open for the children's rows, so
   * renderRackEnd must follow, because it closes every element opened here.
   */
  public static void renderRackStart(JspWriter out) throws Exception {
    out.println("<p>");
    out.println("<table height=\"20\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" border=\"0\">");
    out.println("    <tr height=\"15\">");
    out.println("        <td bgColor=\"#999999\" colSpan=\"3\">");
    out.println("            <table cellSpacing=\"0\" cellPadding=\"0\" width=\"100%\" border=\"0\">");
    out.println("                <tr>");
    out.println("                    <td width=\"17\"><IMG height=\"15\" src=\"/mxportal/images/rack_corner_tl.gif\" width=\"17\" border=\"0\"></td>");
    out.println("                    <td width=\"100%\"><IMG height=\"15\" src=\"/mxportal/images/rack_top.gif\" width=\"100%\"></td>");
    out.println("                    <td width=\"17\"><IMG height=\"15\" src=\"/mxportal/images/rack_corner_tr.gif\" width=\"17\"></td>");
    out.println("                </tr>");
    out.println("            </table>");
    out.println("        </td>");
    out.println("    </tr>");
    out.println("    <tr>");
    out.println("        <td bgColor=\"#999999\" style=\"border-left: solid Black 1px;\">");
    out.println("            &nbsp;&nbsp;");
    out.println("        </td>");
    out.println("        <td>");
    out.println("            <table class=\"rackOutsideBorder\" cellSpacing=\"0\" cellPadding=\"0\" align=\"center\" border=\"0\">");
  }

  /**
   * Closes the inner table and its cell, adds the right margin cell, then draws the bottom strip
   * and closes the outer table, matching renderRackStart.
   */
  public static void renderRackEnd(JspWriter out) throws Exception {
    out.println("            </table>");
    out.println("        </td>");
    out.println("        <td bgColor=\"#999999\"  style=\"border-right: solid Black 1px;\">");
    out.println("            &nbsp;&nbsp;");
    out.println("        </td>");
    out.println("    </tr>");
    out.println("    <tr height=\"22\">");
    out.println("        <td bgColor=\"#ffffff\" colSpan=\"3\">");
    out.println("            <table cellSpacing=\"0\" cellPadding=\"0\" width=\"100%\" border=\"0\">");
    out.println("                <tr>");
    out.println("                    <td align=\"left\" width=\"17\"><IMG height=\"22\" src=\"/mxportal/images/rack_corner_bl.gif\"></td>");
    out.println("                    <td align=\"middle\" width=\"100%\"><IMG height=\"22\" src=\"/mxportal/images/rack_bottom.gif\" width=\"100%\"></td>");
    out.println("                    <td align=\"right\" width=\"17\"><IMG height=\"22\" src=\"/mxportal/images/rack_corner_br.gif\"></td>");
    out.println("                </tr>");
    out.println("            </table>");
    out.println("        </td>");
    out.println("    </tr>");
    out.println("</table>");
  }

  public void render(JspWriter out, MonteroConstants consts)
    throws Exception {
    renderStart(out);
    
    // Iterate over enclosures in rack from top to bottom.
    Iterator iter = iterator();
    while (iter.hasNext()) {
      MxBPVElement child = (MxBPVElement)iter.next();
      
      // Each enclosure writes its own table rows inside the inner table opened by renderStart.
      child.render(out, consts);
    }
    
    renderEnd(out);
  }
      
  /** 
      Populate MxBPVRack elements with the enclosures found in the rack.
  */
  public void populateAll() throws Exception {
    MxNodeClient nc = getLoginBean().getNodeCtlr();
    NodeAssociationsManager nasm = NodeAssociationsManager.getDefaultManager();
    NodeAssociations na = nasm.getNodeAssociations(getKey());
    
    // The children of this tree are the devices the rack contains, each holding its device key as
    // the user object.
    DefaultMutableTreeNode rack = na.getContainerDeviceTree();

    Enumeration rackKids = rack.children();
    
    // Iterate across enclosures in the rack.
    while (rackKids.hasMoreElements()) {
      DefaultMutableTreeNode kid = (DefaultMutableTreeNode)rackKids.nextElement();
      
      // The cast expects every child's user object to be an Integer device key.
      Integer devKey = (Integer) kid.getUserObject();
      
      MxNode devNode = nc.getNodeByKey(devKey, false);
      
      // Only enclosures are kept. Subtype ServerEnc goes through the MxBPVServerEnclosure.create
      // factory, PowerEnc becomes a power-supply enclosure, and any other device or subtype is
      // skipped.
      if (devNode.getDeviceType().equals("Enclosure")) {
	if (devNode.getDeviceSubType().equals("ServerEnc")) {    
	  MxBPVServerEnclosure serverEnclosure = MxBPVServerEnclosure.create(devNode, this, getLoginBean(), getSelectionsBean());
	  add(serverEnclosure);
	} else if (devNode.getDeviceSubType().equals("PowerEnc")) {  
	  MxBPVPowerSupplyEnclosure powerEnclosure = new MxBPVPowerSupplyEnclosure(devNode, this, getLoginBean(), getSelectionsBean());
	  add(powerEnclosure);
	}
      }
    }
  }

  /**
   * Scans children in order and caches the first width that is not "100%"; for example, children
   * reporting "100%" and then "240" give "240". After that, later calls return the cached value
   * without scanning. A rack whose children all report "100%" rescans on every call and returns
   * "100%".
   */
  public String getWidth() {
    if (width.equals("100%")) {
      Iterator iter = iterator();
      while (iter.hasNext()) {
	MxBPVElement node = (MxBPVElement)iter.next();
    
	String childWidth = node.getWidth();

	if (! childWidth.equals("100%")) {
	  width = childWidth;
	  break;
	}
      }
    }
    return width;
  }
}
