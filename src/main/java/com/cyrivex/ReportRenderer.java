/*
 * Builds the HTML pieces of each report page: a title block with page number and header columns, a
 * table of the rows for that page, and an optional chart image. bind must be called first; it
 * stores the report and requires its extra object to be a TableModel, from which rows and column
 * definitions are read. Pages are fixed slices of rows, so pageCountFor and buildPageRowsHtml must
 * be given the same rows per page.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.Vector;

import org.jfree.chart.ChartUtils;
import org.jfree.chart.JFreeChart;

/**
 * ReportRenderer produces HTML renderings of the pages of a report.
 */
public class ReportRenderer 
{

	AppProperty						property;
	ItemSource							report;
	TableModel						table;

	public void bind(AppProperty property, ItemSource input) {
		
		this.property = property;
		this.report = input; 

		// A null or other extra fails the instanceof test and bind throws, leaving table unset.
		if (report.getExtra() instanceof TableModel) {
			
			table = (TableModel)report.getExtra();

		} else {
			
			throw new RuntimeException("GTPPM.i gTM() not GTP.GTD");
			
		}

	}

	public ItemSource getReport() {
		return report;
	}
	
	public String getDocumentTitle() {
		
		// A null or empty label falls back to an application property.
		if ((report.getLabel() == null) || ("".equals(report.getLabel()))) {
			return AppProperty.getAppProperty("ap5");
		} else {
			return report.getLabel();
		}

	}

	public int pageCountFor(int rowsPerPageIn) {

		// 60 rows at 25 per page gives ceil(2.4) = 3; an empty table gives 0, which becomes 1 so
		// there is always a page.
		double localPageCount = Math.ceil((double)table.count() / (double) rowsPerPageIn); 

		if (localPageCount <= 0) {
			return 1;
		} else {
			return (int) localPageCount;
		}
			
	}

	public String buildTableHtml(int forPage, boolean showError, String errorText) {
		
		int lastRow = 0;
		boolean useTable = false;
		ReportColumn[] cols;

		// Chooses the layout of header columns: table cells when true, plain text with line breaks
		// otherwise.
		useTable = report.isReady2();
		
		StringBuffer buf = new StringBuffer();
		
		buf.append("<table>");
		buf.append("<tr>");

		// The full-width title cell pushes the page number to the right edge.
		buf.append("<td width='100%'>");
		buf.append("<span style='font-size: 16px; line-height: 30px;'>");
		buf.append(report.getTitle3());
		buf.append("<span>");
		buf.append("</td>");
		buf.append("<td valign='top'>");
		buf.append("Page&nbsp;" + forPage);
		buf.append("</td>");
		buf.append("</tr>");
		
		buf.append("</table>");

		// message box
		if (showError) {
			buf.append("<b style='color: red'>&nbsp;&nbsp;" + errorText +  "</b><br>");			
		}
		
		if ((cols = report.getItems()) != null) {

			if (useTable) {
				// single column wrapper table
				buf.append("<table>");
				buf.append("<tr>");
			}

			for (int i = 0; i < cols.length; i++) {
				
				ReportColumn col = cols[i];
				
				if (col.getRow() > lastRow) {

					// Going from row 0 to row 2, table mode writes a row break and then an empty
					// cell with another break, giving one blank row; plain mode writes two line
					// breaks.
					for (int l =0; l < col.getRow() - lastRow; l++) {

						// need blank row
						if (useTable) {
							if (l > 0) {
								buf.append("<td>&nbsp;</td>");
							}
							buf.append("</tr>");
							buf.append("<tr>");
						} else {
							buf.append("<br>");
						}

					}

					lastRow = col.getRow();
				}
				
				if (useTable) {
					
					if (col.isNewTable()) {
						buf.append("</tr>");
						buf.append("</table>");
						buf.append("<table width='100%' cellpadding='0' cellspacing='0'>");
						buf.append("<tr>");
					}

					if (col.getAlign() == 22) {
						buf.append("<td width='100%' align='center'>");
					} else {
						buf.append("<td>");
					}
					
				}

				if (col.getIndent() == 6) {
					buf.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
				} else if (col.getIndent() == 3) {
					buf.append("&nbsp;&nbsp;&nbsp;");
				} else if (col.getIndent() == 0) {
					buf.append("&nbsp;&nbsp;");
				}

				if (col.isBold()) {
					buf.append("<b>");					
				}

				buf.append(col.getText());

				if (col.isBold()) {
					buf.append("</b>");					
				}				
				
				if (useTable) {
					buf.append("</td>");					
				}
				
			}
			
			if (useTable) {
				buf.append("</tr>");
				buf.append("</table>");					
			}
						
		}
		
		return buf.toString();
		
	}

	public String buildPageRowsHtml(int rowCount, int currentPage) {

		StringBuffer buf = new StringBuffer();

		buf.append("<br><br>");
		buf.append("<table width='100%' cellpadding='0' cellspacing='0'>");
		String alignment = null;
		String[] alignments;
		Vector columnDefs;
		
		// header row with column groups
		columnDefs = table.getColumnDefs();
		// Filled in visible-column order and read below by cell index k.
		alignments = new String[columnDefs.size()];
		int count = 0;

		buf.append("<tr>");

		for (int j = 0; j < columnDefs.size(); j++) {

			if (((ColumnSpec) columnDefs.get(j)).isVisible()) {

				alignment = PrintPreview.alignToString(((ColumnSpec) columnDefs.get(j)).getDisplayAlignment());
				alignments[count] = alignment;

				buf.append("<th style='border-bottom: 1px solid black;' valign='bottom' align='" + alignment + "'>");
				count++;

				buf.append("<b>");
				buf.append("&nbsp;&nbsp;");
				// replace any CR for preview display
				buf.append(((ColumnSpec) columnDefs.get(j)).getHeading().replaceAll("\n", "&nbsp;&nbsp;<br>&nbsp;&nbsp;"));
				buf.append("&nbsp;&nbsp;");
				buf.append("</b>");

				buf.append("</th>");

			}

		}

		buf.append("</tr>");

		// Page 2 at 25 rows covers indexes 25 to 49; with 40 rows end is clipped to 39, and a
		// start past the last row leaves only the header row.
		int start = ( (currentPage - 1) * rowCount);
		int end = start + rowCount - 1;
		if (end >= table.count()) {
			end = table.count() - 1;
		}

		for (int i = start; i <= end; i++) {

			buf.append("<tr>");

			String[] rowString = table.getRowValues(i);
	
			for (int k = 0; k < rowString.length; k++) {

				buf.append("<td ");
				// Only the last row of the page gets a bottom border.
				if (i == end) {
					buf.append("style='border-bottom: 1px solid black' ");
				}
				buf.append("valign='top' align='" + alignments[k] + "'>");
				buf.append("&nbsp;&nbsp;");
				buf.append(rowString[k]);
				buf.append("&nbsp;&nbsp;");
				buf.append("</td>");

			}
			
			buf.append("</tr>");

		}

		buf.append("</table>");

		return buf.toString();
		
		
	}

	public String buildChartHtml() {
	
		StatementView statementView = (StatementView) report.getDetail();
	
		// One application name suppresses the chart entirely.
		if ("HCCdM".equals(AppProperty.getAppName())) {
			statementView = null;
		}

		if (statementView == null) {
			return "";
		}
	
		// Chart setup needs the report as a PanelHost.
		if (!(report instanceof PanelHost)) {
			return "";
		}
	
		statementView.setup(property, (PanelHost)report);
		
        ByteArrayOutputStream chartOutput = new ByteArrayOutputStream();
        JFreeChart statementModel = statementView.createChart(1);

        try {

			    // The chart renders as a 750-pixel-wide PNG at the view's height and is inlined as
			    // base64 data; any exception while writing or encoding yields an empty string, so
			    // the page still renders without a chart.
			    ChartUtils.writeChartAsPNG(chartOutput, statementModel, 750, statementView.getHeight());

	            StringBuffer buf = new StringBuffer();
				buf.append("<br><br><br><table widthh='100%'><tr><td align='center'><img src='data:image/gif;base64,");
	            buf.append(Base64.getEncoder().encodeToString(chartOutput.toByteArray()));
	            buf.append("'></td></tr></table>");

	            return buf.toString();

        } catch (Exception e) {
        	
            return "";

        }

		
	}
}
