package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;

/**
 * PrintAction sends the pages of a PrintPreview to the printer
 */
final class PrintAction implements EventHandler {
	
	private	PrintPreview			preview;

	PrintAction(PrintPreview preview) {
		this.preview = preview;
	}

	private void printNow() {
		preview.print2();
	}

	/**
	 * The event is ignored; every event delivered prints the preview's pages again.
	 */
	@Override
	public void handle(Event event) {

		this.printNow();
		
		return;

	}

}
