package apps.telephone;

import danger.app.Application;
import danger.app.Event;
import danger.system.Hardware;
import danger.ui.ScreenWindow;
import danger.ui.StaticText;

/**
 * The telephone. Other applications ask it to dial with event -28 (what = the key typed, none for
 * the emergency number) or -42 (support); its in-call screen shows the number and the status strip.
 * The call goes out through the hardware's phone interface. The screen's menu toggles mute and
 * hold and ends the call, which hands the caller's return event (the event's argument) back.
 */
public class Telephone extends Application {

    static Telephone sMe;

    public Telephone() {
        sMe = this;
        showInCallScreen("");
    }

    public void resume() {
        mScreen.show();
    }

    public boolean receiveEvent(Event event) {
        switch (event.type) {
            case kEventDialKey:
                char key = (char) event.what;
                placeCall(key == 0 ? getString(kEmergencyNumber) : String.valueOf(key),
                          (Event) event.argument);
                return true;

            case kEventDialSupport:
                placeCall(getString(kSupportNumber), (Event) event.argument);
                return true;

            case kCmdMute:
                mStatus.setStatus(STATUS_MUTE);
                mStatus.show();
                return true;

            case kCmdHold:
                mStatus.setStatus(STATUS_HOLD);
                mStatus.show();
                return true;

            case kCmdEndCall:
                showInCallScreen("");
                if (mReturnEvent != null) {
                    mReturnEvent.listener.sendEvent(mReturnEvent);
                    mReturnEvent = null;
                } else {
                    returnToLauncher();
                }
                return true;

            default:
                return super.receiveEvent(event);
        }
    }

    private void placeCall(String number, Event returnEvent) {
        mReturnEvent = returnEvent;
        showInCallScreen(number);
        if (!Hardware.getPhoneInterface().dial(number)) {
            mStatus.setStatus(STATUS_FAILED);
            mStatus.show();
        }
    }

    // Each call gets a new screen, so its strip starts with every status black.
    private void showInCallScreen(String number) {
        if (mScreen != null) {
            mScreen.hide();
        }
        mScreen = getResources().getScreen(kInCallScreen, null, null);
        ((StaticText) mScreen.getDescendantWithID(kNumberText)).setText(number, 0);
        mStatus = (InCallScreenStatus) mScreen.getDescendantWithID(kStatusStrip);
        mScreen.getActionMenu().addFromResource(getResources(), kInCallMenu, this);
        mScreen.show();
    }

    private ScreenWindow mScreen;
    private InCallScreenStatus mStatus;
    private Event mReturnEvent;             // sent back when the call ends, or null

    private static final int kEventDialKey      = -28;
    private static final int kEventDialSupport  = -42;
    private static final int kCmdMute           = 3001;
    private static final int kCmdHold           = 3002;
    private static final int kCmdEndCall        = 3003;

    // resources
    private static final int kInCallScreen      = 1;
    private static final int kInCallMenu        = 1;
    private static final int kEmergencyNumber   = 1;
    private static final int kSupportNumber     = 2;

    // views of the in-call screen
    private static final int kNumberText        = 1;
    private static final int kStatusStrip       = 2;

    // InCallScreenStatus keeps its status indexes private
    private static final int STATUS_MUTE        = 0;
    private static final int STATUS_HOLD        = 1;
    private static final int STATUS_FAILED      = 3;
}
