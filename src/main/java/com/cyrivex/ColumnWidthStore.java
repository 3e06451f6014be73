/*
 * Persists column widths under a fixed settings key.
 */
package com.cyrivex;

public interface ColumnWidthStore
{
   public static final String SETTINGS_KEY="PR_GNRCTBLE_SVCLWDTHSLST";

   public void persist();
}
