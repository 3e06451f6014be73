/*
 * Focus-loss counterpart to the delimiter action handler: when a watched control loses focus, the
 * page applies the delimiter using the control that owns the focus property.
 */
package com.cyrivex.app.gui.wizard.imp;

import javafx.beans.property.ReadOnlyProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

final class FocusChangeBeanListener implements ChangeListener {
    private ImportColumnPage page;
    FocusChangeBeanListener(ImportColumnPage page) {
        this.page = page;
    }
    @Override
    public final void changed(ObservableValue focusProperty, Object arg1, Object focusState) {
        Boolean focusIsNow = (Boolean)focusState;
        if(!focusIsNow) {
            // Only a ReadOnlyProperty exposes getBean, which gives the owning control; other
            // observables are ignored.
            if(focusProperty != null && (focusProperty instanceof ReadOnlyProperty)) {
                ReadOnlyProperty source = (ReadOnlyProperty)focusProperty;
                page.applyDelimiter(source.getBean());
            }
        }
        
    }
}
