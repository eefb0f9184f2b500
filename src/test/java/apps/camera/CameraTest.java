/*
 * Drives the camera application through the simulator and checks what it shows and writes. Key
 * presses and device-button events go in through the test screen and dispatcher. Results are read
 * back from screen pixels, files under the working directory, preferences and the capture view's
 * getters. Launch happens once per class, and all tests share one running application and one set
 * of folders, so before each test the capture window is brought back to the front with its
 * storage, resolution and focus reset. The preview updates from its own thread, so checks on the
 * screen image wait in settle first.
 */
package apps.camera;

import static org.junit.Assert.*;

import danger.app.Application;
import danger.app.Bundle;
import danger.app.Dispatcher;
import danger.app.Event;
import danger.app.SimLoader;
import danger.app.TestDispatcher;
import danger.system.BootCommon;
import danger.system.CameraDevice;
import danger.system.Hardware;
import danger.system.SimHardwareImpl;
import danger.ui.AlertWindow;
import danger.ui.MenuWindow;
import danger.ui.Screen;
import danger.ui.ScreenWindow;
import danger.ui.TestScreen;
import danger.ui.View;
import danger.ui.Window;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;
import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;

/**
 * The camera application as the simulator runs it: launched from its bundle on the UI thread,
 * driven by keys. Each test runs on the UI thread, as the program's own events do.
 */
public class CameraTest
{
    private static CaptureView sView;
    private static Window sCaptureWindow;

    @Rule
    public final TestRule mOnUIThread = (test, description) -> new Statement()
    {
        public void evaluate() throws Throwable
        {
            onUIThread(test);
        }
    };

    private static void onUIThread(Statement test) throws Throwable
    {
        // Completed with null on success or with the thrown failure, so the waiting test thread
        // learns the outcome either way.
        CompletableFuture<Throwable> result = new CompletableFuture<Throwable>();
        // Runs the statement as a posted task while the calling thread blocks in get until it
        // finishes.
        Dispatcher.post(() -> {
            try
            {
                test.evaluate();
                result.complete(null);
            } catch (Throwable t)
            {
                // Catching every Throwable keeps an assertion error from being lost on the UI
                // thread, which would leave get waiting forever.
                result.complete(t);
            }
        });
        Throwable failure = result.get();
        // Rethrown on the calling thread so JUnit reports the failure against the test.
        if (failure != null)
            throw failure;
    }

    @BeforeClass
    public static void launch() throws Throwable
    {
        // Removes folders and the preferences file left by an earlier run, so photo counts and
        // stored settings start fresh.
        for (String name : new String[] { "photos", "sdcard", "sent", "CameraPrefs.properties" })
            if (new File(name).exists())
                try (Stream<Path> files = Files.walk(new File(name).toPath()))
                {
                    // Reverse order deletes deeper paths first: for photos and photos/a.jpg it
                    // deletes photos/a.jpg, then the now-empty photos folder.
                    files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
                }
        // Hardware, bundle data and boot are set up on the test thread. Only the launch is posted
        // to the UI thread, because @BeforeClass is not wrapped by the rule.
        Hardware.installImpl(new SimHardwareImpl());
        SimLoader.loadBundleData(SimLoader.getStreamBytes(CameraTest.class.getResourceAsStream("/bundles/camera.txt")));
        BootCommon.run();
        onUIThread(new Statement()
        {
            public void evaluate()
            {
                Application.launchApp(Bundle.findByName("camera"));
                // Runs the launch's queued events so the capture window is already at the front
                // when it is read.
                TestDispatcher.runPending();
                sCaptureWindow = Screen.getFrontWindow();
                sView = (CaptureView)sCaptureWindow.getDescendantWithID(10);
            }
        });
    }

    /** Device type 9: flash, low light, sharpness, banding filter and an SD card; back on the capture screen. */
    @Before
    public void backToTheCaptureScreen()
    {
        SimHardwareImpl.setDeviceType(9);
        // Clears the store-size and send-destination properties that single tests set, so each
        // test starts with stores that have room and the default destination.
        System.clearProperty("com.ixrador.gallery.size");
        System.clearProperty("com.ixrador.sdcard.size");
        System.clearProperty("com.ixrador.sendvia");
        // Windows in front of the capture window are hidden. The album is left with Enter instead,
        // the same way the tests below return from it.
        for (Window w; (w = Screen.getFrontWindow()) != sCaptureWindow; )
            if (w instanceof FolderBrowserView)
                press(KeyEvent.VK_ENTER, '\n', 0);
            else
                w.hide();
        // Storage 1000 is the device store the tests expect by default; the tests treat 1001 as
        // the SD card.
        sView.setStorageLocation(true, 1000, null);
        sView.setRecordingResolution(640, 480, false);
        // Descendant 1 is the capture button; the focus and tooltip tests start from it.
        sView.setFocusedDescendant(sView.getDescendantWithID(1));
        settle();
    }

    private static void press(int code, char c, int modifiers)
    {
        TestScreen.keyDown(code, c, modifiers);
        TestScreen.keyUp(code, c, modifiers);
        // Running pending events makes the press's effects visible before press returns.
        TestDispatcher.runPending();
    }

    /** Device button -3, done: the lighting window and the settings screen take it themselves. */
    private static void done()
    {
        Screen.getFrontWindow().eventWidgetUp(-3, new Event());
        TestDispatcher.runPending();
    }

    /** Lets the preview thread deliver a few frames. */
    private static void settle()
    {
        // Three waits of 150 ms, each followed by a dispatcher run, give the preview about 450 ms
        // to post and draw frames.
        for (int i = 0; i < 3; i++)
        {
            try
            {
                Thread.sleep(150);
            } catch (InterruptedException e)
            {
                // An interruption becomes an unchecked exception, so callers need not declare it.
                throw new RuntimeException(e);
            }
            TestDispatcher.runPending();
        }
    }

    /** The outline text's white pixels of a screen area (the preview itself is never pure white). */
    private static String whiteMask(int left, int top, int right, int bottom)
    {
        BufferedImage screen = Screen.getImage();
        StringBuilder mask = new StringBuilder();
        // One character per pixel, row by row: a 120 by 32 area gives 3840 characters, compared
        // whole to detect any change in the text.
        for (int y = top; y < bottom; y++)
            for (int x = left; x < right; x++)
                mask.append((screen.getRGB(x, y) & 0xffffff) == 0xffffff ? '#' : '.');
        return mask.toString();
    }

    private static File[] photos(String folder)
    {
        File[] files = new File(folder).listFiles();
        // listFiles gives null when the folder does not exist yet, which counts as zero photos.
        return files == null ? new File[0] : files;
    }

    private static void focus(int id)
    {
        // Stops after at most four presses; the assertion then fails if the button was not
        // reached.
        for (int i = 0; i < 4 && !sView.getDescendantWithID(id).isFocused(); i++)
            press(KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED, 0);
        assertTrue(sView.getDescendantWithID(id).isFocused());
    }

    @Test
    public void previewShowsMovingFramesWithThePhotosLeftAndResolutionLines()
    {
        // A pixel in the preview area must differ before and after settle, which shows that frames
        // keep arriving.
        int before = Screen.getImage().getRGB(200, 60);
        settle();
        assertNotEquals(before, Screen.getImage().getRGB(200, 60));
        // The top-left area holds the white outline text of the photos-left and resolution lines,
        // so changing the resolution must change its mask.
        String lines = whiteMask(0, 0, 120, 32);
        assertTrue(lines.contains("#"));
        sView.setRecordingResolution(320, 240, false);
        settle();
        assertNotEquals(lines, whiteMask(0, 0, 120, 32));
    }

    @Test
    public void tooltipFollowsTheFocusedButton()
    {
        // Mask of the tooltip area with the capture button focused. Focusing button 3 must change
        // it, and refocusing button 1 must restore it exactly.
        String capture = whiteMask(250, 175, 400, 203);
        focus(3);
        settle();
        String lighting = whiteMask(250, 175, 400, 203);
        assertNotEquals(capture, lighting);
        sView.setFocusedDescendant(sView.getDescendantWithID(1));
        settle();
        assertEquals(capture, whiteMask(250, 175, 400, 203));
    }

    @Test
    public void ctrl2TogglesTheExtraInfoLines()
    {
        // Modifier 2 is AWT's Ctrl mask. The plain '2' press must leave the area blank, while each
        // Ctrl+2 toggles the extra lines on and then off.
        assertFalse(whiteMask(0, 85, 120, 145).contains("#"));
        press('2', '2', 0);
        settle();
        assertFalse(whiteMask(0, 85, 120, 145).contains("#"));
        press('2', '2', 2);
        settle();
        assertTrue(whiteMask(0, 85, 120, 145).contains("#"));
        press('2', '2', 2);
        settle();
        assertFalse(whiteMask(0, 85, 120, 145).contains("#"));
    }

    @Test
    public void spaceAndRightShoulderEachWriteAJpegThatIsQueued() throws IOException
    {
        int before = photos("photos").length;
        // Space and F3 each add one file to the photos folder, and the queue button's count is 1
        // after each capture.
        press(KeyEvent.VK_SPACE, ' ', 0);
        assertEquals(before + 1, photos("photos").length);
        assertEquals(1, ((CaptureQueueButton)sView.getDescendantWithID(2)).mAttachmentCount);
        press(KeyEvent.VK_F3, KeyEvent.CHAR_UNDEFINED, 0);
        assertEquals(before + 2, photos("photos").length);
        assertEquals(1, ((CaptureQueueButton)sView.getDescendantWithID(2)).mAttachmentCount);
        // The capture width follows the 640 by 480 resolution set before each test.
        assertEquals(640, ImageIO.read(photos("photos")[0]).getWidth());
        assertSame(sCaptureWindow, Screen.getFrontWindow());
    }

    @Test
    public void aCaptureWhileOneRunsIsRefused()
    {
        int before = photos("photos").length;
        // Both key releases are queued before the dispatcher runs, so the second arrives while the
        // first capture is under way, and only one photo is written.
        TestScreen.keyUp(KeyEvent.VK_SPACE, ' ', 0);
        TestScreen.keyUp(KeyEvent.VK_SPACE, ' ', 0);
        TestDispatcher.runPending();
        assertEquals(before + 1, photos("photos").length);
    }

    @Test
    public void menuResolutionsMarkTheCurrentOneAndChangeTheCaptureSize() throws IOException
    {
        press(KeyEvent.VK_F1, KeyEvent.CHAR_UNDEFINED, 0);
        assertTrue(Screen.getFrontWindow() instanceof MenuWindow);
        // Item 4 is marked because 640 by 480 is current. Six Down presses and Enter choose the
        // item that sets 320 by 240, after which item 5 is marked instead.
        assertTrue(((ScreenWindow)sCaptureWindow).getActionMenu().getItemWithID(4).isMarked());
        for (int i = 0; i < 6; i++)
            press(KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED, 0);
        press(KeyEvent.VK_ENTER, '\n', 0);
        assertEquals(320, Prefs.getInstance().getCameraResolutionWidth());
        press(KeyEvent.VK_SPACE, ' ', 0);
        File[] all = photos("photos");
        // The test takes the last file by name as the newest capture, which must be 240 pixels
        // high.
        Arrays.sort(all);
        assertEquals(240, ImageIO.read(all[all.length - 1]).getHeight());
        press(KeyEvent.VK_F1, KeyEvent.CHAR_UNDEFINED, 0);
        assertTrue(((ScreenWindow)sCaptureWindow).getActionMenu().getItemWithID(5).isMarked());
        assertFalse(((ScreenWindow)sCaptureWindow).getActionMenu().getItemWithID(4).isMarked());
    }

    @Test
    public void settingsScreenChangesJpegQualityAndBandingFrequency()
    {
        // Starting from quality 75 (Normal), the one Down on the settings screen moves to High,
        // which reads back as 95.
        sView.setJPEGQuality(75);
        press(KeyEvent.VK_F1, KeyEvent.CHAR_UNDEFINED, 0);
        // Enter on the menu's first item, with no move, opens the settings screen.
        press(KeyEvent.VK_ENTER, '\n', 0);
        assertTrue(Screen.getFrontWindow() instanceof CaptureSettingsScreen);
        press(KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED, 0);   // quality: Normal -> High
        press(KeyEvent.VK_ENTER, '\n', 0);
        press(KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED, 0);   // to the banding group (60 Hz)
        press(KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED, 0);     // 50 Hz
        press(KeyEvent.VK_ENTER, '\n', 0);
        press(KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED, 0);   // 60 Hz, not chosen
        press(KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED, 0);   // to the storage group (Device)
        press(KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED, 0);   // SD card, not chosen
        // Only items confirmed with Enter take effect. Banding becomes 50 Hz and the camera
        // reports it, while the SD card item was only passed over, so storage stays 1000.
        done();
        assertSame(sCaptureWindow, Screen.getFrontWindow());
        assertEquals(95, sView.getJPEGQuality());
        assertEquals(50, sView.getFrequency());
        assertEquals("50", CameraDevice.getSystemCamera().sendCommand("?bandingfilter"));
        assertEquals(1000, sView.getStorageLocation());
    }

    @Test
    public void lightingDoneKeepsFlashAndExposureAndCancelDropsThem()
    {
        // Starts from flash mode 3 (Auto) with low light off. Escape must then leave the saved
        // flash mode at 3.
        sView.setFlashMode(3);
        sView.setLowLightEnabled(false);
        focus(3);
        press(KeyEvent.VK_ENTER, '\n', 0);
        assertTrue(Screen.getFrontWindow() instanceof LightingWindow);
        press(KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED, 0);   // flash: Auto -> Off
        press(KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED, 0);
        assertEquals(3, Prefs.getInstance().getCameraFlashMode());

        // The lighting button keeps focus, so Enter reopens the window. This time Off and Low
        // light are chosen, and done keeps both, giving flash mode 2.
        press(KeyEvent.VK_ENTER, '\n', 0);
        press(KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED, 0);   // flash: Auto -> Off
        press(KeyEvent.VK_ENTER, '\n', 0);
        press(KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED, 0);   // to the exposure group (Normal)
        press(KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED, 0);   // Low light
        press(KeyEvent.VK_ENTER, '\n', 0);
        done();
        assertSame(sCaptureWindow, Screen.getFrontWindow());
        assertEquals(2, Prefs.getInstance().getCameraFlashMode());
        assertTrue(Prefs.getInstance().getCameraLowLightEnabled());
        // The button's color is sampled 5 pixels in from its top-left corner.
        View button = sView.getDescendantWithID(3);
        // flash off with low light, focused: bitmap 157
        assertEquals(0xb0b0b0, Screen.getImage().getRGB(button.getLeft() + 5, button.getTop() + 5) & 0xffffff);
    }

    @Test
    public void photosGoToTheSdCardAlbumAndTheAlbumsItemNeedsACard()
    {
        // The menu's height with a card present is kept to compare with a device that has no slot.
        press(KeyEvent.VK_F1, KeyEvent.CHAR_UNDEFINED, 0);
        int withCard = Screen.getFrontWindow().getHeight();
        for (int i = 0; i < 4; i++)
            press(KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED, 0);
        press(KeyEvent.VK_ENTER, '\n', 0);                     // "Save photos on the SD card"
        assertEquals(1001, Prefs.getInstance().getCameraDefaultStorageLocation());
        // Once the SD card is chosen, a capture lands in sdcard/Camera instead of photos.
        int before = photos("sdcard/Camera").length;
        press(KeyEvent.VK_SPACE, ' ', 0);
        assertEquals(before + 1, photos("sdcard/Camera").length);

        SimHardwareImpl.setDeviceType(2);   // no SD card slot
        press(KeyEvent.VK_F1, KeyEvent.CHAR_UNDEFINED, 0);
        // The menu reopened on a device without a slot must be shorter than withCard.
        assertTrue(Screen.getFrontWindow().getHeight() < withCard);
    }

    @Test
    public void aFullStoreShowsItsAlertAndTakesNoPhoto()
    {
        // With the gallery size property set, the capture shows the alert and writes no file.
        System.setProperty("com.ixrador.gallery.size", "1000");
        int before = photos("photos").length;
        press(KeyEvent.VK_SPACE, ' ', 0);
        assertTrue(Screen.getFrontWindow() instanceof AlertWindow);   // 323: device full, a card exists
        assertEquals(before, photos("photos").length);
        press(KeyEvent.VK_ENTER, '\n', 0);                           // "Save on SD card"
        assertEquals(1001, sView.getStorageLocation());

        // Next the device has room but the card is full. Choosing the device store returns to the
        // capture window with storage 1000, and with both stores full a third alert follows.
        System.clearProperty("com.ixrador.gallery.size");
        System.setProperty("com.ixrador.sdcard.size", "1000");
        press(KeyEvent.VK_SPACE, ' ', 0);
        assertTrue(Screen.getFrontWindow() instanceof AlertWindow);   // 298: the chosen card is full
        press(KeyEvent.VK_ENTER, '\n', 0);                           // "Save on device"
        assertSame(sCaptureWindow, Screen.getFrontWindow());
        assertEquals(1000, sView.getStorageLocation());

        System.setProperty("com.ixrador.gallery.size", "1000");
        press(KeyEvent.VK_SPACE, ' ', 0);
        assertTrue(Screen.getFrontWindow() instanceof AlertWindow);   // 318: both full
    }

    @Test
    public void sendGoesToTheOneProviderOrToTheOneChosenFromTheList()
    {
        // With no send-destination property set, sending the queued photo writes one file to
        // sent/outbox without offering a choice.
        press(KeyEvent.VK_SPACE, ' ', 0);
        focus(2);
        press(KeyEvent.VK_ENTER, '\n', 0);
        assertEquals(1, photos("sent/outbox").length);

        // Of the two listed names only mail is a destination, so Enter sends straight to sent/mail
        // with no list and no folder for the other name.
        System.setProperty("com.ixrador.sendvia", "apps.sms,mail");   // apps.sms is no destination
        press(KeyEvent.VK_ENTER, '\n', 0);
        assertEquals(1, photos("sent/mail").length);
        assertFalse(new File("sent/apps.sms").exists());

        // Two valid destinations bring up the send-to list. One Down picks the second entry, mail,
        // which gets a second file while outbox keeps one.
        System.setProperty("com.ixrador.sendvia", "outbox,mail");
        press(KeyEvent.VK_SPACE, ' ', 0);
        press(KeyEvent.VK_ENTER, '\n', 0);
        assertTrue(Screen.getFrontWindow() instanceof SendToMenuWindow);
        press(KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED, 0);
        press(KeyEvent.VK_ENTER, '\n', 0);
        assertEquals(2, photos("sent/mail").length);
        assertEquals(1, photos("sent/outbox").length);
    }

    @Test
    public void backCancelAndIdleTimeoutLeaveForTheAlbumWithTheLastPhotoSelected()
    {
        press(KeyEvent.VK_SPACE, ' ', 0);
        File[] all = photos("photos");
        Arrays.sort(all);
        File last = all[all.length - 1];

        // Escape leaves for the album, whose selected record must be the photo just taken, the
        // last by name.
        press(KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED, 0);
        FolderBrowserView album = (FolderBrowserView)Screen.getFrontWindow();
        assertEquals(last, album.mRecords[album.mSelected].getFile());
        press(KeyEvent.VK_ENTER, '\n', 0);
        assertSame(sCaptureWindow, Screen.getFrontWindow());

        // An event of type -26 sent straight to the capture view must also bring the album
        // forward.
        sView.sendEvent(new Event(sView, -26, 0, 666));
        TestDispatcher.runPending();
        assertTrue(Screen.getFrontWindow() instanceof FolderBrowserView);
        press(KeyEvent.VK_ENTER, '\n', 0);

        // After one more capture there are all.length + 1 photos, so the newest sits at index
        // all.length. Button 4 opens the album with that index selected.
        press(KeyEvent.VK_SPACE, ' ', 0);
        focus(4);
        press(KeyEvent.VK_ENTER, '\n', 0);
        album = (FolderBrowserView)Screen.getFrontWindow();
        assertEquals(all.length, album.mSelected);
    }
}
