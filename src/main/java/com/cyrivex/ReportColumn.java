/*
 * Carries one piece of report header text with its page row, indent level, bold flag, alignment
 * code and a flag to start a new table; ReportRenderer.buildTableHtml turns each one into HTML.
 * All setters are private, so values are fixed when constructed.
 */
package com.cyrivex;

import javafx.geometry.VPos;

/**
 * ReportColumn is a piece of report header text with formatting attributes
 */
public final class ReportColumn {

	/**
	 * Indent levels 0, 3 and 6 correspond to the two, three and six non-breaking spaces
	 * ReportRenderer writes before the text.
	 */
	private static int unsetRow 										= -1;
	private static int zeroIndent 										= 0;
	private static int mediumIndent 									= 3;
	private static int largeIndent 										= 6;
	private static String smallSpace 									= "&nbsp;&nbsp;";
	private static String mediumSpace 									= "&nbsp;&nbsp;&nbsp;";
	private static String largeSpace 									= "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";

	private	String							text;									// the text for the cell
	private	boolean							bold;									// use bold font 
	/**
	 * Only 0, 3 and 6 add padding in ReportRenderer; any other level adds none.
	 */
	private	int								indent;									// indentation level
	/**
	 * A higher row than the previous column inserts breaks or blank rows, while an equal or lower
	 * row adds none, so list order shapes the layout.
	 */
	private	int								row;									// line on the page
	private int								span;
	private int								spacing;
	/**
	 * Code 22 gives a full-width centred cell in table mode; codes follow
	 * PrintPreview.alignToString.
	 */
	private int								align;									// horizontal cell alignment
	private VPos							vAlign;									// vertical cell alignment
	
	public static boolean					enabled = true;
	private static boolean					debug = false;
	/**
	 * In table mode, closes the current table and opens a full-width one before this text.
	 */
	private boolean							newTable;


	private ReportColumn(String text, boolean bold, int indent, int row, int span, int spacing) {
		// Defaults: alignment 20, which alignToString maps to LEFT, vertical centre, and no new
		// table.
		this(text, bold,  indent, row, span, spacing, 20, VPos.CENTER, false);
	}
	public ReportColumn(String text, boolean bold, int indent, int row, int span, int spacing, int align) {
		this(text, bold,  indent, row, span, spacing, align, VPos.CENTER, false);
	}
	public ReportColumn(String text, boolean bold, int indent, int row, int span, int spacing, int align, boolean newTable) {
		this(text, bold,  indent, row, span, spacing, align, VPos.CENTER, newTable);
	}
	private ReportColumn(String text, boolean bold, int indent, int row, int span, int spacing, int align, VPos vAlign, boolean newTable) {
		this.text = text;
		this.bold = bold;
		this.indent = indent;
		this.row = row;
		this.spacing = spacing;
		this.span = span;
		this.align = align;
		this.vAlign = vAlign;
		this.newTable = newTable;
	}
	private void setNewTable(boolean newTable) {
		this.newTable = newTable;
	}
	public final boolean isNewTable() {
		return newTable;
	}
	private void setText(String text) {
		this.text = text;
	}
	public final String getText() {
		return text;
	}
	private void setBold(boolean bold) {
		this.bold = bold;
	}
	public final boolean isBold() {
		return bold;
	}
	private void setIndent(int indent) {
		this.indent = indent;
	}
	public final int getIndent() {
		return indent;
	}
	private void setRow(int row) {
		this.row = row;
	}
	public final int getRow() {
		return row;
	}
	private void setSpacing(int spacing) {
		this.spacing = spacing;
	}
	private int getSpacing() {
		return spacing;
	}
	private void setSpan(int span) {
		this.span = span;
	}
	private int getSpan() {
		return span;
	}
	private void setAlign(int align) {
		this.align = align;
	}
	public final int getAlign() {
		return align;
	}
	private void setVAlign(VPos vAlign) {
		this.vAlign = vAlign;
	}
	private VPos getVAlign() {
		return vAlign;
	}

}
