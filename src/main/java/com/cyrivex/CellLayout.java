/*
 * Mutable holder of grid cell placement settings: position, span, alignment, grow priorities, fill
 * flags and margin. Its defaults place one cell at column 0, row 0, aligned top-left, neither
 * growing nor filling.
 */
package com.cyrivex;

import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.VPos;
import javafx.scene.layout.Priority;

public final class CellLayout {

    public int            column         = 0;
    public int            row            = 0;
    public int            columnSpan     = 1;
    public int            rowSpan        = 1;
    public HPos           hAlignment     = HPos.LEFT;
    public VPos           vAlignment     = VPos.TOP;
    public Priority       hGrow          = Priority.NEVER;
    public Priority       vGrow          = Priority.NEVER;
    public boolean        fillWidth      = false;
    public boolean        fillHeight     = false;
    public Insets         margin         = null;

    /**
     * Because the class is final, only code in this package can create instances.
     */
    protected CellLayout() { }

    private static void reset() { }
}
