// Stand-in for the platform class danger.app.SettingsDB.
package danger.app;

public class SettingsDB
{
	public SettingsDB() {}
	public SettingsDB(String a0, boolean a1) {}
	public void setAutoSyncNotifyee(Listener a0) {  }
	public int getIntValue(String a0) { return 0; }
	public void setIntValue(String a0, int a1) {  }
}
