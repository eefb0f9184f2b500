package apps.camera;

import danger.app.Event;
import danger.app.Listener;
import danger.app.PhotoRecord;
import danger.app.PhotoRecordIPCPayload;
import danger.ui.Container;
import danger.ui.MenuItem;
import danger.util.DEBUG;

import java.io.IOException;

/**
 * The base of the camera's views: the SD card, the albums, the album view and sending. Its screen
 * calls the hooks: screenEntered when it comes in front, saveSettings when it is left or covered,
 * restoreSettings when it comes back.
 */
abstract class PhotoBaseView extends Container implements CameraProCommands
{
    private final PhotoManager mPhotoManager = new PhotoManager();
    private boolean mEntered;
    private Listener mAlbumTarget;
    private int mAlbumEventType;
    private String mCurrentAlbum;

    PhotoManager getPhotoManager()
    {
        return mPhotoManager;
    }

    protected void saveSettings()
    {
    }

    protected void restoreSettings()
    {
    }

    protected void screenEntered()
    {
    }

    /** Brings the screen of this view in front and starts the view. */
    final void enterCaptureScreen()
    {
        getWindow().show();
        screenEntered();
        show();
        mEntered = true;
    }

    /** The application went to the background (true) or came back (false). */
    final void setCovered(boolean covered)
    {
        if (!mEntered)
            return;
        if (covered)
            saveSettings();
        else
            restoreSettings();
    }

    /**
     * Makes the item open the album list: choosing an album posts eventType to target with the
     * album's path ("" for the device).
     */
    void buildAlbumsMenuItem(MenuItem item, String currentAlbum, int eventType, Listener target)
    {
        mAlbumTarget = target;
        mAlbumEventType = eventType;
        mCurrentAlbum = currentAlbum;
        item.setEvent(this, kCmdShowAlbums, 0, null);
    }

    /** Leaves this screen for the album view, with the photo selected. */
    void showFolderBrowserView(PhotoRecord selected)
    {
        mEntered = false;
        getWindow().hide();
        new FolderBrowserView(this, selected).show();
    }

    void sendPhotosToDestination(PhotoRecordIPCPayload payload)
    {
        try
        {
            payload.send();
        } catch (IOException e)
        {
            DEBUG.p("PhotoBaseView: sending failed: " + e);
        }
    }

    public boolean receiveEvent(Event event)
    {
        if (event.type != kCmdShowAlbums)
            return super.receiveEvent(event);
        AlbumMenuWindow win = new AlbumMenuWindow();
        win.setModeInfo(mAlbumTarget, mAlbumEventType, mCurrentAlbum, mPhotoManager, true);
        win.centerOnScreen();
        win.show();
        return true;
    }
}
