package com.cyrivex.app.prop;

/**
 * Defines the method for validating the license keys.
 */
public interface LicenseValidator
{
	/**
	 * Validates the license keys and provides information about errors.
	 * 
	 * @throws JarSecurityException - Jar security exception.
	 * @throws LicenseKeyCorruptedException - License key corrupted.
	 * @throws LicenseKeyException - Cannot confirm license key.
	 * @throws LicenseKeyExpiredException - License key is expired.
	 * @throws LicenseKeySaveException - Cannot save a license key.
	 * @throws UserDirectoryException - User directory or file issue.
	 */
	public abstract void validate() throws JarSecurityException, LicenseKeyCorruptedException, LicenseKeyException, LicenseKeyExpiredException, LicenseKeySaveException, UserDirectoryException;
}
