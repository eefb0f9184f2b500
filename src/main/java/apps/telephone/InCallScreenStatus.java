/*
 * A status strip for the in-call screen: it shows one call status at a time as an optional icon
 * next to coloured text. onDecoded must run before any other call, because it builds the
 * per-status icon, message and colour tables, indexed by the STATUS_ values, and adds the two
 * child views. setStatus toggles the chosen status's colour and makes it current. show then copies
 * the current icon and text into the views and calls calcSize, which places them by the stored
 * justification and centres them vertically.
 */
package apps.telephone;

import danger.ui.Bitmap;
import danger.ui.Container;
import danger.ui.Font;
import danger.ui.ImageView;
import danger.ui.Layout;
import danger.ui.StaticText;

public final class InCallScreenStatus extends Container {

    /**
     * The busy and failed entries have no icon, so show hides the image view for those and
     * calcSize uses the text-only layout. All colours start black.
     */
    public void onDecoded() {
        mIcons = new Bitmap[MAX_STATUS_MESSAGES];
        mIcons[STATUS_MUTE] = Telephone.sMe.getBitmap(315);
        mIcons[STATUS_HOLD] = Telephone.sMe.getBitmap(104);
        mIcons[STATUS_BUSY] = null;
        mIcons[STATUS_FAILED] = null;

        mMessages = new String[MAX_STATUS_MESSAGES];
        mMessages[STATUS_MUTE] = Telephone.sMe.getString(78);
        mMessages[STATUS_HOLD] = Telephone.sMe.getString(84);
        mMessages[STATUS_BUSY] = Telephone.sMe.getString(212);
        mMessages[STATUS_FAILED] = Telephone.sMe.getString(214);

        mColors = new int[MAX_STATUS_MESSAGES];
        for (int i = 0; i < MAX_STATUS_MESSAGES; i++) {
            mColors[i] = STATUS_TEXT_BLACK;
        }

        mImageView = new ImageView();
        mImageView.setTransparent(true);
        addChild(mImageView);
        mImageView.show();

        mTextView = new StaticText();
        // The font is looked up by a name stored in string resource 73 rather than a fixed name.
        mTextView.setFont(Font.findFont(Telephone.sMe.getString(73)));
        mTextView.setTransparent(true);
        addChild(mTextView);
        mTextView.show();
    }

    // Show the current status icon and message
    public void show() {
        // With no message, the text view keeps whatever text it last showed. The colour is applied
        // before setText so the new text takes the current colour.
        if (mCurrentImage != null) {
            mImageView.setImage(mCurrentImage);
            mImageView.show();
        } else {
            mImageView.hide();
        }

        if (mCurrentMessage != null) {
            mTextView.setStyleColor(6, mColors[mCurrentStatus]);
            mTextView.setText(mCurrentMessage, 16);
        }
        calcSize();
        super.show();
    }

    // One of the STATUS_ indexes; toggles the text color of that status
    public void setStatus(int statusIndex) {
        // Each call flips the colour of that status: the first call turns it blue (red for failed)
        // and the next call turns it black again. For example, setStatus(1) twice gives blue, then
        // black. An index outside 0-3 throws ArrayIndexOutOfBoundsException.
        if (mColors[statusIndex] == InCallScreenStatus.STATUS_TEXT_BLACK) {
            if (statusIndex == InCallScreenStatus.STATUS_FAILED) {
                mColors[statusIndex] = InCallScreenStatus.STATUS_TEXT_RED;
            } else {
                mColors[statusIndex] = InCallScreenStatus.STATUS_TEXT_BLUE;
            }
        } else {
            mColors[statusIndex] = InCallScreenStatus.STATUS_TEXT_BLACK;
        }
        // The status becomes current whichever way the colour flipped; the change is not drawn
        // until show runs.
        mCurrentStatus =  statusIndex;
        mCurrentImage = mIcons[statusIndex];
        mCurrentMessage = mMessages[statusIndex];
    }

    public int getCurrentStatus() {
        return mCurrentStatus;
    }

    public void setJustification(int justification) {
        mJustification = justification;
    }

    /**
     * With the icon visible, left justification puts the icon at x 0 and the text 2 pixels to its
     * right, and right justification puts the text flush right with the icon 2 pixels to its left.
     * The icon is centred by its height and the text by its font ascent; for example, height 20
     * and ascent 10 give a text top of 5.
     */
    private void calcSize() {
        if (mImageView.isVisible()) {

            switch (mJustification) {
                case JUSTIFY_LEFT:
                    mImageView.setLeft(0);
                    Layout.positionToRight(mTextView, mImageView, 2);
                    break;

                case JUSTIFY_RIGHT:
                    mTextView.setLeft(this.getWidth() - mTextView.getWidth());
                    Layout.positionToLeft(mImageView, mTextView, 2);
                    break;
            }

            mImageView.setTop((this.getHeight() - mImageView.getHeight()) / 2);
            mTextView.setTop((this.getHeight() - mTextView.getFont().getAscent()) / 2);


        } else {
            switch (mJustification) {
                case JUSTIFY_LEFT:
                    mTextView.setLeft(0);
                    break;

                case JUSTIFY_RIGHT:
                    mTextView.setLeft(this.getWidth() - mTextView.getWidth());
                    break;

            }
            // Text-only layout centres by halving each value separately. With integer division,
            // height 21 and ascent 10 give 10 - 5 = 5.
            mTextView.setTop((this.getHeight() / 2) - (mTextView.getFont().getAscent() / 2));
        }
    }

    // PRIVATE INSTANCE VARIABLES
    private int                     mCurrentStatus  = 0;
    /**
     * Read only by calcSize, so a change through setJustification takes effect at the next show; a
     * value other than the two constants leaves the x positions unchanged.
     */
    private int                     mJustification  = JUSTIFY_LEFT;

    private Bitmap mCurrentImage;                    // null when the status has no icon
    private String  mCurrentMessage;

    private Bitmap mIcons[];
    private String  mMessages[];
    private int     mColors[];

    private ImageView           mImageView;
    private StaticText           mTextView;

    // Status Enumerations for Dialer
    private static final int    STATUS_MUTE     = 0;
    private static final int    STATUS_HOLD     = 1;
    private static final int    STATUS_BUSY     = 2;
    private static final int    STATUS_FAILED   = 3;
    /**
     * Length of the three lookup tables; the STATUS_ indexes must stay below it.
     */
    public static final int    MAX_STATUS_MESSAGES   = 4;

    // Bitmasks for different status types
    public static final int     STATUS_MUTE_MASK    = 1;
    public static final int     STATUS_HOLD_MASK    = 2;
    public static final int     STATUS_BUSY_MASK    = 4;
    public static final int     STATUS_FAILED_MASK  = 8;


    private static final int    JUSTIFY_LEFT    = 0;
    public static final int    JUSTIFY_RIGHT   = 1;

    private static final int    STATUS_TEXT_BLACK = 0x000000;
    private static final int    STATUS_TEXT_BLUE  = 0x0033CC;
    private static final int    STATUS_TEXT_RED   = 0xCC0000;

}
