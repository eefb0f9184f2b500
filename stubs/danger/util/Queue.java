// Stand-in for the platform class danger.util.Queue.
package danger.util;

public class Queue
{
	public Queue() {}
	public void append(Object a0) {  }
	public void clear() {  }
	public boolean isEmpty() { return false; }
	public Object peek() { return null; }
	public Object pop() { return null; }
}
