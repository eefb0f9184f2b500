// Stand-in for the platform class danger.internal.Date.
package danger.internal;

/** A moment in time; new Date() is now. */
public class Date extends java.util.Date
{
}
