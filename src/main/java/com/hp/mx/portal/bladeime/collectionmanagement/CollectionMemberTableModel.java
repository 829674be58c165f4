package com.hp.mx.portal.bladeime.collectionmanagement;

import com.hp.mx.portal.bladeime.MonteroConstants;

import java.util.List;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Class that defines the collection manager table model
 *
 */
public class CollectionMemberTableModel extends AbstractTableModel
{
    /**
     * Each entry in myData is one row: a List holding one value per column, in the same order as
     * myCols.
     */
    protected List myCols = new Vector();
    protected List myData = new Vector();
    private boolean   showWebAgents = true;

     // Montero module constants
    private MonteroConstants tm_constants = null;

    public CollectionMemberTableModel(MonteroConstants constants)
    {
        tm_constants = constants;
        // tm_constants must be set before initTable, because initTable reads the column headers
        // from its resource bundle.
        initTable();
    }

    /**
     *
     * Method Information
     * Method Name: initTable()
     *
     * Description
     * Resets the table, empties the records and resets the columns with
     * new column header values.
     **/
    public void initTable()
    {
        // Clearing first keeps repeated calls from accumulating headers, so the table always has
        // exactly two columns.
        myCols.clear();
        myCols.add(tm_constants.rb.getString(
            "collectionMembersTable.col1"));
        myCols.add(tm_constants.rb.getString(
            "collectionMembersTable.col2"));

        // clear existing data
        clearData();
    }

    /**
     *
     * Method Information
     * Method Name: addRow()
     *
     * Description
     * Adds the list parameter 'memberInfo' as a row to the table.  The
     * list contains an object for each table column.
     **/
    public void addRow(List memberInfo)
    {
        // getValueAt indexes this list by column, so it should hold at least getColumnCount()
        // entries.
        myData.add(memberInfo);
        fireTableRowsInserted(myData.size() - 1, myData.size() - 1);
    }

    /**
     *
     * Method Information
     * Method Name: clearData()
     *
     * Description
     * Resets the table
     **/
    public void clearData()
    {
        // Only rows are removed. Column headers stay as they are.
        myData.clear();
        fireTableDataChanged();
    }

    /**
     *
     * Method Information
     * Method Name: deleteRow()
     *
     * Description
     * Removes specifed row from the table;
     **/
    public void deleteRow(int rowNum)
    {
        // Later rows shift up by one index.
        myData.remove(rowNum);
        fireTableRowsDeleted(rowNum, rowNum);
    }

    /**
     *
     * Method Information
     * Method Name: updateRow()
     *
     * Description
     * Replace the row specified by 'rowNum' with new row data.
     **/
    public void updateRow(int rowNum, List memberInfo)
    {
        myData.set(rowNum,memberInfo);
        fireTableRowsUpdated(rowNum, rowNum);
    }

    /**
     *
     * Method Information
     * Method Name: getColumnCount()
     *
     * Description
     * Return the number of columns in the table.
     **/
    public int getColumnCount()
    {
        return myCols.size();
    }

    /**
     *
     * Method Information
     * Method Name: getColumnName()
     *
     * Description
     * Return the column name of the specified index.
     **/
    public String getColumnName(int columnIndex)
    {
        return (String)myCols.get(columnIndex);
    }

    /**
     *
     * Method Information
     * Method Name: getRowCount()
     *
     * Description
     * Return the number of rows in the table.
     **/
    public int getRowCount()
    {
        return myData.size();
    }

    /**
     *
     * Method Information
     * Method Name: getValueAt()
     *
     * Description
     * Return the element stored at the row, column specified.
     **/
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        List row = (List)myData.get(rowIndex);
        // A null row yields null for every column.
        return (row == null) ? null : row.get(columnIndex);
    }
}
