// Stand-in for the platform class danger.app.IPCMessage.
package danger.app;

public class IPCMessage
{
	public IPCMessage() {}
	public void addItem(String a0, String a1) {  }
	public void addItem(String a0, int a1) {  }
}
