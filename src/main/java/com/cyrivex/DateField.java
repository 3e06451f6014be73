package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

final class DateField extends DatePickerField {
    
    private DateRangePane owner;

    /**
     * @param owner the owner
     * @param appProperty the application properties
     * @param parser the date callback
     */
    public DateField(DateRangePane owner, AppProperty appProperty, DateEditCallback parser) {
        super(appProperty,parser);
        // Owner pane whose display this field refreshes.
        this.owner = owner;
    }
    
    private void initListeners() {
        
        owner.refreshDisplay();
    }
}
