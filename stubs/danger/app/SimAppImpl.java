// Stand-in for the platform class danger.app.SimAppImpl.
package danger.app;

public class SimAppImpl
{
}
