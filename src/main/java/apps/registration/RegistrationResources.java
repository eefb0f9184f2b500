package apps.registration;

/**
 * IDs of the registration bundle's resources.
 */
interface RegistrationResources {

    int kPanelsScreen       = 1;        // the window with every panel
    int kPanelMenu          = 1;        // the menu of the panels other than the locale panel
    int kLocaleNameString   = -2000;    // a locale's own name

    // views inside the panels
    int kLocaleNameText     = 101;
    int kUsernameField      = 102;
    int kPasswordField      = 103;
    int kVerifyPasswordField = 104;
}
