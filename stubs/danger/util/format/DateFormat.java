// Stand-in for the platform class danger.util.format.DateFormat.
package danger.util.format;

import danger.internal.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Dates and times in short forms: 03/14/2008 and 9:05 PM. */
public class DateFormat
{
	public static String getShort4DigDate(Date date)
	{
		return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(date);
	}

	public static String getShortTime(Date date)
	{
		return new SimpleDateFormat("h:mm a", Locale.US).format(date);
	}
}
