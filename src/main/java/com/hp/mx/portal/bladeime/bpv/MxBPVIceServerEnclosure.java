/*
 * Lays out a server enclosure with 10 positions, numbered 0 through 9, and renders it as a row of
 * device cells over a row of connector lines. populateAll must run before render. The two end
 * positions take only switches, which are looked up under special bay numbers. Positions 1 to 8
 * take whatever getElementForSlot builds for that bay, and the loop advances past multi-bay
 * elements. getElementForSlot is the one place that maps a bay's device to a display element, and
 * it returns null whenever nothing should be shown.
 */
package com.hp.mx.portal.bladeime.bpv;

import com.hp.mx.core.client.MxNodeClient;
import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.core.nodemanager.NodeAssociations;
import com.hp.mx.core.nodemanager.NodeAssociationsManager;
import com.hp.mx.portal.bladeime.MonteroConstants;
import com.hp.mx.portal.core.MxObjSelections;
import com.hp.mx.portal.ui.MxLoginBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspWriter;

public class MxBPVIceServerEnclosure extends MxBPVServerEnclosure {
  private final int numSlots = 10; // number of slots in physical terms
  /**
   * Starting at 0 means setSize(10) covers positions 0 through 9.
   */
  private final int firstSlotNumber = 0;  // refers to DB slot number
    
  public MxBPVIceServerEnclosure(MxNode enclosureNode,
				 MxBPVElement parent,
				 MxLoginBean loginBean,
				 MxObjSelections selectionsBean) throws Exception {
    super(enclosureNode, parent, loginBean, selectionsBean);
  }

  public int getNumSlots() {
    return numSlots;
  }

  public int getFirstSlotNumber() {
    return firstSlotNumber;
  }
    
  public void render(JspWriter out, MonteroConstants consts)
    throws Exception {
    renderStart(out);
      
    out.println("            <tr bgColor=\"#cccccc\">"); 
      
    // Null entries are skipped, because populateAll never calls set for positions covered by a
    // multi-bay element.
    Iterator iter = iterator();
    while (iter.hasNext()) {
      MxBPVElement elem = (MxBPVElement)iter.next();
            
      if (elem != null)
	elem.render(out, consts);
    }
      
    out.println("            </tr>"); 

    out.println("            <tr bgColor=\"#cccccc\">");
      

    iter = iterator();
    while (iter.hasNext()) {
      MxBPVElement elem = (MxBPVElement)iter.next();

      if (elem != null)  {
	// Render line connecting server to switches.
	int lineSize = 22 * elem.getNumSlotsUsed();
	out.println("                <td background=\"/mxportal/images/spg_black.gif\" height=\"5\" width=\""+
		    lineSize+"\"><IMG height=\"5\" width=\""+
		    lineSize+"\" src=\"/mxportal/images/spg_black.gif\" border=\"0\"></td>");
      }
    }
        
    out.println("            </tr>");
      
    renderEnd(out);
  }
    
  public void populateAll() throws Exception {
    MxNodeClient nc = getLoginBean().getNodeCtlr();
    NodeAssociationsManager nasm = NodeAssociationsManager.getDefaultManager();
    NodeAssociations na = nasm.getNodeAssociations(getKey());
    
    na.getNumBladeSlotsUsedYDir();
        
    // Make sure that size is greater than or equal to
    // maximum devbay slot number in this enclosure.
    setSize(getFirstSlotNumber() + getNumSlots());
        
    int slot = getFirstSlotNumber();
    while (slot < (getFirstSlotNumber() + getNumSlots())) {
      // True only for positions 0 and 9.
      if (slot == getFirstSlotNumber() || slot == (getFirstSlotNumber() + getNumSlots() - 1)) {

	// The outermost positions are looked up under the special
	// devbay slot numbers 0 and 9999; only switches are shown there.
	int specialDevBaySlot = (slot == 0) ? 0 : 9999;

	MxBPVElement eltForSlot = getElementForSlot(nc, na, specialDevBaySlot);

	// A server or desktop found at an end bay is not shown there. Anything other than a switch,
	// including null, yields an empty slot flagged true.
	if (eltForSlot instanceof MxBPVSwitch) {
	  // 4 * (40 * 0.5) gives 80, the same height used for every position.
	  eltForSlot.setHeight((int)(4 * (40 * 0.5)));
	  set(slot, eltForSlot);
	} else {
	  MxBPVEmptySlot emptySlot = new MxBPVEmptySlot(true);
	  emptySlot.setHeight((int)(4 * (40 * 0.5)));
	  set(slot, emptySlot);
	}

	slot++;
      } else {
	MxBPVElement eltForSlot = getElementForSlot(nc, na, slot);

	if (eltForSlot != null) {
	  eltForSlot.setHeight((int)(4 * (40 * 0.5)));
	  set(slot, eltForSlot);
	  // Jumps past every bay the element covers. An inner element may leave slot at 9, which then
	  // gets the end-position lookup, or move it past 9, which ends the loop.
	  slot += eltForSlot.getNumSlotsUsed();
	} else {
	  MxBPVEmptySlot emptySlot = new MxBPVEmptySlot(false);
	  emptySlot.setHeight((int)(4 * (40 * 0.5)));
	  set(slot, emptySlot);          
	  slot++;
	}
      }
    }
  }

  /**
   * Builds the display element for the device tied to a bay number. It returns null when the bay
   * is empty, when the user has no tools on the device, or when any lookup throws. Server, Switch
   * and Desktop types map to their own element, and any other type is shown as a server.
   */
  private MxBPVElement getElementForSlot(MxNodeClient nc, NodeAssociations na, int slotToTest) {
    MxNode devNode = na.getDeviceBySlotNumber(slotToTest);
      
    if (devNode == null) {
      return null;
    }
    
    try {
      MxNode deviceNode = nc.getNodeByKey(devNode.getDeviceKey(), false);
      
      // Get list of tools this user can invoke on each node.
      ArrayList dNodeArray = new ArrayList ();
      dNodeArray.add(deviceNode.getObjectID());
      List tools =
	this.getLoginBean().getMxSessionManager().getToolClient().getToolsForSessionUserAndNodes(dNodeArray);    
      
      if (tools.size() > 0) {
	if (deviceNode.getDeviceType().equals("Server")) {
	  return new MxBPVServer(deviceNode, this, getLoginBean(), getSelectionsBean());
	} else if (deviceNode.getDeviceType().equals("Switch")) {
	  return new MxBPVSwitch(deviceNode, this, getLoginBean(),getSelectionsBean());
	} else if (deviceNode.getDeviceType().equals("Desktop")) {
	  return new MxBPVDesktop(deviceNode, this, getLoginBean(), getSelectionsBean());
	} else {
	  // Default.
	  return new MxBPVServer(deviceNode, this, getLoginBean(), getSelectionsBean());
	}
      } else {
	return null;
      }
    } catch (Exception e) {
      // A failure while fetching the node or its tools counts as an empty bay, so populateAll
      // still fills the rest of the enclosure.
      return null;
    }
  }
}
