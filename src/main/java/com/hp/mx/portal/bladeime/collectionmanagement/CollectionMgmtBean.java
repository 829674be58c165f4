/*
 * Backs a portal page that lists, selects, renames, deletes and fills collections of nodes and
 * other collections for the logged-in user. initialize must run first: it builds the single
 * MxCoreTransaction from the user's object ID and fetches the default collection and node
 * controllers, and every later controller call goes through these shared fields. Selecting a
 * collection by GUID stores it in selectedCollection and wraps it in a CollectionMemberTable,
 * which the rename, delete, remove-members and table accessors then work on. Failures are mostly
 * caught, turned into HTML-escaped error messages on the base bean and recorded by clearing
 * dataValid rather than thrown.
 */
package com.hp.mx.portal.bladeime.collectionmanagement;

import com.hp.mx.core.collectionmanager.MxCollection;
import com.hp.mx.core.collectionmanager.MxCollectionMember;
import com.hp.mx.core.collectionmanager.MxCollectionMemberAddException;
import com.hp.mx.core.collectionmanager.MxCollectionPersistenceException;
import com.hp.mx.core.collectionmanager.MxUndefinedCollectionException;
import com.hp.mx.core.collectionmanager.MxUndefinedCollectionMemberException;
import com.hp.mx.core.controllers.MxCollectionController;
import com.hp.mx.core.controllers.MxNodeController;
import com.hp.mx.core.daemon.MxCoreTransaction;
import com.hp.mx.core.daemon.MxInvalidTransactionException;
import com.hp.mx.core.group.MxGroupName;
import com.hp.mx.core.group.MxInvalidGroupNameException;
import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.core.objectmodel.MxDuplicateObjectException;
import com.hp.mx.core.objectmodel.MxGUID;
import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.objectmodel.MxObjectName;
import com.hp.mx.core.objectmodel.MxObjectPersistenceException;
import com.hp.mx.core.objectmodel.MxUndefinedObjectException;
import com.hp.mx.core.repository.MxPersistentDataException;
import com.hp.mx.database.GlobalSettings;
import com.hp.mx.exceptions.MxException;
import com.hp.mx.portal.bladeime.MonteroConstants;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.utilities.DebugOutput;
import com.hp.mx.utilities.DebugSubsystem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Bean for managing collections and their members.
 */
public class CollectionMgmtBean extends MxBean implements Comparator {

	/**
	 * Delegates to the four-argument form with a null GUID, so no collection is selected and
	 * selectedCollection ends up null.
	 */
	public void initialize(MonteroConstants constants, MxLoginBean loginBean, String resourceFileName ) {
		tm_constants = constants;
		initialize( constants, loginBean, resourceFileName, null );
	}

	/**
	 * Sets up the base bean, the shared transaction and both controllers, then optionally selects
	 * a collection; an empty or null collectionGUID leaves nothing selected.
	 */
	public void initialize(MonteroConstants constants, MxLoginBean loginBean, String resourceFileName, String collectionGUID ) {
		super.initialize( loginBean, resourceFileName );
		tm_constants = constants;
		
		szUrlBase = "/mxportal";

		// Save the login bean; it holds the logged in user information.
		//
		myUser = loginBean;
		
		// This one transaction, tied to the logged-in user's object ID, is passed to every
		// controller call in the bean.
		coreTransaction  = new MxCoreTransaction (myUser.getMxUser().getObjectID());

		// If either controller lookup fails, the controller stays null and the error is
		// recorded.
		try{
			collectionController = MxCollectionController.getDefaultCollectionController();
			nodeController = MxNodeController.getDefaultController();
		}catch(MxObjectPersistenceException e){
			addErrorMessage( htmlSafe( e.getLocalizedMessage() ) );
			dataValid = false;
			myDebug.log(9, tm_constants.rb.getString("COL_CONTROLLER_ERROR") + e);
		}	
		// An unknown GUID is caught here, turned into an error message and marks the data invalid,
		// so initialize itself never throws for a bad selection.
		if(collectionGUID != null && collectionGUID.length() > 0){
			try{
				selectNewCollection( loginBean, collectionGUID);
			}catch(MxUndefinedObjectException e){
				addErrorMessage( htmlSafe( e.getLocalizedMessage() ) );
				dataValid = false;
				myDebug.log(9, tm_constants.rb.getString("COL_SELECTION_ERROR") + e );
			}
		}else{
			selectedCollection = null;
		}
		
		// An empty setting, the default, makes hasSasServerPoolMgmtPage return false.
		serverPoolMgmtPage = GlobalSettings.getProperty("ServerPoolManagementUrl", "");
		hasServerPoolMgmtPage = (serverPoolMgmtPage.length() > 0);
	}

	
	/**
	 * Resolves the GUID to a collection, makes it the selected one and rebuilds memberTable from
	 * it. The returned index is -1 on every path; the real result is held in selectedCollection
	 * and memberTable. An unknown GUID propagates as MxUndefinedObjectException, while a
	 * transaction failure is only recorded.
	 */
	public int selectNewCollection( MxLoginBean loginBean, String collectionGUID )throws MxUndefinedObjectException{
		int retIndex = -1;

		try{
			MxObjectID id = new MxObjectID(new MxGUID(collectionGUID));
			selectedCollection = collectionController.getCollection(coreTransaction, id);
			memberTable = new CollectionMemberTable(selectedCollection, tm_constants);
		}catch( MxInvalidTransactionException e ){
			addErrorMessage( htmlSafe( e.getLocalizedMessage() ) );
			dataValid = false;
			myDebug.log(9, tm_constants.rb.getString("COL_RETREIVE_ERROR") + e );
		}
		
		return retIndex;
	}

	public String getUrlBase() {
		return this.szUrlBase;
	}
	/**
	 * Looks up a collection by GUID without changing the current selection; returns null when the
	 * transaction is rejected.
	 */
	public MxCollection getCollection( String guid )throws MxUndefinedObjectException{
		MxCollection collection = null;
		try{
			MxObjectID id = new MxObjectID(new MxGUID(guid));

			collection = collectionController.getCollection(coreTransaction, id);
		}catch( MxInvalidTransactionException e ){
			addErrorMessage( htmlSafe( e.getLocalizedMessage() ) );
			dataValid = false;
			myDebug.log(9, tm_constants.rb.getString("COL_RETREIVE_ERROR") + e );
		}
		return collection;
	}
	
	/**
	 * Returns null either when no collection has that name or when the lookup fails. An invalid
	 * group name is only reported and marks the data invalid when debug level 9 is enabled;
	 * otherwise it is silently null.
	 */
	public MxCollection getCollectionByName(String name) {
		MxCollection collection = null;
		try {
			collection = collectionController.getCollectionByName(coreTransaction, new MxGroupName(name));
		} catch (MxInvalidTransactionException e) {
			addErrorMessage( htmlSafe( e.getLocalizedMessage() ) );
			dataValid = false;
			myDebug.log(9, tm_constants.rb.getString("COL_RETREIVE_ERROR") + e );
		} catch (MxInvalidGroupNameException e) {
			if( myDebug.check(9) ){
				addErrorMessage( htmlSafe( e.getLocalizedMessage() ) );
				dataValid = false;
				myDebug.log(9, tm_constants.rb.getString("COL_RETREIVE_ERROR") + e );
			}
		}
		return collection;
	}
	
	/**
	 * Needs a collection selected through initialize or selectNewCollection first, because
	 * memberTable is only built there.
	 */
	public AbstractTableModel getCollectionMemberTableModel() {
		return memberTable.getTableModel();
	}
	
	public String getSelectedCollectionName() {
		String retval = null;
		if (selectedCollection != null)
			retval = selectedCollection.getName();
		return retval;
	}

	/**
	 * Returns null when the transaction is rejected; unknown collections or members propagate as
	 * exceptions.
	 */
	public java.util.List getCollectionMembers(MxObjectID collectionId)throws MxUndefinedCollectionException,MxUndefinedCollectionMemberException{
		java.util.List retList = null;
		try {
			retList = collectionController.getCollectionMembers(coreTransaction, collectionId);
		}catch( MxInvalidTransactionException e ){
			addErrorMessage( htmlSafe( e.getLocalizedMessage() ) );
			dataValid = false;
			myDebug.log(9, tm_constants.rb.getString("COL_MEMBER_SELCTION_ERROR") + e );
		} 
		return retList;
	}
	
	/**
	 * Renames the selected collection after two checks in this order: the new name must not belong
	 * to an existing collection, and it must pass group-name validation. Either failure records a
	 * message and returns without calling the controller.
	 */
	public void renameCollection(String newName){
		
		MxCollection col;
		col = this.getCollectionByName(newName);

		if(col != null){
			// a collection with newName already exists
			this.addErrorMessage(htmlSafe(tm_constants.rb.getString("COL_DUP_NAME")) + " :" + htmlSafe(newName) +".");
			return;
		}
		
		try {
			MxGroupName.validate(newName);
		} catch (MxInvalidGroupNameException me) {
			this.addErrorMessage( htmlSafe( me.getLocalizedMessage() ) );
			dataValid = false;
			myDebug.log(9, tm_constants.rb.getString("COL_NAME_ERROR") + me);
			return;
		}
		
		try{
			collectionController.setCollectionName(coreTransaction, selectedCollection.getObjectID(), newName);

		}catch(MxException e ){
			this.addErrorMessage( htmlSafe( e.getLocalizedMessage() ) );
			dataValid = false;
			myDebug.log(9, tm_constants.rb.getString("COL_RENAME_ERROR") + e);
		}
	}
	
	public String getServerPoolMgmtPage()
	{
		return serverPoolMgmtPage;
	}
	
	/**
	 * Reports whether a server pool management URL was configured at initialize time.
	 */
	public boolean hasSasServerPoolMgmtPage()
	{
		return hasServerPoolMgmtPage;		
	}
	
	/**
	 * Each index is a row of memberTable, which was built from the selected collection when it was
	 * chosen and is not rebuilt here. Returns "reload" when at least one removal succeeded and
	 * null when none did; a failing member gets its own message and the loop carries on with the
	 * rest.
	 */
	public String removeMembers( int[] selectedIndices ){
		String name = null;
		String refreshTree = null;
		for( int i = 0; i < selectedIndices.length; i ++ ){
			
			MxCollectionMember member = memberTable.getMember( selectedIndices[i] );
			// Indices with no matching member are skipped without a message.
			if( member != null ){
				name = member.getMemberObjectName();
			
				try{
					collectionController.removeMemberFromCollection(coreTransaction, selectedCollection.getObjectID(), member.getMemberObjectID() );
					refreshTree = "reload";
				}catch( MxException e ){
					this.addErrorMessage( htmlSafe(tm_constants.rb.getString("COL_REM_ERROR_1") + "  " + name + "  " + tm_constants.rb.getString("COL_REM_ERROR_2")));
					dataValid = false;
					myDebug.log(9, tm_constants.rb.getString("COL_REMOVE_ERROR") + e);
				}
			}
		}
		
		return refreshTree;
	}
	
	/**
	 * Deletes the currently selected collection; the selection fields themselves are left as they
	 * are.
	 */
	public void deleteCollection(){
		try{
			collectionController.deleteCollection(coreTransaction, selectedCollection.getObjectID() );
		}catch( MxException e ){
			this.addErrorMessage( htmlSafe( e.getLocalizedMessage() ) );
			dataValid = false;
			myDebug.log(9, tm_constants.rb.getString("COL_DELETE_ERROR") + e);
		}
	}
	
	/**
	 * Returns the controller's list, which getCollectionsDropDownList sorts in place, or null when
	 * the transaction is rejected.
	 */
	public List getAllCollections() {
		List retval = null;
		try {
			retval = collectionController.getCollections(coreTransaction);
		} catch (MxInvalidTransactionException e) {
			addErrorMessage( htmlSafe( e.getLocalizedMessage() ) );
			dataValid = false;
			myDebug.log(9, tm_constants.rb.getString("COL_DELETE_ERROR") + e );
		}	
		return retval;
	}
	
	/**
	 * False once any recorded failure has occurred; nothing in this bean sets it back to true.
	 */
	public boolean isDataValid(){
		return dataValid;
	}
	
	/**
	 * Looks up the collection named BladeSystem and asks for its member tree; the returned value
	 * is not kept and every exception is caught and dropped, so callers see no outcome.
	 */
	public void getMembersTree(){
		
		try{
			MxCollection collection = collectionController.getCollectionByName(coreTransaction, new MxGroupName("BladeSystem"));
			collectionController.getCollectionMembersTree(coreTransaction, collection.getObjectID(), null);
		}catch(Exception e){
		}
		return;
	}
	
	/**
	 * Builds a fixed hierarchy: a top-level BladeSystem collection with Physical and Logical
	 * children, then places the node found by host name under Logical. All three collections get
	 * edit flag 7, the one value checkForCollectionFlags matches, so addMembersToCollection
	 * refuses to put an existing collection with that flag under a parent. Any failure stops the
	 * remaining steps and is only reported when debug level 9 is on.
	 */
	public void setupCollections(){
		try{
			MxCollection rootCollection = collectionController.addCollection(coreTransaction,
																	null,
																	new MxGroupName("BladeSystem"),
																	"",
																	false,
																	7);
			
			 MxCollection viewCollection = collectionController.addCollection(coreTransaction, 
		    		rootCollection.getObjectID(),
		    		new MxGroupName("Physical"),
		    		"", 
		    		false,
		    		7);
			 
			 // viewCollection is reused, so the node below goes into the second child, not the
			 // first.
			 viewCollection = collectionController.addCollection(coreTransaction, 
		    		rootCollection.getObjectID(),
		    		new MxGroupName("Logical"),
		    		"", 
		    		false,
		    		7);	  
			 
			 MxNode node = nodeController.getNodeByNodeOrHostName(coreTransaction, "taltos", false);
			 collectionController.addMemberToCollection(coreTransaction, viewCollection.getObjectID(), node.getObjectID(), "NODE", 
					 1, false, true, 0);
		}catch(Exception e){
			if( myDebug.check(9) ){
				addErrorMessage( htmlSafe( e.getLocalizedMessage() ) );
				dataValid = false;
				myDebug.log(9, tm_constants.rb.getString("COL_SETUP_ERROR")+ e);
			}
		}
		return;
	}
	
	/**
	 * Orders collections by name with String.compareTo, which is case-sensitive: "Zeta" sorts
	 * before "alpha" because uppercase letters have lower code points. Both arguments must be
	 * MxCollection instances.
	 */
	public int compare(Object o1, Object o2) {
		MxCollection c1 = (MxCollection) o1;
		MxCollection c2 = (MxCollection) o2;
		return c1.getName().compareTo(c2.getName());
	}

	/**
	 * Returns the HTML for a select element whose id and name are the escaped name, wired to the
	 * page's setActiveCollection and status-tip scripts. Options appear in name order; the
	 * collection named by the bundle key collection.defaultMonteroBaseCollection is left out. With
	 * no collections, or a failed lookup, the result is an empty select and even the includeNone
	 * option is omitted.
	 */
	public String getCollectionsDropDownList( String name, String includeNone ){
		StringBuffer	collectionListHTML = new StringBuffer(100);
		List collections = getAllCollections();
		// Sorts the list returned by the controller in place, using this bean as the comparator.
		if( collections != null )
			Collections.sort(collections,this);
		String htmlName = htmlSafe(name);
		collectionListHTML.append("<select id='");
		collectionListHTML.append(htmlName);
		collectionListHTML.append("' name='");
		collectionListHTML.append(htmlName);
		collectionListHTML.append("' onClick='setActiveCollection(");
		collectionListHTML.append(htmlName);
		collectionListHTML.append(")'");
		collectionListHTML.append(" onMouseMove='ShowStatusTip(");
		collectionListHTML.append(htmlName);
		collectionListHTML.append(")'");
		collectionListHTML.append(" onMouseOver='ShowStatusTip(");
		collectionListHTML.append(htmlName);
		collectionListHTML.append(")'");
		collectionListHTML.append(" onMouseOut='HideStatusTip()'>");
		
		if( collections != null && collections.size() > 0 ){
			// The "none" option has no value attribute, so a browser submits its visible text;
			// includeNone itself is not escaped.
			if(includeNone != null){
				collectionListHTML.append("<option>");
				collectionListHTML.append(includeNone);
				collectionListHTML.append("</option>");
			}
			
			for( int i = 0; i < collections.size(); i++ ){
				MxCollection collection = (MxCollection)collections.get(i);
				String monteroBaseCollection = tm_constants.rb.getString("collection.defaultMonteroBaseCollection");
				if(!collection.getName().equals(monteroBaseCollection)){
					collectionListHTML.append("<option value='");
					collectionListHTML.append(htmlSafe(collection.getName()));
					collectionListHTML.append("'>");
					String nameCol =  collection.getName();
					// Names longer than 15 characters show their first 15 characters plus "..."; a
					// 20-character name shows as 18 characters. The option value keeps the full
					// name.
					if( nameCol.length() > 15 ){
						nameCol = nameCol.substring(0, 15);
						nameCol += "...";
					}
					collectionListHTML.append(htmlSafe(nameCol));
					collectionListHTML.append("</option>");
				}
			}

		}
		collectionListHTML.append("</select>");

		return collectionListHTML.toString();
	}
	
	/**
	 * Adds the given object IDs to the named collection, creating it when it does not exist and
	 * optionally attaching it under a named parent. The name is validated before anything else, so
	 * an invalid name returns at once, and a null name, null list or empty list then does nothing
	 * further.
	 */
	public void addMembersToCollection(String collectionName, String parentCollectionName, java.util.List selectedItemsList)
	throws MxUndefinedObjectException, MxDuplicateObjectException,MxCollectionPersistenceException, MxPersistentDataException,
		MxDuplicateObjectException, MxCollectionMemberAddException
	{
		try {
			MxGroupName.validate(collectionName);
		} catch (MxInvalidGroupNameException me) {
			this.addErrorMessage( htmlSafe( me.getLocalizedMessage() ) );
			dataValid = false;
			myDebug.log(9, tm_constants.rb.getString("COL_NAME_ERROR") + me);
			return;
		}
		
		if (collectionName != null && selectedItemsList != null && selectedItemsList.size() > 0) {

			MxCollection collection = null;
			String dupMsg = null;
			String checkDupMemStr = null;
			
			collection = this.getCollectionByName(collectionName);
			// Remembered before the lookup result is replaced by a new in-memory collection, so
			// the persist step below still knows the collection must be created.
			boolean newCollection = (collection == null);
			
			MxCollection parentCollection = null;
			MxObjectID parentCollectionId = null;
	        // A parent name that names no collection records an error and nothing is added.
	        if (parentCollectionName != null) {
	            parentCollection = this.getCollectionByName(parentCollectionName);
	            if (parentCollection == null) {
	                this.addErrorMessage( htmlSafe(tm_constants.rb.getString("COL_RETREIVE_ERROR") + parentCollectionName) );
	                dataValid = false;
	                return;
	            }
	            parentCollectionId = parentCollection.getObjectID();
	        }
	        
	        if ( collection == null)
	        {        
	            try {
					// If the name fails here, collection stays null and the later steps work with
					// a null collection.
					collection = new MxCollection(new MxGroupName(collectionName), "", false, 0);
				} catch (MxInvalidGroupNameException e) {
					if( myDebug.check(9) ){
						addErrorMessage( htmlSafe( e.getLocalizedMessage() ) );
						dataValid = false;
						myDebug.log(9, tm_constants.rb.getString("COL_CREATION_ERROR") + e);
					}
				}	            
	        }
	        else if (collection != null && parentCollection != null)
	        {
	        	int collectionEditFlag = collection.getEditFlags();
	        	parentCollection.getEditFlags();
	        	
	        	boolean childValidate = checkForCollectionFlags(collectionEditFlag);
	        	if(childValidate)
	        	{
		        	MxCollectionMemberAddException e = new MxCollectionMemberAddException(collectionName);
		        	this.addErrorMessage( htmlSafe( e.getLocalizedMessage() ) );
					dataValid = false;
					myDebug.log(9, tm_constants.rb.getString("COL_ADDTION_ERROR") + e);
					throw e;	        		
	        	}
	        }
			
			try {
				// A collection that did not exist is only built in memory above; this call
				// persists it, under the parent when one was given. An existing collection is
				// only added to a given parent.
				if (parentCollectionId != null || newCollection)
					collectionController.addCollection(coreTransaction, parentCollectionId, collection);
			} catch (MxInvalidTransactionException e) {
				addErrorMessage( htmlSafe( e.getLocalizedMessage() ) );
				dataValid = false;
				myDebug.log(9, tm_constants.rb.getString("COL_ADDTION_ERROR") + e);
			} catch (MxDuplicateObjectException e) {
				myDebug.log(9, "Error adding collection to parent "+ e);
				if(parentCollection.getMember(collectionName) != null)
				{
					this.addErrorMessage( htmlSafe(tm_constants.rb.getString("DUPLICATE_COLLECTION_ERROR_MSG1") + "  " + 
							collectionName + "  " + tm_constants.rb.getString("DUPLICATE_COLLECTION_ERROR_MSG2") +"  "+
							parentCollection.getName()));
				}				
				else
				{
					this.addErrorMessage( htmlSafe(tm_constants.rb.getString("CYCLIC_COLLECTION_ERROR_MSG1") + "  " + 
							collectionName + "  " + tm_constants.rb.getString("CYCLIC_COLLECTION_ERROR_MSG2") +"  "+
							parentCollection.getName()));
				}
			}			
			
			// Each item is added on its own; a failure for one is reported and the loop continues
			// with the next.
			for (int i = 0; i < selectedItemsList.size(); i++) {			
				String memberType = null;
				try {
					MxObjectID objId = (MxObjectID)selectedItemsList.get(i);
					// Members that are not collections are treated as nodes
					memberType = "COLLECTION";
					try{
						collectionController.getCollection(objId);					
					}catch(MxUndefinedObjectException e){
						memberType = "NODE";						
					}
					// Same member arguments as setupCollections uses for its node.
					collectionController.addMemberToCollection(coreTransaction, collection.getObjectID(), objId, 
							memberType, 1, false, true, 0);
					
					MxCollectionMember checkDupMem = collectionController.getCollectionMember(coreTransaction, collection.getObjectID(), objId);
					if(checkDupMem != null)
						checkDupMemStr = checkDupMem.getMemberObjectName();
					
					if((checkDupMemStr != null) && (dupMsg != null))
					{
						ArrayList dupMsgList = this.getErrorMessageList();
						if(dupMsgList.contains(dupMsg))
						{
							int dupIndex = dupMsgList.indexOf(dupMsg);
							dupMsgList.remove(dupIndex);
							this.displayErrorMessages();
						}
					}
				} catch (MxInvalidTransactionException e) {
					addErrorMessage( htmlSafe( e.getLocalizedMessage() ) );
					dataValid = false;
					myDebug.log(9, tm_constants.rb.getString("COL_ADDTION_ERROR") + e);
				} catch (MxDuplicateObjectException e) {
					MxObjectID objId = (MxObjectID)selectedItemsList.get(i);
					MxObjectName objName = objId.getObjectName();
					if(collection.getMember(objName.toString()) != null)
					{
						if("COLLECTION".equalsIgnoreCase(memberType))
						{
							this.addErrorMessage( htmlSafe(tm_constants.rb.getString("DUPLICATE_COLLECTION_ERROR_MSG1") + "  " + 
									objName.toString() + "  " + tm_constants.rb.getString("DUPLICATE_COLLECTION_ERROR_MSG2") +"  "+
									collection.getName()));
						}
						else
						{
							this.addErrorMessage( htmlSafe(tm_constants.rb.getString("DUPLICATE_DEVICE_ERROR_MSG1") + "   "  +
									   objName.toString() + "  " + tm_constants.rb.getString("DUPLICATE_DEVICE_ERROR_MSG2") +"  "+
									   collection.getName()));
						}
					}
					else
					{
						this.addErrorMessage( htmlSafe(tm_constants.rb.getString("CYCLIC_COLLECTION_ERROR_MSG1") + "  " + 
								objName.toString() + "  " + tm_constants.rb.getString("CYCLIC_COLLECTION_ERROR_MSG2") +"  "+
								collection.getName()));
					}
				}
				catch(Exception e){
					if( myDebug.check(9) ){
						addErrorMessage( htmlSafe( e.getLocalizedMessage() ) );
						dataValid = false;
						myDebug.log(9, tm_constants.rb.getString("COL_ADDTION_ERROR") + e);
					}
				}
			}
		}
	}
	
	/**
	 * Turns a single selection into a one-item list: "nodeId" parses selectionId as an integer
	 * node key, and "collectionName" looks the collection up by name. Any other type, or a lookup
	 * that finds nothing, leaves the list empty, so the list form only validates the name and adds
	 * nothing. A non-numeric node key throws NumberFormatException from the Integer constructor.
	 */
	public void addMembersToCollection(String collectionName, String parentCollectionName, String selectionType, String selectionId) throws MxUndefinedObjectException, MxDuplicateObjectException,MxCollectionPersistenceException, MxPersistentDataException, MxDuplicateObjectException {
		java.util.List itemList = new ArrayList();
		if ( selectionType.equals("nodeId")) {
			Integer devId = new Integer(selectionId);
			MxNode node = nodeController.getNodeByKey(devId);
			if (node != null) {
				itemList.add(node.getObjectID());
			}
		} else if (selectionType.equals("collectionName")) {
			try {
				MxCollection collection = collectionController.getCollectionByName(coreTransaction, new MxGroupName(selectionId));
				if (collection != null) {
					itemList.add(collection.getObjectID());
				}
			}catch( MxInvalidTransactionException e ){
				addErrorMessage( htmlSafe( e.getLocalizedMessage() ) );
				dataValid = false;
				myDebug.log(9, tm_constants.rb.getString("COL_SELECTION_ERROR") + e );
			} catch (MxInvalidGroupNameException e) {
				if( myDebug.check(9) ){
					addErrorMessage( htmlSafe( e.getLocalizedMessage() ) );
					dataValid = false;
					myDebug.log(9, tm_constants.rb.getString("COL_CONVERSION_ERROR") + e );
				}
			}
		}		
		addMembersToCollection(collectionName, parentCollectionName, itemList);
	}
	
	/**
	 * Like the table model accessor, this needs memberTable from a prior selection.
	 */
	public int getNumberOfTableRows(){
		return memberTable.getNumMembers();
	}
	
	/**
	 * Does nothing at all, not even clearing dataValid, unless the debug subsystem is enabled at
	 * the given level; a null exception still logs the message and marks the data invalid.
	 */
	public void logMessage(int level, String message, Exception e){
		if( myDebug.check( level ) ){
			if(e != null)
				addErrorMessage( htmlSafe( e.getLocalizedMessage() ) );
			dataValid = false;
			myDebug.log( level, message);
		}
	}
	
	/**
	 * Exact match, not a bit test: 7 gives true, while 6 or 15 give false.
	 */
	public static boolean checkForCollectionFlags(int checkDelEditCopyFlags)
	{
		boolean checkFlags = false;
		
			switch (checkDelEditCopyFlags)
			{
			case 7:
				checkFlags = true;
				break;
				default:
					checkFlags = false;
			}
		
		return checkFlags;
	}
	
	private MxLoginBean myUser = null;
	private String szUrlBase;
	/**
	 * Package-visible and created once in initialize; every controller call in the bean shares it.
	 */
	MxCoreTransaction coreTransaction = null;
	private MxCollectionController collectionController = null;
	private MxNodeController nodeController = null;
	/**
	 * Target of rename, delete and member removal; null until a GUID is selected.
	 */
	private MxCollection selectedCollection = null;
	private MonteroConstants tm_constants = null;
	/**
	 * Built in selectNewCollection from selectedCollection; row indices passed to removeMembers
	 * refer to it.
	 */
	private CollectionMemberTable memberTable = null;
	/**
	 * Static, so one debug subsystem is shared by every instance; level 9 gates several of the
	 * error reports above.
	 */
	private static final DebugSubsystem myDebug = DebugOutput.getDebugSubsystem("Collections", 
	"This debug level is for the Collections subsystem");
	
	private boolean dataValid = true;
	
	private String serverPoolMgmtPage = "";
	private boolean hasServerPoolMgmtPage = false;
}
