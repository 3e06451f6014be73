package com.cyrivex;

import com.cyrivex.app.io.data.AppData;
import com.cyrivex.app.io.data.AppDataVersion;
import com.cyrivex.app.prop.AppProperty;

public interface DataConverter {

	// Property key under which the converter is registered
	String converterKey = "PROP_APPDTACNVRSN";

	/**
	 * Applies a conversion to the data, using the given version and properties.
	 */
	void convert(AppProperty appProperties, AppData data, AppDataVersion version);

}
