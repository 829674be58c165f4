/*
 * Renders one desktop blade in an enclosure view as a clickable table cell sized by the number of
 * slots it spans. The constructor reads the slot number and the horizontal and vertical slot
 * counts from the node associations for this node's key. Those values set the cell width, the slot
 * range in the tooltip and, with the element height, the background images. render builds a
 * localized tooltip from encoded names, writes the drill-down click handler and the status icon,
 * and swaps the background image on mouse over.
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

/** A desktop for the Ice server blade enclosure. */

public class MxBPVDesktop extends MxBPVElement
{
	//
	// Blade-specific parts.
	//

	private int slotNumber;
	/**
	 * These override the base-class methods that always return 1, so layout code sees the real
	 * span of a multi-slot desktop.
	 */
	private int numSlotsUsedXDir;
	private int numSlotsUsedYDir;
	
	
	public MxBPVDesktop(	MxNode node,
										MxBPVElement parent,
										MxLoginBean loginBean,
										MxObjSelections selectionsBean)
		throws Exception
	{
		// The parent constructor stores the node, which getKey below relies on.
		super(node, parent, loginBean, selectionsBean);

		// Get the node controller out of the login bean.
		getLoginBean().getNodeCtlr();
				
		// The associations are read once here, so slot values stay fixed for the life of this
		// element.
		NodeAssociationsManager nodeAssociationsManager = 
		NodeAssociationsManager.getDefaultManager();

		NodeAssociations nodeAssociations = 
			nodeAssociationsManager.getNodeAssociations( getKey() );
		slotNumber = nodeAssociations.getSlotNumber();	
		numSlotsUsedXDir = nodeAssociations.getNumBladeSlotsUsedXDir();
		numSlotsUsedYDir = nodeAssociations.getNumBladeSlotsUsedYDir();
	}

	//
	// Member functions.
	//

	public int getSlotNumber()
	{
		return( slotNumber );
	}

	public int getNumSlotsUsedXDir()
	{
		return( numSlotsUsedXDir );
	}

	public int getNumSlotsUsedYDir()
	{
		return( numSlotsUsedYDir );
	}
	
	private String getBladeImage()
	{
		String bladeImage;
		// Height 30 always uses the single T1 image; height 80 adds the slot count, for example
		// "IceBladeButtonT2x2.gif" for two slots; any other height gives, for example,
		// "IceBladeButton1.gif".
		if ( getHeight() == 30 )
		{
			bladeImage = "/mxportal/images/IceBladeButtonT1.gif";
			
		}
		else if ( getHeight() == 80 )
		{
			bladeImage = "/mxportal/images/IceBladeButtonT2x" + numSlotsUsedXDir + ".gif";
		}
		else
		{
			bladeImage = "/mxportal/images/IceBladeButton" + numSlotsUsedXDir + ".gif";
		}
		
		return( bladeImage );	
	}
	
	private String getBladeOverImage()
	{
		String bladeOverImage;
		// This mirrors getBladeImage so the hover image has the same size and slot count.
		if ( getHeight() == 30 )
		{
			bladeOverImage = "/mxportal/images/IceBladeButtonOverT1.gif";
			
		}
		else if ( getHeight() == 80 )
		{
			bladeOverImage = "/mxportal/images/IceBladeButtonOverT2x" + numSlotsUsedXDir + ".gif";
		}
		else
		{
			bladeOverImage = "/mxportal/images/IceBladeButtonOver" + numSlotsUsedXDir + ".gif";
		}
		
		return( bladeOverImage );						
	}
	
	/**
	 * Escapes the five HTML special characters so the text can sit in a single- or double-quoted
	 * attribute; for example R&D "A" becomes R&amp;D &quot;A&quot;, and null stays null.
	 */
	private static String encodeAttribute(String text)
	{
		if ( text == null )
			return( null );
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return( sb.toString() );
	}

	/**
	 * Render this element.
	 */
	public void render(JspWriter jspWriter, MonteroConstants mc)
		throws Exception
	{
		// Each slot is 22 pixels wide, so three slots give "66".
		String width=Integer.toString(numSlotsUsedXDir * 22);
		String tooltip="";
		ResourceBundle rb;
		// The bundle is loaded on every render in the logged-in user's locale.
		rb = ResourceBundle.getBundle("com.hp.mx.portal.res.MxBPV", getLoginBean().getLocale());
		if (numSlotsUsedXDir == 1)
		{
			String tooltipOneSlotDesktop=rb.getString("tooltip.OneSlotDesktop");
			// The pattern receives the encoded blade name, the encoded parent name and the slot
			// number, so getParent() must not be null here.
			tooltip += MessageFormat.format(tooltipOneSlotDesktop, encodeAttribute(getName()), encodeAttribute(getParent().getName()), new Integer(slotNumber)) ;
		}
		else
		{
			String tooltipMultipSlotDesktop=rb.getString("tooltip.MultipleSlotsDesktop");
			// The last slot is the first slot plus the count minus one; for example, slot 5
			// spanning 3 slots shows 5 to 7.
			tooltip += MessageFormat.format(tooltipMultipSlotDesktop, encodeAttribute(getName()), encodeAttribute(getParent().getName()), new Integer(slotNumber), (new Integer(slotNumber + numSlotsUsedXDir - 1)));
		}
		jspWriter.println("<td>");
		jspWriter.println("    <table borderColor=\"#999999\" cellSpacing=\"0\" cellPadding=\"0\" width=\"" + width + "\" align=\"center\" border=\"0\">");
		jspWriter.println("        <tr>");
			// Height 40 gets a 38-pixel cell with the icon near the top; every other height gets a
			// 39-pixel cell with the icon pushed down.
			if (getHeight() == 40)
			{
		        // The URL is escaped for a JavaScript string and then encoded for HTML. The
		        // browser decodes the attribute entities before running the script, so it needs
		        // both steps in that order.
		        jspWriter.println(" <td class=\"blade\" width=\"22\" height=\"38\" title=\""+tooltip+"\"" +" onclick=\"document.location.href='" + encodeAttribute(MxBPVPowerSupplyEnclosure.escapeJsString(getDrillDownURL())) +"'" + "\" background=\"" +
					getBladeImage() + "\" onmouseover=\"this.setAttribute('background','" + getBladeOverImage() +"');\" onmouseout=\"this.setAttribute('background','" + getBladeImage() +"');\">");
		        jspWriter.println(" <span><img style=\"margin-bottom:0px; margin-top:10px; margin-left:3px; border-width:1px; text-align:center; vertical-align:bottom;\" src='"+ getStatusIcon()+"' alt='"+tooltip+"' width='15' height='15' align='middle'></span>");
		 		jspWriter.println(" </td> ");
			}
			else
			{
				jspWriter.println(" <td class=\"blade\" width=\"22\" height=\"39\" title=\""+tooltip+"\""+" onclick=\"document.location.href='" + encodeAttribute(MxBPVPowerSupplyEnclosure.escapeJsString(getDrillDownURL())) +"'" + "\" background=\"" +
					getBladeImage() + "\" onmouseover=\"this.setAttribute('background','" + getBladeOverImage() +"')" + ";\" onmouseout=\"this.setAttribute('background','" + getBladeImage() +"');\">");
				// A width of 22 means one slot; wider cells move the status icon right with a
				// 35-pixel margin.
				if(Integer.parseInt(width) == 22)
				{
					jspWriter.println("<span><img style=\"margin-bottom:6px; margin-top:55px; margin-left:3px; border-width:1px; text-align:center; vertical-align:bottom;\" src='"+ getStatusIcon()+"' alt='"+tooltip+"' width='15' height='15' align='middle'></span>");
				}
				else
				{
					jspWriter.println("<span><img style=\"margin-bottom:6px; margin-top:55px; margin-left:35px; border-width:1px; text-align:center; vertical-align:bottom;\" src='"+ getStatusIcon()+"' alt='"+tooltip+"' width='15' height='15' align='middle'></span>");
				}
				jspWriter.println("            </td>");
			}
		jspWriter.println("        </tr>");
		jspWriter.println("    </table>");	
		jspWriter.println("</td>");
	}
}
