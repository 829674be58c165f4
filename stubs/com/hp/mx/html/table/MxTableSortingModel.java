/* Stand-in for the host portal's sorting table model: a sorted view of another model that re-sorts when it changes; not part of the plug-in. */
package com.hp.mx.html.table;

import java.util.Arrays;
import java.util.Comparator;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class MxTableSortingModel extends AbstractTableModel implements TableModelListener {
    private final TableModel model;
    private Integer[] rows = new Integer[0];
    private int column = -1;
    private boolean ascending = true;

    public MxTableSortingModel(TableModel model) {
        this.model = model;
        model.addTableModelListener(this);
        reindex();
    }

    /** Orders the rows by the text of the column, ignoring case. */
    public void sortTable(int column, boolean ascending) {
        this.column = column;
        this.ascending = ascending;
        reindex();
        fireTableDataChanged();
    }

    private void reindex() {
        rows = new Integer[model.getRowCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = i;
        }
        if (column >= 0) {
            Comparator<Integer> c = Comparator.comparing(r -> String.valueOf(model.getValueAt(r, column)), String.CASE_INSENSITIVE_ORDER);
            Arrays.sort(rows, ascending ? c : c.reversed());
        }
    }

    public void tableChanged(TableModelEvent e) {
        reindex();
        fireTableDataChanged();
    }

    public int getRowCount() {
        return rows.length;
    }

    public int getColumnCount() {
        return model.getColumnCount();
    }

    public String getColumnName(int column) {
        return model.getColumnName(column);
    }

    public Object getValueAt(int row, int column) {
        return model.getValueAt(rows[row], column);
    }
}
