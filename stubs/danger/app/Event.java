// Stand-in for the platform class danger.app.Event.
package danger.app;

public class Event
{
	public Event() {}
	public Event(int a0) {}
	public Event(Listener a0, int a1) {}
	public Event(int a0, int a1, int a2, Object a3) {}
	public Event(Listener a0, int a1, int a2, int a3) {}
	public Event(Listener a0, int a1, int a2, int a3, Object a4) {}
	public int type;
	public int what;
	public int data;
	public Object argument;
	public int modifiers;
}
