/*
 * Stand-in for the host portal's table controller; not part of the plug-in.
 * Request parameter page shows that page of the table; sortColumn and sortAscending (true or
 * false) sort a table that has a sorting model.
 */
package com.hp.mx.html.table;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;
import javax.swing.table.TableModel;

public class MxTableController {
    private TableModel model;
    private MxTableSortingModel sorting;
    private MxTableView view;
    private Locale locale;

    /** True until a model is set. */
    public boolean isFirstTime() {
        return model == null;
    }

    public void setTableModel(TableModel model) {
        this.model = model;
        sorting = null;
    }

    public void setTableModelWithSorting(TableModel model) {
        sorting = new MxTableSortingModel(model);
        this.model = sorting;
    }

    public MxTableSortingModel getSortingModelOrNull() {
        return sorting;
    }

    public void setTableView(MxTableView view) {
        this.view = view;
        view.setTableModel(model);
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    /** True when the request held a message for this table. */
    public boolean checkUrlForControllerMessages(HttpServletRequest request, JspWriter out) {
        String page = request.getParameter("page");
        if (page != null && view != null) {
            view.setPage(Integer.parseInt(page));
            return true;
        }
        String column = request.getParameter("sortColumn");
        if (column == null || sorting == null) {
            return false;
        }
        sorting.sortTable(Integer.parseInt(column), !"false".equals(request.getParameter("sortAscending")));
        return true;
    }
}
