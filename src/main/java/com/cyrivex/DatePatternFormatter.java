package com.cyrivex;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Date filter of an imported date column: the order of day, month and year
 * (one of {@link #ORDERS}) and the separator between them ("" for none).
 * Dates are parsed in GMT, like the rest of the application's dates.
 */
public class DatePatternFormatter
{
	/** The field orders offered in the date format combo. */
	public static final String[] ORDERS = { "DMY", "MDY", "YMD", "YDM", "DYM", "MYD" };

	private String order;
	private String separator;

	public DatePatternFormatter(String order, String separator)
	{
		this.order = order;
		this.separator = separator;
	}

	public final String getOrder()
	{
		return this.order;
	}

	public final void setOrder(String order)
	{
		this.order = order;
	}

	public final String getSeparator()
	{
		return this.separator;
	}

	public final void setSeparator(String separator)
	{
		this.separator = separator;
	}

	/**
	 * Returns the numeric pattern of this filter, e.g. "dd/MM/yyyy" for the
	 * order "DMY" and the separator "/".
	 */
	public final String getNumericPattern()
	{
		return buildPattern("MM", "yyyy");
	}

	/**
	 * Parses a cell text by this filter's order and separator. Numeric and
	 * abbreviated month names are accepted, with a four or a two digit year.
	 *
	 * @throws ParseException if the text is not a date of this format
	 */
	public final Date parse(String text) throws ParseException
	{
		String value = (text == null) ? "" : text.trim();
		String[][] fields = { { "MM", "yyyy" }, { "MM", "yy" }, { "MMM", "yyyy" }, { "MMM", "yy" } };
		for (int i = 0; i < fields.length; i++)
		{
			SimpleDateFormat parser = new SimpleDateFormat(buildPattern(fields[i][0], fields[i][1]));
			parser.setTimeZone(TimeZone.getTimeZone("GMT"));
			parser.setLenient(false);
			ParsePosition position = new ParsePosition(0);
			Date date = parser.parse(value, position);
			if (date == null || position.getIndex() != value.length())
				continue;
			if (fields[i][1].length() == 4)
			{
				// a short year is left to the two digit pattern
				Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
				calendar.setTime(date);
				if (calendar.get(Calendar.YEAR) < 100)
					continue;
			}
			return date;
		}
		throw new ParseException(value, 0);
	}

	private String buildPattern(String month, String year)
	{
		StringBuffer pattern = new StringBuffer();
		String fieldOrder = (this.order == null) ? ORDERS[0] : this.order.toUpperCase();
		for (int i = 0; i < fieldOrder.length(); i++)
		{
			if (i > 0 && this.separator != null)
				pattern.append(quote(this.separator));
			switch (fieldOrder.charAt(i))
			{
				case 'D':
					pattern.append("dd");
					break;
				case 'M':
					pattern.append(month);
					break;
				case 'Y':
					pattern.append(year);
					break;
			}
		}
		return pattern.toString();
	}

	private static String quote(String text)
	{
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if (c == '\'' || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))
				return "'" + text.replace("'", "''") + "'";
		}
		return text;
	}
}
