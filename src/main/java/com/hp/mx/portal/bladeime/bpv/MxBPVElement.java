package com.hp.mx.portal.bladeime.bpv;

import com.hp.mx.core.nodemanager.DeviceStatusSource;
import com.hp.mx.core.nodemanager.DeviceStatusType;
import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.core.nodemanager.NodeStatus;
import com.hp.mx.core.nodemanager.NodeStatusManager;
import com.hp.mx.core.nodemanager.NodeStatusSourceManager;
import com.hp.mx.portal.bladeime.MonteroConstants;
import com.hp.mx.portal.core.MxObjSelections;
import com.hp.mx.portal.ui.MxLoginBean;

import javax.servlet.jsp.JspWriter;

/** Abstract base class for elements in the Blade Processor View component tree. */

public abstract class MxBPVElement
{
	private String name;
	private MxBPVElement parent;

	private MxLoginBean loginBean;
	private MxObjSelections selectionsBean;
	
	private MxNode node;

	/**
	 * Starts at 60 until a subclass or owner calls setHeight.
	 */
	private int height = 60;
	
	private static final String iconUnknown = "/mxportal/images/unknown_15.gif";
	
	private static final String iconOK = "/mxportal/images/normal_15.gif";
	private static final String iconMinor = "/mxportal/images/minor_15.gif";
	private static final String iconMajor = "/mxportal/images/major_15.gif";
	private static final String iconCritical = "/mxportal/images/critical_15.gif";
	private static final String iconInformational = "/mxportal/images/info_15.gif";
    private static final String iconDisabled = "/mxportal/images/disabled_15.gif";

	/** Constructor for this class.
	 *	<p>
	 *	@param node The node corresponding to this element (typically required).
	 *	@param parent The parent element in the component tree.
	 *	@param loginBean MxLoginBean used to communicate with MMA.
	 *	@param selectionsBean MxObjSelections used to determine which element(s) are currently selected. */
	public MxBPVElement(	MxNode node,
							MxBPVElement parent,
							MxLoginBean loginBean,
							MxObjSelections selectionsBean)
	{
		this.node = node;
		this.parent = parent;
		this.loginBean = loginBean;
		this.selectionsBean = selectionsBean;
	}

	//
	// Member functions.
	//
	
	/** @return The MxNode object that corresponds to this element. */
	public MxNode getNode()
	{
		return( node );
	}

	
	/** @return the node key for the node that corresponds to this element. */
	public int getKey()
	{
		// Elements without a node report key 0, an empty GUID and a null name.
		return( node != null ? node.getKey() : 0 );
	}

	/** @return the GUID for the node that corresponds to this element. */
	public String getGUID()
	{
		return( node != null ? node.getGUID().toString() : "" );
	}
		
	/** @return The name for the node that corresponds to this element. */
	public String getName()
	{
		return( node != null ? node.getNameString() : null );
	}

	/** @return The parent element in the component tree. */
	public MxBPVElement getParent()
	{
		return( parent );
	}

	/** @return  The first ancestor of this element whose parent is null. */
	public MxBPVElement getRootContainer()
	{
		// Follows parent links up to the element that has no parent. A root element returns
		// itself.
		MxBPVElement element = this;
		while ( element.getParent() != null )
			element = element.getParent();

		return( element );
	}
	
	/** @return MxLoginBean used to communicate with MMA. */
	public MxLoginBean getLoginBean()
	{
		return( loginBean );
	}

	/** @return MxObjSelections used to determine which element(s) are currently selected. */
	public MxObjSelections getSelectionsBean()
	{
		return( selectionsBean );
	}
	
	/** @return The URL of the image to use to show the status
				of the node that corresponds to this element. */
	protected String getStatusIcon() throws Exception
	{
		// The icon reflects the node's "compaq.hmma.OverallStatus" source, looked up by this
		// element's key.
		NodeStatusManager nsm = NodeStatusManager.getDefaultManager();
	
		NodeStatus nodeStatus = nsm.getNodeStatus(getKey());
		
		NodeStatusSourceManager nSourceManger = NodeStatusSourceManager.getDefaultManager();
		DeviceStatusSource statusSourceOverall = nSourceManger.getDeviceStatusSource("compaq.hmma.OverallStatus");	

		DeviceStatusType statusValue = nodeStatus.getStatusValue(statusSourceOverall);
		String icon;
		switch(statusValue.getStatusValue())
		{
			case 1:
				icon = iconOK;
				break;	
			case 3:
				icon = iconMinor;
				break;
			case 4:
				icon = iconMajor;
				break;
			case 5:
				icon = iconCritical;
				break;
            case 9:
                icon = iconDisabled;
                break;
			case 0:
				icon = iconUnknown;
				break;
			// Any value not listed above, 2 included, shows the informational icon.
			default:
				icon = iconInformational;
		}
		
		return( icon );
	}

	//
	// Bounding-rectangle accessor methods.
	//

	// Always the full width of the parent.
	public String getWidth()
	{
		return( "100%" );
	}

	// Height of this element.  60 by default.
	public int getHeight()
	{
		return( height );
	}

	// By default, the height of an element can be set.
	public void setHeight(int height )
	{
		this.height = height;
	}

	// Always just one slot.
	public int getNumSlotsUsed()
	{
		return( 1 );
	}
	
	// Always just one slot.
	public int getNumSlotsUsedXDir()
	{
		return( 1 );
	}

	// Always just one slot.
	public int getNumSlotsUsedYDir()
	{
		return( 1 );
	}

	/**
	 * Requires a node. getNode() is dereferenced without a null check.
	 */
	protected String getDrillDownURL()
	{
		return( "/mxportal/bladeime/MonteroLoadDrillDown.jsp?nodeId=" +
				getNode().getGUID() );
	}

	//
	// Abstract methods that must be represented by subclasses.
	//

	/**
	 * Render this element.
	 */
	public abstract void render( JspWriter jspWriter, MonteroConstants tm_constants )
		throws Exception;
	
}
