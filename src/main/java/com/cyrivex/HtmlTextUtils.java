/*
 * Gathers HTML and JavaFX text helpers, plus an instance wrapper that owns an UpgradePage and
 * shows it on refresh. buildLicenseInfo assembles an HTML fragment (heading, intro and a four-row
 * table) from localized messages and the RegistrationManager stored in the AppProperty. The header
 * and footer constants wrap such fragments in a styled document. fillTextFlow turns a small HTML
 * subset into styled Text nodes: it rewrites known tags into private delimiters, strips every
 * other tag, then splits the text on those delimiters. The font and colour helpers derive bold or
 * scaled fonts and map names or "r,g,b" strings to a Color.
 */
package com.cyrivex;

import com.cyrivex.app.exception.FrameRuntimeException;
import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.app.prop.RegistrationManager;

import java.util.ArrayList;

import javafx.scene.control.Labeled;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;

/**
 * Utility helpers for HTML/text display: builds license-info HTML, supplies
 * styled HTML headers and footer, parses simple HTML-formatted text into
 * JavaFX TextFlow nodes, and provides font and color helpers.
 */
public class HtmlTextUtils {

	private static String propertyKey = "PROP_LD_LD";
	private static final String APP_ID = "app.14";
	
	private static String getAppId() {
		return APP_ID;
	}

	private Displayable gui;

	/**
	 * Any failure while creating the page is rethrown wrapped in a FrameRuntimeException, so a
	 * constructed instance always holds a gui.
	 */
	public HtmlTextUtils(AppProperty aboutFactory, FrameworkGUI mainFrame) {
        try {
        	this.gui = new UpgradePage(aboutFactory,mainFrame);
        }
        catch (Exception e) {
            throw FrameRuntimeException.wrap("OED.gui failed", e);
        }
	}
	
	/**
	 * Performs the same construction as the two-argument constructor and replaces the current gui.
	 */
	private void createGui(AppProperty aboutFactory, FrameworkGUI mainFrame) {
        try {
        	this.gui = new UpgradePage(aboutFactory,mainFrame);
        }
        catch (Exception e) {
            throw FrameRuntimeException.wrap("OED.gui failed", e);
        }
	}
	
	/**
	 * Each call asks the held page to show itself again.
	 */
	public final void refresh() {
		gui.showDialog();
	}

    /**
     * The lookup must yield a RegistrationManager, because its methods are called on it without a
     * null check. The result is a bare fragment with no HTML or BODY tags, meant to be placed
     * between getHeader or getDivHeader and a closing.
     */
    public static String buildLicenseInfo(AppProperty appProperty) {
    	
    	StringBuffer sb = new StringBuffer();
    	RegistrationManager licenseInfo = (RegistrationManager) appProperty.get("PROP_LK_LK");

    	// get the section header
    	sb.append("<H2>")
    			.append(AppProperty.getPrefixedMessage(APP_ID, "msg.header.txt"))
    			.append("</H2>");

    	// get the summary text
    	sb.append("<p>")
    			.append(AppProperty.getPrefixedMessage(APP_ID, "msg.intro.txt"));

    	// process license info
    	sb.append("<p><TABLE>");

    	sb.append("<TR><TD>")
    			.append(AppProperty.getPrefixedMessage(APP_ID, "msg.serial.number.txt"));
    	sb.append("</TD><TD>")
    			.append(licenseInfo.getUserSignature())
    			.append("</TD></TR>");

    	sb.append("<TR><TD>")
    			.append(AppProperty.getPrefixedMessage(APP_ID, "msg.license.type.txt"));
    	// The label is looked up by appending the key type to the message key. For example, key
    	// type 1 reads "license.type.1".
    	sb.append("</TD><TD>")
    			.append(AppProperty.getMessage("license.type." + licenseInfo.getKeyType()))
    			.append("</TD></TR>");

    	// Key type 1 takes the usage count with the day messages; every other type takes the seat
    	// count with the month messages. The singular form is used only when the count is exactly
    	// 1. For example, a count of 30 becomes "30 " followed by the plural message, and that
    	// string is the single argument to formatLocalized.
    	String calendarName;
    	int period;
    	if (licenseInfo.getKeyType() == 1) {
    		period = licenseInfo.getUserUsageCount();
        	if (period == 1) {
        		calendarName = AppProperty.getPrefixedMessage(APP_ID,"msg.license.days.single");
        	}
        	else {
        		calendarName = AppProperty.getPrefixedMessage(APP_ID,"msg.license.days.plural");
        	}
    	}
    	else  {
    		period = licenseInfo.getUserSeatCount();
        	if (period == 1) {
        		calendarName = AppProperty.getPrefixedMessage(APP_ID,"msg.license.months.single");
        	}
        	else {
        		calendarName = AppProperty.getPrefixedMessage(APP_ID,"msg.license.months.plural");
        	}
    	}

    	sb.append("<TR><TD>")
    			.append(AppProperty.getPrefixedMessage(APP_ID, "msg.license.txt"));
    	sb.append("</TD><TD>")
    			.append(appProperty.formatLocalized(APP_ID, "msg.license.2.txt", new String[] {(String.valueOf(period) + " " + calendarName)}))
    			.append("</TD></TR>");

    	sb.append("<TR><TD>")
    			.append(AppProperty.getPrefixedMessage(APP_ID, "msg.expiry.date.txt"));
    	sb.append("</TD><TD>")
    			.append(AppProperty.formatDate(licenseInfo.getBaseDate()))
    			.append("</TD></TR>");

    	sb.append("</TABLE>");
    	return sb.toString();
    }
 
    public HtmlTextUtils() {
    	super();
    }
    
    // ===================================================
	// 
	//  Styled HTML headers and footer
	// 
	// ===================================================

    /**
     *  Return opening HTML with the full stylesheet
     */
    public static String getHeader() {
        return STYLED_HEADER;
    }

    /**
     *  Return opening HTML with a minimal stylesheet
     */
    private static String getMinimalHeader() {
        return MINIMAL_HEADER;
    }

    /**
     *  Return opening HTML with the full stylesheet and an opened div
     */
    public static String getDivHeader() {
        return STYLED_HEADER_DIV;
    }

    /**
     *  Return closing tags for the div header
     */
    public static String getFooter() {
        return HTML_FOOTER;
    }

    /**
     * This is the same stylesheet as STYLED_HEADER, except that it also opens the hmmHDiv div,
     * which HTML_FOOTER closes. getDivHeader is therefore the header to pair with getFooter.
     */
    private static final String STYLED_HEADER = 
		"<HTML><HEAD>    <STYLE type=\"text/css\">         body, p, td  { COLOR: black; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif;}          h1           { font-weight: bold; margin-bottom: 12px; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif;  }         h2           { font-weight: bold; margin-top: 17px; margin-bottom: 6px; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif; }         h3           { font-weigth: bold; margin-top: 15px; margin-bottom: 6px; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif; }         h3.hmmheader { font-weight: bold; margin-top: 15px;  margin-bottom: 6px; COLOR: black; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif;}          p            { margin-top: 12px; }         pre          { COLOR: black; font-family: font-family: \"Courier New\", Courier, monospace;}         b.menu       { COLOR: green;   FONT-WEIGHT: bold; }         .expired     { COLOR: red; }         .grace_period { COLOR: green; }         .product     { COLOR: black;   FONT-WEIGHT: bold; }         .product_color { COLOR: green;   FONT-WEIGHT: bold; }         .product_pro_color { COLOR: blue;     FONT-WEIGHT: bold; }         .green { COLOR: green;}         .red { COLOR: red;}         .blue { COLOR: blue;}    </STYLE></HEAD><BODY>";

    private static final String STYLED_HEADER_DIV = 
		"<HTML><HEAD>    <STYLE type=\"text/css\">         body, p, td  { COLOR: black; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif;}          h1           { font-weight: bold; margin-bottom: 12px; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif;  }         h2           { font-weight: bold; margin-top: 17px; margin-bottom: 6px; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif; }         h3           { font-weigth: bold; margin-top: 15px; margin-bottom: 6px; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif; }         h3.hmmheader { font-weight: bold; margin-top: 15px;  margin-bottom: 6px; COLOR: black; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif;}          p            { margin-top: 12px; }         pre          { COLOR: black; font-family: font-family: \"Courier New\", Courier, monospace;}         b.menu       { COLOR: green;   FONT-WEIGHT: bold; }         .expired     { COLOR: red; }         .grace_period { COLOR: green; }         .product     { COLOR: black;   FONT-WEIGHT: bold; }         .product_color { COLOR: green;   FONT-WEIGHT: bold; }         .product_pro_color { COLOR: blue;     FONT-WEIGHT: bold; }         .green { COLOR: green;}         .red { COLOR: red;}         .blue { COLOR: blue;}    </STYLE></HEAD><BODY><div id=\"hmmHDiv\">";

    private static final String HTML_FOOTER =
		"</div></body></html>";

	/**
	 * Carries a shorter stylesheet than the styled headers, with tighter hmmheader margins.
	 */
	private static final String MINIMAL_HEADER =
		"<HTML><HEAD>    <STYLE type=\"text/css\">         body, p, td { COLOR: black; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif; }          h1, h2, h3  { font-weight: bold; COLOR: black; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif;}          h3.hmmheader { margin-top: 4px; margin-bottom: 0px;font-weight: bold; COLOR: black; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif;}     </STYLE></HEAD><BODY>";

	/**
	 * Parses HTML text to a TextFlow, with the necessary style 
	 */
	public static TextFlow parseToTextFlow(String text) {
		TextFlow textFlow = new TextFlow();
		return fillTextFlow (textFlow, text);
	}
	
	/**
	 * Replaces all children of the given TextFlow and returns that same instance, so an existing
	 * node can be refilled in place.
	 */
	public static TextFlow fillTextFlow (TextFlow textFlow, String text) {
		// The markers contain no angle brackets, so they survive the generic tag-stripping step
		// further down.
		String delimStart = "{[(T)]}";
		String delimEnd = "{[(/T)]}";
		// Order matters here. The "</b><br><br>" and "</b><br>" patterns must run before the plain
		// "<br>" rule, or that rule would consume their breaks. Both patterns end the bold run and
		// add a blank line.
		text = text.replaceAll("(?i)</b><br><br>", delimEnd + "\n\n");
		text = text.replaceAll("(?i)</b><br>", delimEnd + "\n\n");
		text = text.replaceAll("(?i)<br>", "\n");
		text = text.replaceAll("(?i)<li>", "\n - ");
		text = text.replaceAll("(?i)</li>", "\n");
		// Headings only become bold runs (opened by the h1 to h3 rules below); they are not
		// rendered larger.
		text = text.replaceAll("(?i)</h3>", delimEnd + "\n");
		text = text.replaceAll("(?i)</h2>", delimEnd + "\n");
		text = text.replaceAll("(?i)</h1>", delimEnd + "\n");
		text = text.replaceAll("(?i)&nbsp;", " ");
		text = text.replaceAll("(?i)<h1>", delimStart + "{[(b)]}");
		text = text.replaceAll("(?i)<h2>", delimStart + "{[(b)]}");
		text = text.replaceAll("(?i)<h3>", delimStart + "{[(b)]}");
		text = text.replaceAll("(?i)<b>", delimStart + "{[(b)]}");
		text = text.replaceAll("(?i)<b-red>", delimStart + "{[(b-red)]}");
		text = text.replaceAll("(?i)<b-blue>", delimStart + "{[(b-blue)]}");
		text = text.replaceAll("(?i)<b-green>", delimStart + "{[(b-green)]}");
		text = text.replaceAll("(?i)<span-red>", delimStart + "{[(span-red)]}");
		text = text.replaceAll("(?i)<span-blue>", delimStart + "{[(span-blue)]}");
		text = text.replaceAll("(?i)<span-green>", delimStart + "{[(span-green)]}");
		text = text.replaceAll("(?i)<span-gray>", delimStart + "{[(span-gray)]}");
		// The generic closing tags come after the "</b><br>" patterns above. Moving them earlier
		// would drop the blank line those patterns add.
		text = text.replaceAll("(?i)</b>", delimEnd);
		text = text.replaceAll("(?i)</span>", delimEnd);
		
		// The non-greedy match removes every remaining tag, including attributes, one tag at a
		// time.
		text = text.replaceAll("\\<.*?\\>", "");
		
		java.util.List<Text> texts = new ArrayList<Text>();
		
		Text t;
		int initPos, finishPos;
		String style;
		// Each pass emits the plain text before the next start marker as normal text, then the
		// styled run up to the first end marker after it, and finally drops the consumed prefix.
		// Nesting is not supported: the first end marker closes the run. If no end marker exists,
		// one is appended so the run extends to the end.
		while ((initPos = text.indexOf(delimStart)) >= 0) {
			finishPos = text.indexOf(delimEnd, initPos);
			if (finishPos < 0) {
				finishPos = text.length();
				text = text + delimEnd;
			}
			if (initPos != 0) {
				// Any end markers left over in the plain prefix are removed so they never show.
				t = new Text(text.substring(0, initPos).replace(delimEnd, ""));
				style = "-fx-font-weight: normal;";
				t.setStyle(style);
				texts.add(t);
			}
			
			// Without a known style marker the start delimiter stays in the text
			style = "";
			// Worked example: "a<b>x</b>c" becomes "a{[(T)]}{[(b)]}x{[(/T)]}c". initPos is 1 and
			// finishPos is 16. The bold branch moves initPos to 1+7+7=15, so "x" is emitted bold
			// after a normal "a". The text then becomes "c", which is added after the loop.
			if (text.substring(initPos + delimStart.length()).startsWith("{[(b)]}")) {
				style = "-fx-font-weight: bold;";
				initPos = initPos + delimStart.length() + "{[(b)]}".length();
			}
			else if (text.substring(initPos + delimStart.length()).startsWith("{[(b-red)]}")) {
				style = "-fx-font-weight: bold; -fx-fill: red;";
				initPos = initPos + delimStart.length() + "{[(b-red)]}".length();
			}
			else if (text.substring(initPos + delimStart.length()).startsWith("{[(b-blue)]}")) {
				style = "-fx-font-weight: bold; -fx-fill: blue;";
				initPos = initPos + delimStart.length() + "{[(b-blue)]}".length();
			}
			else if (text.substring(initPos + delimStart.length()).startsWith("{[(b-green)]}")) {
				style = "-fx-font-weight: bold; -fx-fill: green;";
				initPos = initPos + delimStart.length() + "{[(b-green)]}".length();
			}
			else if (text.substring(initPos + delimStart.length()).startsWith("{[(span-red)]}")) {
				style = "-fx-font-weight: normal; -fx-fill: red;";
				initPos = initPos + delimStart.length() + "{[(span-red)]}".length();
			}
			else if (text.substring(initPos + delimStart.length()).startsWith("{[(span-blue)]}")) {
				style = "-fx-font-weight: normal; -fx-fill: blue;";
				initPos = initPos + delimStart.length() + "{[(span-blue)]}".length();
			}
			else if (text.substring(initPos + delimStart.length()).startsWith("{[(span-green)]}")) {
				style = "-fx-font-weight: normal; -fx-fill: green;";
				initPos = initPos + delimStart.length() + "{[(span-green)]}".length();
			}
			else if (text.substring(initPos + delimStart.length()).startsWith("{[(span-gray)]}")) {
				style = "-fx-font-weight: normal; -fx-fill: gray;";
				initPos = initPos + delimStart.length() + "{[(span-gray)]}".length();
			}
			
			t = new Text(text.substring(initPos, finishPos));
			t.setStyle(style);
			texts.add(t);
			text = text.substring(finishPos + delimEnd.length(), text.length());
		}
		// The trailing text is added only if it is non-empty, so an empty input produces a
		// TextFlow with no children.
		text = text.replace(delimEnd, "");
		if (text.length() > 0) {
			t = new Text(text);
			style = "-fx-font-weight: normal;";
			t.setStyle(style);
			texts.add(t);
		}
		
		textFlow.getChildren().clear();
		
		for (int i = 0; i < texts.size(); i++) {
			textFlow.getChildren().add(texts.get(i));
		}
		
		return textFlow;
	}
	
	/**
	 * Make the text of a Labeled bold
	 * @param labeled
	 */
	public static void makeBold(Labeled labeled) {
		Font f = labeled.getFont();
		// The family and size are kept; only the weight changes to bold.
		labeled.setFont(Font.font(f.getFamily(), FontWeight.BOLD, f.getSize()));
	}
	
	/**
	 * Returns a bold copy of the font
	 */
	public static Font makeBoldFont(Font f) {
		return Font.font(f.getFamily(), FontWeight.BOLD, f.getSize());
	}
	
	/**
	 * Returns a bold, scaled copy of the font
	 */
	private static Font makeBoldFontScaled(Font f, double scale) {
		// The size is multiplied by scale. For example, 12 with a scale of 1.5 gives an 18-point
		// bold font.
		return Font.font(f.getFamily(), FontWeight.BOLD, f.getSize() * scale);
	}
	
	/**
	 * Returns a scaled copy of the font
	 */
	public static Font scaleFont(Font f, double scale) {
		// Font.font with only a family and size gives normal weight and posture, so a bold input
		// comes back non-bold.
		return Font.font(f.getFamily(), f.getSize() * scale);
	}
	
	/**
	 * Returns argument with "rgb()" surrounding
	 */
	public static String toRgbString(String colorCode) {
		// For example, "0,255,0" becomes "rgb(0,255,0)".
		return new StringBuilder("rgb(").append(colorCode).append(")").toString();
	}
	
	/**
	 * Parses a string containing the name of a javafx.scene.paint.Color or 
	 * an RGB representation (i.e. "0,255,0") and returns the color
	 */
	public static Color parseColor(String colorCode) {
		
		// Null or empty input falls back to black, as does any input that fails to parse below.
		if (colorCode == null || "".equals(colorCode)) {
			return Color.BLACK;
		}
		try {
			// Names must match exactly, including case. "Red" does not match "red"; it falls
			// through to the rgb parse, fails there and yields black.
			if ("black".equals(colorCode)) {
				return Color.BLACK;
			}
			else if ("blue".equals(colorCode)) {
				return Color.BLUE;
			}
			else if ("cyan".equals(colorCode)) {
				return Color.CYAN;
			}
			else if ("darkGray".equals(colorCode)) {
				return Color.DARKGRAY;
			}
			else if ("gray".equals(colorCode)) {
				return Color.GRAY;
			}
			else if ("green".equals(colorCode)) {
				return Color.GREEN;
			}
			else if ("lightGray".equals(colorCode)) {
				return Color.LIGHTGRAY;
			}
			else if ("magenta".equals(colorCode)) {
				return Color.MAGENTA;
			}
			else if ("orange".equals(colorCode)) {
				return Color.ORANGE;
			}
			else if ("pink".equals(colorCode)) {
				return Color.PINK;
			}
			else if ("red".equals(colorCode)) {
				return Color.RED;
			}
			else if ("white".equals(colorCode)) {
				return Color.WHITE;
			}
			else if ("yellow".equals(colorCode)) {
				return Color.YELLOW;
			}
			else {
				// "0,255,0" splits into three integers for Color.rgb. Fewer than three parts,
				// non-numeric parts (including " 255" with a space) or values outside 0 to 255 all
				// throw, and the catch returns black.
				String colorCodes[] = colorCode.split(",");
				return Color.rgb(Integer.parseInt(colorCodes[0]), Integer.parseInt(colorCodes[1]), Integer.parseInt(colorCodes[2]));
			}
		}
		catch (Exception e) {
			return Color.BLACK;
		}
	}
}
