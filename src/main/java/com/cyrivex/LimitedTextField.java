/*
 * TextField that can cap its text length and selects all its text whenever it gains focus. Each
 * edit through replaceText or replaceSelection, the methods typing and pasting use, is followed by
 * truncation to maxLength, where -1 disables the cap. A preferred column count of -1 keeps the
 * control's default width.
 */
package com.cyrivex;

import javafx.geometry.Pos;
import javafx.scene.control.TextField;

public final class LimitedTextField
          extends TextField {

    private static int defaultLimit = -1;

    private int maxLength = -1;
    private int prefColumnCount = -1;

    private LimitedTextField(String text,
                             int prefColumnCount,
                             int maxLength) {
        super(text);

        this.prefColumnCount = prefColumnCount;
        this.maxLength = maxLength;
        if (this.prefColumnCount != -1) {
            setPrefColumnCount(this.prefColumnCount);
        }
        // Every public constructor chains to this one, so each instance registers exactly one
        // select-all listener.
        registerSelectAll();
    }

    public LimitedTextField() {
        this("", -1, -1);
    }

    private LimitedTextField(String text) {
        this(text, -1, -1);
    }

    public LimitedTextField(int prefColumnCount) {
        this("", prefColumnCount,- 1);
    }

    public LimitedTextField(int prefColumnCount,
                            int maxLength) {
        this("", prefColumnCount, maxLength);
    }

    public LimitedTextField(int prefColumnCount,
                            int maxLength,
                            Pos alignment) {
        this("", prefColumnCount, maxLength);
        this.setAlignment(alignment);
    }

    public final void setTextValue(String value) {
        super.setText(value);
    }

    private void registerSelectAll() {

    // Selects the whole text whenever the field gains focus.

       this.focusedProperty()
           .addListener(new SelectAllOnFocusListener(this));

    }

    @Override
    public final void replaceText(int start, int end, String text) {
       super.replaceText(start, end, text);
       enforceMaxLength();
    }

    @Override
    public final void replaceSelection(String text) {
       super.replaceSelection(text);
       enforceMaxLength();
    }

    private void enforceMaxLength() {
        // With maxLength 5, pasting XYZ after abcd gives abcdXYZ, which is cut to abcdX with the
        // caret placed at position 5.
        if (maxLength == -1) return;
        if (this.getText().length() > maxLength) {
            setText(getText().substring(0, maxLength));
            selectRange(maxLength, maxLength);
        }
    }

}
