/*
 * Draws a placeholder cell for an unoccupied blade or switch slot. It has no node, parent or
 * beans, and it picks its background image from the slot kind and the height set on it.
 */
package com.hp.mx.portal.bladeime.bpv;

import com.hp.mx.portal.bladeime.MonteroConstants;

import javax.servlet.jsp.JspWriter;

/** An empty blade or switch slot in the Blade Processor View. */

public class MxBPVEmptySlot extends MxBPVElement
{
	boolean switchSlot;
	
	public MxBPVEmptySlot( boolean switchSlot)
	{
		// With every argument null, getKey gives 0 and getName gives null; only the height and
		// render are meaningful here.
		super(null, null, null, null);
		this.switchSlot = switchSlot;
	}

	private String getImage()
	{
		String image;
		// For example, a blade slot of height 50 gets the T1 image, and a switch slot at the
		// default height of 60 gets switchEmpty.gif.
		if(switchSlot == false)
			if (getHeight() == 50)
			{
				image = "/mxportal/images/nobladeT1.gif";
			}
			else if (getHeight() == 100)
			{
				image = "/mxportal/images/nobladeT2.gif";
			}
			else
			{
				image = "/mxportal/images/noblade.gif";
			}
		else if (getHeight() == 100)
			{
				image = "/mxportal/images/switchEmptyT2.gif";
			}
			else
			{
				image = "/mxportal/images/switchEmpty.gif";
			}
		
		return( image );
	}
	
	public void render(JspWriter jspWriter, MonteroConstants tm_constants)
		throws Exception
	{
			// The cell height follows the element height so the background image fills it, and 22
			// pixels matches one slot width.
			jspWriter.println("<td width=\"22\" height=\"" + Integer.toString(getHeight()) + "\" background=\"" +
							   getImage() + "\"></td>");									  	  	  								
	}	
}
