/*
 * Action whose perform method does nothing; its constructor ignores the DefaultTableSetup it
 * receives.
 */
package com.cyrivex;

import javafx.event.ActionEvent;

final class NoOpActionHandler extends AbstractAction {

   private DefaultTableSetup owner;

   NoOpActionHandler(DefaultTableSetup ad) {

   }

   @Override
   public void perform(ActionEvent e) {

   }

}
