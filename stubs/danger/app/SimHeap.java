// Stand-in for the platform class danger.app.SimHeap.
package danger.app;

public class SimHeap
{
	public SimHeap() {}
	public static void recoverDataStores() {  }
}
