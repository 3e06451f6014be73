/*
 * Supplies an action whose perform does nothing; the disabled preview factory builds it.
 */
package com.cyrivex;

import javafx.event.ActionEvent;

/**
 * An action that does nothing
 */
final class NoOpAction extends AbstractAction {

    private DisabledPreviewType factory;

    NoOpAction(DisabledPreviewType noOpButtonFactory) { }

    @Override
    public void perform(ActionEvent ev) { }

}
