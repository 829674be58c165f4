package com.hp.mx.portal.bladeime;

import com.hp.mx.core.client.MxNodeClient;
import com.hp.mx.core.client.MxQueryClient;
import com.hp.mx.core.client.MxToolClient;
import com.hp.mx.core.collectionmanager.MxCollection;
import com.hp.mx.core.controllers.MxCollectionController;
import com.hp.mx.core.controllers.MxNodeController;
import com.hp.mx.core.daemon.MxCoreTransaction;
import com.hp.mx.core.daemon.MxInvalidTransactionException;
import com.hp.mx.core.group.MxGroupName;
import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.core.nodemanager.NodeAssociations;
import com.hp.mx.core.nodemanager.NodeAssociationsManager;
import com.hp.mx.core.objectmodel.MxGUID;
import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.querymanager.TreeViewDeviceObject;
import com.hp.mx.core.querymanager.UndefinedQueryException;
import com.hp.mx.core.toolmanager.MxTool;
import com.hp.mx.exceptions.MxException;
import com.hp.mx.exceptions.MxFailedAuthenticationException;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.tree.MxDefaultTreeExpansionModel;
import com.hp.mx.html.tree.MxTreeSelectionModel;
import com.hp.mx.portal.bladeime.collectionmanagement.CollectionMgmtBean;
import com.hp.mx.portal.core.MxObj;
import com.hp.mx.portal.core.MxObjList;
import com.hp.mx.portal.tree.MxTreeDataModel;
import com.hp.mx.portal.tree.MxTreeInstance;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.utilities.DebugOutput;
import com.hp.mx.utilities.DebugSubsystem;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class MonteroTree
{
    /**
     * Static, so it is shared by every instance; each first-time init turns it on and sets its
     * level again.
     */
    private  static final DebugSubsystem DEBUG = DebugOutput.getDebugSubsystem("Montero", "UI for BladeSystem");

    /**
     * Type codes accepted by getCount and setCount. T_DESKTOP has no counter of its own: it reads
     * and writes m_bladesCount, the same field as T_BLADES.
     */
    public final static int T_COLLECTIONS   = 1;
    public final static int T_RACKS         = 2;
    public final static int T_ENCLOSURES    = 3;
    public final static int T_SWITCHES      = 4;
    public final static int T_BLADES        = 5;
    public final static int T_VMS           = 6;
    public final static int T_MONTERO_INTERNAL  = 8;
    public final static int T_DESKTOP  = 7;


    /**
     * Created lazily by getResourceBundle, so read it through that method rather than directly.
     */
    protected MonteroConstants m_constants = null;
    /**
     * Stays null until init runs; init treats a non-null value as "already initialized" and
     * returns early.
     */
    protected MxLoginBean		m_loginBean = null;
    protected MxTreeSelectionModel	m_selMdl = null;

    protected String				m_lastSelectedTab = null;


    /**
     * Set only through setTree. Node removal in preProcessTree, FilterNodeforCciEnc and
     * FilterNodeForEClass goes through m_treeDataModel.getTree() instead, not through this field.
     */
    protected TreeModel						m_tree = null;
    protected String							m_timeStamp = null;
    protected MxTreeDataModel				m_treeDataModel = null;

    /**
     * These counters are zeroed and rebuilt by countDevices from the current selection, so they
     * only describe the selection as of the last countDevices call.
     */
    protected int								m_collectionsCount = 0;
    protected int								m_racksCount = 0;
    protected int								m_enclosuresCount = 0;
    protected int								m_switchesCount = 0;
    protected int								m_bladesCount = 0;
    protected int								m_vmsCount = 0;
    protected int                               m_monteroInternalCount = 0;
    /**
     * Stays 0 when the query lookup in init fails.
     */
    protected int m_allRacksQueryId = 0;
    /**
     * Set by renderTools according to the device type and written into every MxInvoke link by
     * renderTool and renderAction. A COLLECTION_MEMBERSHIP render leaves the previous value in
     * place.
     */
    protected String m_ToolType = null;
    /**
     * Guarded by the synchronized pair testSetToolTimeStamp and getToolTimeStamp.
     */
    protected String m_toolTimeStamp = null;
    /**
     * Both tool flags are set only in init, by scanning the session user's tools, and stay false
     * if that scan fails.
     */
    protected boolean m_bhasPMP = false;
    protected boolean m_bhasRDP = false;
    protected int m_allEnclosuresQueryId = 0;
    /**
     * Chooses the first branch in renderTools. It becomes true through setFlag or when the
     * two-type preProcessDataPane finds rows of its first type, and only setFlag sets it back to
     * false.
     */
    protected boolean m_alltoolslink = false;
    /**
     * Rows from getSelectedDevices for the second and first type of the two-type
     * preProcessDataPane. Each call replaces them, and renderTools reads the node at the end of a
     * row.
     */
    protected Vector bcVector = new Vector();
    protected Vector devVector = new Vector();
    protected String m_lastDrilldownObjectID = null;
	protected String m_lastUpdatedTime = null;
    private boolean m_devDebug = false;
	protected CollectionMgmtBean m_collection = null;
	/**
	 * Runs during field initialization and calls getResourceBundle, which fills m_constants. This
	 * only works because m_constants is declared earlier: its "= null" initializer has already run
	 * by then, so it cannot wipe out the object created here.
	 */
	protected MonteroHelper m_monteroHelper = new MonteroHelper(getResourceBundle());

	/**
	 * Epoch milliseconds written by SetTreeUpdateTime; 0 until that is first called.
	 */
	public long TimeOfUpdate;
	

	/**
	 * Lazy creation with no locking, so two threads racing on the first call may each create their
	 * own MonteroConstants.
	 */
	public MonteroConstants getResourceBundle() 
	{
		if(m_constants == null)
		{
			m_constants = new MonteroConstants();
		}
		return m_constants;
	}

	public MonteroTree()
	{
	}

	public boolean getDevDebug() 
	{
		return m_devDebug;
	}	

	public void setDevDebug(boolean newDevDebug)
	{
		m_devDebug = newDevDebug;
    }

    /**
     * The helper is re-initialized on every call, even a repeated one, because that call comes
     * before the guard. Everything after the guard runs once per instance.
     */
    public void init(MxLoginBean loginBean)
	{
		m_monteroHelper.init(loginBean, this.getResourceBundle()); // Initializing the MonteroHelper.
		if(m_loginBean != null)
		{
			return;
		}
        DEBUG.setEnabled(true);
        DEBUG.setLevel(9);
		m_loginBean = loginBean;

		m_selMdl = new MxTreeSelectionModel();

		m_selMdl.setExtendedSelectionMode("multi_container_selection");

		m_treeDataModel = new MonteroTreeDataModel(getResourceBundle());

		// Look up the query ids for all racks and all enclosures.
        MxQueryClient qClient = loginBean.getQueryClient();
        try
        {
            m_allRacksQueryId = qClient.getQuery(
                    "All Racks").getID();
            m_allEnclosuresQueryId = qClient.getQuery(
                    "All Enclosures").getID();
        }
        catch (MxFailedAuthenticationException mfa)
        {
            DEBUG.log(3,
                    "MonteroTree::init() : "
                            + getResourceBundle().rb.getString(
                                    "COL_ALLRACKS_AUTH_ERROR") + " : " + mfa);

        }
        catch (UndefinedQueryException uqe)
        {
            DEBUG.log(3,
                    "MonteroTree::init() : "
                            + getResourceBundle().rb.getString(
                                    "COL_ALLRACKS_AUTH_ERROR") + " : " + uqe);

        }
        catch (MxInvalidTransactionException ite)
        {
            DEBUG.log(3,
                    "MonteroTree::init() : "
                            + getResourceBundle().rb.getString(
                                    "COL_ALLRACKS_AUTH_ERROR") + " : " + ite);
        }
        m_collection = new CollectionMgmtBean();
        m_collection.initialize(
				this.getResourceBundle(), m_loginBean,
				"CollectionManagement");

		MxToolClient toolClient = m_loginBean.getToolCtlr();
		
		// Compares the tool names with PMP_ID case-insensitively and stops at the first match. An
		// MxException is swallowed, so m_bhasPMP stays false.
		try
		{
			List tools = toolClient.getToolsForSessionUser();
			int numTools = tools.size();
			MxTool tool = null;
			
			for (int i=0; i<numTools; i++)
			{
				tool = (MxTool)tools.get(i);
				if(tool.getName().equalsIgnoreCase(getResourceBundle().rb.getString("PMP_ID")))
				{
					m_bhasPMP = true;
					break;
				}
			}
			
		}
		catch(MxException e)
		{
			
		}
		
		// Fetches the tool list a second time and looks for BLADES_TOOLS_ID_1 the same way. The
		// resulting m_bhasRDP decides which tool rows renderTools writes.
		try
		{
			List tools = toolClient.getToolsForSessionUser();
			int numTools = tools.size();
			MxTool tool = null;
			
			for (int i=0; i<numTools; i++)
			{
				tool = (MxTool)tools.get(i);
				if(tool.getName().equalsIgnoreCase(getResourceBundle().rb.getString("BLADES_TOOLS_ID_1")))
				{
					m_bhasRDP = true;
					break;
				}
			}
			
		}
		catch(MxException e)
		{
			
		}
		
		
	}


	// Getters for the query ids.
	public int getAllRacksQueryId()
    {
		return m_allRacksQueryId;
    }

	public int getAllEnclosuresQueryId()
    {
		return m_allEnclosuresQueryId;
	}

	/**
	 * Always returns 0.
	 */
	public int setTree(TreeModel tree)
	{
		m_tree = tree;

		return 0;
	}

	public MxTreeDataModel getTreeDataModel()
	{
		return m_treeDataModel;
	}

	public TreeModel getTree()
	{
		return m_tree;
	}

	public MxTreeSelectionModel getSelectionModel()
	{
		return m_selMdl;
	}


	public void setTimeStamp(String ts)
	{
		m_timeStamp = ts;
	}

	public String getTimeStamp()
	{
		return m_timeStamp;
	}

    public void setLastDrilldownObjectID(String objId)
    {
        m_lastDrilldownObjectID = objId;
    }

    public String getLastDrilldownObjectID()
    {
        return m_lastDrilldownObjectID;
    }

	public void setLastUpdatedTime(String lastTime)
	{
		m_lastUpdatedTime = lastTime;
	}

	/**
	 * Returns the four-character string "null", not a null reference, when nothing is stored or
	 * when reloadTree is true.
	 */
	public String getLastUpdatedTime(boolean reloadTree)
	{
		if (m_lastUpdatedTime != null && ! reloadTree)
		{
			return m_lastUpdatedTime;
		}
		else
		{
			return "null";
		}
	}

	/**
	 * For example, after setCount(T_DESKTOP, 3), getCount(T_BLADES) returns 3. Unknown codes give
	 * 0.
	 */
	public int getCount(int type)
	{
		switch(type)
		{
		case T_COLLECTIONS:
			return m_collectionsCount;
		case T_RACKS:
			return m_racksCount;
		case T_ENCLOSURES:
			return m_enclosuresCount;
		case T_SWITCHES:
			return m_switchesCount;
		case T_BLADES:
			return m_bladesCount;
		case T_VMS:
			return m_vmsCount;
		case T_MONTERO_INTERNAL:
			return m_monteroInternalCount;
		case T_DESKTOP:
			return m_bladesCount;
		default:
			return 0;
		}
	}

	/**
	 * Matches the display-type constants with case-sensitive equals. BLADES and DESKTOPS both end
	 * up reading m_bladesCount. An unmatched string, including COLLECTION_MEMBERSHIP, returns 0.
	 */
	public int getCount(String deviceType)
	{
		int returnCount = 0;
		if(deviceType.equals(getResourceBundle().SWITCHES))
		{
			returnCount = getCount(MonteroTree.T_SWITCHES);
		}
		else if (deviceType.equals(getResourceBundle().BLADES))
			{
			returnCount = getCount(MonteroTree.T_BLADES);
			}
		else if (deviceType.equals(getResourceBundle().DESKTOPS))
	        {
	        returnCount = getCount(MonteroTree.T_DESKTOP);
	        }
		else if (deviceType.equals(getResourceBundle().VMS))
			{
			returnCount = getCount(MonteroTree.T_VMS);
			}
		else if (deviceType.equals(getResourceBundle().ENCLOSURES))
			{
			returnCount = getCount(MonteroTree.T_ENCLOSURES);
			}
		else if (deviceType.equals(getResourceBundle().RACKS))
			{
			returnCount = getCount(MonteroTree.T_RACKS);
			}
		else if (deviceType.equals(getResourceBundle().COLLECTIONS))
			{
			returnCount = getCount(MonteroTree.T_COLLECTIONS);
			}
		return returnCount;
	}

	/**
	 * Unknown codes are ignored. Always returns 0.
	 */
	public int setCount(int type, int c)
	{
		switch(type)
		{
		case T_COLLECTIONS:
			m_collectionsCount = c;
			break;
		case T_RACKS:
			m_racksCount = c;
			break;
		case T_ENCLOSURES:
			m_enclosuresCount = c;
			break;
		case T_SWITCHES:
			m_switchesCount = c;
			break;
		case T_BLADES:
			m_bladesCount = c;
			break;
		case T_VMS:
			m_vmsCount = c;
			break;
		case T_MONTERO_INTERNAL:
			m_monteroInternalCount = c;
			break;
		case T_DESKTOP:
			m_bladesCount = c;
			break;
		default:
			break;
		}
		return 0;
	}

	/**
	 * Zeroes all seven counters, including the one shared by blades and desktops.
	 */
	void clearCount()
	{
		m_collectionsCount = 0;
		m_racksCount = 0;
		m_enclosuresCount = 0;
		m_switchesCount = 0;
		m_bladesCount = 0;
		m_vmsCount = 0;
		m_monteroInternalCount = 0;
	}


	public String getLastSelectedTab()
	{
		return m_lastSelectedTab;
	}

	public void setLastSelectedTab(String lastSelectedTab)
	{
		m_lastSelectedTab = lastSelectedTab;
	}


	/**
	 * Rebuilds the counters from the selection and always returns 0; callers then read the results
	 * through getCount. Each device GUID is counted once, however many selected paths end at it.
	 * Servers and desktops both add to m_bladesCount.
	 */
	public int countDevices()
	{
		int i = 0;
		int selCount = m_selMdl.getSelectionCount();
		TreePath[] selPaths = m_selMdl.getSelectionPaths();

		Set set = new HashSet();

		// Clearing comes before the empty check, so an empty selection leaves every count at 0
		// instead of the previous values.
		clearCount();

		if ((selPaths == null)|| (selCount == 0))
		{
			return 0;
		}

		for(i = 0; i < selPaths.length; i++)
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)selPaths[i].getLastPathComponent();
			if(node.isRoot())
			{
				continue;
			}

			MxDefaultTag tag = (MxDefaultTag) node.getUserObject();

			// Grouping nodes are counted before the GUID check and carry no TREEVIEW_OBJ, so every
			// selected grouping node counts.
			if("MonteroInternal".equals(tag.getAttr("mx_type")))
			{
				m_monteroInternalCount++;
				continue;
			}

			TreeViewDeviceObject devObj = (TreeViewDeviceObject) tag.getAttrObject("TREEVIEW_OBJ");
			String type = devObj.getDeviceType();
			MxObjectID objID = devObj.getObjectID();
			MxGUID guid = objID.getGUID();

			// Example: two paths ending at the same blade under different parents add 1, not 2.
			if(set.contains(guid))
	        {
	            continue;
	        }
	        set.add(guid);

			if("Collection".equalsIgnoreCase(type))
			{
				String objectName = devObj.getObjectName();
				// Collections whose names equal one of the four built-in view labels are skipped,
				// so they never reach m_collectionsCount.
				if(objectName.equalsIgnoreCase(getResourceBundle().rb.getString("PHYSICAL_VIEW")) || objectName.equalsIgnoreCase(getResourceBundle().rb.getString("LOGICAL_VIEW")) || objectName.equalsIgnoreCase(getResourceBundle().rb.getString("ALL_RACKS")) || objectName.equalsIgnoreCase(getResourceBundle().rb.getString("ALL_CCI_ENCLOSURE")))
                        {
                            continue;
                }
				m_collectionsCount ++;
			}


			// Type names are compared case-insensitively; any other type, such as a grouping type,
			// adds to no counter.
			if("Rack".equalsIgnoreCase(type))
			{
				m_racksCount ++;
			}

			if("Enclosure".equalsIgnoreCase(type))
			{
				m_enclosuresCount ++;
			}

			if("Server".equalsIgnoreCase(type))
			{
				m_bladesCount ++;
			}

			if("Switch".equalsIgnoreCase(type))
			{
				m_switchesCount ++;
			}

			if("Desktop".equalsIgnoreCase(type))
            {
                m_bladesCount ++;
            }
			if("vm".equalsIgnoreCase(type))
			{
				m_vmsCount ++;
			}
		}
		return 0;

	}

	/**
	 * Works as a one-shot claim. A non-null stamp is stored only when none is held, and null
	 * releases the claim. Example: "A" returns true, then "B" returns false, then null returns
	 * true, then "B" returns true.
	 */
	public synchronized boolean testSetToolTimeStamp(String timeStamp)
	{
		if(timeStamp == null)
		{
			m_toolTimeStamp = timeStamp;
			return true;
		}

		if(m_toolTimeStamp != null)
		{
			return false;
		}
		m_toolTimeStamp = timeStamp;
		return true;
	}

	public synchronized String getToolTimeStamp()
	{
		return m_toolTimeStamp;
	}



	/**
	 * Any failure (an unparsable GUID string, a missing login bean, a failed lookup) is logged and
	 * gives false, just as a missing collection does.
	 */
	public boolean validCollection(String objID)
	{
		try
		{
			MxGUID collGuid = new MxGUID(objID);
			MxObjectID collObjectID = new MxObjectID(collGuid);

			MxCollectionController cC = MxCollectionController.getDefaultCollectionController();

			MxCoreTransaction coreTxn = new MxCoreTransaction(m_loginBean.getMxUser().getObjectID());
			MxCollection exists = cC.getCollection(coreTxn, collObjectID);
			if(exists != null)
			{
				return true;
			}
			return false;
		}
		catch(Exception e)
		{
			DEBUG.log(5,"MonteroTree :: validCollection()"+getResourceBundle().rb.getString("COL_VAL_ERROR")+e);
			DEBUG.exception(e);
			return false;

		}

	}

	/**
	 * Appends non-blank text followed by a comma, then drops a leading comma if there is one.
	 * Example: a buffer "Switch:" with "sw1" becomes "Switch:sw1,". The charAt(0) call needs a
	 * non-empty buffer, which the caller's label and ':' provide.
	 */
	private void appendFlyOver(StringBuffer flyOver, String flyOverInfo)
	{
		if(flyOverInfo != null && ! "".equals(flyOverInfo.trim()) )
		{
			flyOver.append(flyOverInfo);
			flyOver.append(',');
		}
		if(flyOver.charAt(0) == ',')
		{
		  flyOver.deleteCharAt(0);
	    }
	}


	/**
	 * Builds "label:name,model,os,memory". Blank parts are skipped and the trailing comma is
	 * removed. Five raw types are swapped for localized labels; any other type string is used as
	 * given. Racks stop after the name.
	 */
	private String getFlyOverInformation(MxObjectID devOID, String devType)
	{
		String flyOverInfo = null;
		if (devType.equalsIgnoreCase("Server"))
		{
		   devType = getResourceBundle().rb.getString("legend.server");
		}
		else if (devType.equalsIgnoreCase("Desktop"))
		{
			devType = getResourceBundle().rb.getString("legend.desktop");
		}
		else if (devType.equalsIgnoreCase("Rack"))
		{
			devType = getResourceBundle().rb.getString("flyover.rack");
		}
		else if (devType.equalsIgnoreCase("Enclosure"))
		{
			devType = getResourceBundle().rb.getString("flyover.enclosure");
		}
		else if (devType.equalsIgnoreCase("Switch"))
		{
			devType = getResourceBundle().rb.getString("flyover.switch");
		}

		StringBuffer flyOver = new StringBuffer(devType);
		flyOver.append(':');

		// Uses the non-localized name, so the fly-over shows the stored name whatever the UI
		// locale.
		String objectName = (devOID.getObjectName()).getNonlocalizedName();
		flyOverInfo = objectName;
		appendFlyOver(flyOver, flyOverInfo);


		// For Rack show just the name; devType now holds the rack label
		if (devType.equals(getResourceBundle().rb.getString("flyover.rack")))
		{
			// A rack with a blank name leaves "label:" with no trailing comma to remove.
			int rackLength = flyOver.length() - 1;
		    if (flyOver.charAt(rackLength) == ',')
		    {
		      flyOver.deleteCharAt(rackLength);
		    }
			return flyOver.toString();
		}

		// For all other devices show model, OS and Memory
		flyOverInfo =  m_monteroHelper.getModel(devOID);
		appendFlyOver(flyOver, flyOverInfo);

		flyOverInfo = m_monteroHelper.getOSInformation(devOID);
		appendFlyOver(flyOver, flyOverInfo);

		flyOverInfo = m_monteroHelper.getMemoryInformation(devOID);
		appendFlyOver(flyOver, flyOverInfo);

		// remove trailing comma if any
		int length = flyOver.length() - 1;
	    if (flyOver.charAt(length) == ',')
	    {
	      flyOver.deleteCharAt(length);
	    }

		return flyOver.toString();

	}


	/**
	 * Keeps the grouping nodes but recurses into them. Every non-collection device is decided by
	 * includeNode, and collections are always kept. A user object that is not an MxDefaultTag has
	 * its ClassCastException rethrown, after a debug print when m_devDebug is on.
	 */
	public synchronized void preProcessTree(DefaultMutableTreeNode node) throws java.io.IOException, java.lang.Exception
	{
		int i;
		for(i = 0; i < node.getChildCount(); i++)
		{
			DefaultMutableTreeNode child =
						(DefaultMutableTreeNode) node.getChildAt(i);
			MxDefaultTag tag = null;
			try
			{
			  tag = (MxDefaultTag) child.getUserObject();
			}
			catch (Exception e)
			{
				if(m_devDebug)
				{
					System.out.println("000000000000 "+child.getUserObject().getClass());
					e.printStackTrace();
				}
				throw e;
			}


			// Grouping nodes get no title or icon and need no TREEVIEW_OBJ; only their children
			// are processed.
			if("MonteroInternal".equals(tag.getAttr("mx_type")))
			{
				if(child.getChildCount() > 0)
				{
					preProcessTree(child);
				}
				continue;
			}
			TreeViewDeviceObject devObj = (TreeViewDeviceObject) tag.getAttrObject("TREEVIEW_OBJ");
			MxObjectID devOid = devObj.getObjectID();
			String flyOverInfo = null;
			boolean include = false;

			// Both calls may look up the node on the server, and includeNode treats a failed
			// lookup as "exclude", so the device is removed.
			if( ! "Collection".equalsIgnoreCase(devObj.getDeviceType()))
			{
				flyOverInfo = getFlyOverInformation(devOid, devObj.getDeviceType());
				include = includeNode(devOid);

			}
			else
			{
				// Collection fly-over is the folder label, ':', and the object's name as
				// StringBuffer.append renders it.
				StringBuffer buffer = new StringBuffer().append(getResourceBundle().rb.getString("flyOver.folder")).append(':').append(devOid.getObjectName());
				flyOverInfo = buffer.toString();
				include = true;
			}

			if(!include)
			{
				// The node must belong to m_treeDataModel's tree for the model to remove it. The
				// loop bound re-reads getChildCount on each pass, so the shrinking count is picked
				// up.
				DefaultTreeModel   dtm   =(DefaultTreeModel)  m_treeDataModel.getTree();
				DEBUG.log(10,"MonteroTree::preProcessTree() : "+getResourceBundle().rb.getString("NODE_REM_TREE")+devObj.getObjectName() + " : " + devObj.getDeviceType());
				dtm.removeNodeFromParent(child);
				// remove Node
				if(m_devDebug)
				{
				 System.out.println("MonteroTree.java : preProecssTree() : deleting a node : " + devObj.getObjectID());
				}
				// The next child has slid into slot i, so it is looked at on the next pass.
				i--;
				continue;
			}
			tag.setAttr("title", flyOverInfo);
			tag.setAttr("mx_system_drilldown","true");
			tag.setAttr("mx_status_drilldown","false");
			// Only six types get an icon here; vm and any other type keep whatever icon attribute
			// they already had.
			String t = devObj.getDeviceType();
			if ("Server".equalsIgnoreCase(t))
				tag.setAttr("mx_system_icon", "images/server.gif");
			if ("Desktop".equalsIgnoreCase(t))
				tag.setAttr("mx_system_icon", "images/bcBlade.gif");
			if ("Rack".equalsIgnoreCase(t))
				tag.setAttr("mx_system_icon", "images/rack.gif");
			if ("Enclosure".equalsIgnoreCase(t))
				tag.setAttr("mx_system_icon", "images/enclosure.gif");
			if ("Switch".equalsIgnoreCase(t))
				tag.setAttr("mx_system_icon", "images/switch.gif");
			if ("Collection".equalsIgnoreCase(t))
				tag.setAttr("mx_system_icon", "images/collection.gif");
			// Recursion happens only for kept nodes, so the subtree of a removed node is never
			// visited.
			if(child.getChildCount() > 0)
				preProcessTree(child);
		}
		return;
	}


	/**
	 * For each selected path that ends in a node of typeStr, prints every non-root name along the
	 * path, leaving out the MonteroInternal grouping nodes, and then the node key, all escaped. For example: "/Rack1/Enc1/Blade1(nodeid = 42)<br>".
	 */
	public int dumpSelectedDevices(HttpServletRequest req, javax.servlet.jsp.JspWriter out, int type, String typeStr) throws java.io.IOException
	{
		int i = 0;
		int j = 0;
		TreePath[] selPaths = m_selMdl.getSelectionPaths();

		if ((selPaths == null))
		{
			return 0;
		}

		for(i = 0; i < selPaths.length; i++)
		{
			DefaultMutableTreeNode lastComp = (DefaultMutableTreeNode)selPaths[i].getLastPathComponent();
			if(lastComp.isRoot())
			{
				continue;
			}

			DefaultMutableTreeNode node;

			MxDefaultTag tag = (MxDefaultTag) lastComp.getUserObject();
			if("MonteroInternal".equals(tag.getAttr("mx_type")))
			{
				continue;
			}
			TreeViewDeviceObject devObj = (TreeViewDeviceObject) tag.getAttrObject("TREEVIEW_OBJ");


			String devType = devObj.getDeviceType();
			// Case-insensitive match on the device type. Example: typeStr "server" selects nodes
			// typed "Server".
			if(! typeStr.equalsIgnoreCase(devType))
			{
				continue;
			}

			int pathCount = selPaths[i].getPathCount();


			for(j = 0; j < pathCount; j++)
			{
				node = (DefaultMutableTreeNode)selPaths[i].getPathComponent(j);
				if(node.isRoot())
				{
					continue;
				}

				tag = (MxDefaultTag) node.getUserObject();
				// All Racks and All CCI Enclosures are grouping nodes without a TREEVIEW_OBJ.
				if("MonteroInternal".equals(tag.getAttr("mx_type")))
				{
					continue;
				}
				devObj = (TreeViewDeviceObject) tag.getAttrObject("TREEVIEW_OBJ");
				out.print("/"+escapeHtml(devObj.getObjectName()));
			}
			// devObj now holds the last non-grouping node on the path. The last component already
			// passed the grouping check, so this is the selected device itself.
			out.print("(nodeid = "+escapeHtml(String.valueOf((devObj.getObjectID()).getKey()))+")");
			out.print("<br>");
		}

		return 0;
	}

	/**
	 * Escapes the five HTML-special characters; null passes through. For example, "a<b & 'c'"
	 * becomes "a&lt;b &amp; &#39;c&#39;".
	 */
	private static String escapeHtml(String s)
	{
		if (s == null)
		{
			return null;
		}
		StringBuffer sb = new StringBuffer(s.length());
		for (int k = 0; k < s.length(); k++)
		{
			char c = s.charAt(k);
			switch (c)
			{
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Writes a link only when the portal action manager returns an action whose id equals tId
	 * exactly. With showAsHyperLink false the script goes into the title attribute and the link
	 * has no href.
	 */
	public boolean renderAction(HttpServletRequest req, javax.servlet.jsp.JspWriter out, String tName, String tId, boolean showAsHyperLink) throws java.io.IOException
	{
		com.hp.mx.portal.core.MxActionMgr actionMgr = m_loginBean.getPortalBean().getActionMgr();

	    boolean toolFound = false;
	    com.hp.mx.portal.core.MxAction action = actionMgr.getById(tId);
	    if((action != null) && (action.getId().equals(tId)))
		{
			if (showAsHyperLink)
			{
				out.println("<a class= toollinks href=\"javascript:MxInvoke('"+tId+"','"+ m_ToolType+ "')\">"+tName+"</a>" );
			}
			else
			{
				out.println("<a class= toollinks title=\"javascript:MxInvoke('"+tId+"','"+m_ToolType+"')\">"+tName+"</a>" );
			}

			toolFound = true;
		}
		return toolFound;
	}

	/**
	 * Finds a tool whose name equals tId (case-sensitive), not tName; tName is only the link text.
	 * If none matches, the same tId is tried as a portal action. Authentication and user failures
	 * are logged and give false, while MxInvalidTransactionException and IOException reach the
	 * caller.
	 */
	public boolean renderTool(HttpServletRequest req, javax.servlet.jsp.JspWriter out, String tName, String tId, boolean showAsHyperLink,boolean fromDrilldown) throws MxInvalidTransactionException, java.io.IOException
	{
		MxToolClient toolClient = m_loginBean.getToolCtlr();
		boolean toolFound = false;

		try
		{
			List tools = toolClient.getToolsForSessionUser();
			int numTools = tools.size();
			String id = null;
			MxTool tool = null;

			for (int i=0; i<numTools; i++)
			{
				tool = (MxTool)tools.get(i);

				// First see if a 'tool-id' was specified as a client
				// attribute.	  This will have the correct flavor
				// information.
				String toolStringID = tool.getClientAttribute("tool-id");

				// See if we have the ID of the tool in its object ID
				String toolObjectID = tool.getObjectID().toString();

				// A "tool-id" client attribute takes precedence over the object ID string as the
				// invoke id.
				id = (toolStringID==null) ? toolObjectID : toolStringID;

				if (tool.getName().equals(tId))
				{
					// Bingo, found the tool

					if (showAsHyperLink)
					{

						// Drill-down links call MxPortalWorkspaceCreate with only the id, leave
						// out m_ToolType and end with their own <br>.
						if (fromDrilldown == false)
						{
							out.println("<a class=toollinks  href=\"javascript:MxInvoke('"+id+"','"+m_ToolType+"')\">"+tName+"</a>" );
						}
						else
						{

							out.println("<a href=\"javascript:MxPortalWorkspaceCreate('"+id+"')\"> "+tName+" </a><br>");
						}
					}
					else
					{
						out.println("<a class=toollinks title=\"javascript:MxInvoke('"+id+"','"+m_ToolType+"')\">"+tName+"</a>" );
					}
					toolFound = true;
					break;
				}
			}

			// Reached only if the loop ends without a name match; the action lookup then decides
			// the return value.
			if (!toolFound)
			{

				// next search if its an action. This will spawn the action from
				// with-in portal
				// tool not found check if it is an action under portal
				toolFound = renderAction(req, out, tName, tId, showAsHyperLink);
				if (!toolFound)
				{
					// neither tool nor an action
					DEBUG.log(10,"MonteroTree::renderTool()"+getResourceBundle().rb.getString("TOOL_MISSING_ERROR")+tName);
				}
			}
		}
		catch(MxFailedAuthenticationException	e)
		{
			DEBUG.log(9,"MonteroTree::renderTool()"+getResourceBundle().rb.getString("TOOL_MISSING_ERROR")+tName);
			DEBUG.exception(e);
		}
		catch(com.hp.mx.core.subjects.usermanager.MxInvalidUserException e)
		{
			DEBUG.log(9,"MonteroTree::renderTool()"+getResourceBundle().rb.getString("TOOL_AUTHORIZATION_FAILED")+tName);
			DEBUG.exception(e);
		}
		catch(com.hp.mx.core.subjects.usermanager.MxUndefinedUserException e)
		{
			DEBUG.log(9,"MonteroTree::renderTool()"+getResourceBundle().rb.getString("TOOL_AUTHORIZATION_FAILED")+tName);
			DEBUG.exception(e);

		}
		return toolFound;
	}

	/**
	 * Builds one row per distinct selected device of typeStr. Server and Desktop rows are [name,
	 * model, OS, memory string, MxNode]; Enclosure and Switch rows are [name, model]; any other
	 * type gives [name]. Built-in view collections are skipped, and node lookup failures reach the
	 * caller.
	 */
	public Vector getSelectedDevices(java.lang.String typeStr) throws java.io.IOException, com.hp.mx.exceptions.MxFailedAuthenticationException, com.hp.mx.core.daemon.MxInvalidTransactionException, com.hp.mx.core.nodemanager.MxUndefinedNodeException, com.hp.mx.core.nodemanager.MxNodeIsLockedException
	{
		int i = 0;
		TreePath[] selPaths = m_selMdl.getSelectionPaths();

		Set set = new HashSet();

		Vector tableData = new Vector();
		Vector rowData = null;


		if ((selPaths == null))
		{
			return tableData;
		}

		for(i = 0; i < selPaths.length; i++)
		{
			DefaultMutableTreeNode lastComp = (DefaultMutableTreeNode)selPaths[i].getLastPathComponent();
			if(lastComp.isRoot())
			{
				continue;
			}

			MxDefaultTag tag = (MxDefaultTag) lastComp.getUserObject();

			if("MonteroInternal".equals(tag.getAttr("mx_type")))
			{
				continue;
			}

			TreeViewDeviceObject devObj = (TreeViewDeviceObject) tag.getAttrObject("TREEVIEW_OBJ");


			String devType = devObj.getDeviceType();
			if(! typeStr.equalsIgnoreCase(devType))
			{
				continue;
			}

			String objectName = devObj.getObjectName();

			// The same four built-in view names excluded by countDevices are excluded here.
			if((objectName.equalsIgnoreCase(getResourceBundle().rb.getString("PHYSICAL_VIEW"))) || (objectName.equalsIgnoreCase(getResourceBundle().rb.getString("LOGICAL_VIEW"))) || objectName.equalsIgnoreCase(getResourceBundle().rb.getString("ALL_RACKS")) || objectName.equalsIgnoreCase(getResourceBundle().rb.getString("ALL_CCI_ENCLOSURE")))
                        {
                            continue;
                }

			MxNodeClient nodeClient = m_loginBean.getNodeCtlr();


            MxObjectID objID = devObj.getObjectID();
            MxGUID guid = objID.getGUID();

            // do not add devices already added within the selected paths.
            if(set.contains(guid))
            {
                continue;
            }

            set.add(guid);

			// The row joins the table before it is filled, so a node lookup that throws while
			// filling it leaves a partly filled row in a vector that is then lost along with the
			// exception.
			rowData = new Vector();
			tableData.addElement(rowData);
			rowData.addElement(devObj.getObjectName());

			MxNode node = null;

			if( ("Server".equalsIgnoreCase(typeStr)) || ("Desktop".equalsIgnoreCase(typeStr))  )
			{
				node = nodeClient.getNode(objID, false);
				rowData.addElement(m_monteroHelper.getModel(objID));
				rowData.addElement(node.getOSNameStr());
				// getTotalMemory() is in kilobytes and convertMemory takes bytes. For example,
				// 2048 kB becomes 2097152 bytes.
				double memory = node.getTotalMemory();	// kB
				memory *= MonteroConstants.KILOBYTES;	// bytes
				String memStr = m_monteroHelper.convertMemory(memory);
				rowData.addElement(memStr);
				// Keeping the node as the last element lets renderTools read the OS of a selected
				// device from devVector or bcVector rows.
				rowData.addElement(node);
			}

			else if( ("Enclosure".equalsIgnoreCase(typeStr)) || ("Switch".equalsIgnoreCase(typeStr)))
			{
				rowData.addElement(m_monteroHelper.getModel(objID));
			}
		}
		return tableData;
	}


    /**
     * Maps a display-type constant to the internal device-type string by case-sensitive equals.
     * Example: DESKTOPS gives "Desktop", and an unmatched value gives "NA".
     */
    public String getDeviceType(String devType)
    {
        String deviceType = "NA";
        if(devType.equals(getResourceBundle().SWITCHES))
        {
            deviceType="Switch";
        }
        else if (devType.equals(getResourceBundle().BLADES))
            {
            deviceType="Server";
            }
        else if (devType.equals(getResourceBundle().DESKTOPS))
            {
            deviceType = "Desktop";
            }
        else if (devType.equals(getResourceBundle().VMS))
            {
            deviceType="vm";
            }
        else if (devType.equals(getResourceBundle().ENCLOSURES))
            {
            deviceType="Enclosure";


            }
        else if (devType.equals(getResourceBundle().RACKS))
            {
            deviceType="Rack";
            }
        else if (devType.equals(getResourceBundle().COLLECTIONS))
            {
            deviceType="Collection";

            }
        return deviceType;
    }



	/**
	 * Returns the MxObjectIDs of distinct selected devices of the given display type, in selection
	 * order. It indexes selPaths up to getSelectionCount(), so it relies on that count matching
	 * the array length.
	 */
	public ArrayList getSelectedDevicesList(java.lang.String type) throws java.io.IOException, com.hp.mx.exceptions.MxFailedAuthenticationException, com.hp.mx.core.daemon.MxInvalidTransactionException, com.hp.mx.core.nodemanager.MxUndefinedNodeException, com.hp.mx.core.nodemanager.MxNodeIsLockedException
	{

		int selCount = m_selMdl.getSelectionCount();
		TreePath[] selPaths = m_selMdl.getSelectionPaths();

		Set set = new HashSet();

		ArrayList selectionList = new ArrayList();

		if ((selPaths == null))
		{
			return selectionList;
		}


		// An unmatched display type becomes "NA", which the type check below compares against each
		// device's type.
		String deviceType = getDeviceType(type);
		String desktopDeviceType = null;
		if(type.equalsIgnoreCase(getResourceBundle().BLADES))
		{
		  desktopDeviceType = getDeviceType(getResourceBundle().DESKTOPS);

		}

		for(int i = 0; i < selCount; i++)
		{
			DefaultMutableTreeNode lastComp = (DefaultMutableTreeNode)selPaths[i].getLastPathComponent();
			if(lastComp.isRoot())
			{
				continue;
			}

			MxDefaultTag tag = (MxDefaultTag) lastComp.getUserObject();
			if("MonteroInternal".equals(tag.getAttr("mx_type")))
			{
				continue;
			}

			TreeViewDeviceObject devObj = (TreeViewDeviceObject) tag.getAttrObject("TREEVIEW_OBJ");


			String devType = devObj.getDeviceType();

			// Example: type BLADES gives deviceType "Server" and desktopDeviceType "Desktop". A
			// Desktop node fails the first test but passes the second, while a Switch fails both
			// and is skipped.
			if(! deviceType.equalsIgnoreCase(devType))
			{
			  if(desktopDeviceType == null)
                        {
                          continue;
                        }else
                        {
                          if(!desktopDeviceType.equalsIgnoreCase(devType))
                          {
                           continue;
                          }
                        }
			}


			MxObjectID objID = devObj.getObjectID();
			MxGUID guid = objID.getGUID();
			String objectName = devObj.getObjectName();
			if((objectName.equalsIgnoreCase(getResourceBundle().rb.getString("PHYSICAL_VIEW"))) || (objectName.equalsIgnoreCase(getResourceBundle().rb.getString("LOGICAL_VIEW"))) || objectName.equalsIgnoreCase(getResourceBundle().rb.getString("ALL_RACKS")) || objectName.equalsIgnoreCase(getResourceBundle().rb.getString("ALL_CCI_ENCLOSURE")))
                        {
                            continue;
                }

            if(set.contains(guid))
            {
                continue;
            }

            set.add(guid);

			selectionList.add(devObj.getObjectID());
		}
		return selectionList;
	}


		/**
		 * Removes from the global selection every node of the filtered list whose device type
		 * differs from devType, ignoring case. Returns false only when getFiltered yields null;
		 * otherwise true, even if nothing was removed.
		 */
		public synchronized boolean filterGlobalSelectionList(String devType) throws java.io.IOException, com.hp.mx.exceptions.MxFailedAuthenticationException, com.hp.mx.core.daemon.MxInvalidTransactionException, com.hp.mx.core.nodemanager.MxUndefinedNodeException, com.hp.mx.core.nodemanager.MxNodeIsLockedException
	{
		// get the devices in the global selection list.
		 MxObjList currGsl = m_loginBean.getSelectionBean().getNodes();

		if(m_devDebug)
		{
		 System.out.println("    filtering     : " + currGsl.size() + " nodes");
		}

         currGsl = currGsl.getFiltered(1);
		if(currGsl == null)
		{
			return false;
		}
		// now remove the extra devices from the list.

		for(int i = 0; i < currGsl.size(); i++)
		{
			MxObj selObj = currGsl.get(i);
			MxNode node = selObj.getMxNode();
			if (! node.getDeviceType().equalsIgnoreCase(devType))
			{
				if(m_devDebug)
				{
				 System.out.println("    removeDevice  : " + node.getNameString() + ", Type::" + node.getDeviceType());
				}
				m_loginBean.getSelectionBean().removeNode(node);
			}
		}

		return true;
	}


	// resynch the global selection list with the currently selected paths

	public synchronized boolean resyncGlobalSelectionList() throws java.io.IOException, com.hp.mx.exceptions.MxFailedAuthenticationException, com.hp.mx.core.daemon.MxInvalidTransactionException, com.hp.mx.core.nodemanager.MxUndefinedNodeException, com.hp.mx.core.nodemanager.MxNodeIsLockedException
	{
		// Rebuilds the global selection from the tree selection. Clearing comes first, so an empty
		// selection leaves the global list empty. Collections and grouping nodes are skipped,
		// there is no GUID de-duplication, and a failed node lookup throws after the list has
		// already been cleared.
		int selCount = m_selMdl.getSelectionCount();
		TreePath[] selPaths = m_selMdl.getSelectionPaths();

		MxNodeClient nodeClient = m_loginBean.getNodeCtlr();

		// Clear every thing from the global selection list
		m_loginBean.getSelectionBean().clearEverything();

		if ((selPaths == null))
		{
			return true;
		}

		for(int i = 0; i < selCount; i++)
		{
			DefaultMutableTreeNode lastComp = (DefaultMutableTreeNode)selPaths[i].getLastPathComponent();
			if(lastComp.isRoot())
			{
				continue;
			}

			MxDefaultTag tag = (MxDefaultTag) lastComp.getUserObject();
			if("MonteroInternal".equals(tag.getAttr("mx_type")))
			{
				continue;
			}

			TreeViewDeviceObject devObj = (TreeViewDeviceObject) tag.getAttrObject("TREEVIEW_OBJ");

			String devType = devObj.getDeviceType();

			if("Collection".equalsIgnoreCase(devType))
			{
				continue;
			}

			MxNode node = nodeClient.getNode(devObj.getObjectID(), false);

			m_loginBean.getSelectionBean().addNode(node);
		}

		if(m_devDebug)
		{
		 System.out.println("    resynched     : " + selCount + " selection paths");
		}

		return true;
	}

	/**
	 * Sets m_alltoolslink directly, choosing the devVector branch in the next renderTools.
	 */
	public void setFlag(boolean fg)
	{
		m_alltoolslink = fg;
	}

	/**
	 * The return value is true when there is nothing to show or the controller handled a URL
	 * message, and false when the table holds rows. On the controller's first use the columns,
	 * view, locale and sorting are set up. After that only the data vector is replaced.
	 */
	public boolean preProcessDataPane(String deviceType1, String deviceType2,com.hp.mx.html.table.MxTableView view,
						MonteroTableModel model, com.hp.mx.html.table.MxTableController controller,
							HttpServletRequest request, javax.servlet.jsp.JspWriter out)
							throws
							java.io.IOException,
							com.hp.mx.exceptions.MxFailedAuthenticationException,
							com.hp.mx.core.daemon.MxInvalidTransactionException,
							com.hp.mx.core.nodemanager.MxUndefinedNodeException,
							com.hp.mx.core.nodemanager.MxNodeIsLockedException
	{
		// Each type is fetched twice because mergeVect appends into its first argument. The table
		// gets one copy, while devVector and bcVector keep separate copies that are not merged.
		Vector deviceTypeVect1 = getSelectedDevices(deviceType1);
		devVector = getSelectedDevices(deviceType1);
		Vector deviceTypeVect2 = getSelectedDevices(deviceType2);
		bcVector = getSelectedDevices(deviceType2);

		// Only ever set to true here, so a later call with no first-type rows keeps the earlier
		// true value.
		if(deviceTypeVect1.size() > 0)
		{
			m_alltoolslink = true;
		}
		if(controller.isFirstTime())
		{
			// Blade headers are applied when the first type is Server or the second is Desktop;
			// otherwise the model keeps the columns it already had.
			if("Server".equalsIgnoreCase(deviceType1) || "Desktop".equalsIgnoreCase(deviceType2))
		   {
			 model.setColumns(getResourceBundle().BLADES_COLUMN_HEADERS);
			 model.setColumns(getResourceBundle().BLADES_COLUMN_HEADERS);


		   }
		   // merge the 2 vectors.
		   Vector deviceTypeVect = mergeVect(deviceTypeVect1,deviceTypeVect2);

			model.setDataVector(deviceTypeVect);
			view.setId("ID_MY_TABLE");
			view.setUrlHandler(request.getRequestURI());
			controller.setLocale(m_loginBean.getLocale());
			controller.setTableModelWithSorting(model);

			com.hp.mx.html.table.MxTableSortingModel sortingModel = controller.getSortingModelOrNull();

			// The first display is sorted on column 0, the device name in every row layout from
			// getSelectedDevices.
			sortingModel.sortTable(0, true);

			controller.setTableView(view);
			model.fireTableDataChanged();

			if(model.getRowCount() <= 0)
			{
				return true;
			}
			return false;
		}

		// When the controller consumes a request message, the data is not refreshed on this pass.
		if(controller.checkUrlForControllerMessages(request,out))
		{
			return true;
		}

		Vector deviceTypeVect = mergeVect(deviceTypeVect1,deviceTypeVect2);
		model.setDataVector(deviceTypeVect);
		if (model.getRowCount() == 0)
		{
			return true;
		}

		model.fireTableDataChanged();

		return false;
	}

	/**
	 * Appends the second vector's elements to the first in place and returns the first; the second
	 * is left unchanged. Example: [a,b] and [c] leave the first as [a,b,c].
	 */
	public Vector mergeVect(Vector deviceTypeVect1,Vector deviceTypeVect2)
	{
		Enumeration e = deviceTypeVect2.elements();
	    while(e.hasMoreElements())
	    {
	      deviceTypeVect1.addElement( e.nextElement() );
	    }

	    return deviceTypeVect1;

	}


	/**
	 * Single-type variant. Server gets blade headers, Enclosure and Switch get OTHER headers, and
	 * every other type string gets RACK headers. Table data comes straight from
	 * getSelectedDevices, so devVector, bcVector and m_alltoolslink are left as they were.
	 */
	public boolean preProcessDataPane(String deviceType, com.hp.mx.html.table.MxTableView view,
						MonteroTableModel model, com.hp.mx.html.table.MxTableController controller,
							HttpServletRequest request, javax.servlet.jsp.JspWriter out)
							throws
							java.io.IOException,
							com.hp.mx.exceptions.MxFailedAuthenticationException,
							com.hp.mx.core.daemon.MxInvalidTransactionException,
							com.hp.mx.core.nodemanager.MxUndefinedNodeException,
							com.hp.mx.core.nodemanager.MxNodeIsLockedException
	{
		if(controller.isFirstTime())
		{
			if("Server".equalsIgnoreCase(deviceType))
			{
			  model.setColumns(getResourceBundle().BLADES_COLUMN_HEADERS);
			}
			else if("Enclosure".equalsIgnoreCase(deviceType) || "Switch".equalsIgnoreCase(deviceType))
			{
			  model.setColumns(getResourceBundle().OTHER_COLUMN_HEADERS);
			}
            else
            {
              model.setColumns(getResourceBundle().RACK_COLUMN_HEADERS);
            }

			model.setDataVector(getSelectedDevices(deviceType));
			view.setId("ID_MY_TABLE");
			view.setUrlHandler(request.getRequestURI());
			controller.setLocale(m_loginBean.getLocale());
			controller.setTableModelWithSorting(model);

			com.hp.mx.html.table.MxTableSortingModel sortingModel = controller.getSortingModelOrNull();

			sortingModel.sortTable(0, true);

			controller.setTableView(view);
			model.fireTableDataChanged();

			if(model.getRowCount() <= 0)
			{
				return true;
			}
			return false;
		}



		if(controller.checkUrlForControllerMessages(request,out))
		{
			return true;
		}

		model.setDataVector(getSelectedDevices(deviceType));
		if(model.getRowCount() == 0)
		{
			return true;
		}

		model.fireTableDataChanged();

		return false;
	}

	/**
	 * Searches depth-first for children whose title equals the ALL_CCI_ENCLOSURE label. The
	 * children of each match are filtered through FilterNodeForEClass, the match becomes a
	 * grouping node, and its status and the parent's status are recomputed. The search does not
	 * descend below a match.
	 */
	public synchronized void FilterNodeforCciEnc(DefaultMutableTreeNode root)
	throws java.io.IOException, java.lang.Exception
	{
		int i ;


		for(i = 0; i < root.getChildCount();i++)
		{
			boolean check= true;
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)root.getChildAt(i);
			MxDefaultTag tag = null;

			try
			{
				tag = (MxDefaultTag) node.getUserObject();
			}
			catch (Exception e)
			{
				if(m_devDebug)
				{
					System.out.println("000000000000 "+node.getUserObject().getClass());
					e.printStackTrace();
				}
				throw e;
			}

			// Depends on the title attribute, not on TREEVIEW_OBJ, so a match may be a device node
			// or a grouping node.
			if(getResourceBundle().rb.getString("ALL_CCI_ENCLOSURE").equals(tag.getAttr("title")))
			{
				check = false;
				int childcountBuffer = node.getChildCount();
				boolean filter = true;
				int j = 0;
				for(j=0;j<childcountBuffer;j++)
				{

					DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(j);

					// Every false return from FilterNodeForEClass comes after it has removed the
					// child, so the next child has slid into slot j. Stepping j back and lowering
					// the bound checks it. Example: with 3 children and the second removed, j goes
					// 1 to 0 to 1 and the former third child is examined.
					filter=FilterNodeForEClass(child);
					if(!filter)
					{
						childcountBuffer = childcountBuffer-1;
						j=j-1;
					}


				}

				// The replacement tag has no TREEVIEW_OBJ and is marked MonteroInternal, so the
				// selection readers, preProcessTree and traverseTree treat it as a grouping node
				// from then on.
				MxDefaultTag internalTag = new MxDefaultTag(getResourceBundle().rb.getString("ALL_CCI_ENCLOSURE"));
				internalTag.setAttr("mx_type", "MonteroInternal");
				internalTag.setAttr("title", getResourceBundle().rb.getString("ALL_CCI_ENCLOSURE"));
				node.setUserObject(internalTag);

				// A throwaway data model is used only for bubbleupNodeStatus. The grouping node is
				// recomputed first, then the node whose children are being scanned.
				MonteroTreeDataModel statusModel = new MonteroTreeDataModel(getResourceBundle());
				String s= statusModel.bubbleupNodeStatus(node);
				MxDefaultTag t = (MxDefaultTag) node.getUserObject();
				t.setAttr("mx_status_value", s);

				s = statusModel.bubbleupNodeStatus(root);
				t = (MxDefaultTag) root.getUserObject();
				t.setAttr("mx_status_value", s);


			}


			else if(node.getChildCount() > 0 && check)
			{

				FilterNodeforCciEnc(node);
			}

		}


		return ;
	}

	/**
	 * Returns true to keep the node and false after removing it from m_treeDataModel's tree.
	 * PowerEnc enclosures are always removed. Any other enclosure whose lowercased model fails the
	 * e-class enclosure pattern is kept only if every child's model passes one of four blade
	 * patterns, or, when it has no children, only if a management processor is associated with it.
	 * Non-enclosures are kept.
	 */
	public synchronized boolean FilterNodeForEClass(DefaultMutableTreeNode node) throws java.io.IOException, java.lang.Exception
	{
	String t="";
	String subType = "";
	String modelName = "";
	MxNode mxNode = null;
	MxDefaultTag tag = null;
	MxDefaultTag childTag = null;
			try
			{
				tag = (MxDefaultTag) node.getUserObject();
			}
			catch (Exception e)
			{
				if(m_devDebug)
				{
					System.out.println("000000000000 "+node.getUserObject().getClass());
					e.printStackTrace();
				}
				throw e;
			}

			{

			TreeViewDeviceObject devObj = (TreeViewDeviceObject) tag.getAttrObject("TREEVIEW_OBJ");
			MxObjectID devOid = devObj.getObjectID();
			// The node is fetched from the server for its type and subtype rather than taken from
			// the tree object, and lookup exceptions reach the caller.
			mxNode = m_loginBean.getNodeCtlr().getNode(devOid, false);
			t = mxNode.getDeviceType();
			subType = mxNode.getDeviceSubType();
			if ("Enclosure".equalsIgnoreCase(t) && ("PowerEnc".equalsIgnoreCase(subType)))
			{
				DefaultTreeModel dtm = (DefaultTreeModel) m_treeDataModel.getTree();
				dtm.removeNodeFromParent(node);
				return false;
			}

			if ("Enclosure".equalsIgnoreCase(t))
			{
				modelName = m_monteroHelper.getModel(devOid);
				modelName = modelName.toLowerCase();
				// String.matches must match the whole string, so a model with any extra text
				// before the expected prefix fails.
				if(!modelName.matches("proliant bl e.*"))
				{
					if(node.getChildCount() > 0 )
					{
						for(int i=0;i<node.getChildCount();i++)
						{
							DefaultMutableTreeNode child =(DefaultMutableTreeNode) node.getChildAt(i);
							try
							{
								childTag = (MxDefaultTag) child.getUserObject();
							}
							catch (Exception e)
							{
								if(m_devDebug)
								{
									System.out.println("000000000000 "+child.getUserObject().getClass());
									e.printStackTrace();
								}
								throw e;
							}


							TreeViewDeviceObject childObj = (TreeViewDeviceObject) childTag.getAttrObject("TREEVIEW_OBJ");
							MxObjectID childOid = childObj.getObjectID();
							mxNode = m_loginBean.getNodeCtlr().getNode(childOid, false);
							modelName = m_monteroHelper.getModel(childOid);
							modelName = modelName.toLowerCase();
							// The first child that fails all four patterns removes the whole
							// enclosure, not just that child, and the rest of the children go
							// unchecked.
							if(!(modelName.matches("bc.* blade pc") || modelName.matches("hp blade pc bc.*") || modelName.matches("proliant bl[0-9][0-9]e.*") || modelName.matches("hp proliant bl e-class.*")))
							{
								DefaultTreeModel dtm = (DefaultTreeModel) m_treeDataModel.getTree();
								dtm.removeNodeFromParent(node);
								return false;
							}
						}
					}
					else
					{
						// mxNode still holds this enclosure, because the child loop did not run, so
						// the association lookup uses the enclosure's own key. The enclosure stays
						// only when the first associated key is positive.
						int nodeid = mxNode.getDeviceKey();
                          Vector vect = NodeAssociationsManager.getDefaultManager().getAssociatedDevicesUsingATNs(nodeid,"MgmtProcToEnclosure");
                          int mgmtProcKey = 0;

                          if(vect != null && vect.size() > 0)
                          {
						      Integer vectKey = (Integer)vect.elementAt(0);
							  mgmtProcKey =vectKey.intValue();
                          }
						  if(mgmtProcKey <=0)
						  {
							DefaultTreeModel dtm = (DefaultTreeModel) m_treeDataModel.getTree();
							dtm.removeNodeFromParent(node);
							return false;
						  }

					}
				}

			}

		}
		return true;

	}

	/**
	 * Writes a one-row table of tool links, four links per cell. It calls countDevices first, so a
	 * link is active only while devices of this type are selected. The type-specific tool list
	 * (rows of [name, id]) is rendered first and COMMON_TOOLS after it. For types already mapped
	 * to COMMON_TOOLS that list is rendered only once.
	 */
	public void renderTools(String deviceType, HttpServletRequest request, javax.servlet.jsp.JspWriter out) throws MxInvalidTransactionException, java.io.IOException
	{
		out.println("<table>");
		out.println("<tr>");
		String[][] toolList = null;
		boolean flag= true;

		countDevices();

		// render the tools as links only when devices of this type are selected.
		boolean showAsHyperLink = (getCount(deviceType) > 0);

		// Display types are matched with case-sensitive equals. COLLECTION_MEMBERSHIP uses
		// COMMON_TOOLS and leaves m_ToolType at its previous value.
		if(deviceType.equals(getResourceBundle().SWITCHES))
		{
			toolList = getResourceBundle().SWITCHES_TOOLS;
			m_ToolType="Switch";

		}
		else if (deviceType.equals(getResourceBundle().BLADES))
			{
			toolList = getResourceBundle().BLADES_TOOLS;
			 m_ToolType="Server";

			}
		else if (deviceType.equals(getResourceBundle().VMS))
			{
			toolList = getResourceBundle().COMMON_TOOLS;

			 m_ToolType="VM";

			}
		else if (deviceType.equals(getResourceBundle().ENCLOSURES))
			{
			toolList = getResourceBundle().COMMON_TOOLS;

			m_ToolType="Enclosure";


			}
		else if (deviceType.equals(getResourceBundle().RACKS))
			{
			toolList = getResourceBundle().COMMON_TOOLS;
			m_ToolType="Rack";
			}
		else if (deviceType.equals(getResourceBundle().COLLECTIONS))
			{
			toolList = getResourceBundle().COMMON_TOOLS;
			m_ToolType="Collection";

			}
		else if(deviceType.equals(getResourceBundle().COLLECTION_MEMBERSHIP))
		{
		  toolList = getResourceBundle().COMMON_TOOLS;

		}
		// i is a 1-based row index into toolList, so row i-1 is the tool being considered.
		int i = 1;
		int toolCount = 0;
		int neededBreaks;
		boolean newColumn = true;
		boolean toolRendered = false;


		while(true)
		{
			if(newColumn)
			{
				out.println("<td>");
				newColumn = false;
			}
			// The row whose name equals the first COMMON_TOOLS name becomes a pop-up link that
			// saves the selection to a collection, with deviceType in the query string.
			if(toolList[i-1][0].equalsIgnoreCase(getResourceBundle().COMMON_TOOLS[0][0]))
			{
				if(showAsHyperLink)
				{
					out.println("<a class = toollinks href=\"javascript:void(0);\"" + "onclick=\"window.open(\'collectionmanagement/SaveInCollection.jsp?selectionType=deviceType&selectionId="+deviceType+"\',"+"\'AddToCollection\', \'width=650, height=275, status=yes\');\">"+toolList[i-1][0]+"</a>");
			    }
			    else
			    {
				   out.println("<a class = toollinks title=\"collectionmanagement/SaveInCollection.jsp?selectionType=deviceType&selectionId="+deviceType+"\">"+toolList[i-1][0]+"</a>");
			    }
                toolRendered = true;

			}

			else
			{


				Vector tempVector =  new Vector();
				if(m_alltoolslink)
				{
				Enumeration devEnum = devVector.elements();
                while(devEnum.hasMoreElements())
                {
                 tempVector.addElement(devEnum.nextElement());
                }

                 // Reads the MxNode at the end of the first devVector row. This needs devVector to
                 // be non-empty and built for Server or Desktop, the only row layouts that end
                 // with the node.
                 MxNode node =((MxNode)((Vector)tempVector.firstElement()).lastElement());

                 String osName =node.getOSNameStr().toLowerCase();
                 // With RDP, a deployed OS renders every row except i equal to 10, and
                 // "undeployed" renders only rows where i is 3 or more. Without RDP every row is
                 // rendered. The two RDP conditions exclude each other.
                 if(this.hasRDP() && !(osName.equalsIgnoreCase("undeployed")) && (i != 10))
                 {
                  toolRendered = renderTool(request, out, toolList[i-1][0], toolList[i-1][1], showAsHyperLink,false);
                 }
                 if(this.hasRDP() && osName.equalsIgnoreCase("undeployed") && (i >= 3))
                 {
                  toolRendered = renderTool(request, out, toolList[i-1][0], toolList[i-1][1], showAsHyperLink,false);
                 }
                 if(!hasRDP() )
                 {
                  toolRendered = renderTool(request, out, toolList[i-1][0], toolList[i-1][1], showAsHyperLink,false);
                 }
				}else if(flag)
				{
				Enumeration enumeration = bcVector.elements();
	            while(enumeration.hasMoreElements())
	            {
	              tempVector.addElement(enumeration.nextElement());
	            }

	            // Only the first pass through this branch with a non-empty bcVector renders
	            // anything special, because flag is cleared. It then writes rows 0 and 1, or row
	            // 9, whatever the value of i.
	            if(tempVector.size() > 0)
	            {
	              flag=false;
                 MxNode node = (MxNode)((Vector)tempVector.lastElement()).lastElement();
                 String osName =node.getOSNameStr().toLowerCase();
				 if(this.hasRDP() && !(osName.equalsIgnoreCase("undeployed")))
				 {
				  for(int k = 0; k < 2; k++)
                  {
                   toolRendered = renderTool(request, out, toolList[k][0], toolList[k][1], showAsHyperLink,false);
                  }
				 }else
                 {
				  toolRendered = renderTool(request, out, toolList[9][0], toolList[9][1], showAsHyperLink,false);
                 }
	            }
				else
				{
                 toolRendered = renderTool(request, out, toolList[i-1][0], toolList[i-1][1], showAsHyperLink,false);
				}

				}
			}


			// After a rendered tool the index moves on. Reaching the end of COMMON_TOOLS pads and
			// closes the cell, while reaching the end of the type-specific list switches to
			// COMMON_TOOLS at row 1.
			if(toolRendered)
			{
				out.println("<br>");
				toolCount += 1;
			    i = i+1;
			    if(i-1 == toolList.length)
			    {
					if (toolList == getResourceBundle().COMMON_TOOLS)
					{
						// Pads the last cell with breaks up to a multiple of four. Example: 6
						// tools gives 6 % 4 = 2 and then 2 extra breaks; 8 tools gives none.
						neededBreaks = toolCount % 4;
						if(neededBreaks != 0)
						{
							neededBreaks = 4 - neededBreaks;
						}

						for (int k = 0; k < neededBreaks; k++)
						{
							out.println("<br>");
						}
						out.println("</td>");
						break;
					}
					else
					{
						toolList = getResourceBundle().COMMON_TOOLS;
						i = 1;
					}
				}

				// Closes the cell after every fourth tool, so the next pass opens a new one.
				if((toolCount > 1) && ((toolCount%4) == 0))
				{
					out.println("</td>");
					newColumn = true;
					continue;
			    }
			    newColumn = false;
				continue;

			}

			// An unrendered row still moves the index, switches lists, or at the end of
			// COMMON_TOOLS closes the cell and stops, so the loop always ends.
			if(i != toolList.length)
			{
				i = i+1;
			}

			else if (toolList == getResourceBundle().COMMON_TOOLS)
			{
				out.println("</td>");
				break;

			}
			else
			{
				toolList = getResourceBundle().COMMON_TOOLS;
				i = 1;
			}
		}
		out.println("</tr>");
		out.println("</table>");
	}


	/**
	 * Decides whether preProcessTree keeps a non-collection device. A failed node lookup is logged
	 * and excludes it. Servers and desktops are kept if any of the three model checks passes, and
	 * racks and PowerEnc enclosures are always kept. ServerEnc enclosures depend on
	 * isEClassBladeEnclosure, and switches depend on having a ServerEnc enclosure as parent.
	 * Everything else, vm included, is excluded.
	 */
	boolean includeNode(MxObjectID devOid)
	{
		MxNode node = null;
		String t="";
		String subType = "";

		try
		{
			node = m_loginBean.getNodeCtlr().getNode(devOid, false);
		}
		catch(Exception e)
		{
			StackTraceElement[] ste = e.getStackTrace();
			DEBUG.log(5,"MonteroTree::includeNode()"+ e + " :: " + ste[0].getClassName() + "::" + ste[0].getMethodName() + "::" + ste[0].getLineNumber());
			DEBUG.log(5,"MonteroTree::includeNode()"+ getResourceBundle().rb.getString("NODE_OBJID_ERROR") + ":" + devOid);
			return false;
		}
		t = node.getDeviceType();
		subType = node.getDeviceSubType();

		if ("Server".equalsIgnoreCase(t) || "Desktop".equalsIgnoreCase(t))
		{
			// With a null or empty model each of the three checks falls back to
			// isParentAnEnclosure, so one node may trigger the parent lookup up to three times.
			if (isPClassBladeServer(node))
			{
				return true;
			}
			if (isEClassBladeServer(node))
			{
				return true;
			}
			if (isBc1000Server(node))
			{
				return true;
            }
		}

        if ("Rack".equalsIgnoreCase(t))
		{
			return true;
		}

		if ("Enclosure".equalsIgnoreCase(t) && "PowerEnc".equalsIgnoreCase(subType))
		{
			return isPorEClassPowerEnclosure(node);	//always returns true.
		}

		if ("Enclosure".equalsIgnoreCase(t) && "ServerEnc".equalsIgnoreCase(subType))
		{
			if (isEClassBladeEnclosure(node))
            {
                    return true;
            }
		}

		if ("Switch".equalsIgnoreCase(t))
		{
			return isPorEClassSwitch(node);
		}
		return false;
	}


	/**
	 * Lowercases the model and checks it against the p-class pattern. A null or empty model is
	 * decided by whether the parent is a ServerEnc enclosure.
	 */
	public boolean isPClassBladeServer(MxNode n)
	{	String modelName = n.getModel();
		if(modelName != null)
		{
			modelName = modelName.toLowerCase();
		}
		if(modelName!= null && !modelName.equals(""))
		{
			if(modelName.matches("proliant bl[0-9][0-9]p.*"))
			{
				return true;
			}
		}
		else
		{
			if(modelName == null || modelName.equals(""))
            {
				return isParentAnEnclosure(n);
			}
			return false;
        }
		return false;
	}

	/**
	 * Same structure as isPClassBladeServer, with the e-class server pattern: two digits followed
	 * by 'e'.
	 */
	public boolean isEClassBladeServer(MxNode n)
	{
		String modelName = n.getModel();
		if(modelName != null)
		{
			modelName = modelName.toLowerCase();
		}
        if(modelName!= null && !modelName.equals(""))
        {
                        if(modelName.matches("proliant bl[0-9][0-9]e.*"))
                        {
                                return true;
                        }
        }
        else
        {
                if(modelName == null || modelName.equals(""))
                        {
                                return isParentAnEnclosure(n);
                }
                        return false;
        }
        return false;
	}

	/**
	 * Same structure with the two blade PC patterns. String.matches needs a full match, so a model
	 * with text after "blade pc" fails the first pattern.
	 */
	public boolean isBc1000Server(MxNode n)
	{
		String modelName = n.getModel();
		if(modelName != null)
		{
			modelName = modelName.toLowerCase();
		}
        if(modelName!= null && !modelName.equals(""))
        {
			if(modelName.matches("bc.* blade pc") || modelName.matches("hp blade pc bc.*"))
            {
				return true;
			}
		}
        else
        {
			if(modelName == null || modelName.equals(""))
            {
                return isParentAnEnclosure(n);
			}
			return false;
        }
		return false;
	}

	/**
	 * Looks up the node's associations, then the parent's key, then the parent node. Any exception
	 * in that chain is logged and gives false. True only for a parent of type Enclosure with
	 * subtype ServerEnc.
	 */
	boolean isParentAnEnclosure(MxNode n)
	{
		MxNode parent = null;
		try
		{
			NodeAssociationsManager nodeAssocMgr = NodeAssociationsManager.getDefaultManager();
			NodeAssociations nodeAssoc = nodeAssocMgr.getNodeAssociations(n.getDeviceKey());
			int parentKey = nodeAssoc.getParentDeviceKey();
			parent = MxNodeController.getDefaultControllerNoEx().getNodeByKey(parentKey);
		}
        catch(Exception e)
        {
			StackTraceElement[] ste = e.getStackTrace();
			DEBUG.log(5,e + " :: " + ste[0].getClassName() + "::" + ste[0].getMethodName() + "::" + ste[0].getLineNumber());
			DEBUG.log(5,"MonteroTree::isParentAnEnclosure()"+ getResourceBundle().rb.getString("NODE_ASSOC_ERROR") + ":" + n.getObjectID());
			return false;
		}
        if ("Enclosure".equalsIgnoreCase(parent.getDeviceType()) && "ServerEnc".equalsIgnoreCase(parent.getDeviceSubType()))
		{
			return true;
		}
		return false;
	}

	/**
	 * Same parent test as isParentAnEnclosure, with its own log text.
	 */
	boolean isPorEClassSwitch(MxNode n)
	{
		MxNode parent = null;
		try
		{
			NodeAssociationsManager nodeAssocMgr = NodeAssociationsManager.getDefaultManager();
			NodeAssociations nodeAssoc = nodeAssocMgr.getNodeAssociations(n.getDeviceKey());
			int parentKey = nodeAssoc.getParentDeviceKey();
			parent = MxNodeController.getDefaultControllerNoEx().getNodeByKey(parentKey);
        }
		catch(Exception e)
		{
			StackTraceElement[] ste = e.getStackTrace();
			DEBUG.log(5,e + " :: " + ste[0].getClassName() + "::" + ste[0].getMethodName() + "::" + ste[0].getLineNumber());
			DEBUG.log(5,"MonteroTree::isPClassSwitch() : Could not get NodeAssociations or ParentNode corresponding to p-Class/e-Class Switch:"+ n.getObjectID());
			return false;
		}
        if ("Enclosure".equalsIgnoreCase(parent.getDeviceType()) && "ServerEnc".equalsIgnoreCase(parent.getDeviceSubType()))
		{
			return true;
		}
		return false;
	}

	boolean isPorEClassPowerEnclosure(MxNode n)
	{
		return true;	//a Power Enclosure node is always valid
	}

	/**
	 * Looks up the parent the same way and returns true only when it is a Rack.
	 */
	public boolean isPClassBladeEnclosure(MxNode n)
	{
		MxNode parent = null;
		try
		{
			NodeAssociationsManager nodeAssocMgr = NodeAssociationsManager.getDefaultManager();
			NodeAssociations nodeAssoc = nodeAssocMgr.getNodeAssociations(n.getDeviceKey());
			int parentKey = nodeAssoc.getParentDeviceKey();
			parent = MxNodeController.getDefaultControllerNoEx().getNodeByKey(parentKey);
		}
		catch(Exception e)
		{
			StackTraceElement[] ste = e.getStackTrace();
			DEBUG.log(5,"MonteroTree::isPClassBladeEnclosure()"+ e + " :: " + ste[0].getClassName() + "::" + ste[0].getMethodName() + "::" + ste[0].getLineNumber());
			DEBUG.log(5,"MonteroTree::isPClassBladeEnclosure()"+ getResourceBundle().rb.getString("BENCL_NODE_ASSOC_ERROR") + ":" + n.getObjectID());
			return false;
		}
        if ("Rack".equalsIgnoreCase(parent.getDeviceType()))
		{
			return true;
		}
		return false;
	}

	/**
	 * Null associations give false. Otherwise it scans the container device tree, whose child user
	 * objects are Integer device keys, and returns true at the first child that passes the
	 * e-class, blade PC or p-class server check, in that order. With no children it needs a
	 * positive management-processor key. If none of these succeeds, it falls back to true only
	 * when the parent is a Rack.
	 */
	public boolean isEClassBladeEnclosure(MxNode n)
	{
		MxNode parent = null;
		try
		{
			int nodeid = n.getDeviceKey();
			NodeAssociationsManager nodeAssocMgr = NodeAssociationsManager.getDefaultManager();
			NodeAssociations nodeAssoc = nodeAssocMgr.getNodeAssociations(n.getDeviceKey());
			if(nodeAssoc == null)
			{
				return false;
			}

			DefaultMutableTreeNode treeNode = nodeAssoc.getContainerDeviceTree();
			try
			{
				int childCount = treeNode.getChildCount();
				if(childCount> 0 )
				{
					for(int i=0;i<childCount;i++)
					{
						DefaultMutableTreeNode child = (DefaultMutableTreeNode) treeNode.getChildAt(i);
						Integer devKey = (Integer) child.getUserObject();
						MxNode t = MxNodeController.getDefaultControllerNoEx().getNodeByKey(devKey.intValue());
						boolean b = isEClassBladeServer(t);
						if(b)
						{
							return b;
						}
						b = isBc1000Server(t);
						if(b)
						{
							return b;
						}
						b = isPClassBladeServer(t);
						if(b)
						{
							return b;
						}
					}
				}
				else
				{
					{
                          // Only the first associated key is looked at. An empty or null result
                          // leaves the key at 0, which does not count.
                          Vector vect = NodeAssociationsManager.getDefaultManager().getAssociatedDevicesUsingATNs(nodeid,"MgmtProcToEnclosure");
                          int mgmtProcKey = 0;

                          if(vect != null && vect.size() > 0)
                          {
						      Integer vectKey = (Integer)vect.elementAt(0);
							  mgmtProcKey =vectKey.intValue();
                          }
						  if(mgmtProcKey > 0)
						  {
								return true;
						  }
					}
				}
			}
			catch(Exception e)
			{
				DEBUG.log(5,"MonteroTree::isEClassBladeEnclosure() - "+e);
				DEBUG.exception(e);
			}
			int parentKey = nodeAssoc.getParentDeviceKey();
			parent = MxNodeController.getDefaultControllerNoEx().getNodeByKey(parentKey);
			if ("Rack".equalsIgnoreCase(parent.getDeviceType()))
			{
				return true;
			}
			return false;
		}
		catch(Exception e)
		{
			StackTraceElement[] ste = e.getStackTrace();
			DEBUG.log(5,"MonteroTree::isEClassBladeEnclosure" + e + " :: " + ste[0].getClassName() + "::" + ste[0].getMethodName() + "::" + ste[0].getLineNumber());
			DEBUG.log(5,"MonteroTree::isEClassBladeEnclosure"+ getResourceBundle().rb.getString("BENCL_NODE_ASSOC_ERROR") + ":" + n.getObjectID());
			return false;
		}
	}


	/**
	 * Safe to repeat: creates the top-level collection named by the literal below if it is absent,
	 * then creates the physical and logical view collections under it. Lookups are by name only,
	 * so a view that already exists anywhere is left where it is. The first failure is logged and
	 * the remaining steps are skipped. The transaction is built from m_loginBean outside the try,
	 * so init must have run first.
	 */
	public void setupBladeSystemCollections()
	{
		MxNodeController nC = null;
		MxCollectionController cC = null;
		MxCollection exists = null;
		MxCollection bs = null;
		MxCoreTransaction coreTransaction = new MxCoreTransaction(m_loginBean.getMxUser().getObjectID());
		int flags = 7;
		try
		{
			nC = MxNodeController.getDefaultController();
			cC = MxCollectionController.getDefaultCollectionController();
			exists = cC.getCollectionByName(coreTransaction, new MxGroupName("HP BladeSystem"));
			if(exists == null)
			{
				bs = cC.addCollection(coreTransaction, null, new MxGroupName("HP BladeSystem"), "",false,flags);
			}
			else
			{
				bs = exists;
			}

			exists = cC.getCollectionByName(coreTransaction, new MxGroupName(getResourceBundle().rb.getString("PHYSICAL_VIEW")));
			if(exists == null)
			{
				cC.addCollection(coreTransaction, bs.getObjectID(), new MxGroupName(getResourceBundle().rb.getString("PHYSICAL_VIEW")), "", false, flags);
			}

			exists = cC.getCollectionByName(coreTransaction, new MxGroupName(getResourceBundle().rb.getString("LOGICAL_VIEW")));
			if(exists==null)
			{
				cC.addCollection(coreTransaction, bs.getObjectID(), new MxGroupName(getResourceBundle().rb.getString("LOGICAL_VIEW")), "",false, flags);
			}
		}
		catch(Exception e)
		{
			DEBUG.log(3,"MonteroTree::setupBladeSystemCollections()"+getResourceBundle().rb.getString("COL_BLDSYS_AUTH_ERROR")+" : "+e);
			DEBUG.exception(e);


		}

	}


    /**
     * Debug dump to standard output, indented four spaces per level. Grouping nodes print their
     * title, and devices print their name and status. A grouping node has no TREEVIEW_OBJ, so it
     * prints only the title line.
     */
    public static void traverseTree(DefaultMutableTreeNode node, int level)
    {
        int i;
        int childCount = node.getChildCount();
        String prefix = "";
        for(i = 0; i < level; i++)
        {
            prefix += "    ";
        }

        for(i = 0; i < childCount; i++)
        {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(i);
            MxDefaultTag tag = (MxDefaultTag) child.getUserObject();
            TreeViewDeviceObject d = (TreeViewDeviceObject) tag.getAttrObject("TREEVIEW_OBJ");
            if ("MonteroInternal".equals(tag.getAttr("mx_type")))
            {
                System.out.println(prefix+"tn = "+(tag.getAttr("title")));
            }

            try
            {
                if(d != null)
                {
                    System.out.println(prefix+"tn = "+(d.getObjectName()) + " ("+tag.getAttr("mx_status_value")+")");
                }

            }
            catch(Exception e)
            {
                DEBUG.log(5,"MonteroTree.traverseTree - "+e);
                DEBUG.exception(e);

            }

            if(child.getChildCount() > 0)
            {
                traverseTree(child, level + 1);
            }
        }
    }

	/**
	 * Synchronized wrapper that lets the tree controller consume any control message in the
	 * request and report whether it did.
	 */
	public synchronized boolean handleTreeEvents(com.hp.mx.html.tree.MxTreeController treeCntrlr, javax.servlet.ServletRequest req, javax.servlet.jsp.JspWriter out) throws java.io.IOException
	{
		return treeCntrlr.checkUrlForControllerMessages(req, out);
	}

	/**
	 * Resets the four places that hold tree state (expansion, this selection model, the tree
	 * view's listener and the global selection) so they stay consistent.
	 */
	public synchronized void clearExpnMdlSelMdlGSL(MxTreeInstance ti)
    {
		MxDefaultTreeExpansionModel expnMdl = ti.getDefaultTreeExpansionModel();
		expnMdl.clearExpansion();

		getSelectionModel().clearSelection();

		ti.getTreeViewSelectionListener().clearSelections();

		m_loginBean.getSelectionBean().clearEverything();

	}

    public boolean hasPMP()
    {
        return m_bhasPMP;
    }

	public boolean hasRDP()
    {
        return m_bhasRDP;
    }

	public long GetTreeUpdateTime()
	{
		return TimeOfUpdate;
	}

	/**
	 * Stores the current wall-clock time in milliseconds, which GetTreeUpdateTime returns.
	 */
	public void SetTreeUpdateTime()
	{
		TimeOfUpdate =  System.currentTimeMillis();
	}
}
