package com.cyrivex.app.prop;

/**
 * Represents a license entry that stores the backup and main entry.
 */
public final class LicenseEntry {
    /**
     * Main entry.
     */
    private String mainValue;

    /**
     * Backup entry.
     */
    private String backupValue;

    @SuppressWarnings("unused")
	private LicenseProperties owner;

    /**
     * Constructor.
     */
    public LicenseEntry(final LicenseProperties aOwner) {
    }

    /**
     * Sets the mainValue.
     *
     * @param aMainValue
     *            The mainValue to set.
     */
    public final void setMainValue(final String aMainValue) {
        mainValue = aMainValue;
    }

    /**
     * Gets the mainValue.
     *
     * @return Returns the mainValue.
     */
    public final String getMainValue() {
        return mainValue;
    }

    /**
     * Sets the backupValue.
     *
     * @param aBackupValue
     *            The backupValue to set.
     */
    public final void setBackupValue(final String aBackupValue) {
        backupValue = aBackupValue;
    }

    /**
     * Gets the backupValue.
     *
     * @return Returns the backupValue.
     */
    public final String getBackupValue() {
        return backupValue;
    }

    /**
     * Return the LicenseEntry as a string.
     *
     * @return the LicenseEntry as a string.
     */
    @Override
    public final String toString() {
        // Backup comes before main, e.g. "(true : b1 : m1)"; a value that was never set prints as
        // null.
        String value = "(" + isComplete() + " : " + backupValue + " : "
                + mainValue + ")";
        return value;
    }

    /**
     * Returns true if the entry is complete.
     *
     * @return true if the entry is complete
     */
    public final boolean isComplete() {
        // Empty strings count as present. Only a null backup or main value makes the entry
        // incomplete, and loadEntries drops such entries.
        if (backupValue == null || mainValue == null) {
            return false;
        }
        return true;
    }
}
