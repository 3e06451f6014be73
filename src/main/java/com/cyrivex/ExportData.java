package com.cyrivex;

import java.util.Collection;

public class ExportData {
	public boolean hasRows() { return false; }
	public String[] getHeaderLines() { return null; }
	public String[] getRows() { return null; }
	public String[] getPrefixes() { return null; }
	public int getChildCount() { return 0; }
	public Collection getChildren(int id) { return null; }
	private static long seedValue = 1L;
	private static int mode = 0;
	private static int initialLevel = 1;
	public static String quoteValue(Object value) {
		if (value == null) return "";
		return "\"" + value.toString() + "\"";
	}
	public int getDepth() { return 1; }
	public boolean hasChildren() { return false; }
	public String[] getChildHeaderLines(int lineNumber) { return null; }
	public int getLineCount() { return 0; }

	// row index of the data in the JTW export
	private int rowIndex;

	/**
	 * setRowIndex
	 * This method sets the currently active row.
	 */
	public final void setRowIndex(int row) {
		rowIndex = row;
	}

	/**
	 * getRowIndex
	 * This method returns the currently active row.
	 */
	public final int getRowIndex() {
		return rowIndex;
	}

	// the record written by the JTW export
	public boolean isNested() { return false; }
	public int getColumnCount() { return 1; }
	public int getRowCount() { return 0; }
	public int getLimit() { return 0; }
	public boolean isReadOnly() { return false; }

	public String[] getKeys() { return null; }
	public String[] getHeaders() { return null; }
	public String[] getNames() { return null; }
	public String[] getFormats() { return null; }

	public Collection getValues(int columnIndex) { return null; }
	public String[] getLabels(int columnIndex) { return null; }
}
