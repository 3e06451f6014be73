/*
 * Versioned data object that carries a version number and a name, both set and read through its
 * accessors.
 */
package com.cyrivex.app.io.data;

import java.io.Serializable;

public interface AppDataVersion extends AppDataObject, Serializable {

	public static final long serialVersionUID = 1L;
	/**
	 * These keys are used to store the version object and its number in the maps that hold data
	 * objects.
	 */
	public static final String versionNumberKey = "PROP_MNVRSN";
	public static final String versionNameKey = "PROP_ADVR_KNM";

	/**
	 * @param n
	 */
	public void setADVN(int n) ;

	/**
	 * @return int
	 */
	public int getADVN() ;

	/**
	 * @param appName
	 */
	public void setADMBN(String appName) ;

	/**
	 * @return String
	 */
	public String getADMBN() ;
}
