/*
 * Converts between the text in a DatePickerField's editor and LocalDate values. Formatting uses
 * the application-wide formatter from AppProperty, while parsing first passes the text and the
 * user's date pattern through DateUtil.normalizeDate and then parses the result with that same
 * formatter. Both directions swallow errors and return an empty string or null instead of
 * throwing.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import javafx.util.StringConverter;

final class DateStringConverter
         extends StringConverter {

    private DateTimeFormatter formatter
            = AppProperty.getDateTimeFormatter();

    private String pattern;

    private DatePickerField owner;

    DateStringConverter(DatePickerField container) {
       owner = container;
       // Read once here, so later changes to the user.date.format property do not reach this
       // converter.
       pattern = owner.props.getUserProperty("user.date.format");
    }

    private String formatDate(LocalDate date) {
        if (date != null) {
            try {
                return formatter.format(date);
            }
            catch (Exception e) {
                return "";
            }
        } else {
            return "";
        }
    }

    private LocalDate parseDate(String text) {
        if ((text != null) && ( ! text.isEmpty())) {
           try {
               String datestr = DateUtil.normalizeDate(text, pattern);
               LocalDate x = LocalDate.parse(datestr, formatter);
               return x;
           }
           catch (Exception e) {
               return null;
           }
        } else {
            return null;
        }
    }

    @Override
    public final Object fromString(String text) {
        return parseDate(text);
    }

    @Override
    public final String toString(Object date) {
        // Any argument other than a LocalDate or null throws ClassCastException at this cast.
        return formatDate((LocalDate)date);
    }

}
