package com.hp.mx.portal.bladeime;

import com.hp.mx.html.table.MxTableView;

import java.io.IOException;
import java.io.Writer;

/**
 * 
 * 
 * ClassName:MonteroTableView 
 * Function: This class is used to dump the inside table contents 
 * 
 */
public class MonteroTableView extends MxTableView {

	/**
	 * This method is used to dump out the inside table
	 *
	 * @param out
	 * 			Writer to which the table is printed
	 * @return void
	 * @throws IOException
	 */
	protected void dumpInnerTable(Writer out) throws IOException {
		// The paging controls are written before the wrapper div, so they appear above the table.
		dumpPagingDiv(out);
		println(out, "<div class='mxtable-outer' " + buildTableDivStyle() + ">");
		println(out, "<table id='" + m_szIdTable + "' border=0 width=\"100%\" cellpadding=0 cellspacing=0>");
		dumpRow(-1, out);
		dumpContentRows(out);

		// The closing tags must match the opening table and div tags written above, in reverse
		// order.
		println(out, "</table>");
		println(out, "</div>");
	}
}
