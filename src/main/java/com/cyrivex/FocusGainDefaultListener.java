/*
 * Fills an empty DatePickerField with a default date when it gains focus, acting only when the new
 * focus value is true, the picker holds no value and its handler is set, in which case the
 * handler's toDate, given the picker itself, yields the Date passed to setDate.
 */
package com.cyrivex;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

final class FocusGainDefaultListener
         implements ChangeListener {

    private DatePickerField owner;

    FocusGainDefaultListener(DatePickerField picker) {
        owner = picker;
    }

    private void applyDefaultOnFocus(Boolean focus) {
        if (focus) {
            if (owner.getValue() == null) {
                if (owner.handler != null) {
                    java.util.Date xdate = owner.handler.toDate(owner);
                    owner.setDate(xdate);
                }
            }
        }
    }

    public final void changed(ObservableValue o,
                        Object ov,
                        Object nv) {

        Boolean focus = (Boolean)nv;

        if (focus) {
            if (owner.getValue()==null) {
                if (owner.handler!=null) {
                    java.util.Date xdate = owner.handler.toDate(owner);
                    owner.setDate(xdate);
                }
            }
        }
    }
}
