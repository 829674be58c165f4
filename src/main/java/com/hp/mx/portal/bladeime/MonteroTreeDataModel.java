package com.hp.mx.portal.bladeime;

import com.hp.mx.core.collectionmanager.MxCollection;
import com.hp.mx.core.controllers.MxCollectionController;
import com.hp.mx.core.controllers.MxNodeController;
import com.hp.mx.core.daemon.MxCoreTransaction;
import com.hp.mx.core.group.MxGroupName;
import com.hp.mx.core.nodemanager.DeviceStatusType;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.tree.MxTreeView;
import com.hp.mx.portal.tree.MxTreeDataModel;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.utilities.DebugOutput;
import com.hp.mx.utilities.DebugSubsystem;

import java.util.HashMap;

import javax.servlet.jsp.JspWriter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;

/**
 * Tree model with a "root" node holding the Physical View collection tree first and the Logical
 * View collection tree second. Query results hang under the Physical View. Nodes tagged mx_type
 * "MonteroInternal" get their status by bubbling up from their children rather than from
 * updateNodeStatus.
 */
public class MonteroTreeDataModel extends MxTreeDataModel
{

    private static final DebugSubsystem DEBUG =
        DebugOutput.getDebugSubsystem("MonteroTreeDataModel", "HP BladeSystem");

    private boolean m_devDebug = false;
    private MonteroConstants tm_constants = null;
    private String pv = null;
    private String lv = null;

    /**
     * Default Constructor.
     *
     */
    public MonteroTreeDataModel(MonteroConstants cons)
    {
        tm_constants = cons;
        // DEBUG is static, so enabling it at level 9 here affects every instance, not just this
        // one.
        DEBUG.setEnabled(true);   // turn ENABLED on
        DEBUG.setLevel(9);        // set the level for stdout messages up to 9
        // These localized labels are used both as collection names and as the "label" that getNode
        // matches, so the collections must carry the same names as the resource bundle strings.
        pv = tm_constants.rb.getString("PHYSICAL_VIEW");
        lv = tm_constants.rb.getString("LOGICAL_VIEW");
    }

    /**
     * Sets the Development mode
     */
    public void setDevDebug(boolean newDevDebug)
    {
        m_devDebug = newDevDebug;
    }

    /**
     * Returns the Development mode
     */
    public boolean getDevDebug()
    {
        return m_devDebug;
    }

    /**
     * Builds the Full View tree in memory, as Physical View + Logical View.
     * Returns the resulting tree model.
     *
     */
    public DefaultTreeModel buildTree()
        throws Throwable
    {

        DefaultTreeModel dataTree = null;
        MutableTreeNode dataTreeRoot = null;
        MutableTreeNode queryTreeRoot = null;
        MutableTreeNode phyViewTreeRoot = null;
        MutableTreeNode logViewTreeRoot = null;
        try
        {

            //*** 1) Initialize main tree node ***

            // queryID indicates the blade query id
            queryTreeRoot = (MutableTreeNode)m_queryCtrlr.runQueryWithTreeResults(m_iQueryId);
            // Replace the query root tag with the [All Racks] tag
            MxDefaultTag tag = new MxDefaultTag(tm_constants.rb.getString("ALL_RACKS"));
            // This mx_type makes compareForStatusChanges skip the node; updatePvArStatus computes
            // its status from its children instead.
            tag.setAttr("mx_type","MonteroInternal");
            tag.setAttr("title",tm_constants.rb.getString("ALL_RACKS"));
            ((DefaultMutableTreeNode)queryTreeRoot).setUserObject(tag);


            //*** 2) Initialize Enclosure Physical View tree node  ***

              phyViewTreeRoot =
                              (MutableTreeNode) getCollectionTree(pv);

              if (phyViewTreeRoot == null)
              {
                  DEBUG.severe(tm_constants.rb.getString("PHYSICAL_VIEW_MISSING"));
                  // Thrown so that the catch below logs and rethrows, and no partial tree is
                  // returned.
                  throw new NullPointerException();
              }

              MxDefaultTag phyViewTag =
                              (MxDefaultTag) ((DefaultMutableTreeNode) phyViewTreeRoot).getUserObject();

              //*** Fix physical view title to match application locale ***
              phyViewTag.setAttr("title", tm_constants.rb.getString("PHYSICAL_VIEW"));

              //*** Initialize Enclosure Logical View tree node  ***
              logViewTreeRoot =
                         (MutableTreeNode) getCollectionTree(lv);

              if (logViewTreeRoot == null)
              {
                  DEBUG.severe(tm_constants.rb.getString("LOGICAL_VIEW_MISSING"));
                  throw new NullPointerException();
              }

              MxDefaultTag logViewTag =
                             (MxDefaultTag) ((DefaultMutableTreeNode) logViewTreeRoot).getUserObject();

              //*** Fix logical view title to match application locale ***
              logViewTag.setAttr("title", tm_constants.rb.getString("LOGICAL_VIEW"));

              //*** 3) Create MxTree ROOT node and atach both views to it ***

              dataTreeRoot = new DefaultMutableTreeNode("root");
              dataTree = new DefaultTreeModel(dataTreeRoot);

              MutableTreeNode rootNode = dataTreeRoot;

              // Insertion order fixes the layout: the Physical View is child 0 and the Logical
              // View is child 1.
              rootNode.insert(phyViewTreeRoot,dataTreeRoot.getChildCount());
              rootNode.insert(logViewTreeRoot,dataTreeRoot.getChildCount());


              //*** 4) Add Enclosure Devices subtree to Physical View tree
              phyViewTreeRoot.
                    insert(queryTreeRoot,phyViewTreeRoot.getChildCount());

              // Initialize status bubble up values
              String status = bubbleupNodeStatus((DefaultMutableTreeNode)queryTreeRoot);
              MxDefaultTag nodeTag =
                      (MxDefaultTag) ((DefaultMutableTreeNode) queryTreeRoot).getUserObject();
              nodeTag.setAttr("mx_status_value", status);

              // Must run after the query root's status is set, because the Physical View bubble
              // reads that child's mx_status_value. The Logical View gets no bubbled status here.
              status = bubbleupNodeStatus((DefaultMutableTreeNode)phyViewTreeRoot);
              nodeTag =
                      (MxDefaultTag) ((DefaultMutableTreeNode) phyViewTreeRoot).getUserObject();
              nodeTag.setAttr("mx_status_value", status);
        }
        catch (Throwable e)
        {
          DEBUG.severe("MonteroTreeDataModel:buildTree() exception : " + e );
          // Rethrown after logging, so callers see the original exception.
          throw e;
        }
        return dataTree;
    }

    /**
      * Builds the Full View tree in memory.
      * Sets the ROOT node in m_dataTree.
      *
      */
     public void initDataTree(MxLoginBean loginBean,String queryId)
         throws Throwable
     {
         m_loginBean = loginBean;
         // A non-numeric queryId throws NumberFormatException here, after m_loginBean is already
         // replaced. The fields must be set before buildTree, which reads m_queryCtrlr, m_iQueryId
         // and m_loginBean.
         m_iQueryId = Integer.parseInt(queryId);
         m_queryCtrlr = loginBean.getQueryClient();
         m_statusCtrlr = loginBean.getDynamicStatusCtlr();

        try
        {

            if (m_devDebug)
            {
                System.out.println("initDataTree() : before build = " + m_dataTree);
            }
            // Cleared first so that if buildTree throws, the model holds no tree instead of the
            // previous one.
            m_dataTree = null;
            m_dataTreeRoot = null;
            m_dataTree = buildTree();
            m_dataTreeRoot =
                  (DefaultMutableTreeNode) m_dataTree.getRoot();

            if (m_devDebug)
            {
               System.out.println("initDataTree() : after build = " + m_dataTree);
               MonteroTree.traverseTree((DefaultMutableTreeNode) m_dataTreeRoot,0);
            }
       }
        catch (Throwable e)
        {
            DEBUG.severe("MonteroTreeDataModel:initDataTree() exception : " + e );
            DEBUG.exception(e);
            throw e;
        }
    }

    /**
      * expands m_dataTree for the CCI_ENC Query results to the Physical View Tree
      * Refreshes m_dataTreeRoot from m_dataTree.
      *
      */
     public void appendCciEncQueryInPvTree(MxLoginBean loginBean, String queryId)
         throws Throwable
     {
         MutableTreeNode queryTreeRoot = null;

         try
         {

             if (m_devDebug)
             {
                 System.out.println("appendCciEncQueryInPvTree() : before build = " + m_dataTree);
             }
             // Requires initDataTree to have built m_dataTree. Each call appends another query
             // subtree, so calling twice adds two "All CCI Enclosures" nodes, and getNode then
             // finds only the first.
             m_dataTreeRoot = (DefaultMutableTreeNode) m_dataTree.getRoot();
             DefaultMutableTreeNode phyViewTreeRoot =  getNode((DefaultMutableTreeNode) m_dataTreeRoot, pv);
             queryTreeRoot = (MutableTreeNode) m_queryCtrlr.runQueryWithTreeResults(Integer.parseInt(queryId));
             //Modify [All Devices] tag to [All CCI Enclosures]
             MxDefaultTag tag = new MxDefaultTag(tm_constants.rb.getString("ALL_CCI_ENCLOSURE"));
             tag.setAttr("mx_type","MonteroInternal");
             tag.setAttr("title",tm_constants.rb.getString("ALL_CCI_ENCLOSURE"));
             ((DefaultMutableTreeNode)queryTreeRoot).setUserObject(tag);

             // Appended after "All Racks". updatePvArStatus later finds this node by its label and
             // computes its bubbled status.
             phyViewTreeRoot.insert(queryTreeRoot,phyViewTreeRoot.getChildCount());
        }
         catch (Throwable e)
         {
             DEBUG.severe("MonteroTreeDataModel:appendCciEncQueryInPvTree() exception : " + e );
             DEBUG.exception(e);
             throw e;
         }
     }

    /** Returns the members tree of the named collection, or null if the collection does not exist.
      *
      */
     public DefaultMutableTreeNode getCollectionTree(String collName) throws Exception
     {
            MxNodeController        nodeController = null;
            MxCollectionController  collectionController = null;
            MxCollection            collection = null;
            DefaultMutableTreeNode  tree = null;

            // Needs m_loginBean, so this only works after initDataTree has set it.
            MxCoreTransaction coreTransaction = new MxCoreTransaction(this.m_loginBean.getMxUser().getObjectID());

            try {
                nodeController = MxNodeController.getDefaultController();
                collectionController = MxCollectionController.getDefaultCollectionController();


                collection = collectionController.getCollectionByName(coreTransaction,
                                                                      new MxGroupName(collName));

                if (collection == null){
                    DEBUG.severe("MonteroTreeDataModel:getCollectionTree() : " + collName + " collection is NULL");
                    return null;
                }

                tree = collectionController.getCollectionMembersTree(coreTransaction, collection.getObjectID(), (String) null);

            }
            catch (Exception e) {
              DEBUG.severe("MonteroTreeDataModel:getCollectionTree() exception : " + e );
              throw e;
            }

            return tree;
     }

    /**
      * Updates the HTML TreeView by determining which nodes' status has changed
      * since last refresh. This method updates m_statusUpdateMap with any
      * status image changes.
      * @throws Throwable
      * @see com.hp.mx.portal.tree.MxTreeDataModel#compareForStatusChanges()
      */
    public void updateTreeView(JspWriter out)
        throws Throwable
    {

        // A fresh map per call, so it holds only the image changes found in this refresh.
        m_statusUpdateMap = new HashMap();

        try
        {

            // Each top-level view is walked recursively; the Physical View totals are then
            // recomputed by updatePvArStatus.
            for (int i = 0; i < m_dataTreeRoot.getChildCount(); i++)
            {
                compareForStatusChanges((DefaultMutableTreeNode) m_dataTreeRoot.getChildAt(i));
            }

           /* Selectively update status changes for the Physical View items*/
            updatePvArStatus();

        }
        catch (Throwable e)
        {
            DEBUG.severe("MonteroTreeDataModel.updateTreeView() : exception " + e);
            DEBUG.exception(e);
            throw e;
        }

    }

    /** Overridden method to handle custom tree update for some nodes.
      *
      */
    protected void compareForStatusChanges(DefaultMutableTreeNode dataTreeRoot)
    {
          MxDefaultTag tag = (MxDefaultTag) dataTreeRoot.getUserObject();
          boolean updateNode = true;

          // Internal nodes skip their own update, but their children are still visited below.
          if("MonteroInternal".equals(tag.getAttr("mx_type")))
              updateNode=false;

          if(updateNode)
            updateNodeStatus(dataTreeRoot);

          for (int i = 0; i < dataTreeRoot.getChildCount(); i++)
          {
            compareForStatusChanges((DefaultMutableTreeNode) dataTreeRoot.getChildAt(i));
          }
     }

    /** Update the All Racks, All CCI Enclosures and Physical View status bubbles for current dataTree
      *
      */
    protected void updatePvArStatus(){

      MxDefaultTag t = null;
      String newImg = null;
      String newStatus = null;

      // updating pv bubbling
      DefaultMutableTreeNode pvN = getNode((DefaultMutableTreeNode) m_dataTreeRoot, tm_constants.rb.getString("PHYSICAL_VIEW"));
      // Both lookups return null when no child has that label. "All CCI Enclosures" exists only
      // after appendCciEncQueryInPvTree has run; until then its bubble is skipped.
      DefaultMutableTreeNode arN = getNode(pvN, tm_constants.rb.getString("ALL_RACKS"));
      DefaultMutableTreeNode acN = getNode(pvN, tm_constants.rb.getString("ALL_CCI_ENCLOSURE"));

      // updating ar status
      newStatus = bubbleupNodeStatus(arN);
      t = (MxDefaultTag) arN.getUserObject();
      // Only changed values reach m_statusUpdateMap, keyed by the tag's "id", so unchanged bubbles
      // cause no image update.
      if (!newStatus.equals(t.getAttr("mx_status_value"))){
              t.setAttr("mx_status_value",newStatus);
              newImg = MxTreeView.getImageForStatusValue(newStatus);
              m_statusUpdateMap.put(t.getAttr("id"),newImg);
      }

      //updating ac status
      if (acN != null) {
        newStatus = bubbleupNodeStatus(acN);
        t = (MxDefaultTag) acN.getUserObject();
        if (!newStatus.equals(t.getAttr("mx_status_value"))){
               t.setAttr("mx_status_value",newStatus);
               newImg = MxTreeView.getImageForStatusValue(newStatus);
               m_statusUpdateMap.put(t.getAttr("id"),newImg);
        }
      }

      //updating pv status
      newStatus = bubbleupNodeStatus(pvN);
      // Computed after "All Racks" and "All CCI Enclosures" are refreshed, so the Physical View
      // bubble reads their new values.
      t = (MxDefaultTag) pvN.getUserObject();
       if (!newStatus.equals(t.getAttr("mx_status_value"))){
               t.setAttr("mx_status_value",newStatus);
               newImg = MxTreeView.getImageForStatusValue(newStatus);
               m_statusUpdateMap.put(t.getAttr("id"),newImg);
      }
    }

   /** Returns the direct child of sNode whose label equals nodeLabel, or null if none matches.
     *
     */
   protected DefaultMutableTreeNode getNode(DefaultMutableTreeNode sNode,
                                       String nodeLabel){

      int childCount = sNode.getChildCount();

      for(int i=0;i<childCount;i++){

        DefaultMutableTreeNode child =
                (DefaultMutableTreeNode)sNode.getChildAt(i);
        MxDefaultTag tag =
                (MxDefaultTag)child.getUserObject();
        // Matches on the "label" attribute, not "title"; the first matching child wins.
        if( nodeLabel.equals(tag.getAttr("label")) )
            return child;

      }

      return null;
    }

    /**
      * Returns the highest bubble-up status among the direct children of node,
      * or UNKNOWN if it has none.
      */
    protected String bubbleupNodeStatus(DefaultMutableTreeNode node){

        String status = null;
        MxDefaultTag tag = null;

        int childCount = node.getChildCount();

        // Starting at UNKNOWN means a node with no children yields UNKNOWN's status value.
        DeviceStatusType currS = DeviceStatusType.UNKNOWN;
        for(int i=0;i<childCount; i++){

          DefaultMutableTreeNode child =
                  (DefaultMutableTreeNode)node.getChildAt(i);

          tag = (MxDefaultTag)child.getUserObject();

          status = 	tag.getAttr("mx_status_value");

          // Every child must carry a numeric mx_status_value, or parseInt throws
          // NumberFormatException.
          DeviceStatusType newS =
                  DeviceStatusType.getStatusTypeByVal(Integer.parseInt(status));

          // Only a strictly greater bubble-up rank replaces the current one, so on a tie the
          // earlier child's status is kept.
          if ( newS.greaterThanBubbleUp(currS)  )
            currS = newS;
        }

    return String.valueOf(currS.getStatusValue());

    }


};
