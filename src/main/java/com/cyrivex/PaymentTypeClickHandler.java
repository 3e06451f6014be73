package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

/**
 * Create an inline class for a mouse click event handler.
 */
final class PaymentTypeClickHandler
  implements EventHandler
{

  private LoanReportPanel panel;

  /**
   * Handle a primary button click by showing the payment type prompt dialog.
   *
   * @param evt The triggering event.
   */
  private void onPrimaryClick(MouseEvent evt)
  {
    // Only allow a primary button to trigger a prompt
    if (evt.getButton().equals(MouseButton.PRIMARY)) {
      evt.consume();

      // Load the detail for the prompt
      String resouceGroup = "lnn.16";
      String keyPrefix = "payment.type.";
      String screenStr = AppProperty.getPrefixedMessage(resouceGroup,
                                                    keyPrefix + "prompt.intro.txt");

      // Display the prompt dialog
      PromptDialog promptDialog = new PromptDialog(panel.appProperty, resouceGroup,
                                                   keyPrefix, screenStr, true,
                                                   2);
      promptDialog.showDialog();
    }
  }

  /**
   * Create the handler.
   *
   * @param lp The owning panel.
   */
  PaymentTypeClickHandler(LoanReportPanel lp) 
  {
    this.panel = lp;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void handle(Event event)
  {
    MouseEvent evt = (MouseEvent)(event);
    
    // Only allow a primary button to trigger a prompt
    if (evt.getButton().equals(MouseButton.PRIMARY)) {
      evt.consume();

      // Load the detail for the prompt
      String resouceGroup = "lnn.16";
      String keyPrefix = "payment.type.";
      String screenStr = AppProperty.getPrefixedMessage(resouceGroup,
                                                    keyPrefix + "prompt.intro.txt");

      // Display the prompt dialog
      PromptDialog promptDialog = new PromptDialog(panel.appProperty, resouceGroup,
                                                   keyPrefix, screenStr, true,
                                                   2);
      promptDialog.showDialog();
    }
  }

}
