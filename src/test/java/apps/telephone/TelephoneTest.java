/*
 * Loads the telephone bundle in the simulator with a simulated modem and checks one call. A dial
 * event puts the number on the in-call screen, and the status strip is judged by counting colored
 * pixels in its screen band. The menu helper picks in-call items by index, and mute and hold are
 * each checked once on and once off.
 */
package apps.telephone;

import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import danger.app.Application;
import danger.app.Bundle;
import danger.app.Event;
import danger.app.SimLoader;
import danger.app.TestDispatcher;
import danger.io.ATInterface;
import danger.io.SimModemInterfaceFactory;
import danger.system.Hardware;
import danger.system.Settings;
import danger.system.SimHardwareImpl;
import danger.system.SimSettingsImpl;
import danger.ui.Screen;
import danger.ui.StaticText;
import danger.ui.TestScreen;

import org.junit.BeforeClass;
import org.junit.Test;

/** The telephone's call and its status strip, read from the screen image. */
public class TelephoneTest {

    @BeforeClass
    public static void load() throws Exception {
        new SimSettingsImpl().initialize();
        Settings.installImpl(SimSettingsImpl.sMe);
        // A simulated modem factory is installed along with the simulated hardware, before the
        // bundle loads.
        ATInterface.installFactory(new SimModemInterfaceFactory());
        Hardware.installImpl(new SimHardwareImpl());
        SimLoader.loadBundleData("include /bundles/telephone.txt\n".getBytes());
    }

    static void key(int code) {
        TestScreen.keyDown(code, KeyEvent.CHAR_UNDEFINED, 0);
        TestScreen.keyUp(code, KeyEvent.CHAR_UNDEFINED, 0);
        TestDispatcher.runPending();
    }

    /** Chooses the in-call menu's item at this index. */
    static void menu(int index) {
        key(KeyEvent.VK_F1);
        for (int i = 0; i < index; i++) {
            key(KeyEvent.VK_DOWN);
        }
        key(KeyEvent.VK_ENTER);
    }

    /** Counts the status strip's pixels of each kind: red, blue, black text; grey icon. */
    static int[] strip() {
        BufferedImage screen = Screen.getImage();
        int[] counts = new int[4];
        for (int y = 200; y < 220; y++) {
            for (int x = 10; x < 390; x++) {
                int rgb = screen.getRGB(x, y);
                // Splits the ARGB value into 8-bit channels. For 0x808080 each channel is 128,
                // which counts only as grey icon.
                int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
                // No pixel counts twice: red needs green under 60 and blue needs red under 60,
                // while grey needs equal channels above 100 and black needs all channels under 40.
                if (r > 150 && g < 60 && b < 60) counts[0]++;
                if (b > 150 && r < 60) counts[1]++;
                if (r < 40 && g < 40 && b < 40) counts[2]++;
                if (r == g && g == b && r > 100 && r < 160) counts[3]++;
            }
        }
        return counts;
    }

    @Test
    public void aDialRequestFailsAndMuteAndHoldToggleTheStrip() {
        Bundle phone = Bundle.findByName("telephone");
        Application.launchApp(phone);
        // Event type -28 with what '5' asks for a call from key 5. The test expects the
        // simulator's dial to fail, so the strip shows red failed text and no icon.
        phone.sysSendEvent(new Event(-28, '5', 0, null));
        TestDispatcher.runPending();
        assertSame(phone, Screen.getFrontBundle());
        assertEquals("5", TestScreen.getText((StaticText) Screen.getFrontWindow().getDescendantWithID(1)));
        int[] failed = strip();
        assertTrue("red failed text", failed[0] > 20);
        assertEquals("no icon", 0, failed[3]);

        // Item 0 of the in-call menu is mute and item 1 is hold. Choosing an item a second time
        // must turn its blue text back to black, and the grey icon count stays 144 both times.
        for (int item = 0; item < 2; item++) {              // mute, then hold
            menu(item);
            int[] on = strip();
            assertTrue("blue text", on[1] > 20);
            assertEquals("icon", 144, on[3]);
            menu(item);
            int[] off = strip();
            assertEquals("no blue", 0, off[1]);
            assertTrue("black text", off[2] > 20);
            assertEquals("icon", 144, off[3]);
        }
    }
}
