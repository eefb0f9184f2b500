package apps.camera;

import danger.app.Event;
import danger.app.Listener;
import danger.storage.MountPoint;
import danger.ui.Button;
import danger.ui.Window;

import java.io.File;
import java.util.Arrays;

/**
 * A popup of the SD card's albums (its folders), one button each, the current one marked with
 * "* ". Choosing one closes the popup; cancel closes it too.
 */
final class AlbumMenuWindow extends Window implements CameraProResources
{
    private int mBottom;

    /**
     * Choosing an album posts eventType to target with the album's path; withDevice adds the
     * device itself first, whose path is "".
     */
    void setModeInfo(Listener target, int eventType, String currentAlbum, PhotoManager photoManager, boolean withDevice)
    {
        if (withDevice)
            addAlbum(Camera.getInstance().getString(kStrDevice), "", currentAlbum, target, eventType);
        MountPoint sdCard = photoManager.getSDCardMountPoint();
        File[] albums = (sdCard != null) ? new File(sdCard.getPath()).listFiles(File::isDirectory) : null;
        if (albums != null)
        {
            Arrays.sort(albums);
            for (File album : albums)
                addAlbum(album.getName(), album.getPath(), currentAlbum, target, eventType);
        }
        snapToChildren(4, 4, 4, 4);
    }

    private void addAlbum(String title, String path, String currentAlbum, Listener target, int eventType)
    {
        Button item = new Button(path.equals(currentAlbum) ? "* " + title : title);
        item.setEvent(target, eventType, 0, 0, path);
        item.setHidesWindow(true);
        item.setPosition(0, mBottom);
        addChild(item);
        mBottom = item.getBottom();
    }

    public boolean eventWidgetUp(int id, Event event)
    {
        if (id != -20)
            return super.eventWidgetUp(id, event);
        hide();
        return true;
    }
}
