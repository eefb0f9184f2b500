/*
 * Builds a popup of up to three two-choice radio groups, each created only when its hardware
 * feature check passes and stacked 4 pixels apart. The constructor loads the capture view's flash
 * mode, low-light flag and sharpness flag into these groups. Widget-up code -3 writes the values
 * back through saveSettings and then hides the window. Code -20 hides it without saving. Key and
 * widget presses reset the capture view's idle timer. hide clears the capture view reference, so
 * saveSettings has to run before hide, which is the order eventWidgetUp uses.
 */
package apps.camera;

import danger.app.Event;
import danger.system.HardwareCapabilities;
import danger.text.span.BitmapSpan;
import danger.text.span.HTML;
import danger.ui.Bitmap;
import danger.ui.Layout;
import danger.ui.Pen;
import danger.ui.RadioButton;
import danger.ui.RadioGroup;
import danger.ui.View;
import danger.ui.Window;
import danger.util.TextBuffer;

final class LightingWindow extends Window implements CameraProCommands, CameraProResources  {

    /**
     * The settings are read from and written to this view. hide sets it to null, and after that
     * key and widget presses no longer reach its idle timer.
     */
    private CaptureView mCaptureView;
    private RadioGroup  mFlashGroup;
    private RadioGroup  mExposureGroup;
    private RadioGroup  mSharpnessGroup;
    
    LightingWindow(CaptureView captureView) {
        mCaptureView = captureView;
        setTransparent(false);
        
        final boolean hasFlash = HardwareCapabilities.hasFeature(21);
        final boolean hasLowLight = HardwareCapabilities.hasFeature(22);
        final boolean hasSharpness = HardwareCapabilities.hasFeature(35);

        // build the flash group
        if (hasFlash) {
            CharSequence[] choices = new CharSequence[2];
            // Both branches use the same text IDs. Only the bitmap IDs change when the second
            // feature check also passes.
            if (hasLowLight) {
                choices[0] = getLabel(146, 152);
                choices[1] = getLabel(18, 153);
            } else {
                choices[0] = getLabel(146, 29);
                choices[1] = getLabel(18, 34);
            }
            String title = Camera.getInstance().getString(142);
            mFlashGroup = new RadioGroup(title, choices, 0);
            mFlashGroup.setTransparent(true);
            mFlashGroup.setPosition(2, 0);
            mFlashGroup.show();
            addChild(mFlashGroup);
            // Walks the group's child list and makes each radio button transparent, so the grey
            // fill drawn in paint shows behind the buttons.
            View child = mFlashGroup.getFirstChild();
            while (child != null) {
                if (child instanceof RadioButton) {
                    child.setTransparent(true);
                }
                child = child.getSibling();
            }
        }
        
        // build exposure group
        if (hasLowLight) {
            CharSequence[] choices = new CharSequence[2];
            choices[0] = getLabel(147, 155);
            choices[1] = getLabel(148, 154);
            String title = Camera.getInstance().getString(143);
            mExposureGroup = new RadioGroup(title, choices, 0);
            mExposureGroup.setTransparent(true);
            // Places this group 4 pixels below the first group, left-aligned with it. When there
            // is no first group, it starts at (2, 0).
            if (mFlashGroup != null) {
                Layout.alignLeft(mExposureGroup, mFlashGroup, mFlashGroup.getBottom() + 4);
            } else {
                mExposureGroup.setPosition(2, 0);
            }
            mExposureGroup.show();
            addChild(mExposureGroup);
            View child = mExposureGroup.getFirstChild();
            while (child != null) {
                if (child instanceof RadioButton) {
                    child.setTransparent(true);
                }
                child = child.getSibling();
            }
        }
        
        // build sharpness group
        if (hasSharpness) {
        	final String sharpness = Camera.getInstance().getString(140);
        	final String soft = Camera.getInstance().getString(141);

        	CharSequence[] choices = new CharSequence[2];
            choices[0] = HTML.fromHTML(sharpness);
            choices[1] = HTML.fromHTML(soft);
            String title = Camera.getInstance().getString(139);
            mSharpnessGroup = new RadioGroup(title, choices, 0);
            mSharpnessGroup.setTransparent(true);
            // Anchors to the lowest group built so far, with the same fallback to (2, 0).
            if (mExposureGroup != null) {
                Layout.alignLeft(mSharpnessGroup, mExposureGroup, mExposureGroup.getBottom() + 4);
            } else if (mFlashGroup != null) {
                Layout.alignLeft(mSharpnessGroup, mFlashGroup, mFlashGroup.getBottom() + 4);
            } else {
                mSharpnessGroup.setPosition(2, 0);
            }
            mSharpnessGroup.show();
            addChild(mSharpnessGroup);
            View child = mSharpnessGroup.getFirstChild();
            while (child != null) {
                if (child instanceof RadioButton) {
                    child.setTransparent(true);
                }
                child = child.getSibling();
            }
        }
        
        // Fits the window around the groups built above. The width lines below read getWidth, so
        // they must come after this call.
        snapToChildren(4, 2, 4, 4);
        
        if (mFlashGroup != null) {
            setFocusedDescendant(mFlashGroup);
        } else if (mExposureGroup != null) {
            setFocusedDescendant(mExposureGroup);
        } else if (mSharpnessGroup != null) {
            setFocusedDescendant(mSharpnessGroup);
        }
 
        // Make all radio groups the same size
        if (mFlashGroup != null) mFlashGroup.setWidth(getWidth() - 8);
        // Each group gets the window width minus 8. For example, a 120-wide window gives 112-wide
        // groups.
        if (mExposureGroup != null) mExposureGroup.setWidth(getWidth() - 8);
        if (mSharpnessGroup != null) mSharpnessGroup.setWidth(getWidth() - 8);
        
        // Initialize the window state based on the captureView states
        if (mExposureGroup != null && mCaptureView.getLowLightEnabled()) {
            // Value 1 is the second choice. Otherwise the group keeps the initial value 0 passed
            // to its constructor.
            mExposureGroup.setValue(1);
        }

        if (mFlashGroup != null) {
            // Flash mode 3 selects choice 0 and mode 2 selects choice 1. Any other mode leaves the
            // initial 0. In mode 3, focus also moves to the group's child at index 1.
            if (mCaptureView.getFlashMode() == 3) {
                mFlashGroup.setValue(0);
            } else if (mCaptureView.getFlashMode() == 2) {
                mFlashGroup.setValue(1);
            }
            if (mCaptureView.getFlashMode() == 3)
                setFocusedDescendant(mFlashGroup.getChildAt(1));
        }
        
        if (mSharpnessGroup != null) {
           // True selects choice 0 and false selects choice 1, which is the mapping saveSettings
           // reverses.
           if (mCaptureView.getSharpness()) {
            mSharpnessGroup.setValue(0);
            } else {
            mSharpnessGroup.setValue(1);
            }
        }
    }
    
    // Handy wrapper for textBuffer to pass in a stringID, and bitmapID and
    // do translation of the IDs.
    private final CharSequence getLabel(int textID, int bitmapID) {
        // The label starts with a single space. pos and end_pos bracket only that space, and it
        // carries the bitmap as a BitmapSpan. The string text is inserted after it, so the icon
        // comes first.
        TextBuffer textBuffer = new TextBuffer();
        int pos = textBuffer.getPoint();
        textBuffer.insert(" ");
        int end_pos = textBuffer.getPoint();
        Bitmap bmap = Camera.getInstance().getBitmap(bitmapID);
        BitmapSpan span = new BitmapSpan(bmap, 2, 0);
        textBuffer.setSpan(span, pos, end_pos, 1);
        textBuffer.insert(Camera.getInstance().getString(textID));
        return textBuffer;
    }
       
    @Override
    public final boolean eventRawKeyDown(int rawcode, Event evt) {
        if (mCaptureView != null) {
        	// Any key press on this window counts as activity for the capture view.
        	mCaptureView.tickleIdleTimer();
        }
        return super.eventRawKeyDown(rawcode, evt);
    }

    @Override
    public boolean eventWidgetDown(int widgetId, Event evt) {
        if (mCaptureView != null) {
            mCaptureView.tickleIdleTimer();
        }
        return super.eventWidgetDown(widgetId, evt);
    }
    
    @Override
    public final boolean eventWidgetUp(int widgetId, Event evt) {
        switch (widgetId) {
        // -20 closes the window and discards the choices. -3 saves first, because hide nulls
        // mCaptureView and saveSettings dereferences it.
        case -20:
            hide();
            return true;
        case -3:
            saveSettings();
            hide();
            return true;
        }
        return super.eventWidgetUp(widgetId, evt);
    }

    @Override
    public final void hide() {
        mCaptureView = null;
        super.hide();
    }

    @Override
    public final void paint(Pen pen) {
        // Fills the bounds with a grey rounded rectangle, outlines it in white, and then draws the
        // groups on top.
        pen.setColor(0x888888);
        pen.fillRoundRect(getBounds(), 3, 3);        
        pen.setColor(0xffffff);
        pen.drawRoundRect(getBounds(), 3, 3);
        paintChildren(pen);
    }

    private final void saveSettings() {
    
        if (mFlashGroup != null) {
            // A flash value other than 0 or 1 leaves the capture view's flash mode unchanged.
            if (mFlashGroup.getValue() == 0) {
                mCaptureView.setFlashMode(3);
            } else if (mFlashGroup.getValue() == 1) {
                mCaptureView.setFlashMode(2);
            }
        }

        if (mExposureGroup != null) {
            // Choice 1 turns low light on, matching the mapping the constructor uses.
            mCaptureView.setLowLightEnabled(mExposureGroup.getValue() == 1);
        }
        
        if (mSharpnessGroup != null) {
            mCaptureView.setSharpness(mSharpnessGroup.getValue() == 0);
        }
    }
}
