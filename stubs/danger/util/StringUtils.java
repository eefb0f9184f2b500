// Stand-in for the platform class danger.util.StringUtils.
package danger.util;

public class StringUtils
{
	public StringUtils() {}
	public static boolean isHexDigit(char a0) { return false; }
}
