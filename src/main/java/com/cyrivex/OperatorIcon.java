/*
 * An 8x8 canvas that draws one small operator glyph when it is constructed. The int type code
 * picks both the default colour and the shape, and toString returns a matching symbol. There is no
 * redraw after construction, so a change to colour or type afterwards has no visible effect.
 */
package com.cyrivex;

import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;

public final class OperatorIcon extends Canvas {
    private static int TYPE_EQUALS = 0;
    private static int TYPE_PLUS = 1;
    private static int TYPE_MINUS = 2;
    private static int TYPE_BLANK = 3;
    private static int TYPE_TIMES = 4;
    private static String TAG_NEGATIVE = "apc.negv.1";
    private static String TAG_POSITIVE = "apc.posv.2";
    private static String TAG_NONE = "apc.none.3";
    private static String TAG_ERROR = "apc.error.4";
    /**
     * Held as a double, so the comparisons against 0, 1, 2 and 4 below are numeric.
     */
    private double type;
    private Color primaryColor;
    private Color secondaryColor;
    /**
     * Matches the canvas size passed to super, and the drawing coordinates are computed from these
     * fields.
     */
    private double width = 8.0D;
    private double height = 8.0D;

    public OperatorIcon(int type, Color primaryColor) {
        this(type, primaryColor, (Color)null);
    }

    public OperatorIcon(int type, Color primaryColor, Color secondaryColor) {
        super(8.0D, 8.0D);
        // type must be set before the chooseColor calls, because their defaults depend on it.
        this.type = type;
        this.primaryColor = this.chooseColor(primaryColor);
        this.secondaryColor = this.chooseColor(secondaryColor);
        this.drawIcon();
    }

    private Color getPrimaryColor() {
        return this.primaryColor;
    }

    private Color getSecondaryColor() {
        return this.secondaryColor;
    }

    private double getIconWidth() {
        return this.width;
    }

    private double getIconHeight() {
        return this.height;
    }

    private Color chooseColor(Color c) {
        if(c != null) {
            return c;
        } else if(this.type == 2) {
            return Color.GREEN;
        } else if(this.type == 1) {
            return Color.RED;
        } else if(this.type == 0) {
            return Color.GREEN;
        } else {
            return this.type == 4?Color.RED:Color.BLACK;
        }
    }

    // 2 draws a downward triangle, 1 an upward triangle, 0 an equals sign and 4 a cross
    private void drawIcon() {
        GraphicsContext gc = this.getGraphicsContext2D();
        // Every shape is drawn from the origin within the 8x8 area, with midW = 4.
        double width = this.width;
        double height = this.height;
        double midW = width / 2.0D;
        Color c;
        if(this.type == 2) {
            c = this.primaryColor;
            gc.setFill(c);
            // The vertices (0,0), (8,0) and (4,8) form a triangle pointing down. The top and left
            // edges are stroked darker and the right edge brighter.
            gc.fillPolygon(new double[]{0.0D, 0.0D + width, 0.0D + midW}, new double[]{0.0D, 0.0D, 0.0D + height}, 3);
            gc.setStroke(c.darker());
            gc.strokeLine(0.0D, 0.0D, 0.0D + width, 0.0D);
            gc.strokeLine(0.0D, 0.0D, 0.0D + midW, 0.0D + height);
            gc.setStroke(c.brighter());
            gc.strokeLine(0.0D + width, 0.0D, 0.0D + midW, 0.0D + height);
        } else if(this.type == 1) {
            c = this.primaryColor;
            gc.setFill(c);
            // The vertices (4,0), (0,8) and (8,8) form a triangle pointing up. The left edge is
            // stroked darker, and the bottom and right edges brighter.
            gc.fillPolygon(new double[]{0.0D + midW, 0.0D, 0.0D + width}, new double[]{0.0D, 0.0D + height, 0.0D + height}, 3);
            gc.setStroke(c.darker());
            gc.strokeLine(0.0D + midW, 0.0D, 0.0D, 0.0D + height);
            gc.setStroke(c.brighter());
            gc.strokeLine(0.0D, 0.0D + height, 0.0D + width, 0.0D + height);
            gc.strokeLine(0.0D + midW, 0.0D, 0.0D + width, 0.0D + height);
        } else if(this.type == 0) {
            c = this.primaryColor;
            gc.setStroke(c);
            // The primary-colour bars run from x=1 to x=7 at y=2 and y=6. The darker lines at y=1
            // and y=5 sit one pixel above each of them.
            gc.strokeLine(1.0D, 2.0D, 0.0D + width - 1.0D, 2.0D);
            gc.strokeLine(1.0D, 0.0D + height - 2.0D, 0.0D + width - 1.0D, 0.0D + height - 2.0D);
            gc.setStroke(c.darker());
            gc.strokeLine(1.0D, 1.0D, 0.0D + width - 1.0D, 1.0D);
            gc.strokeLine(1.0D, 0.0D + height - 3.0D, 0.0D + width - 1.0D, 0.0D + height - 3.0D);
        } else if(this.type == 4) {
            c = this.primaryColor;
            gc.setStroke(c);
            // The primary-colour diagonals run from (1,1) to (6,6) and from (1,6) to (6,1). The
            // darker pair is the same shifted one pixel right, from (2,1) to (7,6) and from (2,6)
            // to (7,1).
            gc.strokeLine(1.0D, 1.0D, 0.0D + width - 2.0D, 0.0D + height - 2.0D);
            gc.strokeLine(1.0D, 0.0D + height - 2.0D, 0.0D + width - 2.0D, 1.0D);
            gc.setStroke(c.darker());
            gc.strokeLine(2.0D, 1.0D, 0.0D + width - 1.0D, 0.0D + height - 2.0D);
            gc.strokeLine(2.0D, 0.0D + height - 2.0D, 0.0D + width - 1.0D, 1.0D);
        }

    }

    public final String toString() {
        // Types 0 and 3, and any other unlisted code, all print as "=", although type 3 draws
        // nothing.
        return this.type == 1?"+":(this.type == 2?"-":(this.type == 4?"x":"="));
    }
}
