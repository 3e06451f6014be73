/*
 * Converts between epoch milliseconds, Date, LocalDate and text, mostly in the GMT zone, and also
 * builds and shows an ExpiredTrialDialog through the Displayable interface. Parsing goes through
 * parse and formatting through format3, and each call creates a new SimpleDateFormat fixed to GMT,
 * so calls share no formatter state. Day arithmetic either adds fixed 24-hour steps (addDays,
 * nextDay) or uses a calendar (addMonths, the startOfDay methods). startOfDayMillis strips the
 * time from whatever calendar it is given, so the zone of that calendar decides whose midnight is
 * returned. The public constructor builds the dialog at once, and show then displays it.
 */
package com.cyrivex;

import com.cyrivex.app.Logger;
import com.cyrivex.app.exception.FrameRuntimeException;
import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.gui.wizard.imp.PluralFormatter;
import com.cyrivex.app.prop.AppProperty;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
* Utility class for date and time conversion.<P>
* Dates are parsed and formatted in GMT.
*/

public class DateUtil
{
   /**
    * SimpleDateFormat patterns; DATE_FORMAT_TEXT is the default used by parseDefaultDate,
    * formatDefault and formatMillisDefault.
    */
   private static String DATE_FORMAT_TEXT  = "dd MMM yyyy";
   private static String DATE_TIME_FORMAT  = "yyyy-MM-dd HH:mm:ss";
   private static String TIME_FORMAT       = "mm:ss";
   private static String LOG_DATE_FORMAT   = "dd-MMM-yyyy HH:mm:ss";
   private static String LOG_FORMAT        = "dd/MMM/yyyy:HH:mm:ss";
   private static String HTTP_DATE_FORMAT  = "EEE, dd MMM yyyy";
   private static String YEAR_FORMAT       = "yyyy";

   // day in millis
   private static long MILLIS_PER_DAY = 24l*60*60*1000;

   /**
    * Set only by createGui; show calls through it.
    */
   private Displayable gui;
   
   public DateUtil(final AppProperty appProperty, final FrameworkGUI parent)
   {
      this.createGui(appProperty, parent);
   }

   /**
    * Any exception from building the dialog is rethrown wrapped in a FrameRuntimeException, so the
    * constructor either yields a usable gui or fails.
    */
   private void createGui(final AppProperty appProperty, final FrameworkGUI parent)
   {     
      try
      {
         gui = new ExpiredTrialDialog(appProperty, parent);
      }
      catch (Exception e)
      {
         throw FrameRuntimeException.wrap("OED.gui failed", e);
      }
   }

    
   public final void show()
   {
      gui.showDialog();
   }

   private DateUtil()
   {
   }

   private static void debugDates()
   {
      Date date = new Date(System.currentTimeMillis());
      GregorianCalendar cal = new GregorianCalendar();
      cal.setTime(date);
      // Calendar month addition clamps the day of month when the target month is shorter.
      cal.add(GregorianCalendar.MONTH, 59);
      Logger.log("# " + date.getTime() + " => [" + date + " => " + cal.getTime() + " (+59" + " mnth)]");
        
       GregorianCalendar calendar = new GregorianCalendar();
      Date now = new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 
              calendar.get(Calendar.DAY_OF_MONTH)).getTime();
       long startOfDay = System.currentTimeMillis();
       calendar.add(GregorianCalendar.MONTH, 5);
       
   }

   /**
    * Returns null instead of throwing when the text does not match the pattern, because parse uses
    * a ParsePosition.
    */
   private static Date parseDefaultDate(final String dateStr)
   {
        return parse(dateStr, DATE_FORMAT_TEXT);
   }

   /**
    * Only acts when the date and format lengths differ. Both are split on "/"; a year part of two
    * digits gets prefix "20" when below 70 and "19" otherwise, and a one-digit month or day part
    * gets a leading zero. Example: parts "3", "7", "99" against "MM/DD/YYYY" become "03", "07",
    * "1999".
    */
   public static String normalizeDate(final String dateStr, final String format)
   {
      String ret = dateStr;

      // Expand two-digit years and pad one-digit months and days
      if ( (dateStr != null) && (format != null) && (dateStr.length() != format.length()) )
      {
         String correctedDate = dateStr;
         // Upper-casing lets "yyyy", "mm" and "dd" match the same as their upper-case forms.
         String[] fmtTxt = format.toUpperCase().split("/");
         String[] dateTxt = dateStr.split("/");

         // When the date has fewer parts than the format, correctedDate stays the input, so the
         // input is returned unchanged.
         if (fmtTxt.length <= dateTxt.length)
         {
            try
            {      
               for (int i = 0; i < fmtTxt.length; i++)
               {
                  if ( "YYYY".equals(fmtTxt[i]) && (dateTxt[i].length() == 2) )
                  {
                     // A non-numeric year makes parseInt throw, which the catch below turns into
                     // returning the original input.
                     int i_year = Integer.parseInt(dateTxt[i]);
                     if ( i_year < 70 )
                     {
                        dateTxt[i] = "20" + dateTxt[i]; // 20xx
                     }
                     else
                     {
                        dateTxt[i] = "19" + dateTxt[i]; // 19xx
                     }
                  }
                  else if ( ("MM".equals(fmtTxt[i]) || "DD".equals(fmtTxt[i])) && (dateTxt[i].length() == 1) )
                  {
                     dateTxt[i] = "0" + dateTxt[i];
                  } 
               }
            }
            catch (Exception e)
            {
               return dateStr;
            }

            String sep = "/";
            // Only the first three parts are rejoined, so any further parts are dropped.
            correctedDate = dateTxt[0] + sep + dateTxt[1] + sep + dateTxt[2];               
         }

         ret = correctedDate;
      }

      return ret;
   }

   // ########################  All methods to parse/format dates  ########################
   
   public static Date parse(final String date, final String format)
   {
       // A new formatter per call is needed because SimpleDateFormat is not thread-safe. Parsing
       // with a ParsePosition returns null on failure and ignores any text after the match.
       SimpleDateFormat parser = new SimpleDateFormat(format);
       parser.setTimeZone(utc());
       return parser.parse(date, new ParsePosition(0));
   }


   private static long parseToMillis(final String date, final String format)
   {
      Date temp = parse(date, format);

      return temp.getTime();
   }

   
   /**
    * sampleDate is a SimpleDateFormat pattern, not a date; the result shows the date as seen in
    * GMT.
    */
   public static String format3(final java.util.Date date, final String sampleDate)
   {
       SimpleDateFormat formatter = new SimpleDateFormat(sampleDate);
       formatter.setTimeZone(utc());
       return formatter.format(date);
   }

   
   public static String formatMillis(final long millis, final String format)
   {
      return format3(new Date(millis), format);
   }

   
    public static String formatDefault(final java.util.Date date)
    {
        return format3(date, DATE_FORMAT_TEXT);
    }

    public static String formatMillisDefault(final long millis)
    {
        return formatMillis(millis, DATE_FORMAT_TEXT);
    }

   // ########################  All methods to add date ########################
   
   
   public static long addMonths(final long today, final int addMonths)
   {
      // Month addition on a GMT calendar keeps the GMT time of day and clamps the day to the
      // target month's length.
      GregorianCalendar cal = utcCalendar(today);
      cal.add(Calendar.MONTH, addMonths);

      return cal.getTimeInMillis();
   }

   
   public static long addMonths(final Date today, final int addMonths)
   {
      return addMonths(today.getTime(), addMonths);
   }
   
   public static long nextDay(final long basisDate)
   {
      // Always exactly 86,400,000 ms later, whatever the calendar day length.
      return addDays(basisDate, 1);
   }

   
   private static long nextDayOf(final Date basisDate)
   {
      return addDays(basisDate.getTime(), 1);
   }

   public static long addDays(final long baseTimeMillis, final int addDays)
   {
      // The int count is widened to long before multiplying, so large counts do not overflow int.
      // Example: addDays(0, 2) = 172,800,000; negative counts go back in time.
      return baseTimeMillis + addDays * MILLIS_PER_DAY;
   }

   private static long addDays(final Date baseTime, final int addDays)
   {
      return addDays(baseTime.getTime(), addDays);
   }

   
   // ##################  Simple date methods which do not use format strings  ######################
   

   /**
    * Returns fuzzy string "x days ago" date in days.<BR>
    */
   private static String daysAgo(final long customerDate)
   {
      String ret = "";
      long now = System.currentTimeMillis();
      long diff = now - customerDate;

      // Both a future date and an age under one day give an empty string.
      if (diff < 0)  // future date => no daysago string
      {
         ret = "";
      }
      else if (diff < MILLIS_PER_DAY) // only if less than a day ago
      {
         ret = "";
      }
      else
      {
         // Rounds to the nearest whole day: an age of 1.6 days gives 2. The text is "(" plus that
         // count plus the word from pluralize plus " ago)".
         int days = (int)Math.round(diff / (MILLIS_PER_DAY * 1.0));

         ret = "(" + days + PluralFormatter.pluralize(" day", " days", days, 1) + " ago)";
      }

      return ret;
   }

   
   /**
    * Returns the number of days between the GMT days of the two times.<BR>
    */
   public static int daysBetween(final long baseTime, final long finalTime)
   {
      // Both times are cut to GMT midnight before subtracting, so 23:00 on one GMT day and 01:00
      // the next give 1 although only two hours apart. A finalTime before baseTime gives a
      // negative count.
      return (int)(Math.round((startOfUtcDay(finalTime) - startOfUtcDay(baseTime)) / (MILLIS_PER_DAY * 1.0)));
   }

   
   /**
    * Returns the number of days between the local calendar days of the two times.<BR>
    */
   public static int daysBetweenCalendarDays(final long baseTime, final long finalTime)
   {
      // Uses local midnights; rounding absorbs the 23- or 25-hour days of daylight-saving changes,
      // since 23/24 = 0.958 rounds to 1.
      return (int)(Math.round((startOfDay(finalTime) - startOfDay(baseTime)) / (MILLIS_PER_DAY * 1.0)));
   }

   
   public static long startOfNextDay(final long basisDate)
   {
      // Adds 24 hours first, then cuts to local midnight, giving the next local day's start.
      return startOfDay(addDays(basisDate, 1));
   }

   
   public static long startOfDay(final long baseTime)
   {
      // The calendar uses the default time zone, so this returns local midnight.
      GregorianCalendar cal = new GregorianCalendar();

      cal.setTimeInMillis(baseTime);
      return startOfDayMillis(cal);
   }

   public static long startOfUtcDay(final long baseTime)
   {
      GregorianCalendar cal = utcCalendar(baseTime);
      return startOfDayMillis(cal);
   }

   
   /**
    * Mutates the given calendar. clear resets every field, including hour, minute, second and
    * millisecond, but keeps the calendar's time zone, so the result is midnight in that zone.
    */
   public static long startOfDayMillis(final GregorianCalendar cal)
   {
      int year = cal.get(Calendar.YEAR);
      int month = cal.get(Calendar.MONTH);
      int day = cal.get(Calendar.DAY_OF_MONTH);
        // The date fields must be read before this point because clear wipes them.
        cal.clear();
        
      cal.set(Calendar.YEAR, year);
      cal.set(Calendar.MONTH, month);
      cal.set(Calendar.DAY_OF_MONTH, day);

      return cal.getTimeInMillis();
   }
   
   public static TimeZone utc()
   {
       // GMT has zero offset and no daylight saving, so day lengths are always 86,400,000 ms here.
       return TimeZone.getTimeZone("GMT");
   }
   
   
   public static ZoneId utcZoneId()
   {
       return utc().toZoneId();
   }

   public static GregorianCalendar utcCalendar(final long baseTime)
   {
      // Fields read from this calendar are GMT values, which is what startOfUtcDay relies on.
      GregorianCalendar cal = new GregorianCalendar(utc());
      cal.setTimeInMillis(baseTime);
      return cal;
   }
   
   /**
    * Instantiate a new GMT calendar set to the current time.
    */
   public static GregorianCalendar utcCalendarNow()
   {
       return utcCalendar(System.currentTimeMillis());
   }

   
   /**
    * Formats the time as a local date and parses that date back as midnight GMT.
    */
   public static long roundTripDay(final long time)
   {
       // Formats in the default zone but parses in GMT, so in a zone ahead of GMT an early-morning
       // local time yields GMT midnight of the local date, which can be one day later than
       // startOfUtcDay.
       SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
       String s = dateFormat.format(new Date(time));
       return parse(s, "dd MMM yyyy").getTime();
   }   
   
   // ********************************** LocalDate conversions ***********************************
   
   public static Date toDate(LocalDate localDate)
   {
       // A null LocalDate passes through as null.
       if (localDate == null)
           return null;
       // The Date is midnight GMT of that calendar date, matching what parse produces for a
       // date-only pattern.
       return Date.from(localDate.atStartOfDay(utcZoneId()).toInstant());
   }
   
   public static LocalDate toLocalDate3(Date date)
   {
       if (date == null)
           return null;
       // Takes the calendar date as seen in GMT, so a Date shortly before GMT midnight maps to
       // that GMT day, not the local one.
       return date.toInstant().atZone(utcZoneId()).toLocalDate();
   }
} // end class
