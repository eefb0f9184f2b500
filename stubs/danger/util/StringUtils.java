// Stand-in for the platform class danger.util.StringUtils.
package danger.util;

public class StringUtils
{
	/** True for 0-9, a-f and A-F. */
	public static boolean isHexDigit(char c) { return Character.digit(c, 16) >= 0 && c < 128; }
}
