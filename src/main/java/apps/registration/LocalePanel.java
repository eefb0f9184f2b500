package apps.registration;

import danger.app.Event;
import danger.system.Settings;
import danger.ui.Menu;
import danger.ui.StaticText;

/**
 * The first panel where more than one locale exists: the menu lists the locales; the one chosen
 * becomes the locale setting and the panel shows its name.
 */
class LocalePanel extends RegistrationPanel {

    public boolean receiveEvent(Event event) {
        if (event.type == kCmdLocaleChosen) {
            sLocale = (String) event.argument;
            Settings.setStringValue("locale", sLocale);
            restore();
            return true;
        }
        return super.receiveEvent(event);
    }

    public void adjustActionMenuState(Menu menu) {
        menu.removeAllItems();
        populateMenuWithLocales(menu, this);
    }

    public void restore() {
        ((StaticText) getDescendantWithID(kLocaleNameText))
                .setText(getLocaleString(sLocale, kLocaleNameString), 0);
    }

    public void showNextPanel() {
        setState(kStateAccount);
    }
}
