package apps.camera;

import danger.app.Event;
import danger.app.PhotoGallery;
import danger.app.PhotoRecord;
import danger.ui.Font;
import danger.ui.Pen;
import danger.ui.ScreenWindow;

/**
 * The album view: the photos of the selected photo's folder (the device's when none is selected),
 * one a line. Up and down move the selection, select goes back to the capture screen, cancel
 * leaves the application.
 */
final class FolderBrowserView extends ScreenWindow implements CameraProResources
{
    private final PhotoBaseView mCaptureView;
    final PhotoRecord[] mRecords;
    int mSelected;

    FolderBrowserView(PhotoBaseView captureView, PhotoRecord selected)
    {
        mCaptureView = captureView;
        mRecords = (selected == null) ? PhotoGallery.instance().getRecords()
            : PhotoRecord.list(selected.getFile().getParentFile());
        mSelected = mRecords.length - 1;
        for (int i = 0; i < mRecords.length; i++)
            if (selected != null && mRecords[i].getFile().equals(selected.getFile()))
                mSelected = i;
    }

    public void paint(Pen pen)
    {
        Font f = Font.findBoldSystemFont();
        int line = f.getAscent() + f.getDescent() + 2, rows = getHeight() / line - 1;
        // The list scrolls so that the selected photo is on the last row or above it.
        int first = Math.max(0, mSelected - rows + 1);

        pen.setColor(0xffffff);
        pen.fillRect(0, 0, getWidth(), getHeight());
        pen.setFont(f);
        pen.setColor(0x000000);
        pen.drawText(4, f.getAscent(), Camera.getInstance().getString(mRecords.length > 0 ? kStrPhotos : kStrNoPhotos));
        for (int i = first; i < mRecords.length && i < first + rows; i++)
        {
            int y = (i - first + 1) * line;
            if (i == mSelected)
            {
                pen.setColor(0x3060c0);
                pen.fillRect(0, y, getWidth(), y + line);
            }
            pen.setColor((i == mSelected) ? 0xffffff : 0x000000);
            pen.drawText(12, y + f.getAscent() + 1, mRecords[i].getFile().getName());
        }
    }

    public boolean eventWidgetDown(int id, Event event)
    {
        if (id == -6 && mSelected > 0)
            mSelected--;
        else if (id == -8 && mSelected < mRecords.length - 1)
            mSelected++;
        invalidate();
        return true;
    }

    public boolean eventWidgetUp(int id, Event event)
    {
        if (id == -2)
        {
            hide();
            mCaptureView.enterCaptureScreen();
        } else if (id == -20)
            Camera.getInstance().returnToLauncher();
        return true;
    }
}
