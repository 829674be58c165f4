/*
 * Represents one blade server in the enclosure picture and renders it as a clickable table cell.
 * The constructor reads the server's slot number and its slot footprint from the node
 * associations, and corrects an inconsistent width and height. render then builds a localized
 * tooltip and draws a background image that swaps on mouse-over. The image and the status-icon
 * placement depend on the height the containing enclosure set earlier and on the number of slots
 * the server spans across. Each slot spans 22 pixels, so the cell's width follows from that span.
 */
package com.hp.mx.portal.bladeime.bpv;

import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.core.nodemanager.NodeAssociations;
import com.hp.mx.core.nodemanager.NodeAssociationsManager;
import com.hp.mx.portal.bladeime.MonteroConstants;
import com.hp.mx.portal.core.MxObjSelections;
import com.hp.mx.portal.ui.MxLoginBean;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.servlet.jsp.JspWriter;

/**
 * A server element whose geometry is fixed at construction; only the height, which comes from the
 * base class, can change afterwards and so alter how it renders.
 */
public class MxBPVServer extends MxBPVElement {
    private int slotNumber;
    private int numSlotsUsed;
    private int numSlotsUsedXDir;
    /**
     * The count of columns this server spans; render derives the pixel width from it, and it also
     * picks the image file name and the tooltip's slot range.
     */
    private int numSlotsUsedYDir;

    public MxBPVServer(MxNode node, MxBPVElement parent, MxLoginBean loginBean, MxObjSelections selectionsBean)
    throws Exception {
	
    	super(node, parent, loginBean, selectionsBean);
       
        getLoginBean().getNodeCtlr();
        NodeAssociationsManager nodeAssociationsManager = NodeAssociationsManager.getDefaultManager();
        // getKey() comes from the base class, so the lookup can only run after the super call has
        // stored the node.
        NodeAssociations nodeAssociations = nodeAssociationsManager.getNodeAssociations(getKey());
        
        slotNumber = nodeAssociations.getSlotNumber();
        numSlotsUsed = nodeAssociations.getNumBladeSlotsUsed();
        numSlotsUsedXDir = nodeAssociations.getNumBladeSlotsUsedXDir();
        numSlotsUsedYDir = nodeAssociations.getNumBladeSlotsUsedYDir();
        
        // If computed X and Y dimensions don't match, lay the blade out across all used slots at double height
        
        if (numSlotsUsedXDir * numSlotsUsedYDir != numSlotsUsed) {
            // Example: three used slots reported as 1 across and 1 down gives 1 × 1 ≠ 3, so the
            // server becomes 3 across and 2 down. When the product does match, for example 2 × 1 =
            // 2, the reported values are kept.
            numSlotsUsedXDir = numSlotsUsed;
            numSlotsUsedYDir = 2;
        }
    }

    public int getSlotNumber() {
        return slotNumber;
    }

    public int getNumSlotsUsed() {
        return numSlotsUsed;
    }
    
    public int getNumSlotsUsedXDir() {
        return numSlotsUsedXDir;
    }
    
    public int getNumSlotsUsedYDir() {
        return numSlotsUsedYDir;
    }
        
    /**
     * Picks the background by height. Height 40 gets one fixed image path, relative to the page,
     * whatever the span. Height 80 gets the T2x variant, and any other height the plain one, each
     * suffixed with the span. For example, height 80 with a span of 2 gives
     * "/mxportal/images/IceBladeButtonT2x2.gif".
     */
    private String getBladeImage() {
        String bladeImage;
                
        if (getHeight() == 40) {
            bladeImage = "images/IceBladeButtonM1.gif";
        } else if (getHeight() == 80) {
            bladeImage = "/mxportal/images/IceBladeButtonT2x" +
                numSlotsUsedXDir + ".gif";
        } else {
            bladeImage = "/mxportal/images/IceBladeButton" +
                numSlotsUsedXDir + ".gif";
        }
                
        return bladeImage;
    }
    
    /**
     * Follows the same three cases as getBladeImage with "Over" in the name. The two must stay in
     * step, because the mouse handlers in render swap between them.
     */
    private String getBladeOverImage() {
        String bladeOverImage;
                
        if (getHeight() == 40) {
            bladeOverImage = "images/IceBladeButtonOverM1.gif";
        } else if (getHeight() == 80) {
            bladeOverImage = "/mxportal/images/IceBladeButtonOverT2x" +
                numSlotsUsedXDir + ".gif";
        } else {
            bladeOverImage = "/mxportal/images/IceBladeButtonOver" +
                numSlotsUsedXDir + ".gif";
        }
                
        return bladeOverImage;
    }

    /**
     * Replaces the five HTML-significant characters so a name can sit inside a double- or
     * single-quoted attribute. Each character is handled once, so "&lt;" in the input becomes
     * "&amp;lt;". A null input is returned as null, and MessageFormat prints it as "null".
     */
    private static String escapeHtml(String s) {
        if (s == null) {
            return null;
        }
        // The buffer starts at the input length and grows as longer entities are appended.
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
    
    /**
     * Writes exactly one table cell that holds a one-row nested table, so the caller must already
     * have opened a table row.
     */
    public void render(JspWriter jspWriter, MonteroConstants constants)
    throws Exception {
        // 22 pixels per spanned slot; for example, a span of 3 gives "66". Later the same string
        // is parsed back to choose the icon margins.
        String width = Integer.toString(numSlotsUsedXDir * 22);
        String tooltip;
        // The bundle is loaded for the logged-in user's locale on each render.
        ResourceBundle rb = ResourceBundle.getBundle("com.hp.mx.portal.res.MxBPV", getLoginBean().getLocale());
            
        // A single-slot server gets a tooltip with one slot number. A wider one gets a range that
        // ends at slotNumber + span − 1; for example, slot 5 with a span of 3 shows 5 to 7.
        if (numSlotsUsedXDir == 1) {
            // The names are HTML-escaped before formatting because the finished tooltip is placed,
            // without further escaping, inside both the double-quoted title and the single-quoted
            // alt attribute.
            tooltip = MessageFormat.format(rb.getString("tooltip.OneSlot"), 
                new Object[] {
                    escapeHtml(getName()), escapeHtml(getParent().getName()),
                    new Integer(slotNumber)
                }
            );
        } else {
            tooltip = MessageFormat.format(rb.getString("tooltip.MultipleSlots"), 
                new Object[] {
                    escapeHtml(getName()), escapeHtml(getParent().getName()),
                    new Integer(slotNumber),
                    new Integer(slotNumber + numSlotsUsedXDir - 1)
                }
            );
        }
 
        jspWriter.println("<td>");
        jspWriter.println("    <table borderColor=\"#999999\" cellSpacing=\"0\" cellPadding=\"0\" width=\"" + width + "\" align=\"center\" border=\"0\">");
        jspWriter.println("        <tr>");
        // Height 40 is the half-height case used when the server shares a column with a lower
        // neighbor. The cell is 38 pixels high and the icon sits near the top.
        if (getHeight() == 40) {
            // The drill-down URL is escaped for a JavaScript string first and for HTML second. The
            // browser decodes the attribute before the script runs, so it unwraps the two layers
            // in the reverse order.
            jspWriter.println(" <td class=\"blade\" width=\"22\" height=\"38\"" +
                               " title=\"" + tooltip + "\"" +
                               " onclick=\"document.location.href='" + escapeHtml(MxBPVPowerSupplyEnclosure.escapeJsString(getDrillDownURL())) + "'\"" +
                               " background=\"" + getBladeImage() + "\"" +
                               " onmouseover=\"this.setAttribute('background','" + getBladeOverImage() + "');\"" +
                               " onmouseout=\"this.setAttribute('background','" + getBladeImage() + "');\">");
            // A 10-pixel top margin keeps the 15-pixel icon inside the 38-pixel half-height cell.
            jspWriter.println(" <span>" + 
                              "<img style=\"margin-bottom:0px; margin-top:10px; margin-left:3px; border-width:1px; text-align:center; vertical-align:bottom;\"" +
                              " src='" + getStatusIcon() + "'" +
                              " alt='" + tooltip + "'" +
                              " width='15'" +
                              " height='15'" +
                              " align='middle'>" +
                              "</span>");
            jspWriter.println(" </td> ");
        } else {
            // The full-height cell is 39 pixels high and keeps the same tooltip, click and hover
            // handling as the half-height one. Only the icon placement below differs, and it is
            // chosen by the parsed width.
            jspWriter.println(" <td class=\"blade\" width=\"22\" height=\"39\"" +
                               " title=\"" + tooltip + "\"" +
                               " onclick=\"document.location.href='" + escapeHtml(MxBPVPowerSupplyEnclosure.escapeJsString(getDrillDownURL())) + "'\"" +
                               " background=\"" + getBladeImage() + "\"" +
                               " onmouseover=\"this.setAttribute('background','" + getBladeOverImage() + "');\"" +
                               " onmouseout=\"this.setAttribute('background','" + getBladeImage() + "');\">");

            // Position the status icon for the different blade image sizes.
            // NOTE: this will need to change when blade image sizes change.

            if (Integer.parseInt( width ) == 22)
            	// This is for Blade Image Size 1 -> 22 pixels wide
            	jspWriter.println("<span>" + 
                              "<img style=\"margin-bottom:6px; margin-top:55px; margin-left:1px; border-width:0px; text-align:center; vertical-align:bottom;\"" +
                              " src='" + getStatusIcon() + "'" +
                              " alt='" + tooltip + "'" +
                              " width='15'" +
                              " height='15'" +
                              " align='middle'>" +
                              "</span>");
            else if (Integer.parseInt( width ) == 44)
            	// This is for Blade Image Size 2 -> 44 pixels wide
            	jspWriter.println("<span>" + 
                              "<img style=\"margin-bottom:6px; margin-top:55px; margin-left:14px; border-width:1px; text-align:center; vertical-align:bottom;\"" +
                              " src='" + getStatusIcon() + "'" +
                              " alt='" + tooltip + "'" +
                              " width='15'" +
                              " height='15'" +
                              " align='middle'>" +
                              "</span>");
            else
            	// This is for wider blade images
            	jspWriter.println("<span>" + 
                              "<img style=\"margin-bottom:6px; margin-top:55px; margin-left:35px; border-width:1px; text-align:center; vertical-align:bottom;\"" +
                              " src='" + getStatusIcon() + "'" +
                              " alt='" + tooltip + "'" +
                              " width='15'" +
                              " height='15'" +
                              " align='middle'>" +
                              "</span>");
            
            jspWriter.println("            </td>");
        }
        // Closes the row, inner table and cell opened at the start of render, in reverse order.
        jspWriter.println("        </tr>");
        jspWriter.println("    </table>");
        jspWriter.println("</td>");
    }
}
