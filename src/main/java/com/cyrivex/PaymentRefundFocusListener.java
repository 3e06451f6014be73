/*
 * Focus listener that the transaction dialog attaches to its payment/refund (inflow) amount field.
 * When focus leaves the field, it reformats the typed number through
 * PersistentWindow.formatNumber. If text remains afterwards, it clears the dialog's charge field,
 * so the two amount fields never both keep a value after editing one of them.
 */
package com.cyrivex;

import javafx.beans.property.ReadOnlyProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TextInputControl;

final class PaymentRefundFocusListener implements ChangeListener
{
    private TransactionDialog dialog;

    PaymentRefundFocusListener(TransactionDialog dialog)
    {
        this.dialog = dialog;
    }

    /**
     * Runs the same steps as changed, but takes the new focus value already unboxed.
     */
    private void onFocusLost(ObservableValue obj, Boolean newPropertyValue)
    {
        ReadOnlyProperty rop;

        if(newPropertyValue == false)
        {
            if(obj != null)
            {
                if(obj instanceof ReadOnlyProperty)
                {
                    rop = (ReadOnlyProperty)obj;

                    if(rop.getBean() instanceof TextInputControl)
                    {
                        PersistentWindow.formatNumber(((TextInputControl)(rop.getBean())), -1, true);

                        if(! ("".equals(((TextInputControl)(rop.getBean())).getText())))
                        {
                            dialog.chargeField.setText("");
                        }
                    }
                }
            }
        }
    }

    /**
     * Only a focus loss (new value false) is acted on; the property's bean is the text control
     * whose focus changed.
     */
    public final void changed(ObservableValue obj, Object oldPropertyValue, Object newPropertyValue)
    {
        ReadOnlyProperty rop;

        if(((Boolean)newPropertyValue) == false)
        {
            if(obj != null)
            {
                if(obj instanceof ReadOnlyProperty)
                {
                    rop = (ReadOnlyProperty)obj;

                    if(rop.getBean() instanceof TextInputControl)
                    {
                        PersistentWindow.formatNumber(((TextInputControl)(rop.getBean())), -1, true);

                        // The test runs after formatting, so a refund left blank leaves any charge
                        // amount untouched.
                        if(! ("".equals(((TextInputControl)(rop.getBean())).getText())))
                        {
                            dialog.chargeField.setText("");
                        }
                    }
                }
            }
        }
    }
}
