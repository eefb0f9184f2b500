// Stand-in for the platform class danger.util.format.DateFormat.
package danger.util.format;

import danger.internal.Date;

public class DateFormat
{
	public DateFormat() {}
	public static String getShort4DigDate(Date a0) { return null; }
	public static String getShortTime(Date a0) { return null; }
}
