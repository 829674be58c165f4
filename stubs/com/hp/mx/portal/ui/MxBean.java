/* Stand-in for the host portal's page bean base: the login, error messages and debug tables; not part of the plug-in. */
package com.hp.mx.portal.ui;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.jsp.JspWriter;

public class MxBean {
    protected MxLoginBean myLoginBean;
    protected ArrayList errorMessageList = new ArrayList();
    protected String myResourceFileName;

    public void initialize(MxLoginBean loginBean, String resourceFileName) {
        myLoginBean = loginBean;
        myResourceFileName = resourceFileName;
    }

    /** Escapes the HTML special characters; null gives "". */
    public String htmlSafe(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    public void addErrorMessage(String message) {
        errorMessageList.add(message);
    }

    public ArrayList getErrorMessageList() {
        return errorMessageList;
    }

    /** The error messages as an HTML list. */
    public String displayErrorMessages() {
        StringBuilder sb = new StringBuilder("<ul>");
        for (Object m : errorMessageList) {
            sb.append("<li>").append(m).append("</li>");
        }
        return sb.append("</ul>").toString();
    }

    public void debugTableStart(JspWriter out, String title) throws IOException {
        out.println("<table class='debug'><tr><th colspan='2'>" + title + "</th></tr>");
    }

    public void displayDebugTableRow(JspWriter out, String name, String value) throws IOException {
        out.println("<tr><td>" + name + "</td><td>" + value + "</td></tr>");
    }

    /** &nbsp; for a null or blank string, so the cell is drawn. */
    public String fixBlankHtmlString(String s) {
        return s == null || s.trim().length() == 0 ? "&nbsp;" : s;
    }

    public void debugTableFinish(JspWriter out) throws IOException {
        out.println("</table>");
    }
}
