// Stand-in for the platform class danger.ui.MenuItem.
package danger.ui;

import danger.app.Event;
import danger.app.Listener;

public class MenuItem
{
	String mTitle;
	int mID;
	Event mEvent;		// what choosing the item posts to the event's listener
	boolean mEnabled = true;
	boolean mHidden;
	boolean mMarked;

	MenuItem(String title)
	{
		mTitle = title;
	}

	public void hide() { mHidden = true; }

	public void setTitle(String title) { mTitle = title; }

	public void setEvent(Listener listener, int type, int what, int data, Object argument)
	{
		mEvent = new Event(listener, type, what, data, argument);
	}

	public void setEvent(Listener listener, int type, int what, Object argument)
	{
		setEvent(listener, type, what, 0, argument);
	}

	public void setMarked(boolean marked) { mMarked = marked; }

	public boolean isMarked() { return mMarked; }

	public void setEnabled(boolean enabled) { mEnabled = enabled; }

	void choose()
	{
		if (mEvent != null && mEvent.listener != null && mEvent.type != 0)
			mEvent.listener.sendEvent(new Event(mEvent.listener, mEvent.type, mEvent.what, mEvent.data, mEvent.argument));
	}
}
