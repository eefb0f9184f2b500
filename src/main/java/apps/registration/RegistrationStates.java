package apps.registration;

/**
 * The states of the registration; each is shown by the panel whose ID it is.
 */
interface RegistrationStates {

    int kStateLocale        = 0;
    int kStateAccount       = 2;
    int kStateDone          = 3;
}
