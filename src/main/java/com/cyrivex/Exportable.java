package com.cyrivex;

// Exportable
// Simple interface declare a class as exportable
public interface Exportable {

	/**
	 * Returns the data this object offers for export.
	 */
	ExportData getExportableData();
}
