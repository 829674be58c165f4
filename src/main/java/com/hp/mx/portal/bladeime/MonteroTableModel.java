package com.hp.mx.portal.bladeime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * 
 * 
 * ClassName:MonteroTableModel 
 * Function: MonteroTableModel is the main class for creating the table's
 * columns and rows 
 * 
 */
@SuppressWarnings(value = { "deprecation", "unchecked" })
public class MonteroTableModel extends AbstractTableModel implements Serializable {

	/** Names of columns */
	private String[] m_columnData;

	/** Values of data */
	private List m_dataList;

	/** number of rows created */
	private int m_noOfRows = 0;

	/** number of columns created */
	private int m_noOfColumns = -1;

	/**
	 * This method will set the columns for inside table.
	 *
	 * @param colNames
	 * 				string array of column names to set
	 * @return void
	 */
	public void setColumns(String[] colNames) {
		m_columnData = colNames;
		// The column count starts at -1 and becomes valid only after this call.
		m_noOfColumns = colNames.length;

	}

	/**
	 * This method will set the data contained in each row of the table.
	 * 
	 * @param dataVect
	 *            : list containing the row data.
	 * @return void
	 * @algorithm Stores the data(dataVect) as the data list and updates the row count
	 */
	public void setDataVector(List dataVect) {
		m_dataList = dataVect;
		// The list is kept by reference, but the row count is taken now. Rows added to the list
		// directly afterwards are not counted.
		m_noOfRows = m_dataList.size();
	}

	/**
	 * Invoked to set the value for the cell at row specified and at column specilfied
	 * 
	 * @param aValue
	 *            A Object specifying the value to be set for the cell
	 * @param row
	 *            int specifying the row index
	 * @param col
	 *            int specifying the column index
	 * 
	 * @return void
	 */
	public void setValueAt(Object aValue, int row, int col) {
		// check for out of bound rows & columns
		if (row > m_noOfRows) {
			return;
		}
		if (col > m_noOfColumns) {
			return;
		}
		ArrayList rowArrayList = null;
		try {
			// Rows must be ArrayList instances. Any other List fails the cast, and the cell is
			// left unchanged.
			rowArrayList = (ArrayList) m_dataList.get(row);
		} catch (Exception ex) {
			return;
		}
		rowArrayList.set(col, aValue);
	}

	/**
	 * Invoked to get the value of cell at the row index and column index specified
	 * 
	 * @param row
	 *            int specifying the row index
	 * @param col
	 *            int specifying the column index
	 * 
	 * @return Object value of the cell
	 */
	public Object getValueAt(int row, int col) {
		// check for out of bound rows & columns
		if (row >= m_noOfRows) {
			// Out-of-range reads return "" instead of throwing, so the renderer shows empty cells.
			return "";
		}
		if (col >= m_noOfColumns) {
			return "";
		}
		List rowArrayList = null;
		try {
			rowArrayList = (List) m_dataList.get(row);
		} catch (Exception ex) {
			return "";
		}
		return rowArrayList.get(col);
	}

	/**
	 * Invoked to get number of rows present in the table.
	 * 
	 * 
	 * @return int specifying the number of rows present in the table.
	 */
	public int getRowCount() {
		return m_noOfRows;
	}

	/**
	 * Invoked to get the number of columns in the table
	 * 
	 * 
	 * 
	 * @return int specifying the number of columns present in the table
	 */
	public int getColumnCount() {
		return m_noOfColumns;
	}

	/**
	 * Invoked to get the column name for the column index specified.
	 * 
	 * @param col
	 *            int specifying the column index
	 * 
	 * @return String specifying the column name
	 */
	public String getColumnName(int col) {
		try {
			return m_columnData[col];
		} catch (Exception e1) {
			// An out-of-range index gives null instead of throwing.
			return null;
		}
	}

	/**
	 * Invoked to get the column class.
	 * 
	 * @param column
	 *            int specifying the column index
	 * 
	 * @return Class specifying the column class
	 */
	public Class getColumnClass(int column) {
		return String.class;
	}

	/**
	 * Invoked to check whether the cell for a position specified is editable.
	 * 
	 * @param row
	 *            int specifying the row index
	 * @param column
	 *            int specifying the column index
	 * @return boolean specifying whether the cell is editable or not.
	 */
	public boolean isCellEditable(int row, int column) {
		return false;
	}

	/**
	 * This method will add row to the existing vector
	 *
	 * @param dataVect
	 * 				Row data to set in the inside table.
	 * @return void
	 */
	public void addRow(List dataVect) {
		if (dataVect == null) {
			return;
		}
		// pad the row with one empty cell per column
		for (int j = 0; j < getColumnCount(); j++) {
			// This modifies the caller's list by appending one "" per column after what it already
			// holds. An empty list becomes a row of blanks.
			dataVect.add("");
		}

		if (m_dataList == null) {
			m_dataList = new ArrayList(1);
		}
		m_dataList.add(dataVect);
		m_noOfRows++;
		// The insert event covers only the new last row, for example rows 4 to 4 after the fifth
		// row is added.
		newRowsAdded(new TableModelEvent(this, this.getRowCount() - 1, this.getRowCount() - 1,
				TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
	}

	public void newRowsAdded(TableModelEvent e) {
		int start = e.getFirstRow();
		int end = e.getLastRow();

		// Negative bounds widen the range to the whole table. When the event comes from addRow,
		// start equals end, so the loop does not run and only the event is fired.
		if (start < 0) {
			start = 0;
		}

		if (end < 0) {
			end = getRowCount() - 1;
		}
		List newData;
		for (int i = start; i < end; i++) {
			for (int j = 0; j < getColumnCount(); j++) {
				newData = (List) m_dataList.get(j);
				newData.add("");
			}
		}
		fireTableChanged(e);
	}

	/**
	 * This method will remove the particular row from the inside table.
	 *
	 * @param row
	 * 			row to remove
	 * @return void
	 */
	public void removeRow(int row) {
		if (((m_dataList == null) || (m_dataList.size() == 0))) {
			return;
		}
		// An out-of-range index throws from the list. An empty or absent list returns silently.
		m_dataList.remove(row);
		m_noOfRows--;
		fireTableRowsDeleted(row, row);
	}

	/**
	 * This method will remove all rows from the table.
	 *
	 * @return void
	 */
	public void removeAllRows() {
		if (((m_dataList == null) || (m_dataList.size() == 0))) {
			return;
		}
		m_dataList.clear();
		m_noOfRows = 0;
		fireTableDataChanged();
	}
}
