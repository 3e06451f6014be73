package com.cyrivex.app.prop;

/**
 * Implements methods needed to validate the various license key states.
 */
final class LicenseValidatorImpl implements LicenseValidator
{
	/**
	 * Reference to the registration manager.
	 */
	private RegistrationManager manager;

	/**
	 * Constructor.
	 * 
	 * @param manager - Reference to manager that created this validator.
	 */
	LicenseValidatorImpl(RegistrationManager manager)
	{
		this.manager = manager;
	}

	/**
	 * This method validates the bundled license key and the user's license key.
	 * <p>
	 * The bundled key is checked first. When there is no user key the trial checks are
	 * made and the user key is saved. When the user key does not match the bundled key
	 * the bundled properties are migrated to the user key unless activated. Otherwise
	 * the expiration dates are checked.
	 * 
	 * @throws LicenseKeyException - Cannot confirm license key.
	 * @throws LicenseKeyExpiredException - License key is expired.
	 * @throws LicenseKeyCorruptedException - The license key is corrupted. 
	 * @throws LicenseKeySaveException - Cannot create or write to the user key.
	 * @throws UserDirectoryException - Cannot open or create the user directory.
	 */
	@Override
	public final void validate() throws LicenseKeyCorruptedException, LicenseKeyException, LicenseKeyExpiredException, LicenseKeySaveException, UserDirectoryException
	{
		boolean isActivated = manager.isActivated();
		boolean isEvaluation = manager.isEvaluation();
        int mode;

    	// Bundled version must ALWAYS have the expected lk2 values.
        if (manager.bundledKey.getLk2Value() != null && 
        		(manager.bundledKey.getLk2Value().equals(AppProperty.getAppProperty("ap7")) &&
        				manager.bundledKey.getLk2_0Value().equals(AppProperty.getAppProperty("ap7.0"))))
        {
            try 
            {
                mode = Integer.parseInt(AppProperty.getAppProperty("ap11"));
            } 
            catch (Exception ex) 
            {
                mode = -2;
            }
            
            if (manager.bundledKey.getLk7Mode() != mode)
    			throw new LicenseKeyException(AppProperty.getAppProperty("fe30.7") + " a=" + AppProperty.getAppProperty("ap11") +
    					" k=" + manager.bundledKey.getLk7Mode() + " lk=" + manager.bundledKey.getLk5Value(), "lke.lk7");
        }
        // If the lk2 values are missing or do not match then need to fail.
        else
		{
			throw new LicenseKeyException(AppProperty.getAppProperty("fe30.1") + " a=" + AppProperty.getAppProperty("ap7") + AppProperty.getAppProperty("ap7.0") +
					" k=" + manager.bundledKey.getLk2Value() + manager.bundledKey.getLk2_0Value() + " lk=" + manager.bundledKey.getLk5Value(), "lke.lk0");
		}

		
		
        // See if license key class is base license key.
		if (manager.bundledKey.getLk2_1Value() != null && manager.bundledKey.getLk2_1Value().equals(AppProperty.getAppProperty("ap8")))
		{
			if(!RegistrationManager.matchesPattern(manager.bundledKey.getLk4Value(), AppProperty.getAppProperty("ap9")))
				throw new LicenseKeyException(AppProperty.getAppProperty("fe30.3") + " a=" + AppProperty.getAppProperty("ap9") +
						" k=" + manager.bundledKey.getLk4Value() + " lk=" + manager.bundledKey.getLk5Value(), "lke.lk2");
					
			// With lk3 enabled the lk5 value must match.
			if (manager.bundledKey.isLk3Enabled() && (manager.bundledKey.getLk5Value() == null || !manager.bundledKey.getLk5Value().equals(AppProperty.getAppProperty("ap10"))))
				throw new LicenseKeyException(AppProperty.getAppProperty("fe30.4") + " a=" + AppProperty.getAppProperty("ap10") + 
						" k=" + manager.bundledKey.getLk5Value(), "lke.lk3");
		}
		else
		{
			throw new LicenseKeyException(AppProperty.getAppProperty("fe30.2") + " a=" + AppProperty.getAppProperty("ap8") +
					" k=" + manager.bundledKey.getLk2_1Value() + " lk=" + manager.bundledKey.getLk5Value(), "lke.lk1");
		}

		// If there is no user key (means it was not found).
		if (manager.userKey == null)
		{
        	if (!manager.bundledKey.isLk3Enabled() && manager.isBundledDateValid())
    			throw new LicenseKeyException(AppProperty.getAppProperty("fe30.5") + " mx=" + manager.bundledKey.getTripleShiftedDate().getTime() + 
    					" lk=" + manager.bundledKey.getLk5Value(), "lke.lk6");
        	
			if (manager.bundledKey.isLk3Disabled() && RegistrationManager.isDateExpired(manager.bundledKey.getShiftedLk6Date()))
				throw new LicenseKeyException(AppProperty.getAppProperty("fe30.5") + " sl=" + manager.bundledKey.getShiftedLk6Date().getTime() +
						" lk=" + manager.bundledKey.getLk5Value(), "lke.lk4");

			manager.createUserKey();
			
			// Save the user key.
			manager.saveUserKey();
		}
		// There is a user key and its lk5 does not match the bundled key.
		else if (!isEvaluation && 
				(manager.userKey.getLk5Value() == null || !manager.userKey.getLk5Value().equals(manager.bundledKey.getLk5Value())))
		{
			// Fail when the user key is already registered with the bundled serial number.
			if (!manager.isActivated() && manager.userKey.isSnKeyMatched(manager.bundledKey.getLk5Value()))
				throw new LicenseKeyException(AppProperty.getAppProperty("fe30.6") + " lk=" + manager.bundledKey.getLk5Value(), "lke.lk5");
			
			// Check if need to mark as expired.
			if (!isActivated && manager.bundledKey.isLk3Disabled() && RegistrationManager.isDateExpired(manager.bundledKey.getShiftedLk6Date()))
			{
				// Save the changed state.
				manager.ready = true;
				throw new LicenseKeyException(AppProperty.getAppProperty("fe30.5") + " sl=" + manager.bundledKey.getShiftedLk6Date().getTime() +
						" lk=" + manager.bundledKey.getLk5Value(), "lke.lk4");
			}

			if (!isActivated)
			{
				manager.migrateBundledProperties();
				
				// Reset the user key to use new key.
				manager.userKey.registerSnKey(manager.bundledKey.getLk5Value());
				
				// Save the user key.
				manager.saveUserKey();
			}
		}
		else
		{
			if (!isActivated && manager.refreshTrialState())
			{
				// Save the changed state.
				manager.ready = true;
				throw new LicenseKeyExpiredException(AppProperty.getAppProperty("fe8") + " " + manager.userKey.getLk15Date().getTime());
			}
			
        	if (!isActivated && !manager.bundledKey.isLk3Enabled() && manager.isBundledDateValid())
        	{
        		// Save the changed state.
    			manager.ready = true;
    			throw new LicenseKeyException(AppProperty.getAppProperty("fe30.5") + " mx=" + manager.bundledKey.getTripleShiftedDate().getTime() + 
    					" lk=" + manager.bundledKey.getLk5Value(), "lke.lk6");
        	}
		}
		
		// Reaching this point means the licensing state is valid.
		manager.ready = true;
	}
}
