// Stand-in for the platform class danger.app.Listener.
package danger.app;

/**
 * Something that receives events. sendEvent queues the event for this listener; the UI thread
 * (Dispatcher) delivers it to receiveEvent.
 */
public class Listener
{
	public Listener() {}

	public Listener(Dispatcher dispatcher) {}

	public boolean receiveEvent(Event e)
	{
		return false;
	}

	public void sendEvent(Event e)
	{
		Dispatcher.post(() -> receiveEvent(e));
	}
}
