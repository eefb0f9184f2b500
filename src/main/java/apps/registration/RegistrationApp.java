package apps.registration;

import danger.app.Application;
import danger.app.Bundle;
import danger.app.Event;
import danger.app.Listener;
import danger.app.Registrar;
import danger.system.Strings;

/**
 * The registration application: one window holding the registration panels. It starts on the
 * locale panel when a locale is still to be chosen, else on the account panel.
 */
public class RegistrationApp extends Application
        implements RegistrationCommands, RegistrationStates, RegistrationResources {

    static RegistrationApp sInstance;

    public RegistrationApp() {
        sInstance = this;
        mWindow = (RegistrationWindow) getResources().getScreen(kPanelsScreen, null, null);
        mWindow.setState(RegistrationPanel.needToShowLocalePanel() ? kStateLocale : kStateAccount);
        mWindow.show();
    }

    public void resume() {
        mWindow.show();
    }

    public boolean receiveEvent(Event event) {
        switch (event.type) {
            // The phone application's call has ended: come back to the front.
            case kCmdPhoneReturned:
                Registrar.bringToForeground(Bundle.findByName("registration"));
                return true;

            case kCmdFinish:
            case kCmdExit:
                returnToLauncher();
                return true;

            default:
                return super.receiveEvent(event);
        }
    }

    static String getAppString(int id) {
        return sInstance.getString(id);
    }

    void showAlert(int alertId, Listener listener) {
        getAlert(alertId, listener).show();
    }

    String getLocaleString(String locale, int id) {
        return Strings.getLocaleString(locale, id);
    }

    private RegistrationWindow mWindow;
}
