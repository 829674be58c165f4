/*
 * Represents an interconnect switch in the enclosure picture and renders it as a single 22-pixel
 * table cell. The constructor reads the switch's slot number from the node associations. Its
 * vertical span depends on the type of its parent. Its image and cell height follow the height the
 * enclosure sets, and render adds a localized tooltip, a drill-down link and a status icon.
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
 * A one-column element; only its slot number is read at construction, and no horizontal span is
 * stored here.
 */
public class MxBPVSwitch extends MxBPVElement {
    private int slotNumber;
   
    public MxBPVSwitch(MxNode node, MxBPVElement parent, MxLoginBean loginBean, MxObjSelections selectionsBean)
    throws Exception {
        super(node, parent, loginBean, selectionsBean);
       
        getLoginBean().getNodeCtlr();
        NodeAssociationsManager nodeAssociationsManager = NodeAssociationsManager.getDefaultManager();
        NodeAssociations nodeAssociations = nodeAssociationsManager.getNodeAssociations(getKey());
        
        slotNumber = nodeAssociations.getSlotNumber();
    }

    public int getSlotNumber() {
        return slotNumber;
    }
    
    /**
     * Returns 2 when the switch sits in an MxBPVTyphoonServerEnclosure, where it fills the whole
     * column height, and 1 otherwise. MxBPVTyphoonServerEnclosure.populateAll reads this value for
     * an element found in a top slot to decide between pairing it and giving it the full height.
     */
    public int getNumSlotsUsedYDir() {
        MxBPVElement parent = getParent();
        if (parent != null && parent instanceof MxBPVTyphoonServerEnclosure) {
            return 2;
        } else {
            return 1;
        }
    }
    
    /**
     * Height 80, the full-height Typhoon column, selects the T2 image; every other height uses the
     * plain switch image.
     */
    private String getSwitchImage() {
        String image;

        if (getHeight() == 80) {
            image = "/mxportal/images/switchT2.gif";
        } else {
            image = "/mxportal/images/switch.gif";
        }

        return image;
    }
    
    /**
     * Must match getSwitchImage case for case, because the mouse handlers swap between the two.
     */
    private String getSwitchOverImage() {
        String image;

        if (getHeight() == 80) {
            image = "/mxportal/images/switchOverT2.gif";
        } else {
            image = "/mxportal/images/switchOver.gif";
        }

        return image;
    }

    /**
     * Replaces the five HTML-significant characters in a single pass, so existing entities get
     * escaped again. A null input is returned as null.
     */
    private static String escapeHtml(String s) {
        if (s == null) {
            return null;
        }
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
     * Unlike the server cell, this cell's height attribute is written straight from getHeight(),
     * so a switch at height 80 draws an 80-pixel cell.
     */
    public void render(JspWriter jspWriter, MonteroConstants constants)
    throws Exception {
        ResourceBundle rb = ResourceBundle.getBundle("com.hp.mx.portal.res.MxBPV", getLoginBean().getLocale());

        // The tooltip takes only the two escaped names, the switch and its parent, and no slot
        // number. getParent() must be non-null here.
        String tooltip = MessageFormat.format(rb.getString("tooltip.Interconnect"), 
                                              new Object[] { escapeHtml(getName()),
                                                             escapeHtml(getParent().getName()) });
                
        jspWriter.println("<td>");
        jspWriter.println("    <table borderColor=\"#999999\" cellSpacing=\"0\" cellPadding=\"0\" width=\"22\" align=\"center\" border=\"0\">");
        jspWriter.println("        <tr>");
        // The URL gets the JavaScript escape first and then the HTML escape, because it sits in a
        // single-quoted script string inside a double-quoted attribute.
        jspWriter.println("            <td class=\"blade\" width=\"22\" height=\"" + getHeight() + "\"" +
                                       " title=\"" + tooltip + "\"" +
                                       " onclick=\"document.location.href='" + escapeHtml(MxBPVPowerSupplyEnclosure.escapeJsString(getDrillDownURL())) + "'\"" +
                                       " background=\"" + getSwitchImage() + "\"" +
                                       " onmouseover=\"this.setAttribute('background','" + getSwitchOverImage() + "');\"" +
                                       " onmouseout=\"this.setAttribute('background','" + getSwitchImage() + "');\">");

        // The icon uses a fixed top margin of 55 pixels, whatever the height.
        jspWriter.println("                <span>" + 
                          "<img style=\"margin-bottom:6px; margin-top:55px; margin-left:3px; border-width:1px; text-align:center; vertical-align:bottom;\"" +
                          " src='" + getStatusIcon() + "'" +
                          " alt='" + tooltip + "'" +
                          " width='15'" +
                          " height='15'" +
                          " align='middle'>" +
                          "</span>");

        // Closes the cell, row, table and outer cell in the reverse order they were opened.
        jspWriter.println("            </td>");
        jspWriter.println("        </tr>");
        jspWriter.println("    </table>");
        jspWriter.println("</td>");
    }
}
