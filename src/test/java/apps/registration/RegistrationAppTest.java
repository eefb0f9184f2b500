/*
 * Checks the registration application's panels, field checks, locale menu, calls handed to the
 * telephone, and info panels, with both bundles running in the simulator. Launch happens once, and
 * before each test the registration window is brought back to the front. Panel changes are driven
 * by key presses or by command events sent straight to the window. shownState finds the visible
 * panel among the window's children, and takeAlert reads the message of the front alert before
 * closing it. All tests share one settings store, so tests that change a setting put it back at
 * their end.
 */
package apps.registration;

import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;

import danger.app.Application;
import danger.app.Bundle;
import danger.app.Event;
import danger.app.SimLoader;
import danger.app.TestDispatcher;
import danger.system.Hardware;
import danger.system.Settings;
import danger.system.SimHardwareImpl;
import danger.system.SimSettingsImpl;
import danger.ui.AlertWindow;
import danger.ui.EditText;
import danger.ui.MenuWindow;
import danger.ui.Screen;
import danger.ui.StaticText;
import danger.ui.TestScreen;
import danger.ui.View;
import danger.ui.Window;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The registration application launched from its bundle and driven by keys and events. */
public class RegistrationAppTest implements RegistrationStates, RegistrationResources {

    // events and a state that only the test names; the panels use their own numbers
    static final int kCmdSupportCall = 1001, kCmdBack = 1004, kCmdForward = 1005, kCmdStartOver = 2010,
            kCmdAbout = 2011, kCmdQuickTour = 2012, kCmdEditAccount = 32782, kStateQuickTour = 20;

    /**
     * The single registration window all tests drive; its direct children are the panels,
     * identified by ID.
     */
    static RegistrationWindow sWindow;
    static int sFirstState;             // the panel shown at launch, before any event

    /**
     * Settings and hardware are installed before the bundles load and the app launches. Loading
     * the telephone bundle too lets the emergency and support tests hand calls to it.
     */
    @BeforeClass
    public static void launch() throws Exception {
        new SimSettingsImpl().initialize();
        Settings.installImpl(SimSettingsImpl.sMe);
        Hardware.installImpl(new SimHardwareImpl());
        SimLoader.loadBundleData(("include /bundles/registration.txt\n"
                + "include /bundles/telephone.txt\n").getBytes());
        Application.launchApp(Bundle.findByName("registration"));
        TestDispatcher.runPending();
        sWindow = (RegistrationWindow) Screen.getFrontWindow();
        sFirstState = shownState();
    }

    @Before
    public void bringRegistrationForward() {
        // Relaunching brings the application forward. Any window still in front, such as a menu or
        // the telephone screen, is then hidden until the registration window is frontmost.
        Application.launchApp(Bundle.findByName("registration"));
        while (Screen.getFrontWindow() != sWindow) {
            Screen.getFrontWindow().hide();
        }
    }

    static void key(int code, char c) {
        TestScreen.keyDown(code, c, 0);
        TestScreen.keyUp(code, c, 0);
        TestDispatcher.runPending();
    }

    static void send(int type) {
        sWindow.sendEvent(new Event(type));
        TestDispatcher.runPending();
    }

    /**
     * Returns the ID of the one visible child, or -1 if none is visible; a second visible child
     * fails the assertion.
     */
    static int shownState() {
        int shown = -1;
        for (int i = 0; i < sWindow.getChildCount(); i++) {
            if (sWindow.getChildAt(i).isVisible()) {
                assertEquals("one panel shows", -1, shown);
                shown = sWindow.getChildAt(i).getID();
            }
        }
        return shown;
    }

    /** Focuses a field, clears it with backspace and types the text. */
    static void fill(int id, String text) {
        EditText field = (EditText) sWindow.getDescendantWithID(id);
        sWindow.setFocusedDescendant(field);
        // Presses one backspace per character until the field is empty, and each press is
        // dispatched before the length is read again.
        while (field.getText().length() > 0) {
            key(KeyEvent.VK_BACK_SPACE, '\b');
        }
        for (char c : text.toCharArray()) {
            // The extended key code gives each character a matching key, so letters, digits and
            // punctuation all go through the normal key path.
            key(KeyEvent.getExtendedKeyCodeForChar(c), c);
        }
        assertEquals(text, field.getText());
    }

    /** The message of the alert in front, which OK then closes. */
    static String takeAlert() throws Exception {
        Window alert = Screen.getFrontWindow();
        assertTrue(alert instanceof AlertWindow);
        // The message comes from the private mMessage field by reflection. The alert is held in a
        // local, so the value can still be read after OK closes it.
        Field message = AlertWindow.class.getDeclaredField("mMessage");
        message.setAccessible(true);
        key(KeyEvent.VK_ENTER, '\n');
        assertSame(sWindow, Screen.getFrontWindow());
        return (String) message.get(alert);
    }

    @Test
    public void firstPanelIsTheLocalePanelAndForwardBackMove() {
        assertEquals("three locales and none set", kStateLocale, sFirstState);
        send(kCmdStartOver);
        assertEquals(kStateLocale, shownState());
        key(KeyEvent.VK_ENTER, '\n');           // the focused Next button
        assertEquals(kStateAccount, shownState());
        send(kCmdBack);
        assertEquals(kStateLocale, shownState());

        // Setting the locale key to "1" must mean the locale panel is not needed; "0" restores it
        // for later tests.
        Settings.setStringValue(RegistrationPanel.kRegistrationSetLocaleKey, "1");
        assertFalse(RegistrationPanel.needToShowLocalePanel());
        Settings.setStringValue(RegistrationPanel.kRegistrationSetLocaleKey, "0");
    }

    @Test
    public void eachBadUserNameShowsItsOwnError() throws Exception {
        send(kCmdEditAccount);
        // Each case pairs a name with the app string its alert must show: one letter, 33 letters,
        // a leading digit, a trailing dot and a double dot.
        String[][] cases = {
            {"a", getAppString(60)}, {"abcdefghijklmnopqrstuvwxyzabcdefg", getAppString(61)},
            {"1abc", getAppString(62)}, {"ab.", getAppString(22)}, {"a..b", getAppString(24)},
        };
        for (String[] c : cases) {
            fill(kUsernameField, c[0]);
            send(kCmdForward);
            assertEquals(c[0], c[1], takeAlert());
        }
    }

    static String getAppString(int id) {
        return RegistrationApp.getAppString(id);
    }

    @Test
    public void passwordRulesShowTheirAlertsAndAGoodOneMovesOn() throws Exception {
        send(kCmdEditAccount);
        fill(kUsernameField, "alex");
        // Each row gives the password, its repeat and the expected alert; the last row matches the
        // user name filled above. After the bad rows, a good password moves on to the done panel.
        String[][] cases = {
            {"abcd", "abce", "The two passwords differ."},
            {"abc", "abc", "A password needs 4 to 15 characters."},
            {"abcdefghijklmnop", "abcdefghijklmnop", "A password needs 4 to 15 characters."},
            {"alex", "alex", "Your password cannot be your user name."},
        };
        for (String[] c : cases) {
            fill(kPasswordField, c[0]);
            fill(kVerifyPasswordField, c[1]);
            send(kCmdForward);
            assertEquals(c[2], takeAlert());
        }
        fill(kPasswordField, "secret1");
        fill(kVerifyPasswordField, "secret1");
        send(kCmdForward);
        assertEquals(kStateDone, shownState());
    }

    @Test
    public void localeMenuMarksTheCurrentLocaleAndChoosingOneSetsIt() {
        send(kCmdStartOver);
        key(KeyEvent.VK_F1, KeyEvent.CHAR_UNDEFINED);
        assertTrue(Screen.getFrontWindow() instanceof MenuWindow);
        // Item 0 is marked because the locale is en_US. Down and Enter then choose fr_FR, which
        // updates Settings and the locale name text.
        assertTrue(sWindow.getActionMenu().getItemWithID(0).isMarked());    // en_US, the first
        key(KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
        key(KeyEvent.VK_ENTER, '\n');
        assertEquals("fr_FR", Settings.getLocale().toString());
        assertEquals("Français", TestScreen.getText((StaticText) sWindow.getDescendantWithID(kLocaleNameText)));
        // Restores the locale for the tests that follow.
        Settings.setStringValue("locale", "en_US");
    }

    /** The number the telephone in front shows, after its call is ended back to registration. */
    static String callAndEnd() {
        assertSame(Bundle.findByName("telephone"), Screen.getFrontBundle());
        // View 1 of the telephone's screen is its number text.
        String number = TestScreen.getText((StaticText) Screen.getFrontWindow().getDescendantWithID(1));
        // F1 followed by two Downs selects the third menu item, End call, which returns to the
        // registration window.
        key(KeyEvent.VK_F1, KeyEvent.CHAR_UNDEFINED);
        for (int i = 0; i < 2; i++) {
            key(KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
        }
        key(KeyEvent.VK_ENTER, '\n');                  // End call hands back event 2000
        assertSame(sWindow, Screen.getFrontWindow());
        return number;
    }

    @Test
    public void emergencyDigitsAndSupportCallThePhone() {
        send(kCmdStartOver);                            // the Next button has the focus
        // On the locale panel each of 0, 1 and 9 starts a call showing that digit. A 5 starts
        // none, and the registration window stays in front.
        for (char digit : "019".toCharArray()) {
            // VK_0 to VK_9 are consecutive, so adding the digit's offset from '0' gives its key
            // code: '9' gives VK_0 + 9.
            key(KeyEvent.VK_0 + digit - '0', digit);
            assertEquals(String.valueOf(digit), callAndEnd());
        }
        key(KeyEvent.VK_5, '5');
        assertSame(sWindow, Screen.getFrontWindow());
        send(kCmdSupportCall);
        // The support command starts a call to 611.
        assertEquals("611", callAndEnd());
    }

    /** Whether the screen shows dark pixels where the info panels' text is. */
    static boolean darkTextOnTop() {
        BufferedImage screen = Screen.getImage();
        for (int y = 10; y < 70; y++) {
            for (int x = 10; x < 390; x++) {
                // The 0xc0c0c0 mask keeps the top two bits of each channel, so a pixel is dark
                // only when red, green and blue are all below 64: 0x3f3f3f passes and 0x404040
                // does not.
                if ((screen.getRGB(x, y) & 0xc0c0c0) == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aGoodAccountOffersTheTourOnceAndEventsShowItAndTheAboutAlert() throws Exception {
        // Sets this setting to "1" before the account is entered; with it set, the good account
        // leads to the tour panel.
        Settings.setStringValue("VIRGINHIPTOP", "1");
        send(kCmdEditAccount);
        fill(kUsernameField, "alex");
        fill(kPasswordField, "secret1");
        fill(kVerifyPasswordField, "secret1");
        send(kCmdForward);
        assertEquals(kStateQuickTour, shownState());
        assertTrue(darkTextOnTop());
        // Back then Forward must skip the tour the second time and reach the done panel. The tour
        // and about commands still show the tour and the alert on demand.
        send(kCmdBack);
        send(kCmdForward);
        assertEquals("shown once", kStateDone, shownState());
        assertTrue(darkTextOnTop());
        send(kCmdQuickTour);
        assertEquals(kStateQuickTour, shownState());
        send(kCmdAbout);
        assertTrue(takeAlert().startsWith("Registering"));
    }
}
