package com.cyrivex.app.gui.wizard.imp;

/**
 * Static text helpers: null to empty string, singular/plural word choice,
 * HTML to plain text (clipboard and tooltip text) and truncation.
 */
public final class PluralFormatter {

    private PluralFormatter() {
    }

    /**
     * Returns the string, or "" when it is null.
     */
    public static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * Returns the singular text when the count equals one, otherwise the plural text.
     */
    public static String pluralize(String singular, String plural, double count, double one) {
        return count == one ? singular : plural;
    }

    /**
     * Converts HTML text to plain text: the tags are removed and the common entities
     * decoded. With lineBreaks, line and block tags (BR, P, TR, LI, headings, DIV)
     * become line breaks; without, the text is put on one line.
     */
    public static String toPlainText(String html, boolean lineBreaks) {
        if (html == null) {
            return "";
        }
        String text = html.replaceAll("\\r?\\n", " ");
        if (lineBreaks) {
            text = text.replaceAll("(?i)<\\s*br\\s*/?\\s*>", "\n");
            text = text.replaceAll("(?i)<\\s*(p|tr|li|div|h[1-6]|table)(\\s[^>]*)?>", "\n");
            text = text.replaceAll("(?i)<\\s*/\\s*(p|div|h[1-6]|table)\\s*>", "\n");
            text = text.replaceAll("(?i)<\\s*/\\s*td\\s*>", "\t");
        } else {
            text = text.replaceAll("(?i)<\\s*(br|/?p|/?tr|/?li|/?div|/?h[1-6]|/td)(\\s[^>]*)?/?>", " ");
        }
        text = text.replaceAll("(?s)<[^>]*>", "");
        text = text.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
        text = text.replaceAll("[ \\t\\x0B\\f]*\\n[ \\t\\x0B\\f]*", "\n").replaceAll("\\n{3,}", "\n\n");
        if (!lineBreaks) {
            text = text.replaceAll("\\s+", " ");
        }
        return text.trim();
    }

    /**
     * Cuts the text to at most max characters, ending it with the ellipsis when it is cut.
     */
    public static String truncate(String s, String ellipsis, int max) {
        if (s == null || s.length() <= max) {
            return s;
        }
        return s.substring(0, Math.max(0, max - ellipsis.length())) + ellipsis;
    }
}
