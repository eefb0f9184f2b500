// Stand-in for the platform class danger.system.KeyboardManager.
package danger.system;

public class KeyboardManager
{
	public KeyboardManager() {}
	public static int translateKey(int a0, int a1, Object a2) { return 0; }
	public static final Object OVERLAY_PHONECHOP = null;
}
