// Stand-in for the platform class danger.app.Listener.
package danger.app;

public class Listener
{
	public Listener() {}
	public Listener(Dispatcher a0) {}
	public boolean receiveEvent(Event a0) { return false; }
	public void sendEvent(Event a0) {  }
}
