/*
 * Lays out a server enclosure as 20 device bays, numbered 1 to 20, and renders it as two HTML
 * table rows. populateAll must run before render. It walks the bays in order, asks the node
 * associations for the device in each bay, and stores a server, a desktop or an empty-slot element
 * there, jumping over bays that a multi-bay server covers. render then writes one row of element
 * cells and a row of black connector lines sized to each element's bay count, between the
 * inherited renderStart and renderEnd.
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

public class MxBPVGardianServerEnclosure extends MxBPVServerEnclosure {
  /**
   * With firstSlotNumber set to 1, populateAll visits bay numbers 1 through 20.
   */
  private final int numSlots = 20; // number of slots in physical terms
  private final int firstSlotNumber = 1;  // refers to DB slot number
    
  public MxBPVGardianServerEnclosure(MxNode enclosureNode,
				     MxBPVElement parent,
				     MxLoginBean loginBean,
				     MxObjSelections selectionsBean)
    throws Exception {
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
      
    // Null entries are skipped, because populateAll never calls set for bays covered by a wider
    // server.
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

      if (elem != null) {      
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

    // Make sure that size is greater than or equal to
    // maximum devbay slot number in this enclosure.
    setSize(getFirstSlotNumber() + getNumSlots());
        
    int slot = getFirstSlotNumber();
    // Each pass fills exactly one position and advances slot by at least 1: by the server's bay
    // count, or by 1 for a desktop or empty slot.
    while (slot < (getFirstSlotNumber() + getNumSlots())) {
      boolean gotSomethingInSlot = false;
      
      MxNode devNode = na.getDeviceBySlotNumber(slot);
      if (devNode != null) {
	MxNode deviceNode = nc.getNodeByKey(devNode.getDeviceKey(), false);

	// Get list of tools this user can invoke on each node.
	ArrayList dNodeArray = new ArrayList ();
	dNodeArray.add(deviceNode.getObjectID());
	List tools =
	  this.getLoginBean().getMxSessionManager().getToolClient().getToolsForSessionUserAndNodes(dNodeArray);    
	
	// A device is shown only if the session user may invoke at least one tool on it. Otherwise, or
	// if its type is neither Server nor Desktop, the bay falls through to an empty slot.
	if ( tools.size() > 0) {
	  if (deviceNode.getDeviceType().equals("Server")) {
	    MxBPVServer s = new MxBPVServer(deviceNode, this, getLoginBean(), getSelectionsBean());
	    set(slot, s);
	    // Skips the extra bays the server occupies; for example, a 2-bay server at slot 5 moves
	    // slot to 7.
	    slot += s.getNumSlotsUsed();
	    gotSomethingInSlot = true;
	    // 4 * (40 * 0.5) is 80.0, so every element in the row is 80 pixels tall.
	    s.setHeight((int)(4 * (40 * 0.5)));   
	  } else if (deviceNode.getDeviceType().equals("Desktop")) {
	    MxBPVDesktop d = new MxBPVDesktop(deviceNode, this, getLoginBean(), getSelectionsBean());	    
	    set (slot,d);
	    slot++;
	    gotSomethingInSlot = true;
	    d.setHeight((int)(4 * (40 * 0.5)));   
	  }
	}
      }
            
      // Reached when the bay has no device, the user has no tools on it, or its type is not
      // handled here.
      if (!gotSomethingInSlot) {
	MxBPVEmptySlot emptySlot = new MxBPVEmptySlot(false);
	emptySlot.setHeight((int)(4 * (40 * 0.5)));
	
	// If no device in this slot, this is an empty slot
	set(slot, emptySlot);
            
	slot++;
      }
    }
  }
}
