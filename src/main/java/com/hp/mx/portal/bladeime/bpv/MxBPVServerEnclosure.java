/*
 * Base type for enclosures that lay out servers in numbered slots, together with a factory that
 * picks the concrete enclosure type. Subclasses supply the slot count and the first slot number.
 * This class turns the slot count into a pixel width and writes the opening and closing table
 * markup around whatever the subclass renders between them.
 */
package com.hp.mx.portal.bladeime.bpv;

import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.core.nodemanager.NodeAssociations;
import com.hp.mx.core.nodemanager.NodeAssociationsManager;
import com.hp.mx.portal.core.MxObjSelections;
import com.hp.mx.portal.ui.MxLoginBean;

import javax.servlet.jsp.JspWriter;

public abstract class MxBPVServerEnclosure extends MxBPVContainer {
    
    /**
     * Chooses the subclass from the maximum item count in the node associations. For example, 16
     * gives MxBPVTyphoonServerEnclosure and 20 gives MxBPVGardianServerEnclosure. Counts of 0, 8
     * or any other value fall back to MxBPVIceServerEnclosure, so the factory always returns a
     * non-null enclosure.
     */
    public static MxBPVServerEnclosure create(MxNode node, MxBPVElement parent,
        MxLoginBean loginBean, MxObjSelections selectionsBean)
    throws Exception {
        MxBPVServerEnclosure serverEnclosure = null;

        NodeAssociationsManager nodeAssociationsManager = NodeAssociationsManager.getDefaultManager();
        NodeAssociations nodeAssociations = nodeAssociationsManager.getNodeAssociations(node.getKey());
        
        int numSlots = nodeAssociations.getMaxNumItems();
        switch (numSlots) {
            case 0 :
            case 8 : 
                serverEnclosure = new MxBPVIceServerEnclosure(node, parent, loginBean, selectionsBean); 
                break; 
            case 16 : 
                serverEnclosure = new MxBPVTyphoonServerEnclosure(node, parent, loginBean, selectionsBean);
                break;
            case 20 : 
                serverEnclosure = new MxBPVGardianServerEnclosure(node, parent, loginBean, selectionsBean);
                break;
            default : 
                serverEnclosure = new MxBPVIceServerEnclosure(node, parent, loginBean, selectionsBean);
                break;
        }
        return serverEnclosure;
    }


    protected MxBPVServerEnclosure(MxNode node, MxBPVElement parent,
        MxLoginBean loginBean, MxObjSelections selectionsBean)
    throws Exception {
        super(node, parent, loginBean, selectionsBean);
    }
    
    public abstract int getNumSlots();
    
    public abstract int getFirstSlotNumber();
    
    /**
     * 22 pixels per slot; for example, 10 slots gives "220". If getNumSlots throws, the table is
     * sized to "100%" instead.
     */
    public String getWidth() {
        String width;
        
        try {
            width = Integer.toString(getNumSlots() * 22);
        } catch (Exception e) {
            width = "100%";
        }
        
        return width;
    }
   
    /**
     * Must be matched by renderEnd. An enclosure with no parent is drawn on its own, so it also
     * opens the rack wrapper, and renderEnd closes that wrapper.
     */
    protected void renderStart(JspWriter jspWriter)
    throws Exception {
        if (getParent() == null) {
            MxBPVRack.renderRackStart(jspWriter);
        }
        jspWriter.println("<tr>");
        jspWriter.println("    <td>");
        jspWriter.println("        <table name=\"ServerEnclosure\" borderColor=\"#999999\" cellSpacing=\"0\" cellPadding=\"0\" width=\"" + getWidth() +"\" align=\"center\" border=\"0\">");
    }
                
    /**
     * Closes the markup in the reverse order of renderStart, and ends the rack wrapper only in the
     * same no-parent case.
     */
    protected void renderEnd(JspWriter jspWriter) 
    throws Exception {
        jspWriter.println("        </table>");
        jspWriter.println("    </td>");
        jspWriter.println("</tr>");
        if (getParent() == null) {
            MxBPVRack.renderRackEnd(jspWriter);
        }
    }
}
