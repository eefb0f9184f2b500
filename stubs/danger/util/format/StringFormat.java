// Stand-in for the platform class danger.util.format.StringFormat.
package danger.util.format;

import danger.app.Application;

/** Fills the placeholders ^0, ^1, ^2 ... of a format with the arguments. */
public class StringFormat
{
	/** The one argument replaces ^0. */
	public static String withFormat(String format, String arg)
	{
		return fill(format, 0, new String[] { arg });
	}

	/** The current application's string id with the arguments in ^1, ^2 .... */
	public static String fromRsrc(int id, String arg1)
	{
		return fill(Application.getCurrentApp().getString(id), 1, new String[] { arg1 });
	}

	public static String fromRsrc(int id, String arg1, String arg2)
	{
		return fill(Application.getCurrentApp().getString(id), 1, new String[] { arg1, arg2 });
	}

	private static String fill(String format, int first, String[] args)
	{
		for (int i = 0; i < args.length; i++)
			format = format.replace("^" + (first + i), args[i]);
		return format;
	}
}
