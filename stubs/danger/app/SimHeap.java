// Stand-in for the platform class danger.app.SimHeap.
package danger.app;

/** The simulator's object heap; its stores are all in DataStore, which recovers them itself. */
public class SimHeap
{
	public static void recoverDataStores() {}
}
