/*
 * Runnable that reports a stored index to the import panel's table as a "BEAN_IFTP_CS" property
 * change, so the report can be queued and run later.
 */
package com.cyrivex.app.gui.wizard.imp;

	final class ImportRefreshTask implements Runnable {

		private int row;
		private ImportFileTablePanel owner;

		ImportRefreshTask(ImportFileTablePanel owner2, int selectedColumn2) {
			owner=owner2;
			row=selectedColumn2;
		}

		@Override
		public final void run() {
			owner.table2.firePropertyChange("BEAN_IFTP_CS", null, new Integer(row));
		}

	}
