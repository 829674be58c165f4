/*
 * Holds the root element of a Blade Processor View for one rack or enclosure node, and builds the
 * URLs for that node's device list and icon views. initialize looks the node up by GUID and picks
 * a rack, server-enclosure or power-enclosure element from the device type and subtype, setting a
 * flag for the kind it chose. It also seeds the selection with the node when nothing is selected.
 * Until initialize succeeds, render writes nothing and both URL getters return an empty string.
 * getListViewURL finds or creates a dynamic device query named after the node and caches the URL;
 * getIconViewURL reuses that URL.
 */
package com.hp.mx.portal.bladeime.bpv;

import com.hp.mx.core.client.MxNodeClient;
import com.hp.mx.core.client.MxQueryClient;
import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.core.objectmodel.MxGUID;
import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.querymanager.Query;
import com.hp.mx.core.querymanager.QueryType;
import com.hp.mx.core.querymanager.UndefinedQueryException;
import com.hp.mx.core.querymanager.criteria.CriteriaDataObject;
import com.hp.mx.core.querymanager.criteria.CriteriaDataObjectFactory;
import com.hp.mx.portal.bladeime.MonteroConstants;
import com.hp.mx.portal.core.MxObj;
import com.hp.mx.portal.core.MxObjSelections;
import com.hp.mx.portal.ui.MxLoginBean;

import javax.servlet.jsp.JspWriter;

/**
 * Encapsulation of the Blade Processor View data model.
 */

public class MxBPV
{
	// The top-level container element.
	private MxBPVElement element = null;

	private MonteroConstants tm_constants = null;
				
	// Used for member functions.
	private MxLoginBean loginBean = null;
	private MxObjSelections selectionsBean = null;
	
	// URL strings for whether the list view or icon 
	// view is returned to the client side.
	private String listViewURL = "";
	private String iconViewURL = "";

    /**
     * Server enclosures set this flag too, so true means either a rack or a server enclosure;
     * initialize sets at most one of the two flags.
     */
    private boolean m_bIsRackBPV = false;
    private boolean m_bIsPowerEnclosureBPV = false;

	/**
	 * Initialize the model using a GUID.
	 */
	public boolean initialize(	final String rootContainer, 
								MxLoginBean loginBean, 
								MxObjSelections selectionsBean,
								MonteroConstants mc)
	{
		final MxGUID guid = new MxGUID(rootContainer);
		// Both beans are stored before the try, so they are kept even when initialize returns
		// false.
		this.loginBean = loginBean;
		this.selectionsBean = selectionsBean;
	
		try
		{
			final MxNodeClient nodeClient = loginBean.getNodeCtlr();
			// Any exception from the lookup, or from building an element, is caught below and
			// reported as false.
			final MxNode node = nodeClient.getNode( new MxObjectID(guid), false);
			// For example, type "Enclosure" with subtype "PowerEnc" gives a power-supply view,
			// while "Enclosure" with any other subtype besides "ServerEnc" returns false.
			if (node.getDeviceType().equals("Rack") )
			{
				element = new MxBPVRack(node, loginBean, selectionsBean);
				m_bIsRackBPV = true;
			}
			else if (node.getDeviceType().equals("Enclosure") &&
					 node.getDeviceSubType().equals("ServerEnc") )
			{
				// A null parent makes this element the root of the tree.
				element = MxBPVServerEnclosure.create(node, null, loginBean, selectionsBean);
				m_bIsRackBPV = true;
			}
            else if (node.getDeviceType().equals("Enclosure") &&
                     node.getDeviceSubType().equals("PowerEnc")  )
            {
                element = new MxBPVPowerSupplyEnclosure(node, null, loginBean, selectionsBean);
                m_bIsPowerEnclosureBPV = true;
            }
			else
			{
				return false;
			}

			// The node is added only when the selection is empty, so an existing user selection is
			// kept.
			if (selectionsBean.getNodes().size() == 0)	
				selectionsBean.add(new MxObj(node));
				
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

    public boolean isPowerEnclosureBPV()
    {
        return m_bIsPowerEnclosureBPV;   
    }
    
    public boolean isRackBPV()
    {
        return m_bIsRackBPV;
    }
    
	public MxLoginBean getLoginBean()
	{
		return( loginBean );
	}

	public MxObjSelections getSelectionsBean()
	{
		return( selectionsBean );
	}

			
	/**
	 * Render the entire BPV.
	 */
	public void render(	JspWriter jspWriter, MonteroConstants mc)
		throws Exception
	{
		if ( element != null )
		{
			element.render(jspWriter, mc);
		}
	}

	/**
	 * Returns the device list view URL for this BPV.
	 * If no query exists on the server for this BPV instance, one is created.
	 */
	public String getListViewURL() throws Exception
	{
		// Without a root element, no query is looked up or created.
		if ( element == null )
			return( "" );
			
		// The empty string marks the URL as not yet built, so the query work runs at most once per
		// instance once a URL is made.
		if ( listViewURL.equals("") )
		{
			final MxQueryClient queryClient = loginBean.getQueryClient();
			final MxNode node = element.getNode();
			
			Query query = null;
			try
			{
				// The query name is the node name plus "_bpv", so a rack named "R1" reuses
				// "R1_bpv"; UndefinedQueryException only means no such query exists yet.
				query = queryClient.getQuery(node.getNameString() + "_bpv");
			}
			catch (UndefinedQueryException uqe)
			{
				/* Ignore */
			} 
			int queryID;
			if (query != null)
			{
				queryID = query.getID();
			}
			else
			{
				CriteriaDataObjectFactory criteriaFactory = queryClient.getCriteriaFactory();

				CriteriaDataObject criteria;
				// Anything that is not a rack, meaning either kind of enclosure, is filtered by
				// enclosure name.
				if (node.getDeviceType().equals("Rack"))
				{
					criteria = criteriaFactory.getObject("CriteriaByRack");
				}
				else
				{
					criteria = criteriaFactory.getObject("CriteriaByEnclosure");
				}
				criteria.addCriteriaValue(node.getNameString());

				Query newQuery = new Query(node.getNameString() + "_bpv", QueryType.DEVICE.toString());
				newQuery.setDynamic(true);
				newQuery.addCriteriaObject(criteria);
				// The ID returned for the new dynamic query is what the URL refers to.
				queryID = queryClient.addQuery(newQuery, loginBean.getLocale());
			}
						
			// For example, query 12 and node key 345 give
			// "...&viewid=12&topMenuIndex=1&BigPictureView=345...".
			listViewURL = "/ui/jsp/XeHdr.jsp?" +
						  "PageName=viewContentsDevices"	 +
						  "&viewid=" + Integer.toString(queryID) +
						  "&topMenuIndex=1" +
						  "&BigPictureView=" + Integer.toString(node.getKey()) +
						  "&ViewType=DeviceViews" +
						  "&retainSelection=1";			
		}	
			
		return( listViewURL );
	}

	/**
	 * This is essentially the same as the getListViewURL function above, but
	 * this returns an icon view URL.
	 */
	public String getIconViewURL() throws Exception
	{
		if ( element == null )
			return( "" );
			
		// After the first call getListViewURL returns its cached string, and the icon URL is built
		// only when the list URL is non-empty.
		if ( iconViewURL.equals("") &&
		     !getListViewURL().equals("") )
		{
			iconViewURL = getListViewURL() + "&viewMode=icon";
		}
		
		return( iconViewURL );
	}
}
