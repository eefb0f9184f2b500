// Stand-in for the platform class danger.app.Dispatcher.
package danger.app;

public class Dispatcher
{
	public Dispatcher() {}
}
