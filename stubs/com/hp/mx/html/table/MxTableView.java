/* Stand-in for the host portal's HTML table view: writes its model as an HTML table; not part of the plug-in. */
package com.hp.mx.html.table;

import java.io.IOException;
import java.io.Writer;

import javax.swing.table.TableModel;

public class MxTableView {
    protected String m_szIdTable = "mxtable";
    protected String m_urlHandler = "";
    protected TableModel m_model;
    protected int m_pageSize = 20;
    protected int m_page;

    public void setId(String id) {
        m_szIdTable = id;
    }

    public void setUrlHandler(String url) {
        m_urlHandler = url;
    }

    public void setTableModel(TableModel model) {
        m_model = model;
    }

    /** Pages count from 0. */
    public void setPage(int page) {
        m_page = page;
    }

    /** Writes the whole table. */
    public void dumpTable(Writer out) throws IOException {
        dumpInnerTable(out);
    }

    protected void dumpInnerTable(Writer out) throws IOException {
        println(out, "<table id='" + m_szIdTable + "'>");
        dumpRow(-1, out);
        dumpContentRows(out);
        println(out, "</table>");
    }

    protected void dumpPagingDiv(Writer out) throws IOException {
        int pages = Math.max(1, (m_model.getRowCount() + m_pageSize - 1) / m_pageSize);
        println(out, "<div class='mxtable-paging'>page " + (m_page + 1) + " of " + pages + ", " + m_model.getRowCount() + " rows</div>");
    }

    protected void println(Writer out, String line) throws IOException {
        out.write(line);
        out.write("\n");
    }

    protected String buildTableDivStyle() {
        return "style='overflow:auto'";
    }

    /** Row -1 is the header, whose cells link to sorting by that column. */
    protected void dumpRow(int row, Writer out) throws IOException {
        StringBuilder sb = new StringBuilder("<tr>");
        for (int c = 0; c < m_model.getColumnCount(); c++) {
            if (row < 0) {
                sb.append("<th><a href='").append(m_urlHandler).append("?sortColumn=").append(c).append("'>")
                  .append(escape(m_model.getColumnName(c))).append("</a></th>");
            } else {
                sb.append("<td>").append(escape(String.valueOf(m_model.getValueAt(row, c)))).append("</td>");
            }
        }
        println(out, sb.append("</tr>").toString());
    }

    protected void dumpContentRows(Writer out) throws IOException {
        for (int r = m_page * m_pageSize; r < Math.min(m_model.getRowCount(), (m_page + 1) * m_pageSize); r++) {
            dumpRow(r, out);
        }
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
    }
}
