/*
 * Data item that links an application property and a workbook to the application's version record.
 * getDataObject reads the item's own properties under the version-number key, while getKey reports
 * the version-name key used for the workbook's copy.
 */
package com.cyrivex.app.io.data;

import com.cyrivex.AbstractDataItem;
import com.cyrivex.Workbook;
import com.cyrivex.app.prop.AppProperty;

public final class AppDataVersionHolder extends AbstractDataItem {
	private static String versionKey="PROP_05_ADVRS_DMC_NM";

	public AppDataVersionHolder(AppProperty m, Workbook workbook) {
		super(m,workbook);
	}

	private AppDataVersion getAppDataVersion() {
		return (AppDataVersion) workbook
				.getDataObject(AppDataVersion.versionNameKey);
	}

	private void setAppDataVersion(AppDataVersion version) {
		workbook.setDataObject(AppDataVersion.versionNameKey,
				version);
	}

	/**
	 * A missing entry returns null. A value that is not an AppDataVersion throws
	 * ClassCastException.
	 */
	@Override
	public AppDataObject getDataObject() {
		return (AppDataVersion) super.properties
				.get(AppDataVersion.versionNumberKey);
	}

	@Override
	public String getKey() {
		return AppDataVersion.versionNameKey;
	}
}
