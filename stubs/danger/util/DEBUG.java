// Stand-in for the platform class danger.util.DEBUG.
package danger.util;

public class DEBUG
{
	/** Prints a debug line on standard error. */
	public static void p(String message) { System.err.println(message); }
}
