// Stand-in for the platform class danger.internal.Date.
package danger.internal;

public class Date
{
	public Date() {}
}
