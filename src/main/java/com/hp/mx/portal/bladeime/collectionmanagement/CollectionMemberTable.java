package com.hp.mx.portal.bladeime.collectionmanagement;

import com.hp.mx.core.collectionmanager.MxCollection;
import com.hp.mx.core.collectionmanager.MxCollectionMember;
import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.portal.bladeime.MonteroConstants;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.utilities.DebugOutput;
import com.hp.mx.utilities.DebugSubsystem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Defines the methods for the collection management page
 *
 */
public class CollectionMemberTable
{


    private static final DebugSubsystem myDebug =
    DebugOutput.getDebugSubsystem("Collections",
    "This debug level is for Collections");

    // Montero module constants
    private MonteroConstants tm_constants = null;

    // collection member table model definition
    private CollectionMemberTableModel collectionMemberTableModel = null;

    // collection member objects
    private List myMembers = null;

    // currently selected collection row as MxCollectionMember object
    private MxCollectionMember currentRow = null;

    // current selected row id
    private int selectedRowIndex = -1;

    private MxLoginBean myUser = null;


    /**
     *
     * Method Information
     * Method Name: CollectionMemberTable()
     *
     * Description
     * Constructs the Collections Table.
     **/
    public CollectionMemberTable(MxCollection collection,
                                 MonteroConstants constants)
    {
        tm_constants = constants;
        // The constants must be stored before populating, because populateCollectionMemberTable
        // reads the resource bundle through tm_constants.
        populateCollectionMemberTable(collection);
    }



    /**
     *
     * Method Information
     * Method Name: getTableModel()
     *
     * Description
     * Retrun the table model for the collection member table.
     **/
    public AbstractTableModel getTableModel()
    {
        // This is null when the constructor received a null collection, because the model is only
        // created inside populateCollectionMemberTable.
        return collectionMemberTableModel;
    }

    /**
     *
     * Method Information
     * Method Name: getMember()
     *
     * Description
     * Get the MxCollectionMember object component
     **/
    public MxCollectionMember getMember(int rowNum)
    {
        // Row numbers match myMembers positions, since each member is added to both lists in the
        // same loop. An index at or past the end yields null.
        if(rowNum >= myMembers.size()) return null;
        return (MxCollectionMember)myMembers.get(rowNum);
    }



    /**
     *
     * Method Information
     * Method Name: getMember()
     *
     * Description
     * Get the MxCollectionMember object component using member name
     **/
    public MxCollectionMember getMember(String name)
    {
        String METHOD_NAME = "getMember()";
        myDebug.enter(METHOD_NAME);
        MxCollectionMember retMember = null;

        // Names are compared case-sensitively and the first match wins, so a duplicate name always
        // resolves to the earlier row. Null entries are skipped, and null is returned when nothing
        // matches.
        for(int i=0;i<myMembers.size();i++)
        {
            MxCollectionMember tmpMember =
            (MxCollectionMember)myMembers.get(i);

            if(tmpMember != null)
            {
                String memberName = tmpMember.getMemberObjectName();
                if(memberName.equals(name))
                {
                    retMember = tmpMember;
                    break;
                }
            }
        }

        myDebug.exit(METHOD_NAME);
        return retMember;
    }


    /**
     *
     * Method Information
     * Method Name: setCurrentRow()
     *
     * Description
     * Sets the currently selected row to the specified member
     **/
    public void setCurrentRow(String memberName)
    {
        String METHOD_NAME = "setCurrentRow(String)";
        myDebug.enter(METHOD_NAME);

        // currentRow must be resolved first because the index lookup uses its ID. An unknown name
        // leaves currentRow null and the index at -1.
        currentRow = getMember(memberName);
        selectedRowIndex = getMemberRowIndex(currentRow);

        myDebug.exit(METHOD_NAME);
    }

    /**
     *
     * Method Information
     * Method Name: setCurrentRow()
     *
     * Description
     * Sets the currently selected row to the specified row index
     **/
    public void setCurrentRow( int index )
    {
        String METHOD_NAME = "setCurrentRow(int)";
        myDebug.enter(METHOD_NAME);

        // Only the index changes here. currentRow is untouched, so getCurrRowName keeps reporting
        // the member last chosen by name.
        selectedRowIndex = index;

        myDebug.exit(METHOD_NAME);
    }


    /**
     *
     * Method Information
     * Method Name: getIndexFromName()
     *
     * Description
     * Returns the index from the member name
     **/
    public int getIndexFromName(String name)
    {
        // Returns -1 when no member has this name, otherwise the first matching position.
        int index = -1;
        for(int i=0;i<myMembers.size();i++)
        {
            MxCollectionMember dataObj = (MxCollectionMember)myMembers.get(i);

            if(dataObj.getMemberObjectName().equals(name))
            {
                index = i;
                break;
            }
        }
        return index;
    }


    /**
     *
     * Method Information
     * Method Name: getCurrentRowId()
     *
     * Description
     * Gets the index of the current table row
     **/
    public int getCurrentRowId()
    {
        return selectedRowIndex;
    }


    /**
     *
     * Method Information
     * Method Name: populateCollectionMemberTable()
     *
     * Description
     * Fills the collection table with information from the collection member
     * data.
     **/
    public void populateCollectionMemberTable(MxCollection collection)
    {
        String METHOD_NAME = "populateCollectionMemberTable()";
        myDebug.enter(METHOD_NAME);

        // A null collection leaves the previous model, member list and selection in place.
        if(collection != null)
        {
            List tableInfo = null;
            MxCollectionMember member = null;
            // Each call builds a new model and member list, replacing earlier rows rather than
            // appending to them.
            collectionMemberTableModel = new CollectionMemberTableModel(
                tm_constants);

            myMembers = new ArrayList(1);
            // Row order follows the set's iteration order, and myMembers and the model rows stay
            // aligned index for index.
            Set memberSet = collection.getMemberObjectList();
            Iterator iter = memberSet.iterator();

            if(iter != null)
            {
                while(iter.hasNext())
                {
                    member = (MxCollectionMember)iter.next();
                    myMembers.add(member);

                    // set the name
                    String nameStr = member.getMemberObjectName();

                    // set the type
                    String typeStr = "";
                    if(member.getObjectType().equals("COLLECTION"))
                    {
                    typeStr = tm_constants.rb.getString(
                        "collectionMemberTable.collectionMemberType");
                    }

                    String modelStr = "";
                    if(member.getObjectType().equals("NODE"))
                    {
                        // NODE members are assumed to hold an MxNode as their member object.
                        MxNode node = (MxNode)member.getMemberObject();
                        modelStr = node.getModel();
                    }

                    // Entries are in header order, name then model. Members that are not nodes get
                    // an empty model string.
                    tableInfo = new Vector();
                    tableInfo.add(nameStr);
                    tableInfo.add(modelStr);

                    collectionMemberTableModel.addRow(tableInfo);

                }
            }

            if(myMembers.size() > 0)
            {
                // Only the index is set, so an empty collection keeps the earlier selection.
                // getCurrRowName still reports no member until a row is chosen by name.
                setCurrentRow(0);
            }

        }

        myDebug.exit(METHOD_NAME);
    }

    /**
     *
     * Method Information
     * Method Name: getCurrRowName()
     *
     * Description
     * Gets the currently selected table row as a string
     **/
    public String getCurrRowName()
    {
        // Returns an empty string when no member is selected, never null.
        return currentRow == null ? "" : currentRow.getMemberObjectName();
    }


    /**
     *
     * Method Information
     * Method Name: getMemberRowIndex()
     *
     * Description
     * Gets the index of specified member object
     **/
    public int getMemberRowIndex(MxCollectionMember member)
    {
        int retIndex = -1;
        if(myMembers != null && member != null)
        {
            for(int i=0;i<myMembers.size();i++)
            {
                MxCollectionMember obj = (myMembers == null) ? null :
                    (MxCollectionMember)myMembers.get(i);

                if(obj != null)
                {
                    // Members are matched by object ID rather than by reference or name, so an
                    // equal-ID copy finds the same row.
                    if(obj.getMemberObjectID().equals(member.getMemberObjectID()))
                    {
                        retIndex = i;
                        break;
                    }
                }
            }
        }

        return retIndex;
    }



    /**
     *
     * Method Information
     * Method Name: getNumMembers()
     *
     * Description
     * Get the number of collection members on the table
     **/
    public int getNumMembers()
    {
        // Returns 0 before any collection has been loaded.
        return (myMembers == null) ? 0 : myMembers.size();
    }

}
