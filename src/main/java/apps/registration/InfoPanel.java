package apps.registration;

/**
 * A panel of text: the quick tour and the closing panel. Back returns to the account panel and
 * Forward leads to the closing panel.
 */
class InfoPanel extends RegistrationPanel {

    public void showNextPanel() {
        setState(kStateDone);
    }

    public void showPreviousPanel() {
        setState(kStateAccount);
    }
}
