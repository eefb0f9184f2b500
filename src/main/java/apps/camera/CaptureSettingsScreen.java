/*
 * Builds the settings screen's radio groups from the capture view's current values and writes the
 * chosen ones back. setCaptureView must run first: it stacks the groups below the screen's first
 * child, each under the previous one, and records which optional groups exist. saveSettings then
 * maps each group's index to a value and touches only the groups that were built.
 */
package apps.camera;

import danger.app.Event;
import danger.storage.MountPoint;
import danger.system.HardwareCapabilities;
import danger.ui.Layout;
import danger.ui.RadioGroup;
import danger.ui.ScreenWindow;
import danger.ui.View;

/**
 * Screen 173: the JPEG quality, the banding filter frequency (only where the camera cannot detect
 * it, feature 42) and the storage (only with an SD card). Done (widget -3) applies them to the
 * capture view; cancel drops them.
 */
final class CaptureSettingsScreen extends ScreenWindow implements CameraProResources
{
    /**
     * A group's value is an index into these arrays, so their order must match the order of the
     * kArrQualities and kArrFrequencies strings.
     */
    private static final int[] kQualities = { 50, 75, 95 };
    private static final int[] kFrequencies = { 50, 60 };

    private CaptureView mCaptureView;
    private MountPoint mSDCard;
    private RadioGroup mQualityGroup;
    private RadioGroup mFrequencyGroup;
    private RadioGroup mStorageGroup;
    private View mLast;

    void setCaptureView(CaptureView captureView)
    {
        mCaptureView = captureView;
        // The screen's first child is the anchor the first group is aligned under.
        mLast = getFirstChild();
        mQualityGroup = addGroup(kStrQuality, kArrQualities, indexOf(kQualities, captureView.getJPEGQuality()));
        if (!HardwareCapabilities.hasFeature(42))
            mFrequencyGroup = addGroup(kStrFrequency, kArrFrequencies, indexOf(kFrequencies, captureView.getFrequency()));
        mSDCard = captureView.getPhotoManager().getSDCardMountPoint();
        // Index 1 maps to location 1001 and index 0 to every other location.
        if (mSDCard != null)
            mStorageGroup = addGroup(kStrStorage, kArrStorages, (captureView.getStorageLocation() == 1001) ? 1 : 0);
    }

    /** A group below the last view; the first focusable view added takes the focus. */
    private RadioGroup addGroup(int titleID, int choicesID, int value)
    {
        Camera camera = Camera.getInstance();
        RadioGroup group = new RadioGroup(camera.getString(titleID), camera.getStringArray(choicesID), value);
        Layout.alignLeft(group, mLast, mLast.getBottom() + 6);
        addChild(group);
        mLast = group;
        return group;
    }

    /**
     * A value missing from the array falls back to index 0; quality 80, for example, selects 50,
     * which Done then stores.
     */
    private static int indexOf(int[] values, int value)
    {
        for (int i = 0; i < values.length; i++)
            if (values[i] == value)
                return i;
        return 0;
    }

    public boolean eventWidgetUp(int id, Event event)
    {
        if (id == -20)
            hide();
        else if (id == -3)
            saveSettings();
        else
            return super.eventWidgetUp(id, event);
        return true;
    }

    private void saveSettings()
    {
        mCaptureView.setJPEGQuality(kQualities[mQualityGroup.getValue()]);
        if (mFrequencyGroup != null)
            mCaptureView.setFrequency(kFrequencies[mFrequencyGroup.getValue()]);
        if (mStorageGroup != null)
        {
            boolean onCard = mStorageGroup.getValue() == 1;
            // Choosing the device passes no mount point.
            mCaptureView.setStorageLocation(true, onCard ? 1001 : 1000, onCard ? mSDCard : null);
        }
        hide();
    }
}
