/*
 * Abstract table base that holds a tolerance and the colours for undercharge, overcharge, equal
 * and error states. The constructor reads the internal and balance transaction colours as RGB
 * strings, loads each state colour from a user property prefixed by the lnn.8 key, copies the base
 * colours into the current fields through registerWidthList, and builds OperatorIcon ranges from
 * them with codes 0 to 4. The public accessors each return a new OperatorIcon built from the
 * current colours, so an override of registerWidthList changes what they hand out. setTolerance
 * stores a new value and refreshes the columns.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import javafx.scene.paint.Color;

public abstract class ToleranceColorChart extends GenericTable {
    private static String lnnKey8 = "lnn.8";

    /**
     * The 0.005 initialiser is overwritten by the constructor argument.
     */
    protected double tolerance = 0.005;

    protected String intTranColor;

    protected String balTranColor;

    /**
     * Base colours, loaded once in the constructor; the ranges and accessors use the current
     * fields instead.
     */
    private Color underchargeIcon;
    private Color underchargeText;
    private Color overchargeIcon;
    private Color overchargeText;
    private Color equalIcon;
    private Color equalText;
    // Transaction error
    protected Color errorIcon;
    protected Color errorText;
    protected Color noErrorIcon;
    protected Color noErrorIconDarker;
    protected Color noErrorText;
    protected Color currentUnderchargeIcon;
    protected Color currentUnderchargeText;
    protected Color currentOverchargeIcon;
    protected Color currentOverchargeText;
    protected Color currentEqualIcon;
    protected Color currentEqualText;

    protected Color currentErrorIcon;
    protected Color currentErrorText;
    private Color unusedIcon;
    private Color unusedText;

    private OperatorIcon underchargeRange;
    private OperatorIcon overchargeRange;
    private OperatorIcon equalRange;
    private OperatorIcon neutralRange;
    private OperatorIcon errorRange;

    public ToleranceColorChart(
    	AppProperty appProperty,
    	double tolerance) {

    	super(appProperty, null, null);

        this.tolerance = tolerance;

        String prop = "";

        // Kept as RGB strings converted by HtmlTextUtils rather than as Color objects, unlike the
        // state colours below.
        intTranColor = 
            HtmlTextUtils.toRgbString(
                appProperty.getUserProperty(
                    "user.int.tran.color"));
        balTranColor = 
            HtmlTextUtils.toRgbString(
                appProperty.getUserProperty(
                    "user.bal.tran.color"));

        // Each state key is looked up under the lnn.8 prefix; for example, undercharge.icon is
        // read together with lnnKey8.
        prop = "undercharge.icon";
        this.underchargeIcon = 
        	loadColor(prop);

        prop = "undercharge.txt";
        this.underchargeText = 
        	loadColor(prop);

        prop = "overcharge.icon";
        this.overchargeIcon = 
        	loadColor(prop);

        prop = "overcharge.txt";
        this.overchargeText = 
            loadColor(prop);

        prop = "equal.icon";
        this.equalIcon = 
            loadColor(prop);

        prop = "equal.txt";
        this.equalText = 
            loadColor(prop);
        // Error Colours
        prop = "error.icon";
        this.errorIcon = 
            loadColor(prop);

        prop = "error.txt";
        this.errorText = 
            loadColor(prop);

        prop = "no.error.icon";
        this.noErrorIcon = 
            loadColor(prop);

        prop = "no.error.icon.darker";
        this.noErrorIconDarker = 
            loadColor(prop);

        prop = "no.error.txt";
        this.noErrorText = 
            loadColor(prop);

        // Color ranges
        registerWidthList();

        // Ranges are built after registerWidthList has filled the current colours; built before
        // it, the three-argument icons would receive null.
        this.underchargeRange = 
            new OperatorIcon(
                2, 
                this.currentUnderchargeIcon, 
                this.currentUnderchargeText);

        this.overchargeRange = 
            new OperatorIcon(
                1, 
                this.currentOverchargeIcon, 
                this.currentOverchargeText);

        this.equalRange = 
            new OperatorIcon(
                0, 
                this.currentEqualIcon, 
                this.currentEqualText);

        // The neutral range uses the two-argument constructor with null and carries no text
        // colour.
        this.neutralRange = 
            new OperatorIcon(
                3, 
                null);

        this.errorRange = 
            new OperatorIcon(
                4, 
                this.currentErrorIcon, 
                this.currentErrorText);
    }

    /**
     * Looks up colorKey under the lnn.8 prefix and parses the result with
     * HtmlTextUtils.parseColor; what an absent or malformed value yields depends on that parser.
     */
    private Color loadColor(
        String colorKey) {

        String prop = appProperty.getUserPropertyPrefixed(lnnKey8, colorKey);

        return HtmlTextUtils.parseColor(prop);
    }

    /**
     * Columns are refreshed right after the new value is stored; the colours and ranges are not
     * rebuilt.
     */
    public final void setTolerance(
        double newTolerance){
        this.tolerance = newTolerance;
        refreshColumns();
    }

    /**
     * Copies the base colours into the current ones. It is called from the constructor, so an
     * override in a subclass runs before that subclass's own field initialisers have been applied.
     */
    protected void registerWidthList() {
    
        this.currentUnderchargeIcon = 
            this.underchargeIcon;
        
        this.currentUnderchargeText = 
            this.underchargeText;
    
        this.currentOverchargeIcon = 
            this.overchargeIcon;
    
        this.currentOverchargeText = 
            this.overchargeText;
    
        this.currentEqualIcon = 
            this.equalIcon;
    
        this.currentEqualText = 
            this.equalText;
        // Error Colours
        this.currentErrorIcon = 
            this.errorIcon;
    
        this.currentErrorText = 
            this.errorText;
    }

    /**
     * Re-copies the base colours and rebuilds all five ranges in the same order as the
     * constructor.
     */
    private void reset() {
        
        registerWidthList();

        this.underchargeRange = 
            new OperatorIcon(
                2, 
                this.currentUnderchargeIcon, 
                this.currentUnderchargeText);

        this.overchargeRange = 
            new OperatorIcon(
                1, 
                this.currentOverchargeIcon, 
                this.currentOverchargeText);

        this.equalRange = 
            new OperatorIcon(
                0, 
                this.currentEqualIcon, 
                this.currentEqualText);

        this.neutralRange = 
            new OperatorIcon(
                3, 
                null);

        this.errorRange = 
            new OperatorIcon(
                4, 
                this.currentErrorIcon, 
                this.currentErrorText);
    }

    /**
     * Each call returns a new undercharge icon with code 2, built from the current colours.
     */
    public final OperatorIcon reserved() {
        return new OperatorIcon(
            2, 
            this.currentUnderchargeIcon, 
            this.currentUnderchargeText);
    }

    /**
     * New overcharge icon with code 1 on each call.
     */
    public final OperatorIcon reservedF() {
        return new OperatorIcon(
            1, 
            this.currentOverchargeIcon, 
            this.currentOverchargeText);
    }

    /**
     * New equal icon with code 0 on each call.
     */
    public final OperatorIcon reservedG() {
        return new OperatorIcon(
            0, 
            this.currentEqualIcon, 
            this.currentEqualText);
    }

    /**
     * New error icon with code 4, built from the current error colours.
     */
    public final OperatorIcon getErrorRange() {
        return new OperatorIcon(
            4, 
            this.currentErrorIcon, 
            this.currentErrorText);
    }
    /**
     * Static, so it uses no instance colours: it always returns code 3 with null.
     */
    public static OperatorIcon bindMousePress() {
		
		return new OperatorIcon(3,
			 null);
	}
}
