// Stand-in for the platform class danger.app.DataStore.
package danger.app;

public class DataStore
{
	public DataStore() {}
	public static void recoverDataStores() {  }
	public static void flattenStores() {  }
}
