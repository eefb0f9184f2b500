// Stand-in for the platform class danger.app.Event.
package danger.app;

public class Event
{
	public int type;
	public int what;
	public int data;
	public Object argument;
	public int modifiers;
	public Listener listener;

	public Event() {}

	public Event(int type)
	{
		this.type = type;
	}

	public Event(Listener listener, int type)
	{
		this.listener = listener;
		this.type = type;
	}

	public Event(int type, int what, int data, Object argument)
	{
		this.type = type;
		this.what = what;
		this.data = data;
		this.argument = argument;
	}

	public Event(Listener listener, int type, int what, int data)
	{
		this(type, what, data, null);
		this.listener = listener;
	}

	public Event(Listener listener, int type, int what, int data, Object argument)
	{
		this(type, what, data, argument);
		this.listener = listener;
	}
}
