package apps.registration;

/**
 * Event types of the registration: the panels' buttons and menu items, and the events they hand on.
 */
interface RegistrationCommands {

    int kCmdEmergencyCall   = 1000;
    int kCmdSupportCall     = 1001;
    int kCmdBack            = 1004;
    int kCmdForward         = 1005;
    int kCmdPhoneReturned   = 2000;     // the phone application hands this back when its call ends
    int kCmdFinish          = 2001;
    int kCmdExit            = 2002;
    int kCmdTextUpdated     = 2004;
    int kCmdLocaleChosen    = 2007;     // argument: the locale string
    int kCmdStartOver       = 2010;
    int kCmdAbout           = 2011;
    int kCmdQuickTour       = 2012;
    int kCmdEditAccount     = 32782;
}
