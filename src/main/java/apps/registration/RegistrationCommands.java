package apps.registration;

/**
 * Event types of the registration: the events the panels hand on to the application, the text
 * fields' updates and the locale menu's choice.
 */
interface RegistrationCommands {

    int kCmdPhoneReturned   = 2000;     // the phone application hands this back when its call ends
    int kCmdFinish          = 2001;
    int kCmdExit            = 2002;
    int kCmdTextUpdated     = 2004;
    int kCmdLocaleChosen    = 2007;     // argument: the locale string
}
