/*
 * Holds fixed HTML style headers and a footer, and turns a small HTML subset into a JavaFX
 * TextFlow of styled Text nodes; it also has font and color helpers. fillTextFlow works in stages.
 * Regex rewrites map line-break, list and heading tags to newlines and map opening and closing
 * style tags to brace markers. Every remaining angle-bracket tag is then deleted, and a loop cuts
 * the text at the markers into Text runs that replace the flow's children. The markers contain no
 * angle brackets, which is what lets them survive the tag-stripping step.
 */
package com.cyrivex;

import java.util.ArrayList;

import javafx.scene.control.Labeled;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;

public final class HtmlText {

    /**
     * Fixed CSS for headings, paragraphs and the color classes, ending just after <BODY>;
     * styleSheetHeader returns it.
     */
    private static final String styleHeader =
            "<HTML><HEAD>" +
            "    <STYLE type=\"text/css\"> " +
            "        body, p, td  { COLOR: black; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif;} " +
            "         h1           { font-weight: bold; margin-bottom: 12px; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif;  } " +
            "        h2           { font-weight: bold; margin-top: 17px; margin-bottom: 6px; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif; } " +
            "        h3           { font-weigth: bold; margin-top: 15px; margin-bottom: 6px; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif; } " +
            "        h3.hmmheader { font-weight: bold; margin-top: 15px;  margin-bottom: 6px; COLOR: black; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif;} " +
            "         p            { margin-top: 12px; } " +
            "        pre          { COLOR: black; font-family: font-family: \"Courier New\", Courier, monospace;} " +
            "        b.menu       { COLOR: green;   FONT-WEIGHT: bold; } " +
            "        .expired     { COLOR: red; } " +
            "        .grace_period { COLOR: green; } " +
            "        .product     { COLOR: black;   FONT-WEIGHT: bold; } " +
            "        .product_color { COLOR: green;   FONT-WEIGHT: bold; } " +
            "        .product_pro_color { COLOR: blue;     FONT-WEIGHT: bold; } " +
            "        .green { COLOR: green;} " +
            "        .red { COLOR: red;} " +
            "        .blue { COLOR: blue;} " +
            "   </STYLE></HEAD><BODY>";

    /**
     * Same rules as styleHeader, but the body opens a div with id hmmHDiv, which divFooter
     * (returned by htmlFooter) closes along with body and html.
     */
    private static final String styleHeaderWithDiv =
        "<HTML><HEAD>" +
        "    <STYLE type=\"text/css\"> " +
        "        body, p, td  { COLOR: black; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif;} " +
        "         h1           { font-weight: bold; margin-bottom: 12px; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif;  } " +
        "        h2           { font-weight: bold; margin-top: 17px; margin-bottom: 6px; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif; } " +
        "        h3           { font-weigth: bold; margin-top: 15px; margin-bottom: 6px; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif; } " +
        "        h3.hmmheader { font-weight: bold; margin-top: 15px;  margin-bottom: 6px; COLOR: black; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif;} " +
        "         p            { margin-top: 12px; } " +
        "        pre          { COLOR: black; font-family: font-family: \"Courier New\", Courier, monospace;} " +
        "        b.menu       { COLOR: green;   FONT-WEIGHT: bold; } " +
        "        .expired     { COLOR: red; } " +
        "        .grace_period { COLOR: green; } " +
        "        .product     { COLOR: black;   FONT-WEIGHT: bold; } " +
        "        .product_color { COLOR: green;   FONT-WEIGHT: bold; } " +
        "        .product_pro_color { COLOR: blue;     FONT-WEIGHT: bold; } " +
        "        .green { COLOR: green;} " +
        "        .red { COLOR: red;} " +
        "        .blue { COLOR: blue;} " +
        "   </STYLE></HEAD><BODY><div id=\"hmmHDiv\">";

    private static final String divFooter = "</div></body></html>";

    // Compact variant: h3.hmmheader uses small top and no bottom margin.
    private static final String compactStyleHeader = "<HTML><HEAD>" +
            "    <STYLE type=\"text/css\"> " +
            "        body, p, td { COLOR: black; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif; } " +
            "         h1, h2, h3  { font-weight: bold; COLOR: black; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif;} " +
            "         h3.hmmheader { margin-top: 4px; margin-bottom: 0px;" +
            "font-weight: bold; COLOR: black; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif;} " +
            "    </STYLE></HEAD><BODY>";

    public static final String styleSheetHeader() {
        return styleHeader;
    }

    private static String compactStyleHeaderText() {
        return compactStyleHeader;
    }

    public static final String styleSheetHeaderWithDivText() {
        return styleHeaderWithDiv;
    }

    public static final String htmlFooter() {
        return divFooter;
    }

    public static final TextFlow toTextFlow(String text) {
        return HtmlTextUtils.fillTextFlow(new TextFlow(), text);
    }

    public static final TextFlow fillTextFlow(TextFlow textFlow, String htmlText) {
        String text = new String(htmlText);
        // Order matters: the two </b><br> forms are rewritten before plain <br>, so </b><br><br>
        // yields the close marker and exactly two newlines. If the single </b><br> rule ran first,
        // the second <br> would add a third newline. (?i) makes every pattern case-insensitive.
        text = text.replaceAll("(?i)</b><br><br>", "{[(/T)]}\n\n");
        
        text = text.replaceAll("(?i)</b><br>", "{[(/T)]}\n\n");
        // Self-closing forms such as <br/> do not match here and are removed later without a
        // newline.
        text = text.replaceAll("(?i)<br>", "\n");
        text = text.replaceAll("(?i)<li>", "\n - ");
        text = text.replaceAll("(?i)</li>", "\n");
        
        // Closing headings end a run and add one newline; their openers below map to the same bold
        // marker as <b>, so headings render as bold text, not larger text.
        text = text.replaceAll("(?i)</h3>", "{[(/T)]}\n");
        text = text.replaceAll("(?i)</h2>", "{[(/T)]}\n");
        text = text.replaceAll("(?i)</h1>", "{[(/T)]}\n");
        text = text.replaceAll("(?i)&nbsp;", " ");
        text = text.replaceAll("(?i)<h1>", "{[(T)]}{[(b)]}");
        
        text = text.replaceAll("(?i)<h2>", "{[(T)]}{[(b)]}");
        text = text.replaceAll("(?i)<h3>", "{[(T)]}{[(b)]}");
        text = text.replaceAll("(?i)<b>", "{[(T)]}{[(b)]}");
        text = text.replaceAll("(?i)<b-red>", "{[(T)]}{[(b-red)]}");
        text = text.replaceAll("(?i)<b-blue>", "{[(T)]}{[(b-blue)]}");
        text = text.replaceAll("(?i)<b-green>", "{[(T)]}{[(b-green)]}");
        text = text.replaceAll("(?i)<span-red>", "{[(T)]}{[(span-red)]}");
        text = text.replaceAll("(?i)<span-blue>", "{[(T)]}{[(span-blue)]}");
        text = text.replaceAll("(?i)<span-green>", "{[(T)]}{[(span-green)]}");
        text = text.replaceAll("(?i)<span-gray>", "{[(T)]}{[(span-gray)]}");
        // Both </b> and </span> become the same close marker, so any opener is ended by either.
        text = text.replaceAll("(?i)</b>", "{[(/T)]}");
        text = text.replaceAll("(?i)</span>", "{[(/T)]}");
        
        // Lazily removes any tag left over, including ones with attributes like <b class=x>, which
        // the exact rules above do not match; entities other than &nbsp; stay as typed.
        text = text.replaceAll("\\<.*?\\>", "");
        ArrayList<Text> nodeList = new ArrayList<Text>();
        int i;
        // Each pass takes the first start marker i and the first close marker at or after it; with
        // no close marker, one is appended and j points at it, 8 being the close marker's length.
        while ((i = text.indexOf("{[(T)]}")) >= 0) {
            int j = text.indexOf("{[(/T)]}", i);
            if (j < 0) {
                text = text + "{[(/T)]}";
                j = text.length() - 8;
            }
            // Text before the start marker becomes a normal-weight run; stray close markers in it,
            // e.g. from a </b> with no opener, are removed.
            if (i != 0) {
                Text nextText1 = new Text(text.substring(0, i).replace("{[(/T)]}", ""));
                nextText1.setStyle("-fx-font-weight: " + "normal" + ";");
                nodeList.add(nextText1);
            }
            String style = "";
            // i is moved past the 7-character start marker and the style marker, whose lengths are
            // 7, 11, 12, 13, 14, 15, 16 and 15 in branch order. Trace <b>Hi</b> there: after the
            // rewrites it is {[(T)]}{[(b)]}Hi{[(/T)]} there, so i=0, j=16, i becomes 14, the bold
            // run is Hi and the rest is " there". With no known style marker the style stays empty
            // and i is not moved.
            if (text.substring(i + 7).startsWith("{[(b)]}")) {
                style = "-fx-font-weight: bold;";
                i += 7 + 7;
            } else if (text.substring(i + 7).startsWith("{[(b-red)]}")) {
                style = "-fx-font-weight: bold; -fx-fill: red;";
                i += 7 + 11;
            } else if (text.substring(i + 7).startsWith("{[(b-blue)]}")) {
                style = "-fx-font-weight: bold; -fx-fill: blue;";
                i += 7 + 12;
            } else if (text.substring(i + 7).startsWith("{[(b-green)]}")) {
                style = "-fx-font-weight: bold; -fx-fill: green;";
                i += 7 + 13;
            } else if (text.substring(i + 7).startsWith("{[(span-red)]}")) {
                style = "-fx-font-weight: normal; -fx-fill: red;";
                i += 7 + 14;
            } else if (text.substring(i + 7).startsWith("{[(span-blue)]}")) {
                style = "-fx-font-weight: normal; -fx-fill: blue;";
                i += 7 + 15;
            } else if (text.substring(i + 7).startsWith("{[(span-green)]}")) {
                style = "-fx-font-weight: normal; -fx-fill: green;";
                i += 7 + 16;
            } else if (text.substring(i + 7).startsWith("{[(span-gray)]}")) {
                style = "-fx-font-weight: normal; -fx-fill: gray;";
                i += 7 + 15;
            }
            Text nextText = new Text(text.substring(i, j));
            nextText.setStyle(style);
            nodeList.add(nextText);
            // Drops the emitted run and its 8-character close marker before looking for the next
            // start marker.
            text = text.substring(j + 8);
        }
        // Whatever follows the last run, minus leftover close markers, becomes a final
        // normal-weight run; nothing is added if it is empty.
        text = text.replace("{[(/T)]}", "");
        if (text.length() > 0) {
            Text nextText = new Text(text);
            nextText.setStyle("-fx-font-weight: " + "normal" + ";");
            nodeList.add(nextText);
        }
        // Existing children are cleared, so the given TextFlow is reused and returned rather than
        // a new one.
        textFlow.getChildren().clear();
        for (int k = 0; k < nodeList.size(); k++) {
            textFlow.getChildren().add(nodeList.get(k));
        }
        return textFlow;
    }

    /**
     * Keeps the label's font family and size and only switches the weight to bold.
     */
    public static final void makeBold(Labeled labeled) {
        Font f = labeled.getFont();
        labeled.setFont(Font.font(f.getFamily(), FontWeight.BOLD, f.getSize()));
    }
    
    public static final Font boldFont(Font f) {
        return Font.font(f.getFamily(), FontWeight.BOLD, f.getSize());
    }

    /**
     * Multiplies the size, e.g. 12 at scale 1.5 gives 18, and sets bold weight.
     */
    private static Font boldScaledFont(Font f, double scale) {
        return Font.font(f.getFamily(), FontWeight.BOLD, f.getSize() * scale);
    }

    /**
     * Font.font(family, size) is used, so the weight and posture of f are not carried over.
     */
    public static final Font scaledFont(Font f, double scale) {
        return Font.font(f.getFamily(), f.getSize() * scale);
    }

    /**
     * Wraps a comma list in CSS form, e.g. 255,0,0 becomes rgb(255,0,0).
     */
    public static final String toRgbString(String rgb) {
        return "rgb(" + rgb + ")";
    }

    /**
     * Null or empty gives black, and the names are case-sensitive, so Gray is not gray and goes to
     * the r,g,b branch. Any failure there turns into black: too few parts, non-numbers or spaces
     * (255, 0, 0 fails Integer.parseInt), or values outside 0..255, which Color.rgb rejects.
     */
    public static final Color parseColor(String rgb) {
        if (rgb == null || "".equals(rgb)) return Color.BLACK;
        try {
            if ("black".equals(rgb)) {
                return Color.BLACK;
            } else if ("blue".equals(rgb)) {
                return Color.BLUE;
            } else if ("cyan".equals(rgb)) {
                return Color.CYAN;
            } else if ("darkGray".equals(rgb)) {
                return Color.DARKGRAY;
            } else if ("gray".equals(rgb)) {
                return Color.GRAY;
            } else if ("green".equals(rgb)) {
                return Color.GREEN;
            } else if ("lightGray".equals(rgb)) {
                return Color.LIGHTGRAY;
            } else if ("magenta".equals(rgb)) {
                return Color.MAGENTA;
            } else if ("orange".equals(rgb)) {
                return Color.ORANGE;
            } else if ("pink".equals(rgb)) {
                return Color.PINK;
            } else if ("red".equals(rgb)) {
                return Color.RED;
            } else if ("white".equals(rgb)) {
                return Color.WHITE;
            } else if ("yellow".equals(rgb)) {
                return Color.YELLOW;
            } else {
                String[] sa = rgb.split(",");
                return Color.rgb(Integer.parseInt(sa[0]), Integer.parseInt(sa[1]),
                        Integer.parseInt(sa[2]));
            }
        } catch (Exception ex) {
            return Color.BLACK;
        }
    }

}
