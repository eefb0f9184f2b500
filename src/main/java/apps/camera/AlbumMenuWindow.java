package apps.camera;

import danger.app.Listener;
import danger.storage.MountPoint;
import danger.ui.Menu;
import danger.ui.MenuItem;
import danger.ui.MenuWindow;

import java.io.File;
import java.util.Arrays;

/** A popup of the SD card's albums (its folders), the current one marked. */
final class AlbumMenuWindow extends MenuWindow implements CameraProResources
{
    /**
     * Choosing an album posts eventType to target with the album's path; withDevice adds the
     * device itself first, whose path is "".
     */
    void setModeInfo(Listener target, int eventType, String currentAlbum, PhotoManager photoManager, boolean withDevice)
    {
        Menu menu = new Menu();
        if (withDevice)
            addAlbum(menu, Camera.getInstance().getString(kStrDevice), "", currentAlbum, target, eventType);
        MountPoint sdCard = photoManager.getSDCardMountPoint();
        File[] albums = (sdCard != null) ? new File(sdCard.getPath()).listFiles(File::isDirectory) : null;
        if (albums != null)
        {
            Arrays.sort(albums);
            for (File album : albums)
                addAlbum(menu, album.getName(), album.getPath(), currentAlbum, target, eventType);
        }
        setMenu(menu, null);
    }

    private static void addAlbum(Menu menu, String title, String path, String currentAlbum, Listener target, int eventType)
    {
        MenuItem item = menu.addItem(title);
        item.setEvent(target, eventType, 0, 0, path);
        item.setMarked(path.equals(currentAlbum));
    }
}
