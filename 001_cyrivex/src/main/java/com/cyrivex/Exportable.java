package com.cyrivex;

// Exportable
// Simple interface declare a class as exportable
public interface Exportable {

	ExportData getExportableData();

	// the data written by the JTW export; the exportable data unless a class returns its own
	default ExportData getExportableDataJtw() {
		return getExportableData();
	}
}
