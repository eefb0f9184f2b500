// Stand-in for the platform class danger.system.KeyboardManager.
package danger.system;

import java.awt.event.KeyEvent;

public class KeyboardManager
{
	/** The dial-pad overlay: pairs of a letter key and the digit printed on it. */
	public static final Object OVERLAY_PHONECHOP = "w1e2r3s4d5f6z7x8c9";

	/**
	 * Returns the character a key code (java.awt.event.KeyEvent VK_ code) types, through the overlay
	 * when one is given; 0 for a key that types none. Modifier bit 1 (shift) gives capitals.
	 */
	public static int translateKey(int keyCode, int modifiers, Object overlay) {
		char c = 0;
		if (keyCode >= KeyEvent.VK_NUMPAD0 && keyCode <= KeyEvent.VK_NUMPAD9) {
			c = (char) ('0' + keyCode - KeyEvent.VK_NUMPAD0);
		} else if (keyCode >= ' ' && keyCode < KeyEvent.VK_NUMPAD0) {
			c = Character.toLowerCase((char) keyCode);
		}
		if (overlay != null) {
			int i = ((String) overlay).indexOf(c);
			if (c != 0 && i >= 0 && i % 2 == 0) {
				return ((String) overlay).charAt(i + 1);
			}
		}
		return (modifiers & 1) != 0 ? Character.toUpperCase(c) : c;
	}
}
