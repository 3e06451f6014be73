/*
 * Date picker that exchanges its LocalDate value with java.util.Date, reading and writing the day
 * at midnight GMT so that both directions use the same zone. Its constructor stores the property
 * and callback objects, then registers a string converter, a focus listener and a showing
 * listener, each given this field.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import java.time.Instant;
import java.time.LocalDate;
import java.util.Date;
import java.util.TimeZone;

import javafx.scene.control.DatePicker;

public class DatePickerField extends DatePicker {

  AppProperty props;
  DateEditCallback handler = null;
  private Date selectedDate;

  public DatePickerField(final AppProperty props, final DateEditCallback handler) {
    super();
    this.props = props;
    this.handler = handler;
    initListeners();
  }

  private void initListeners() {
    this.setConverter(new DateStringConverter(this));
    this.focusedProperty().addListener(new FocusLostCommitListener(this));
    this.showingProperty().addListener(new FocusGainDefaultListener(this));
  }
  
  public final Date getDate() {
    if (this.getValue() == null) {
      return null;
    }
    LocalDate localDate;
    if ((localDate = (LocalDate) this.getValue()) == null) {
      return null;
    }
    // Midnight GMT of the picked day; in zones west of GMT the resulting Date falls on the
    // previous evening in local time.
    final Instant instant = localDate.atStartOfDay(TimeZone.getTimeZone("GMT").toZoneId()).toInstant();
    final Date date = Date.from(instant);
    return date;
  }

  public final void setDate(final Date date) {
    final DatePickerField datePickerField = this;
    LocalDate localDate = null;
    if (date != null) {
      // Taking the calendar day in GMT undoes getDate, so a Date produced by getDate selects the
      // same day again; null clears the picker.
      localDate = date == null ? null : date.toInstant().atZone(TimeZone.getTimeZone("GMT").toZoneId()).toLocalDate();
    }
    datePickerField.setValue(localDate);
  }
}
