package apps.registration;

import danger.ui.EditText;

/**
 * The user name, the password and its repeat. Each edit is kept in the account info; Forward
 * checks them and shows the first error, or moves on.
 */
class AccountPanel extends RegistrationPanel {

    public void onDecoded() {
        for (int id = kUsernameField; id <= kVerifyPasswordField; id++) {
            field(id).setEvent(this, kCmdTextUpdated);
        }
    }

    protected void handleTextFieldUpdated() {
        save();
    }

    public void save() {
        sAccountInfo.setUsername(field(kUsernameField).getText());
        sAccountInfo.setPassword(field(kPasswordField).getText());
    }

    public void showNextPanel() {
        int result = validateUsername(sAccountInfo.getUsername());
        if (result == 1) {
            result = validatePassword(sAccountInfo.getPassword(),
                                      field(kVerifyPasswordField).getText());
        }
        if (result != 1) {
            showErrorAlert(result);
        } else if (needToShowTutorial()) {
            showTutorial();
        } else {
            setState(kStateDone);
        }
    }

    public void showPreviousPanel() {
        if (needToShowLocalePanel()) {
            setState(kStateLocale);
        }
    }

    private EditText field(int id) {
        return (EditText) getDescendantWithID(id);
    }
}
