package com.hp.mx.portal.bladeime.bpv;

import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.portal.core.MxObjSelections;
import com.hp.mx.portal.ui.MxLoginBean;

import java.util.Iterator;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

/** Abstract base class for elements in the Blade Processor View component tree
 *  that can contain other elements.  */

public abstract class MxBPVContainer extends MxBPVElement
{
	/**
	 * Initial capacity of 21. The field initializer runs after the superclass constructor but
	 * before populateAll.
	 */
	private Vector contents = new Vector(21);

	/** Constructor for this class.
	 *	<p>
	 *	@param node The node corresponding to this container (required).
	 *	@param parent The parent element in the component tree (or null for the root element).
	 *	@param loginBean MxLoginBean used to communicate with MMA.
	 *	@param selectionsBean MxObjSelections used to handle user selections. */

	protected MxBPVContainer(	MxNode node,
								MxBPVElement parent,
								MxLoginBean loginBean,
								MxObjSelections selectionsBean)
		throws Exception
	{
		super(node, parent, loginBean, selectionsBean);
		
		contents.setSize(0);
		// populateAll runs inside this constructor, before any subclass field initializers. An
		// override must not rely on its own subclass's initialized fields.
		populateAll();
	}
	
	//
	// Member functions.
	//
	
	/** @param size Set the size of this container (only meaningful during the loading process). */
	public void setSize(int size)
	{
		// Growing the size pads the container with nulls, so get can return null for positions
		// that were never filled.
		contents.setSize(size);
	}
	
	/** @param element The element to add to the end of this container (only meaningful during the loading process). */	
	public void add(MxBPVElement element)
	{
		contents.add(element);
	}
	
	/** @param index
	 *  @return The contained element at position index, or null if the index is out of range. */
	public MxBPVElement get(int index )
	{
		// Any out-of-range index, including a negative one, yields null instead of an exception.
		MxBPVElement element = null;
		try
		{
			element =(MxBPVElement) contents.get(index); 
		}
		catch (IndexOutOfBoundsException iobe)
		{
		/* ignore */
		}
		
		return( element );	
	}
	
	
	/** @param index  	
	 *	@param element 
	 *  Set the contained element at position index. 
	 */
	public void set(int index, MxBPVElement element)
	{
		// Unlike get, this throws when the index is outside the current size.
		contents.set(index, element);
	}
	
	/** @return An iterator order positionally over the contained elements. */
	public Iterator iterator()
	{
		return( contents.iterator() );
	}
	
	/**
	 * Populate this container with all of its contained elements.
	 * This function can be optionally used.  If it is not, some
	 * other process must at some point set the exact size of this
	 * container and add each object contained therein.
	 */
	public abstract void populateAll() throws Exception;
	
	/**
	 * Default hooks do nothing. Subclasses override them to emit markup around their contents.
	 */
	protected void renderStart(	JspWriter jspWriter )
	 	throws Exception
	{
	}
	
	protected void renderEnd(	JspWriter jspWriter )
	 	throws Exception
	{
	}
}
