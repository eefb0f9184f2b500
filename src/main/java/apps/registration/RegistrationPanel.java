/*
 * Abstract base for the registration screens, shared by every panel shown in the registration
 * window. receiveEvent routes command events to the empty hooks that subclasses override, to the
 * application singleton, or to setState, which hands the new state to the parent
 * RegistrationWindow. The emergency and support handlers launch the phone app and give it an event
 * that sends kCmdPhoneReturned back to the application. All panels share sLocale, sAccountInfo and
 * the once-only tutorial flag. The validators return 1 on success or an error code, and
 * showErrorAlert turns that code into an alert.
 */
package apps.registration;

import danger.app.Application;
import danger.app.Bundle;
import danger.app.Event;
import danger.app.Listener;
import danger.app.Registrar;
import danger.app.ResourceDatabase;
import danger.io.ServiceObjects.CreateAccountInfo;
import danger.system.HardwareCapabilities;
import danger.system.KeyboardManager;
import danger.system.Settings;
import danger.system.Strings;
import danger.ui.AlertWindow;
import danger.ui.Container;
import danger.ui.EditText;
import danger.ui.Menu;
import danger.ui.View;

abstract class RegistrationPanel extends Container
        implements RegistrationCommands, RegistrationStates, RegistrationResources {

    // Keys for settings to get/set in this class
    public static final String kRegistrationSetLocaleKey = "registration_set_locale";

    // PUBLIC API

    public RegistrationPanel() {
        super();
    }

    /**
     * Each recognised type returns true so the event stops here; any other type goes to
     * Container.receiveEvent.
     */
    public boolean receiveEvent(Event event) {
        switch (event.type) {

            // If an emergency call is requested.
            case 1000:
                handleEmergencyPhone();
                return true;

            // If support is requested; call support through the phone app.
            case 1001:
                handleSupport();
                return true;

            // if the panel's "Back" navigtion was triggered
            case 1004:
                showPreviousPanel();
                return true;

            // if a panel's "Forward" navigation was triggered
            case 1005:
                showNextPanel();
                return true;

            // Pass these events on to the application.
            case kCmdFinish:
            case kCmdExit:
                // The app gets a new Event that carries only the type, so any argument or data on
                // the incoming event is dropped.
                RegistrationApp.sInstance.sendEvent(new Event(event.type));
                return true;

            // A text field has been modified.
            case kCmdTextUpdated:
                handleTextFieldUpdated();
                return true;

            case 2010:
                setState(kStateLocale);
                return true;

            case 2011:
                RegistrationApp.sInstance.showAlert(208, this);
                return true;

            case 2012:
                showTutorial();
                return true;

            case 32782:
                setState(kStateAccount);
                return true;

            default:
                return super.receiveEvent(event);
        }
    }

    // PROTECTED STATIC METHODS

    protected static boolean needToShowLocalePanel() {
        // True only when more than one locale is installed and the setting is not yet 1. For
        // example, two locales with the setting unset (default 0) gives true, and once the setting
        // is 1 it gives false; a null or single-entry list leaves nothing to choose.
        boolean showLocalePanel = false;
        String[] languages = ResourceDatabase.getAvailableLocales();
        boolean localeSet = Settings.getIntValue(kRegistrationSetLocaleKey, 0) == 1;

        if (languages != null && languages.length > 1 && !localeSet) {
            showLocalePanel = true;
        }
        return showLocalePanel;
    }

    /**
     * Once showTutorial has run, this returns false for the rest of the process, because
     * sShowedTutorial is static and never persisted.
     */
    protected static boolean needToShowTutorial() {
        // The tutorial is offered when the VIRGINHIPTOP setting is positive.
        if (sShowedTutorial) {
            return false; // only show once
        }
        // A missing setting reads as -1, so the tutorial is offered only when the setting exists
        // and is positive.
        return Settings.getIntValue("VIRGINHIPTOP", -1) > 0;
    }

    protected static int getQuickTourStartState() {
        return 20;
    }

    /**
     * Evaluated once, at class load, from the system locale at that moment; shared by every panel.
     */
    protected static String sLocale =
        Settings.getLocale().toString();
    /**
     * One account record shared by all panels; validatePassword compares against whatever username
     * it holds when called.
     */
    protected static CreateAccountInfo sAccountInfo =
        new CreateAccountInfo();

    // PROTECTED METHODS

    protected void handleTextFieldUpdated() {
    }

    /**
     * The flag is set after the state change, so needToShowTutorial returns false from then on.
     */
    protected void showTutorial() {
        setState(getQuickTourStartState());
        sShowedTutorial = true;
    }

    // PUBLIC METHODS

    public void showNextPanel() {
    }

    public void showPreviousPanel() {
    }

    public void handleEmergencyPhone() {
        // '\0' asks the dialer to open without a pre-pressed key.
        handleEmergencyPhone('\0');
    }

    /**
     * Does nothing if there is no phone bundle. Otherwise it launches the phone app, raises it,
     * and sends it the key together with an event aimed at RegistrationApp, so the phone app can
     * report kCmdPhoneReturned when it is done.
     */
    public void handleEmergencyPhone(char key) {
        // Bring the Phone app to the foreground and pass it the key
        Bundle phoneApp = Registrar.getPhoneBundle();
        if (phoneApp != null) {
            Event registrationEvent = new Event(RegistrationApp.sInstance, kCmdPhoneReturned);
            int dialerEvent = -28;
            
            Application.launchApp(phoneApp);
            Registrar.bringToForeground(phoneApp);
            phoneApp.sysSendEvent(new Event(dialerEvent, key, 0, registrationEvent));
        }
    }

    /**
     * Returns false while an EditText has focus, so digits typed into a form field are not taken
     * over by the dialer.
     */
    public boolean handleEmergencyPhone(int keyCode) {
        // Make sure we are not editing anything.
        View focus = getFocusedLeaf();
        if (focus instanceof EditText) {
            return false; // not handled.
        }

        // Use the phone key overlay where the hardware has it.
        char phoneKeyChar = (char) KeyboardManager.translateKey(keyCode, 0,
                HardwareCapabilities.hasFeature(15) ? KeyboardManager.OVERLAY_PHONECHOP : null);

        // Only '0', '1' and '9' open the dialer with that key; every other character is reported
        // unhandled so normal key handling goes on.
        switch (phoneKeyChar) {
            case '0':
                handleEmergencyPhone(phoneKeyChar);
                return true; // handled this input call.
            case '1':
                handleEmergencyPhone(phoneKeyChar);
                return true; // handled this input call
            case '9':
                handleEmergencyPhone(phoneKeyChar);
                return true; // handled this input call
        }
        return false; // not handled.
    }

    /**
     * Same launch sequence as the emergency path, but with a different dialer event and no key.
     */
    public void handleSupport() {
        // Bring the Phone app to the foreground
        Bundle phoneApp = Registrar.getPhoneBundle();
        if (phoneApp != null) {
            Event registrationEvent = new Event(RegistrationApp.sInstance, kCmdPhoneReturned);
            int dialerEvent = -42;

            Application.launchApp(phoneApp);
            Registrar.bringToForeground(phoneApp);
            phoneApp.sysSendEvent(new Event(dialerEvent, 0, 0, registrationEvent));
        }
    }

    public void save() {
    }

    public void restore() {
    }

    /**
     * Needs a parent that is a RegistrationWindow: any other parent fails the cast, and a panel
     * with no parent has nothing to delegate to.
     */
    public void setState(int state) {
        ((RegistrationWindow) getParent()).setState(state);
    }

    /**
     * Codes 1001-1004 and the two positive username codes keep generic alert 132 and fill its
     * message from an app string. Codes -1005 to -1007 select their own alert resources, whose
     * text is not replaced. Any other code keeps 132 and passes null to setMessage.
     */
    public void showErrorAlert(int error) {
        int resId = 132;
        String errString = null;
        switch (error) {
            case -1001:
                errString = getAppString(60);
                break;
            case -1002:
                errString = getAppString(61);
                break;
            case -1003:
                errString = getAppString(62);
                break;
            case -1004:
                errString = getAppString(63);
                break;
            case 32783:
                errString = getAppString(22);
                break;
            case 32784:
                errString = getAppString(24);
                break;
            case -1005:
                resId = 31;
                break;
            case -1006:
                resId = 30;
                break;
            case -1007:
                resId = 32;
                break;
        }
        AlertWindow alert = RegistrationApp.sInstance.getAlert(resId, RegistrationApp.sInstance);
        if (resId == 132) {
            alert.setMessage(errString);
        }
        alert.show();
    }


    /**
     * Checks run in order and the first failure wins: "a" gives -1001, a 33-char name gives -1002,
     * "1ab" gives -1003, "ab." gives 32783, "a..b" gives 32784, and "bob" gives 1. Length bounds
     * are 2 to 32 inclusive.
     */
    public int validateUsername(String username) {
        int length = username.length();
        if (length < 2) {
            return -1001;
        }
        if (length > 32) {
            return -1002;
        }
        // check to make sure first char is letter
        if (!Character.isLetter(username.charAt(0))) {
            return -1003;
        }
        if (username.endsWith(".")) {
            return 32783;
        }
        if (username.indexOf("..") >= 0) {
            return 32784;
        }
        return 1;
    }

    /**
     * Match is checked first, then length, then the username. For example "abcd"/"abcx" gives
     * -1005, "abc"/"abc" gives -1006, and a 4-15 character password equal to the stored username
     * gives -1007.
     */
    public int validatePassword(String password, String verifyPassword) {
        if (password.compareTo(verifyPassword) != 0) {
            return -1005;
        }

        int len = password.length();
        if (len < kMinPasswordLength || len > kMaxPasswordLength) {
            return -1006;
        }

        String username = sAccountInfo.getUsername();
        // If no username has been stored yet, equals is false and this check passes.
        if (password.equals(username)) {
            return -1007;
        }

        return 1;
    }

    // PROTECTED METHODS

    protected final void populateMenuWithLocales(Menu menu, Listener listener) {
        // populate the language menu with available languages
        String[] languages = ResourceDatabase.getAvailableLocales();
        // The current locale string is compared with each entry, so the menu opens with the active
        // language selected.
        String selected = Settings.getLocale().toString();

        // Items are added in array order, so i is also the menu item index that setValue expects.
        // Each item's event targets this panel with kCmdLocaleChosen and carries the locale string
        // as its argument.
        for (int i = 0; i < languages.length; i++) {
            menu.addItem(Strings.getLocaleString(languages[i],
                                                 kLocaleNameString)).
                                                 setEvent(this, kCmdLocaleChosen,
                                                          0, languages[i]);
            if (languages[i].equals(selected)) {
                menu.setValue(i);
            }
        }
        // Runs after the loop so the listener covers every item just added.
        menu.setListenerForAllItems(listener);
    }

    protected final String getAppString(int s) {
        return RegistrationApp.getAppString(s);
    }

    protected final String getLocaleString(String s, int t) {
        return RegistrationApp.sInstance.getLocaleString(s, t);
    }

    // UI - no need to save
    private static boolean sShowedTutorial = false;

    // CONSTANTS

    static final int kMinPasswordLength = 4;
    /**
     * Both password length bounds are inclusive, so 4 and 15 characters pass and 3 or 16 fail.
     */
    static final int kMaxPasswordLength = 15;

}
