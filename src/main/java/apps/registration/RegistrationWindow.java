package apps.registration;

import danger.app.Event;
import danger.ui.Menu;
import danger.ui.ScreenWindow;

/**
 * The registration's screen. Its direct children are the panels; setState shows the one whose ID
 * is the state and hides the others.
 */
public class RegistrationWindow extends ScreenWindow implements RegistrationResources {

    public void setState(int state) {
        for (int i = 0; i < getChildCount(); i++) {
            RegistrationPanel panel = (RegistrationPanel) getChildAt(i);
            if (panel.getID() == state) {
                mCurrent = panel;
            } else {
                panel.hide();
            }
        }
        mCurrent.restore();
        mCurrent.show();
        setFocusedChild(mCurrent);
    }

    // The panels' menu; the focused panel is asked next, and the locale panel lists the locales.
    public void adjustActionMenuState(Menu menu) {
        menu.removeAllItems();
        menu.addFromResource(RegistrationApp.sInstance.getResources(), kPanelMenu, mCurrent);
    }

    // With no text field focused, the emergency digits start a call.
    public boolean eventRawKeyDown(int keyCode, Event event) {
        return mCurrent.handleEmergencyPhone(keyCode) || super.eventRawKeyDown(keyCode, event);
    }

    private RegistrationPanel mCurrent;
}
