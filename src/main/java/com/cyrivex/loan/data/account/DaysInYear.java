package com.cyrivex.loan.data.account;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.DateUtil;

import java.io.Serializable;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Class for getting days in a year details for an account. 
 * The number of days is the actual number of the year, 365, 365.25, 366 or a custom value.
 * 
 */
public class DaysInYear implements Serializable {
	static final long serialVersionUID = 1L; 
	
	private static int TYPE_ACTUAL = 0; 
	private static int TYPE_365 = 1;
	private static int TYPE_365_25 = 2;
	private static int TYPE_366 = 3;
	private static int TYPE_CUSTOM = 4;
	
	// Integer representing how the number of the days in year will be derived.
	private int dayType;

	// The number of days in a year when the type is custom.
	private double dayValue;

    private transient GregorianCalendar gregorianCalendar;
    
	/** Constructor with the actual type. */
	public DaysInYear() {
		dayType = TYPE_ACTUAL;
	}

	/** Constructor.
	 * @param dayType The required type.
	 * @see setDayType
	 */
	public DaysInYear(int dayType) {
		this.dayType = dayType;
	}
	
	/** Constructor.
	 * @param dayType The required type.
	 * @param dayValue The required number of days as a double.
	 * @see setDayType
	 * @see setDayValue
	 */
	public DaysInYear(int dayType, double dayValue) {
		this.dayType = dayType;
		this.dayValue = dayValue;
	}
	
	/** Get the number of days in the current year.  
	 * The return value is a double as the number of days 
	 * can be non-integer for custom standards.
	 * @return The number of days.
	 */
	public double getActualDaysInYear() {
		return getDaysInYear(System.currentTimeMillis());
	}
	
	/** Get the number of days in the year of the specified date.  
	 * The return value is a double as the number of days 
	 * can be non-integer for custom standards.
	 * @return The number of days in the year.
	 */
	public double getDaysInYear(long dateMs) {
		double result = 0;
		
		switch(dayType) {
			case 0: {
						GregorianCalendar gc = getGregorianCalendar();
						gc.clear();
						gc.setTimeInMillis(dateMs);
						result = gc.getActualMaximum(Calendar.DAY_OF_YEAR);
					}
			        break;
			case 1: result = 365; 
			        break;
			case 2: result = 365.25; 
	                break;
			case 3: result = 366; 
                    break;
			case 4: result = dayValue; 
                    break;
		}

		return result;
	}
	
	/** Get a string value of the number of days in a year.
	 * @return The string value.
	 */
	public String getDaysInYearText() {
		String result = " ";
		
		switch(dayType) {
			case 0: result = AppProperty.getMessage("days.in.year.actual"); 
			        break;
			case 1: result = "365"; 
			        break;
			case 2: result = "365.25"; 
	                break;
			case 3: result = "366"; 
                    break;
			case 4: result = String.valueOf(dayValue); 
                    break;
		}

		return result;
	}
	
    private GregorianCalendar getGregorianCalendar() {
    	if (gregorianCalendar == null) {
        	gregorianCalendar = DateUtil.utcCalendar(System.currentTimeMillis());
    	}
    	
    	return gregorianCalendar;
    }
    
    /** Set what type of standard used to derive the number of days in year.
     * @param dayType The required type.  Valid values are 0(actual), 1(365), 2(365.25), 3(366), 4(Custom).
     */
    public void setDayType(int dayType) {
    	this.dayType = dayType;
    }
    
    /** Get the type of derivation used to determine the number of days in a year.
     * @return The type.
     */
    public int getDayType() {
    	return dayType;
    }

    /** Set the number of days in a year when a custom value is required.
     * @param value The required value.
     */
    public void setDayValue(double value) {
    	this.dayValue = value;
    }
    
    /** Get the number of days in a year when a custom value is required.
     * @return The current value.
     */
    public double getDayValue() {
    	return dayValue;
    }
    
    /** Get a string describing this object.
     * @return The description.
     */
    @Override
    public String toString() {
    	String result;
    	
    	if (dayType == TYPE_ACTUAL) {
    		result = AppProperty.getMessage("days.in.year.actual");
    	} else {
    		double daysInYear;
    		
    		daysInYear = getDaysInYear(System.currentTimeMillis());
    		result = AppProperty.formatNumber(daysInYear);
    	}
    	
    	return result;
    }
    
}
