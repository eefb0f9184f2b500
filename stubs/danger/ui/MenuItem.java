// Stand-in for the platform class danger.ui.MenuItem.
package danger.ui;

import danger.app.Event;
import danger.app.Listener;

public class MenuItem
{
	String mTitle;
	int mID;
	Listener mListener;
	int mType, mWhat, mData;
	Object mArgument;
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
		mListener = listener;
		mType = type;
		mWhat = what;
		mData = data;
		mArgument = argument;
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
		if (mListener != null && mType != 0)
			mListener.sendEvent(new Event(mListener, mType, mWhat, mData, mArgument));
	}
}
