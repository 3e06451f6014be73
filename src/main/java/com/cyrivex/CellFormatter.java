/*
 * Contract for turning a cell value into its display text.
 */
package com.cyrivex;

public interface CellFormatter {
    public String format2(Object value, int fieldIndex, Object formatter);
}
