/*
 * Runs on the FX thread after a table selection change. It may switch the workbook to its first
 * detail tab, and it always re-syncs the AccountSelector with the table's current selection.
 */
package com.cyrivex;

final class SelectionRefreshRunnable implements Runnable {
    private Object value;
    private SelectionChangeListener2 listener;

    SelectionRefreshRunnable(SelectionChangeListener2 listener, Object object) {
        this.listener = listener;
        this.value = object;
    }

    public final void run() {
        // Switches tabs when a row is selected or the table is empty. A null value while rows
        // exist, such as a momentary deselection, skips the tab switch.
        if(this.value != null || this.listener.panel.accountTable.getItemCount() <= 0) {
            if(this.listener.panel.appPanel == null) {
                // Resolves the workbook panel once and caches it on the panel. If the property is
                // absent, it stays null and a later run tries again.
                this.listener.panel.appPanel = (LoanWorkbookPanel)this.listener.panel.properties.get("PROP_APP_PANEL");
            }

            if(this.listener.panel.appPanel != null) {
                this.listener.panel.appPanel.selectDetailTab(0);
            }
        }

        // Reads the table's selection at run time, not the captured value, so the selector matches
        // the table even if the selection changed after this task was queued.
        this.listener.panel.selection.setAccount(this.listener.panel.accountTable.getSelectedItem());
    }
}
