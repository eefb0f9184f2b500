package apps.camera;

import danger.storage.MountPoint;

/** Reaches the SD card, where there is one. */
final class PhotoManager
{
    MountPoint getSDCardMountPoint()
    {
        return MountPoint.getSDCard();
    }

    long getSDCardFreeSpace()
    {
        MountPoint sdCard = getSDCardMountPoint();
        return (sdCard != null) ? sdCard.getFreeSpace() : 0;
    }
}
