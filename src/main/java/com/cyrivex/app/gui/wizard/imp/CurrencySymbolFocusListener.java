/*
 * When focus is lost, copies the currency symbol field's text into the column currency array at
 * the page's current column index, then calls showAmountSettings.
 */
package com.cyrivex.app.gui.wizard.imp;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

final class CurrencySymbolFocusListener implements ChangeListener {
    private ImportColumnPage page;
    
    CurrencySymbolFocusListener(ImportColumnPage page)
    {
        this.page = page;
    }
    @Override
    public final void changed(ObservableValue arg0, Object arg1, Object focusProperty) {
        Boolean value = (Boolean)focusProperty;
        // Only losing focus (new value false) saves the symbol; gaining focus does nothing.
        if(!value) {
            page.importParams.getColumnCurrencies()[page.columnIndex] = page.currencySymbolField.getText();
            page.showAmountSettings();
        }
        
    }
    
}
