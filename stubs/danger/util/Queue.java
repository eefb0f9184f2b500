// Stand-in for the platform class danger.util.Queue.
package danger.util;

import java.util.LinkedList;

/** A first-in first-out queue; peek and pop give null when it is empty. */
public class Queue
{
	private final LinkedList mItems = new LinkedList();

	public void append(Object item)
	{
		mItems.addLast(item);
	}

	public void clear()
	{
		mItems.clear();
	}

	public boolean isEmpty()
	{
		return mItems.isEmpty();
	}

	public Object peek()
	{
		return mItems.peekFirst();
	}

	public Object pop()
	{
		return mItems.pollFirst();
	}
}
