// Stand-in for the platform class danger.util.format.StringFormat.
package danger.util.format;

public class StringFormat
{
	public StringFormat() {}
	public static String withFormat(String a0, String a1) { return null; }
	public static String fromRsrc(int a0, String a1) { return null; }
	public static String fromRsrc(int a0, String a1, String a2) { return null; }
}
