package apps.camera;

import danger.app.PhotoGallery;
import danger.storage.MountPoint;

import java.io.File;

/** Where new photos go and how many more fit. */
final class CameraUtils
{
    private static final String kDefaultAlbum = "Camera";

    /** The album of the card that new photos go to: the chosen one, else "Camera" (made if missing). */
    static String getPathForNewPhotos(MountPoint sdCard)
    {
        String path = Prefs.getInstance().getCameraAlbumPath();
        File card = new File(sdCard.getPath());
        if (path == null || !card.equals(new File(path).getParentFile()) || !new File(path).isDirectory())
        {
            File album = new File(card, kDefaultAlbum);
            album.mkdirs();
            path = album.getPath();
        }
        return path;
    }

    static void setPathForNewPhotos(MountPoint sdCard, String path)
    {
        Prefs.getInstance().setCameraAlbumPath(path);
    }

    /** A store is full when one more photo of the current size and quality would not fit. */
    static boolean isLocationConsideredFull(int location, PhotoManager photoManager)
    {
        long free = (location == 1001) ? photoManager.getSDCardFreeSpace() : getGalleryFreeSpace();
        return free < getPhotoSizeEstimate();
    }

    static long calculatePhotosRemaining(int location, MountPoint sdCard)
    {
        long free = (location == 1001) ? sdCard.getFreeSpace() : getGalleryFreeSpace();
        return Math.max(0, free) / getPhotoSizeEstimate();
    }

    private static long getGalleryFreeSpace()
    {
        return PhotoGallery.getMaximumSize() - PhotoGallery.instance().getCurrentSize();
    }

    /** A JPEG takes about a quarter of a byte a pixel at quality 75, more or less with the quality. */
    private static long getPhotoSizeEstimate()
    {
        Prefs prefs = Prefs.getInstance();
        return (long)prefs.getCameraResolutionWidth() * prefs.getCameraResolutionHeight()
            * prefs.getCameraJPEGQuality() / 300;
    }
}
