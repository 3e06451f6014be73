package com.cyrivex;

/**Handle mouse double-click on table panel to edit offset percentage
 */
final class PanelRefreshTask3 implements Runnable {

private LinkedOffsetPanel panel;
private LinkedOffsetTablePanel table;


PanelRefreshTask3(LinkedOffsetTablePanel table, LinkedOffsetPanel panel) {
		
		this.panel = panel;
		
}

@Override
public final void run() {
			
			// Runs later on the JavaFX thread, as submitted by the table panel's double-click, and
			// edits the panel's selected entry.
			panel.editSelected();
			
		}
	
}
