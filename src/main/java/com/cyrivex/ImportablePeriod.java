/*
 * Contract for a period that takes part in an import: it builds its import parameter, counts the
 * events inside its date range, and loads events, optionally only those within that range.
 */
package com.cyrivex;

import com.cyrivex.app.gui.wizard.imp.ImportObjectParam;
import com.cyrivex.app.prop.AppProperty;

import java.util.List;

public interface ImportablePeriod {
   ImportObjectParam getImportTransParam(AppProperty property, String bundle);

   int numOfEventsInDateRange(List events);

   void loadEvents(List events, boolean inDateRangeOnly, ImportObjectParam param);
}
