package com.hp.mx.portal.bladeime.bpv;

import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.portal.bladeime.MonteroConstants;
import com.hp.mx.portal.core.MxObjSelections;
import com.hp.mx.portal.ui.MxLoginBean;

import javax.servlet.jsp.JspWriter;

/**
 * Shown as one fixed 200x40 cell with a lightning image. It holds no child elements.
 */
public class MxBPVPowerSupplyEnclosure extends MxBPVContainer {

  public MxBPVPowerSupplyEnclosure(MxNode enclosureNode,
				   MxBPVElement parent,
				   MxLoginBean loginBean,
				   MxObjSelections selectionsBean) throws Exception {
    super(enclosureNode, parent, loginBean, selectionsBean);
  }

  /**
   * No children are loaded, so render draws only the fixed cell.
   */
  public void populateAll() throws Exception {
    return;  // nothing to do
  }

  protected void renderStart(JspWriter out)
    throws Exception {

    // Without a parent, the enclosure is drawn on its own and wraps itself in the rack frame.
    // renderEnd closes that frame only under the same condition, so the two checks must match.
    if (getParent() == null) {
      MxBPVRack.renderRackStart(out);
    }
        
    out.println("<tr>");
    out.println("    <td>");       
    out.println("        <table borderColor=\"#999999\" cellSpacing=\"0\" cellPadding=\"0\" width=\""+
		getWidth()+"\" align=\"center\" border=\"0\">");
  }

  protected void renderEnd(JspWriter out)
    throws Exception {

    out.println("        </table>");
    out.println("    </td>");
    out.println("</tr>");
        
    if (getParent() == null) {
      MxBPVRack.renderRackEnd(out);
    }
  }

  public void render(JspWriter out, MonteroConstants consts)
    throws Exception {
      
    renderStart(out);
 
    String infoTxt = consts.rb.getString("POWER_SUPPLY_ENCLOSURE")  
      + ": " + getName();

    out.println("            <tr>");
    // The URL is escaped for JavaScript first and for HTML second, because the browser decodes
    // attribute entities before running onclick. O'Brien becomes O\'Brien, then O\&#39;Brien in
    // the markup, and the script sees O\'Brien. Reversing the order would let the decoded quote
    // end the string.
    out.println("                <td class=\"powerSupply\" title=\""+escapeHtml(infoTxt) +
		"\" onclick=\"document.location.href='"+escapeHtml(escapeJsString(getDrillDownURL()))+
		"'\" align=\"middle\" background=\"/mxportal/images/spg_dkGray.gif\" height=\"40\" width=\"200\"><IMG src=\"/mxportal/images/Lbolt.gif\" align=\"absMiddle\" border=\"0\"></td>");
    out.println("            </tr>");
      
    renderEnd(out);
  }   

  /**
   * Null gives an empty string. All five characters that can close the attribute or open a tag are
   * replaced.
   */
  private static String escapeHtml(String s) {
    if (s == null) {
      return "";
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
   * Meant for a single-quoted JavaScript string. Null gives an empty string, and '<' becomes \x3C
   * so no literal '<' reaches the output. The server, desktop and switch cells use it for their
   * drill-down URLs too.
   */
  static String escapeJsString(String s) {
    if (s == null) {
      return "";
    }
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
      case '\\': sb.append("\\\\"); break;
      case '\'': sb.append("\\'"); break;
      case '"': sb.append("\\\""); break;
      case '\n': sb.append("\\n"); break;
      case '\r': sb.append("\\r"); break;
      case '<': sb.append("\\x3C"); break;
      default: sb.append(c);
      }
    }
    return sb.toString();
  }
}
