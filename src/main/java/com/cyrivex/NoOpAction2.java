/*
 * Does nothing when performed, and the event is ignored.
 */
package com.cyrivex;

import javafx.event.ActionEvent;

public final class NoOpAction2 extends AbstractAction {
	@Override
	public final void perform(ActionEvent ev) { }
}
