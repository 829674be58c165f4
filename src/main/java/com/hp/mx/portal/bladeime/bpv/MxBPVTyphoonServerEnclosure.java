/*
 * Lays out an enclosure ten columns wide, numbered from 0, and renders it. populateAll must run
 * before render, because it fills the container with one element per column position. The two
 * outer columns hold interconnects found under two separate lookup slot numbers. Each inner column
 * pairs the device at slot n with the one at slot n + 8, giving two half-height cells, or holds a
 * single full-height element that may span several columns. render writes one row of elements and
 * then a black spacer row whose cells match each element's width.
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

public class MxBPVTyphoonServerEnclosure extends MxBPVServerEnclosure {
    /**
     * Ten columns at 22 pixels each give a width of 220.
     */
    private final int numSlots = 10;
    private final int firstSlotNumber = 0;

    public MxBPVTyphoonServerEnclosure(MxNode node, MxBPVElement parent, 
                                     MxLoginBean loginBean, MxObjSelections selectionsBean)
    throws Exception {
        super(node, parent, loginBean, selectionsBean);
    }
    
    public int getNumSlots() {
        return numSlots;
    }
    
    public int getFirstSlotNumber() {
        return firstSlotNumber;
    }

    public String getWidth() {
        String width;
        
        try {
            width = Integer.toString(getNumSlots() * 22);
        } catch (Exception e) {
            width = "100%";
        }
        
        return width;
    }
    
    public void render(JspWriter jspWriter, MonteroConstants constants)
    throws Exception {
        
        
        renderStart(jspWriter);

        // Render the slots
        jspWriter.println("            <tr bgColor=\"#cccccc\">");
        // Positions skipped by a multi-column element stay null, so null entries must be passed
        // over here and in the spacer loop.
        for (Iterator iter = iterator(); iter.hasNext(); ) {
            MxBPVElement element = (MxBPVElement) iter.next();
            if (element != null) {
                element.render(jspWriter, constants);
            }
        }
        jspWriter.println("            </tr>");
 
        // Render spacing row
        jspWriter.println("            <tr bgColor=\"#cccccc\">");
        for (Iterator iter = iterator(); iter.hasNext(); ) {
            MxBPVElement element = (MxBPVElement) iter.next();
            if (element != null) {
                // Each spacer matches the width of the cell above it; for example, a two-column
                // element gets a 44-pixel spacer.
                int width = 22 * element.getNumSlotsUsedXDir();
                jspWriter.println("                <td background=\"/mxportal/images/spg_black.gif\" height=\"5\" width=\"" + width + "\">" +
                                  "<IMG height=\"5\" width=\"" + width + "\" src=\"/mxportal/images/spg_black.gif\" border=\"0\"></td>");
            }
        }
        jspWriter.println("            </tr>");

        renderEnd(jspWriter);
    }

    /**
     * Reads the associations once and passes them, with the node client, to every slot lookup.
     * Each branch advances slotNumber itself, because multi-column elements move it by more than
     * one.
     */
    public void populateAll()
    throws Exception {
        MxNodeClient nodeClient = getLoginBean().getNodeCtlr();
        NodeAssociationsManager nodeAssociationsManager = NodeAssociationsManager.getDefaultManager();
        NodeAssociations nodeAssociations = nodeAssociationsManager.getNodeAssociations(getKey());
        
        // 0 + 10 gives ten positions, one per column index.
        setSize(getFirstSlotNumber() + getNumSlots());
        
        for (int slotNumber=getFirstSlotNumber(); slotNumber < getFirstSlotNumber() + getNumSlots();) {
            if (slotNumber == getFirstSlotNumber() || slotNumber == getFirstSlotNumber() + getNumSlots() - 1) {
                
                // The outer columns hold the interconnects, looked up by pseudo slot numbers
                int pseudoSlot;
                // The first column is looked up under slot 0 and the last column, index 9, under
                // slot 9999.
                if (slotNumber == 0) {
                    pseudoSlot = 0;
                } else {
                    pseudoSlot = 9999;
                }
                
                MxBPVElement element = getElementForSlot(nodeClient, nodeAssociations, pseudoSlot);
                // Anything other than a switch, including a missing or unauthorized device, leaves
                // an 80-high empty slot in that column.
                if (element instanceof MxBPVSwitch) {
                    element.setHeight(80);
                    set(slotNumber, element);
                } else {
                    MxBPVEmptySlot emptySlot = new MxBPVEmptySlot(true);
                    emptySlot.setHeight(80);
                    set(slotNumber, emptySlot);
                }
                
                slotNumber++;
                
                continue;
            }

            // The bottom half of a column is numbered 8 above its top half
            MxBPVElement top = getElementForSlot(nodeClient, nodeAssociations, slotNumber);
            // For example, column 3 looks up slot 3 for the top half and slot 11 for the bottom.
            MxBPVElement bottom = getElementForSlot(nodeClient, nodeAssociations, slotNumber+8);
            // When both halves are present, each is 40 high and they are stacked in one 22-pixel
            // MxBPVTyphoonSlot.
            if (top != null && bottom != null) {
                top.setHeight(40);
                bottom.setHeight(40);
                
                set(slotNumber, new MxBPVTyphoonSlot(top, bottom, this, getLoginBean(), getSelectionsBean()));
                
                slotNumber++;
                continue;
            } 
            
            if (top != null && bottom == null) {
                // A top element that is one slot high is paired with an empty lower half. A taller
                // one becomes a single cell of height 80.
                if (top.getNumSlotsUsedYDir() == 1) {
                    bottom = new MxBPVEmptySlot(false);
                    top.setHeight(40);
                    bottom.setHeight(40);
                    set(slotNumber, new MxBPVTyphoonSlot(top, bottom, this, getLoginBean(), getSelectionsBean()));
                } else {
                    top.setHeight(80);
                    set(slotNumber, top);
                }
                
                // Skips the columns the element spans. For example, a two-column server at column
                // 4 moves the loop to column 6 and leaves index 5 null.
                slotNumber += top.getNumSlotsUsedXDir();
                continue;
            }
            
            // Only the lower half is occupied, so an empty upper half is added to keep the pair
            // stacked.
            if (top == null && bottom != null) {
                top = new MxBPVEmptySlot(false);
                top.setHeight(40);
                bottom.setHeight(40);
                set(slotNumber, new MxBPVTyphoonSlot(top, bottom, this, getLoginBean(), getSelectionsBean()));
                slotNumber++;
                continue;
            }
            
            // Neither half exists, so the column gets one full-height empty slot.
            MxBPVEmptySlot emptySlot = new MxBPVEmptySlot(false);
            emptySlot.setHeight(80);
            set(slotNumber, emptySlot);
            slotNumber++;
        }
    }

    /**
     * Returns null when no device is in the slot, when the session user has no authorized tools
     * for the node, or when any step throws. The device type chooses the wrapper, and types other
     * than "Switch" and "Desktop" are drawn as a server.
     */
    private MxBPVElement getElementForSlot(MxNodeClient nodeClient,
        NodeAssociations nodeAssociations, int slotNumber)
    {
        MxNode device = nodeAssociations.getDeviceBySlotNumber(slotNumber);
        if (device == null) {
            return null;
        }
        
        try {
            MxNode node = nodeClient.getNodeByKey(device.getDeviceKey(), false);

            ArrayList nodeIDs = new ArrayList();
            nodeIDs.add(node.getObjectID());
            List authorizedTools = getLoginBean().getMxSessionManager().getToolClient().getToolsForSessionUserAndNodes(nodeIDs);
            
            // An empty tool list hides the device, so the caller treats the slot as empty.
            if (authorizedTools.size() <= 0) return null;
            
            if (node.getDeviceType().equals("Server")) {
                return new MxBPVServer(node, this, getLoginBean(), getSelectionsBean());
            } else if (node.getDeviceType().equals("Switch")) {
                return new MxBPVSwitch(node, this, getLoginBean(), getSelectionsBean());
            } else if (node.getDeviceType().equals("Desktop")) {
                return new MxBPVDesktop(node, this, getLoginBean(), getSelectionsBean());
            } else {
                return new MxBPVServer(node, this, getLoginBean(), getSelectionsBean());
            }
        } catch (Exception e) {
            return null;
        }
    }
}
