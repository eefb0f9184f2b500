package apps.camera;

import danger.app.Event;
import danger.app.PhotoGallery;
import danger.app.PhotoRecord;
import danger.storage.MountPoint;
import danger.system.CameraDevice;
import danger.ui.Bitmap;
import danger.ui.Font;
import danger.ui.Pen;
import danger.ui.ScreenWindow;
import danger.util.DEBUG;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Takes a photo for the capture view and shows it while it is saved: the still is taken at once,
 * then, on the next pass of the UI thread, encoded as JPEG and stored on the device or in the SD
 * card's album. The capture view gets the record back and may capture again.
 */
final class RecordingView extends ScreenWindow implements CameraProCommands, CameraProResources
{
    private final CaptureView mOwner;
    private CameraDevice mCamera;
    private int mPhotoWidth, mPhotoHeight, mQuality, mStorageLocation;
    private MountPoint mSDCard;
    private Bitmap mPhoto, mShown;

    RecordingView(CaptureView owner)
    {
        mOwner = owner;
    }

    void setParams(CameraDevice camera, int width, int height, int jpegQuality, int storageLocation, MountPoint sdCard)
    {
        mCamera = camera;
        mPhotoWidth = width;
        mPhotoHeight = height;
        mQuality = jpegQuality;
        mStorageLocation = storageLocation;
        mSDCard = sdCard;
    }

    /** Takes the still into the capture view's bitmap; saving follows as an event. */
    void captureFromCamera()
    {
        mPhoto = mOwner.getReusableCameraBitmap();
        mCamera.capture(mPhoto);
        mShown = null;
        sendEvent(new Event(this, kCmdSavePhoto));
    }

    public void paint(Pen pen)
    {
        if (mShown == null)
            mShown = mPhoto.scaleTo(getWidth(), getHeight());
        pen.drawBitmap(0, 0, mShown);
        Font f = Font.findBoldOutlineSystemFont();
        pen.setFont(f);
        pen.setColor(0);
        pen.setTextOutlineColor(0xffffff);
        pen.drawText(2, f.getAscent(), Camera.getInstance().getString(kStrSaving));
    }

    public boolean receiveEvent(Event event)
    {
        if (event.type != kCmdSavePhoto)
            return super.receiveEvent(event);
        try
        {
            PhotoRecord record = store(encode());
            mOwner.addPhotoToCaptureQueue(record);
            mOwner.setPhotoRecord(record);
        } catch (IOException e)
        {
            DEBUG.p("RecordingView: the photo was not saved: " + e);
        } finally
        {
            mOwner.setCaptureInProgress(false);
            hide();
        }
        return true;
    }

    /** Keys pressed while the photo is saved are the capture view's (a second capture is refused there). */
    public boolean eventRawKeyDown(int key, Event event)
    {
        return mOwner.eventRawKeyDown(key, event);
    }

    public boolean eventKeyUp(char key, Event event)
    {
        return mOwner.eventKeyUp(key, event);
    }

    private byte[] encode() throws IOException
    {
        BufferedImage image = new BufferedImage(mPhotoWidth, mPhotoHeight, BufferedImage.TYPE_INT_RGB);
        Pen pen = new Pen(image.createGraphics());
        pen.drawBitmap(0, 0, mPhoto.scaleTo(mPhotoWidth, mPhotoHeight));
        pen.getGraphics().dispose();

        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
        ImageWriteParam param = writer.getDefaultWriteParam();
        param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        param.setCompressionQuality(mQuality / 100f);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(bytes))
        {
            writer.setOutput(out);
            writer.write(null, new IIOImage(image, null, null), param);
        } finally
        {
            writer.dispose();
        }
        return bytes.toByteArray();
    }

    private PhotoRecord store(byte[] jpeg) throws IOException
    {
        if (mStorageLocation == 1001 && mSDCard != null)
            return PhotoRecord.write(new File(CameraUtils.getPathForNewPhotos(mSDCard)), jpeg);
        return PhotoGallery.instance().addPhoto(jpeg);
    }
}
