/*
 * Stacks two elements, top then bottom, in one 22-pixel column of a Typhoon enclosure. Each
 * element that is present gets its own table row inside a nested table.
 */
package com.hp.mx.portal.bladeime.bpv;

import com.hp.mx.portal.bladeime.MonteroConstants;
import com.hp.mx.portal.core.MxObjSelections;
import com.hp.mx.portal.ui.MxLoginBean;

import javax.servlet.jsp.JspWriter;

public class MxBPVTyphoonSlot extends MxBPVContainer {
    /**
     * Either half may be null, and render then omits that half's row.
     */
    MxBPVElement top;
    MxBPVElement bottom;

    public MxBPVTyphoonSlot(MxBPVElement top, MxBPVElement bottom, MxBPVElement parent, MxLoginBean loginBean, MxObjSelections selectionsBean)
    throws Exception {
        // A null node is passed because this slot is only a layout wrapper for its two children.
        super(null, parent, loginBean, selectionsBean);
        
        this.top = top;
        this.bottom = bottom;
    }
    
    public String getWidth() {
        return "22";
    }
    
    protected void renderStart(JspWriter jspWriter)
    throws Exception {
        jspWriter.println("<td>");
        jspWriter.println("    <table borderColor=\"#999999\" cellSpacing=\"0\" cellPadding=\"0\" width=\"" + getWidth() +"\" align=\"center\" border=\"0\">");
    }
                
    protected void renderEnd(JspWriter jspWriter) 
    throws Exception {
        jspWriter.println("    </table>");
        jspWriter.println("</td>");
    }
    
    public void render(JspWriter jspWriter, MonteroConstants constants)
    throws Exception {
        renderStart(jspWriter);
        
        if (top != null) {
            jspWriter.println("        <tr>");
            top.render(jspWriter, constants);
            jspWriter.println("        </tr>");
        }
        
        if (bottom != null) {
            jspWriter.println("        <tr>");
            bottom.render(jspWriter, constants);
            jspWriter.println("        </tr>");
        }
        
        renderEnd(jspWriter);
    }
    
    /**
     * Left empty because the two children are supplied through the constructor.
     */
    public void populateAll() throws Exception {}
}
