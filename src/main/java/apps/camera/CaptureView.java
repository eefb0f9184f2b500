/*
 * Runs the camera's live preview screen. Showing the view powers the camera, sizes two preview
 * frames and a capture buffer, pushes saved lighting settings to the driver and starts a
 * background thread. That thread previews into the two frames in turn and posts a paint event; on
 * the UI thread paintBuffer scales that frame into mScaledBitmap with storage and resolution text,
 * and paint draws it under the button row and a tooltip. Key, widget and command events lead to
 * capturePhoto, which checks free space before handing the camera to a RecordingView. The camera
 * object and the frame array serve as locks between the two threads, and mPaintPending keeps at
 * most one paint event queued.
 */
package apps.camera;

import danger.app.Event;
import danger.app.IPCRegistryRecord;
import danger.app.PhotoGallery;
import danger.app.PhotoRecord;
import danger.app.PhotoRecordIPCPayload;
import danger.app.Registrar;
import danger.app.Timer;
import danger.audio.Meta;
import danger.internal.Date;
import danger.lock.SystemLockManager;
import danger.storage.MountPoint;
import danger.system.CameraDevice;
import danger.system.Hardware;
import danger.system.HardwareCapabilities;
import danger.system.LightManager;
import danger.ui.AlertWindow;
import danger.ui.Bitmap;
import danger.ui.Button;
import danger.ui.Font;
import danger.ui.Menu;
import danger.ui.MenuItem;
import danger.ui.NotificationManager;
import danger.ui.Pen;
import danger.ui.Rect;
import danger.ui.ScreenWindow;
import danger.ui.View;
import danger.util.DEBUG;
import danger.util.Fixed;
import danger.util.format.DateFormat;
import danger.util.format.StringFormat;

import java.util.Vector;

/*
 * CaptureView shows the live camera preview together with the capture,
 * send, lighting and album buttons. A background thread fills two preview
 * frames in turn and asks the UI thread to paint them. Photos are taken
 * through a RecordingView.
 */
 
final class CaptureView extends PhotoBaseView implements Runnable
{
    /**
     * Only allocates the queue and recorder and fetches the shared camera and gallery; the bitmaps
     * and the preview thread wait for show.
     */
    CaptureView()
    {
        mThread = null; 
        
        mScaledBitmap = null;
        mKeepDrawing = true;
        
        mCaptureViewVisible = false;
        mCaptureInProgress = false;
        mShowExtraInfo = false;
        
        mCamera = CameraDevice.getSystemCamera();
        mPhotoGallery = PhotoGallery.instance();

        mCaptureQueue = new Vector();
        // The recorder is given this view, and capturePhoto configures and shows it for each shot.
        mRecorder = new RecordingView(this);
    }

    /**
     * Binds the four buttons by resource ID, which layout, mute and paint all use, so this must
     * run before any of them.
     */
    public final void onDecoded()
    {
        mCaptureButton = (CapturePhotoButton)getDescendantWithID(1);
        mQueueButton = (CaptureQueueButton)getDescendantWithID(2);
        mLightingButton = (Button)getDescendantWithID(3);
        mBackButton = (Button)getDescendantWithID(4);
        setBackgroundColor(0);
        
        layout();
        setFocusedDescendant(mCaptureButton);
        // Events -64 and -112 are handled in receiveEvent by pausing and by restarting the idle
        // timer.
        Camera.getInstance().registerForEvent( this, -64 );
		Camera.getInstance().registerForEvent( this, -112 );
    }

    public void onSystemFontChanged(int askerID)
    {
    	super.onSystemFontChanged( askerID );
    	layout();
    }

    /**
     * Places the four buttons in one row over the background image in the lower right corner, each
     * vertically centered on it.
     */
    private void layout()
    {
        Rect       r = Rect.newXYWH(getBackgroundX(), getBackgroundY(),
            kCaptureButtonBackground.getWidth(), kCaptureButtonBackground.getHeight());
	        View[]       children = new View[] { mCaptureButton, mQueueButton, mLightingButton, mBackButton };
	        int					each, left, sums = r.getWidth();
	
	        for (each=0; each<children.length; each++) {
	            View child = children[each];
	            child.setTop(r.top + (r.getHeight() - child.getHeight()) / 2);
	            // sums starts at the background width and loses each button's width plus
	            // BUTTON_SPACING.
	            sums -= child.getWidth() + BUTTON_SPACING;
	        }
	        
	        // Four buttons have only three gaps, so one spacing is given back and half of what
	        // remains is the left margin. Example: a 200-wide background and four 40-wide buttons
	        // give 200 - 168 + 2 = 34 and left = 17, so the buttons start at 17, 59, 101 and 143
	        // and the last ends 17 from the right edge.
	        sums += BUTTON_SPACING;
    	left = sums / 2;

        for (each=0; each<children.length; each++) {
            View child = children[each];
            child.setLeft(r.left + left);
            left += child.getWidth() + BUTTON_SPACING;
        }
    }

    /**
     * Clearing mCaptureViewVisible makes run sleep instead of previewing, and mute(false) hides
     * the capture button and unmutes the five IDs; restoreSettings reverses both.
     */
    protected final void saveSettings()
    {
        mCaptureViewVisible = false;
        mute(false);
    }

    protected final void restoreSettings()
    {
        mCaptureViewVisible = true;
        mute(true);
    }

    protected final void screenEntered()
    {
        ((ScreenWindow)getWindow()).setFullScreen(true);
    }

    /**
     * true shows the capture button and mutes five IDs through Meta; false hides it and unmutes
     * the same five, so both branches must list the same IDs.
     */
    private final void mute(boolean mute)
    {
        if (mute) {
			mCaptureButton.show();
			Meta.muteID( 1879048240 );
			Meta.muteID( 1879048222 );
			Meta.muteID( 1879048223 );
			Meta.muteID( 1879048220 );
			Meta.muteID( 1879048221 );
        } else {
			mCaptureButton.hide();
			Meta.unmuteID( 1879048240 );
			Meta.unmuteID( 1879048222 );
			Meta.unmuteID( 1879048223 );
			Meta.unmuteID( 1879048220 );
			Meta.unmuteID( 1879048221 );
        }
    }

    /**
     * stopCaptureThread joins the preview thread first, so run is no longer reading mFrames when
     * the array is set to null below.
     */
    public final void onRemovedFromParent()
    {
    	super.onRemovedFromParent();
        mCaptureViewVisible = false;
        stopCaptureThread();
        
        mute(false);

        mReusableCameraBitmap = null;
        mScaledBitmap = null;
	    mFrames = null;
        if (mCaptureSettingsScreen != null)
        {
            mCaptureSettingsScreen.hide();
            mCaptureSettingsScreen = null;
        }
        if (mLightingWindow != null)
        {
            mLightingWindow.hide();
            mLightingWindow = null;
        }
        if (mCaptureModeIdleTimer != null)
        {
            mCaptureModeIdleTimer.stop();
            mCaptureModeIdleTimer = null;
        }
    }

    /**
     * The menu is rebuilt from resource 61 on every call, so hidden or marked items never carry
     * over from an earlier showing.
     */
    public final void adjustActionMenuState( Menu menu )
    {
    	menu.removeAllItems();
    	menu.addFromResource( Camera.getInstance().getResources(), 61, this );
        PhotoManager        photoManager = getPhotoManager();
        MountPoint          sdCard = ((photoManager != null) ? photoManager.getSDCardMountPoint() : null);
        MenuItem			albumsItem = menu.getItemWithID(2);

		// Without feature 28, both the albums item and item 1 are hidden. With the feature, the
		// album submenu appears only while a card is mounted.
		if (!HardwareCapabilities.hasFeature(28))
		{
            albumsItem.hide();
            menu.hideItemWithID(1);
		}
        else if (sdCard != null)
        {	            
            String	    	currentAlbum="";
            Prefs                   prefs = Prefs.getInstance();
            
            // The current album is marked only when the saved default location is 1001; otherwise
            // the "" literal is passed.
            if (prefs.getCameraDefaultStorageLocation() == 1001)
                currentAlbum = CameraUtils.getPathForNewPhotos(sdCard);
            
        	// 32878 is the event receiveEvent handles by storing the chosen path as the card's
        	// folder for new photos.
        	buildAlbumsMenuItem( albumsItem, currentAlbum, 32878, this );
        } else {
            albumsItem.hide();
        }

        // Each of the three resolution items posts event 32781 with its width and height, which
        // receiveEvent passes on to setRecordingResolution.
        MenuItem			item;
		item = menu.getItemWithID(5);
		item.setTitle( Camera.getInstance().getString(102) + " (" + kDefaultPreviewWidth + " x " + kDefaultPreviewHeight + ")" );
		item.setEvent(this, 32781, kDefaultPreviewWidth, kDefaultPreviewHeight, null);
		// The item matching the current recording size is marked and disabled, so the active size
		// cannot be chosen again. A size matching none of the three leaves all of them enabled.
		item.setMarked( mRecordingWidth == kDefaultPreviewWidth && mRecordingHeight == kDefaultPreviewHeight );
		item.setEnabled(!item.isMarked());
		item = menu.getItemWithID(4);
		item.setTitle( Camera.getInstance().getString(103) + " (" + 640 + " x " + 480 + ")" );
		item.setEvent(this, 32781, 640, 480, null );
		item.setMarked( mRecordingWidth == 640 && mRecordingHeight == 480 );
		item.setEnabled(!item.isMarked());
		item = menu.getItemWithID(3);
		item.setTitle( Camera.getInstance().getString(104) + " (" + kHighPreviewWidth + " x " + kHighPreviewHeight + ")" );
		item.setEvent(this, 32781, kHighPreviewWidth, kHighPreviewHeight, null);
		item.setMarked( mRecordingWidth == kHighPreviewWidth && mRecordingHeight == kHighPreviewHeight );
		item.setEnabled(!item.isMarked());	
    }

    /**
     * Does nothing while a preview thread exists, so repeated calls do not reinitialize.
     * initializeView must come before startCaptureThread, because the thread needs mFrames and a
     * powered camera.
     */
    public final void show()
    {
    	if ( mThread == null )
    	{
	        mCaptureViewVisible = true;
	        initializeView();
	        // Without frames there is no preview to show; out of memory, initializeView has
	        // already closed the view.
	        if ( mFrames == null )
	        	return;
	        startCaptureThread();
	        super.show();
	        mute(true);
	        checkFreeSpaceAvailability();
			// Setup capture view idle timer
			if ( Camera.getInstance().captureModeTimeoutEnabled() ) {
				// The timer carries kCaptureModeIdleIDData as its data. When receiveEvent sees
				// that data on event -26, the view is left.
				mCaptureModeIdleTimer = new Timer( kCaptureModeIdleDelay, false, this, kCaptureModeIdleIDData );
				mCaptureModeIdleTimer.start();
			}
    	}
    }

    /**
     * Joins the preview thread before dropping the frames and bitmaps, closes any settings screen
     * or lighting window this view opened, and stops the idle timer. A later show rebuilds the
     * bitmaps through initializeView.
     */
    public final void hide()
    {
		super.hide();
        stopCaptureThread();
        mute(false);

        mReusableCameraBitmap = null;
        mScaledBitmap = null;
        mFrames = null;
        if (mCaptureSettingsScreen != null) {
            mCaptureSettingsScreen.hide();
            mCaptureSettingsScreen = null;
        }
        if (mLightingWindow != null) {
            mLightingWindow.hide();
            mLightingWindow = null;
        }
        if (mCaptureModeIdleTimer != null) {
            mCaptureModeIdleTimer.stop();
            mCaptureModeIdleTimer = null;
        }
    }
    
    /**
     * The idle timer is stopped while a menu is open and restarted with its full delay when the
     * menu closes.
     */
    public final void aboutToShowMenu()
    {
    	pauseIdleTimer();
        super.aboutToShowMenu();
    }
    
    public final void aboutToHideMenu()
    {
    	tickleIdleTimer();
        super.aboutToHideMenu();
    }
    
    private final void pauseIdleTimer()
    {
    	if ( mCaptureModeIdleTimer != null )
			mCaptureModeIdleTimer.stop();  
    }
    
    /**
     * Restarts the countdown from the full delay. It is called on every raw key down and widget
     * down, so any such input postpones the automatic exit. It does nothing when timeouts are
     * disabled or before show creates the timer.
     */
    public final void tickleIdleTimer()
    {
    	if ( mCaptureModeIdleTimer != null ) {
			mCaptureModeIdleTimer.resetDelay( kCaptureModeIdleDelay ); 	
			mCaptureModeIdleTimer.start();
		}
    }

	/**
	 * Key 50 with modifier bit 2 set toggles the date, time and level overlay drawn by
	 * paintBuffer, and key 114 captures on key down. Key 50 without that bit, and every other key,
	 * goes to the superclass.
	 */
	public final boolean eventRawKeyDown(int key, Event event)
    {
        boolean     handled = false;
        
		tickleIdleTimer();
        
        switch (key)
        {
            case 50:
                if ((event.modifiers & 2) != 0)
                {
                    handled = true;
                    mShowExtraInfo = !mShowExtraInfo;
                }
                break;

            case 114:
                handled = true;
                capturePhoto();
                break;
            default:
                break;
        }
        if (!handled)
            handled = super.eventRawKeyDown(key, event);
        return handled;
    }
    
    public final boolean eventRawKeyUp(int key, Event event)
    {
		// Records whether the key just released was 114. Event 32775 reads the flag, so releasing
		// that key does not capture a second time. Any other key up clears it.
		mDebounceRightShoulderUp = ( key == 114 );
        return( super.eventRawKeyUp( key, event ) );
    }
    
    /**
     * The space bar captures on key up, not on key down.
     */
    public final boolean eventKeyUp(char key, Event event)
    {
        boolean     handled = false;
        
        switch (key)
        {
            case ' ':
                handled = true;
                capturePhoto();
                break;
            default:
                break;
        }
        if (!handled)
            handled = super.eventKeyUp(key, event);
        return handled;
    }

	public boolean eventWidgetDown( int id, Event event )
    {
		tickleIdleTimer();
        return super.eventWidgetDown( id, event);
    }
    
    public final boolean eventWidgetUp( int id, Event event )
	{
        switch (id)
        {
            // Widget -20 is the back or cancel control; every other widget goes to the superclass.
            case -20:
                handleBackOrCancelButton();
				return true;
        }
        
		return super.eventWidgetUp( id, event );
	}
    
	/**
	 * Dispatches timer, system, paint and menu command events; unknown types go to the superclass.
	 */
	public final boolean receiveEvent(Event event)
	{
		switch (event.type)
		{
			// The capture mode idle timer fired
	        case -26:
	            // A -26 event from some other timer is not this view's and returns false.
	            if (event.data == CaptureView.kCaptureModeIdleIDData)
	            {
	                handleBackOrCancelButton();
	                return true;
	            }
	            return false;

			case -64:
				pauseIdleTimer();
				return( true );

			case -112:
				tickleIdleTimer();
				return( true );
		
            // Posted by run with the frame index in data; paintBuffer scales that frame.
            case kCmd_PaintBuffer:
                paintBuffer(event.data);
                return true;
                
            case 32775:
        	    // Skip the capture when the right shoulder key has just been
        	    // released, since its key down already captured.
        	    if ( !mDebounceRightShoulderUp )
        	    	capturePhoto();
        	    // The flag is cleared on every such event, so it suppresses only one capture.
        	    mDebounceRightShoulderUp = false;
        	    return true;

			// 32780 takes the preview size from what and data, and 32781 takes the recording size
			// the same way without the alert for a successful allocation.
			case 32780:
                setPreviewResolution(event.what, event.data);
                return true;
			case 32781:
                setRecordingResolution(event.what, event.data, false );
                return true;
			// Both 32895 and 32870 select location 1000; 32895 also saves it as the default, 32870
			// does not.
			case 32895:
                setStorageLocation(true, 1000, null);
                return true;
			case 32870:
                setStorageLocation(false, 1000, null);
                return true;
			// The location comes from what and the mount point from the argument; without an
			// argument the free space becomes 0.
			case 32782:
            {
                setStorageLocation(true, event.what, event.argument != null ? (MountPoint)event.argument : null );
                return true;
            }

            case 32786:
            {
                setFlashMode(event.what);
                return true;
            }
            
            // When the argument is the "" literal, location 1000 is selected and saved. Otherwise,
            // only while a card is mounted, the path is stored as the card's folder for new photos
            // and location 1001 is selected. Without a card only the repaint happens.
            case 32878:
            {
                String 	path = (String)event.argument;
                if ( path == "" )
                    setStorageLocation(true, 1000, null);
                else
                {
					PhotoManager        photoManager = getPhotoManager();
					MountPoint          sdCard = ((photoManager != null) ? photoManager.getSDCardMountPoint() : null);
					if ( sdCard != null ) {
	                    CameraUtils.setPathForNewPhotos(sdCard, path);
						setStorageLocation(true, 1001, sdCard);
					}
				}
                invalidate();
                return true;
            }

            // Re-applies the card location without saving the default, and only when the saved
            // default is already 1001 and a card is mounted; this refreshes the stored card free
            // space.
            case 32869:
            {
				PhotoManager        photoManager = getPhotoManager();
				MountPoint          sdCard = ((photoManager != null) ? photoManager.getSDCardMountPoint() : null);

				if (Prefs.getInstance().getCameraDefaultStorageLocation() == 1001 && sdCard != null)
					setStorageLocation(false, 1001, sdCard);
                return true;
            }

            // Selects the card and saves it as the default when a card is mounted; otherwise only
            // the repaint happens.
            case 32896:
            {
				PhotoManager        photoManager = getPhotoManager();
				MountPoint          sdCard = ((photoManager != null) ? photoManager.getSDCardMountPoint() : null);

				if (sdCard != null)
					setStorageLocation(true, 1001, sdCard);
                invalidate();
                return true;
            }

            // Alert 317 is shown only while the card is the chosen location.
            case 32894:
                if (mStorageLocation == 1001)
                    Camera.getInstance().getAlert( 317, this ).show();
                return true;
            
            case 32823:
                handleBackOrCancelButton();
                return true;
                
            // The settings screen is kept in mCaptureSettingsScreen, so hide and
            // onRemovedFromParent can close it.
            case 32854:
                mCaptureSettingsScreen = (CaptureSettingsScreen)Camera.getInstance().getResources().getScreen( 
                	173, null, CameraProFactory.getInstance() );
                mCaptureSettingsScreen.setCaptureView(this);
                mCaptureSettingsScreen.show();
                return true;
                
			case 32789:
	            showSendToMenuWindow();
	            return true;

            case 32790:
                showLightingWindow();
                return true;

            // Posted by the send-to window built in showSendToMenuWindow; an argument that is not
            // a registry record is ignored.
            case 32791:
            {
                IPCRegistryRecord       provider=null;
                
                if (event.argument instanceof IPCRegistryRecord)
                    provider = (IPCRegistryRecord)event.argument;
                
                if (provider != null)
                    sendQueueToProvider(provider);
                return true;
            }

            // The argument string goes to the camera driver unchanged, and the reply is dropped.
            case 32821:
            {
            	DEBUG.p("RUN COMMAND IN CAPTURE_VIEW");
                executeCameraCommand((String)event.argument);
                return true;
            }
            
            default:
                return super.receiveEvent(event);
        }
	}

    /**
     * The background sits 3 pixels in from the right and bottom edges. layout, paint and the
     * tooltip position all derive from these two values.
     */
    private int getBackgroundX()
	{
		return getWidth() - kCaptureButtonBackground.getWidth() - 3;
	}

    private int getBackgroundY()
	{
		return getHeight() - kCaptureButtonBackground.getHeight() - 3;
	}

    /**
     * Draws black, then the last scaled frame, the button background, the buttons and a tooltip
     * for the focused button. It reads only mScaledBitmap, which paintBuffer updates on the same
     * UI thread, so it never touches the preview frames.
     */
    public final void paint(Pen pen)
    {
        pen.setColor(0);
        pen.fillRect(0, 0, getWidth(), getHeight());
        
        if (mScaledBitmap != null)
        {
            int         y = 0;

            // A scaled frame taller than the view is centered vertically: a 300-tall frame in a
            // 240-tall view gives y = -30, which hides 30 rows at the top and 30 at the bottom.
            if (mScaledBitmap.getHeight() > getHeight())
                y -= (mScaledBitmap.getHeight() - getHeight()) / 2;
            pen.drawBitmap(0, y, mScaledBitmap);
        }

        int             x = getBackgroundX();
        int             y = getBackgroundY();
	        pen.drawBitmap(x, y, kCaptureButtonBackground);
        
        paintChildren(pen);
        
        String          tooltip = null;
        if ( mCaptureButton.isFocused() ) 
            tooltip = kCapturePhoto;
		else
        if ( mQueueButton.isFocused() )
        	tooltip = kSendLastPhoto;
        else
		if( mLightingButton.isFocused() )
		{							
			// With feature 21 alone, the tooltip shows the flash state, using the auto text for
			// mode 3, which setFlashMode sends as "flash auto". With both 21 and 22 the combined
			// tooltip is shown, and with 22 alone there is none.
			boolean	hasFlash=HardwareCapabilities.hasFeature( 21 );
			boolean hasLowLight=HardwareCapabilities.hasFeature( 22 );
			
			if( hasFlash && hasLowLight )
	            tooltip = kFlashExposure;
			else 
			if( hasFlash )
				tooltip = (getFlashMode() == 3) ? kAutoFlashOn : kAutoFlashOff;
		}
		else
		if ( mBackButton.isFocused() )
        	tooltip = kBrowseAlbums;
        if (tooltip != null)
        {
            Font        f = Font.findBoldOutlineSystemFont();
            pen.setFont(f);
            int         w = f.getWidth(tooltip), wb = kCaptureButtonBackground.getWidth();
            int         x2;
            
            // The tooltip is centered over the background when it fits: a 60-wide text over a
            // 120-wide background starts 30 in. Wider text is right-aligned 3 pixels from the view
            // edge and clamped at 0. The baseline sits 2 pixels plus the descent above the
            // background.
            if (w <= wb)
                x2 = x + (wb / 2 - w / 2);
            else
            {
                x2 = getWidth() - 3 - w;
                if (x2 < 0) 
                    x2 = 0;
            }
            pen.drawText(x2, y - (f.getDescent() + 2), tooltip);
        }
    }

    public final void startCaptureThread()
    {
    	// Needs frames to preview into. When mFrames is null, as after an allocation failure, no
    	// thread starts. mKeepDrawing is set before start, so run does not exit at once after an
    	// earlier stop.
    	if( mThread == null && mFrames != null ) {    	
			mCamera.powerOn();
	        mKeepDrawing = true;
	
	        mThread = new Thread(this, "CaptureThread");
	        mThread.start();
	        DEBUG.p("CAPTURE - STARTED");
    	}
    }

    /**
     * Clears the volatile flag, which run tests once per pass, then waits, at most for one preview
     * and its sleep. The camera is powered off in finally even when the join is interrupted. With
     * no thread, nothing happens and the camera is not powered off.
     */
    public final void stopCaptureThread()
    {
        if ( mThread != null )
        {
            try
            {
                mKeepDrawing = false;
                mThread.join();
                mThread = null;
                DEBUG.p("CAPTURE - STOPPED");
            } catch (Exception e)
            {
                mThread = null;
            } finally
            {
            	mCamera.powerOff();
            }
        }
    }
    
    /**
     * i alternates 0, 1, 0 through (i + 1) & 1, so one frame can be filled while the other is
     * scaled. While a capture runs or the screen is left, each pass only sleeps 125 ms. Any
     * exception is logged and the loop goes on until mKeepDrawing clears, and the final invalidate
     * repaints after stopping.
     */
    public final void run()
    {
        int             i = 0;
        int	            frameCnt = 0, oldTime, newTime;
        oldTime = newTime = Hardware.getSystemTime();

        while (mKeepDrawing)
        {
            try {
            	// don't keep the camera busy when recording is in progress
                if( mCaptureInProgress || !mCaptureViewVisible )
                	Thread.sleep(125);
                else
                { 
	                // Locking the frame keeps paintBuffer from scaling it while it fills. The
	                // camera lock is shared with capturePhoto and setPreviewResolution, so a
	                // capture or a resize waits for this preview and its 125 ms pause.
	                synchronized (mFrames[i])
	                {
						synchronized ( mCamera )
						{
		                    mCamera.preview( mFrames[i] );
		                    // Sleep for a moment after returning from the preview call.
		                    Thread.sleep(125);  
		                    ++frameCnt;
						}
	                }
	
	                // Ask the main UI thread to draw the current frame, unless a
	                // paint is still pending.
	                synchronized (mFrames)
	                {
	            	    // mPaintPending, read and set under the mFrames lock, allows one paint
	            	    // event at a time. A frame finished while one is queued is not posted, and
	            	    // paintBuffer clears the flag. Each posted frame also resets the backlight
	            	    // and keyguard timers, so the screen stays on while previewing.
	            	    if ( !mPaintPending ) {
	                        sendEventToWindow(new Event(this, kCmd_PaintBuffer, 0, i, null));
	                        mPaintPending = true;
	                        LightManager.resetBacklightInactivity();
	                        SystemLockManager.resetKeyGuardTimer();
	                    }
	                }
	                i = (i + 1) & 1;
	
	                // Once more than 10000 ms have passed, a rate is taken and counting restarts:
	                // 80 frames in 10500 ms give 80 / 10 = 8 per second.
	                newTime = Hardware.getSystemTime();
	                if ((newTime - oldTime) > 10000)
	                {
	                    int fps = frameCnt / ((newTime - oldTime) / 1000);
	                    frameCnt = 0;
	                    oldTime = newTime;
	                }
                }
            } catch (Exception e)
            {
                DEBUG.p("CaptureView.run() caught exception: " + e.toString());
                e.printStackTrace();
            }
        }
        invalidate();
    }
    
    public final void setPhotoRecord(PhotoRecord newRecord)
    {
        mPhotoRecord = newRecord;
    }
    
    public final void setPreviewResolution( int frameWidth, int frameHeight )
    {
    	// Sizes the camera does not list are ignored, and frames and scaled bitmap are left as
    	// they were.
    	if ( !isValidResolution( frameWidth, frameHeight ) )
    		return;
    		
        mPreviewFrameWidth = frameWidth;
        mPreviewFrameHeight = frameHeight;
        
		try
        {
        	// The array is reused while it exists because run and paintBuffer lock on it. Both
        	// frames are replaced inside that lock, and with the camera's size inside the camera
        	// lock that run holds for each preview call, so a preview never fills a frame of the
        	// other size.
        	if ( mFrames == null )
		        mFrames = new Bitmap[2];
		    synchronized ( mCamera )
		    {
		    synchronized ( mFrames )
		    {
		        mCamera.setPreviewResolution(frameWidth, frameHeight);
		        mFrames[0] = new Bitmap( null, frameWidth, frameHeight, mCamera.getPreviewColorSpace(), 0xFFFFFFFF );
		        mFrames[1] = new Bitmap( null, frameWidth, frameHeight, mCamera.getPreviewColorSpace(), 0xFFFFFFFF );
		
		        Fixed.divide(Fixed.fromInt(mPreviewFrameHeight), Fixed.fromInt(mPreviewFrameWidth));
		        // The scaled bitmap is as wide as the view and keeps the frame's aspect ratio: a
		        // 320 x 240 frame on a 240-wide view gives 240 x 180.
		        int         outW = getWidth();
		        int         outH = (mPreviewFrameHeight * outW) / mPreviewFrameWidth;
		        
		        mScaledBitmap = new Bitmap(outW, outH);
		    }
		    }
        } catch (OutOfMemoryError e)
        {
			mFrames = null;
            mScaledBitmap = null;
            DEBUG.p("CaptureView setPreviewResolution OutOfMemoryError");
            DEBUG.p("    freeMem = " + Runtime.getRuntime().freeMemory());
            // When either bitmap cannot be allocated, both are dropped and the view is closed with
            // alert 176. show then finds mFrames null and returns.
            handleBackOrCancelButton();
            showLowMemoryAlert(176);
        }
    }
    
    /**
     * Size of the allocated preview frame, or 0 when there are no frames.
     */
    public final int getPreviewWidth()
    {
        return mFrames != null && mFrames[0] != null ? mFrames[0].getWidth() : 0;
    }
    
    public final int getPreviewHeight()
    {
        return mFrames != null && mFrames[0] != null ? mFrames[0].getHeight() : 0;
    }

    // If the memory fails to be allocated for the reusable camera bitmap and the user
    // is trying to capture at high resolution, the recording resolution falls back to 640 x 480.
    public final void setRecordingResolution(int width, int height, boolean updatePrefs )
    {
        // The requested size is saved to the preferences before the allocation, whatever the
        // outcome and whatever updatePrefs says.
        mRecordingWidth = width;
        mRecordingHeight = height;
        Prefs.getInstance().setCameraResolution(mRecordingWidth, mRecordingHeight);
        
        // The capture buffer is 1280 x 1024 only for exactly that request and 640 x 480 for any
        // other, so a 320 x 240 request still allocates 640 x 480.
        width = (mRecordingWidth == kHighPreviewWidth && mRecordingHeight == kHighPreviewHeight ) ? kHighPreviewWidth : 640;
        height = (width == kHighPreviewWidth ) ? kHighPreviewHeight : 480;
        
        // The old buffer is released before the new one is allocated, so both are not held at
        // once.
        mReusableCameraBitmap = null;

        try
        {
            DEBUG.p("CaptureView: allocating reusable bitmap, freeMem = " + Runtime.getRuntime().freeMemory());
            mReusableCameraBitmap = new Bitmap(null, width, height, mCamera.getCaptureColorSpace(), 0xFFFFFFFF);
        } catch (OutOfMemoryError e)
        {
            DEBUG.p("CaptureView setRecordingResolution OutOfMemoryError");
            DEBUG.p("    freeMem = " + Runtime.getRuntime().freeMemory());
            mReusableCameraBitmap = null;
            // The retry passes true, so success at 640 x 480 shows alert 175 and failure closes
            // the view with alert 176. The return keeps this call from closing the view a second
            // time.
            if (mRecordingWidth == kHighPreviewWidth && mRecordingHeight == kHighPreviewHeight )
            {
            	// Fall back to 640 x 480
                setRecordingResolution(640, 480, true);
                return;
            }
        }
        // Here updatePrefs only decides whether a successful allocation shows alert 175. A failed
        // allocation at any size other than 1280 x 1024 closes the view.
        if ( mReusableCameraBitmap != null && updatePrefs )
			showLowMemoryAlert( 175 ); 
        else if ( mReusableCameraBitmap == null )
        {
            handleBackOrCancelButton();
            showLowMemoryAlert( 176 );        	
        }
    }

    /**
     * The title is always string 174, and strId picks the text.
     */
    public final void showLowMemoryAlert( int strId )
    {
        String alertTitle = Camera.getInstance().getString( 174 );
        String alertText = Camera.getInstance().getString( strId );
		new CameraAlertWindow( alertTitle, alertText).show();    	
    }
    
    /**
     * Null when allocation failed, and capturePhoto then refuses to capture.
     */
    public final Bitmap getReusableCameraBitmap()
    {
        return mReusableCameraBitmap;
    }
    
    public final int getRecordingWidth()
    {
        return mRecordingWidth;
    }
    
    public final int getRecordingHeight()
    {
        return mRecordingHeight;
    }

    public final void setJPEGQuality(int i)
    {
        Prefs.getInstance().setCameraJPEGQuality(i);
    }
    
    public final int getJPEGQuality()
    {
        return Prefs.getInstance().getCameraJPEGQuality();
    }

    /**
     * The mode is stored and sent only with feature 21: 1, 2 and 3 become "flash on", "flash off"
     * and "flash auto", and any other value is stored but not sent. The icon is refreshed even
     * without the feature.
     */
    public final void setFlashMode(int flash)
    {
		if ( HardwareCapabilities.hasFeature( 21 ) )
        {
            Prefs.getInstance().setCameraFlashMode(flash);
            switch (flash)
            {
                case 1:
                    mCamera.sendCommand("flash on");
                    break;
                case 2:
                    mCamera.sendCommand("flash off");
                    break;
                case 3:
                    mCamera.sendCommand("flash auto");
                    break;
            }
        }         
        updateLightingIcon();
    }
    
    public final int getFlashMode()
    {
        return Prefs.getInstance().getCameraFlashMode();
    }

    /**
     * Stored and sent as "lowlight on" or "lowlight off" only with feature 22; the icon is
     * refreshed either way.
     */
    public final void setLowLightEnabled(boolean flag)
    {
        if ( HardwareCapabilities.hasFeature( 22 ) ) {
	        Prefs.getInstance().setCameraLowLightEnabled(flag);
            mCamera.sendCommand( "lowlight " + (flag ? "on" : "off") );
        }
		updateLightingIcon();
    }

    public final boolean getLowLightEnabled()
    {
        return Prefs.getInstance().getCameraLowLightEnabled();
    }

    /**
     * Enabling sharpness sends "noisefilter off" and disabling it sends "noisefilter on". Without
     * feature 35 nothing is stored or sent.
     */
    public final void setSharpness(boolean flag)
    {
        if ( HardwareCapabilities.hasFeature( 35 ) ) {
	        Prefs.getInstance().setCameraSharpnessEnabled(flag);
            mCamera.sendCommand( "noisefilter " + (flag ? "off" : "on") );
        }
    }

    public final boolean getSharpness()
    {
        return Prefs.getInstance().getCameraSharpnessEnabled();
    }

    /**
     * Only when feature 42 is absent is the value kept and sent as "bandingfilter" followed by the
     * number. Otherwise mFrequency keeps the value read in initializeView.
     */
    public final void setFrequency(int freq)
    {
		boolean	hasFlicker=!HardwareCapabilities.hasFeature( 42 );

        if ( hasFlicker ) {
    	    mFrequency = freq;
            mCamera.sendCommand( "bandingfilter " + freq );
        }
    } 
    
    public final int getFrequency()
    {
    	return mFrequency;
    }

    /**
     * The location is set, and saved if asked, regardless of sdCard. Free space is read from the
     * card given; no card or a failing read gives 0.
     */
    public final void setStorageLocation(boolean updatePrefs, int newStorageLocation, MountPoint sdCard)
    {
    	mStorageLocation = newStorageLocation;

        if (updatePrefs)
            Prefs.getInstance().setCameraDefaultStorageLocation(mStorageLocation);

        try {
            mSDCardFreeSpace = ((sdCard != null) ? sdCard.getFreeSpace() : 0);
        } catch (Exception e)
        {
            mSDCardFreeSpace = 0;
        }        
    }
    
    public final int getStorageLocation()
    {
        return mStorageLocation;
    }
    
    /**
     * While the flag is set, run sleeps instead of previewing. Ending a capture re-reads the card
     * free space and blackens the scaled frame, so the earlier image is gone until the next
     * preview is painted.
     */
    public final void setCaptureInProgress(boolean inProgress)
    {
        mCaptureInProgress = inProgress;
        if (!mCaptureInProgress)
        {
            try {
	            PhotoManager        photoManager = getPhotoManager();
                mSDCardFreeSpace = ((photoManager != null) ? photoManager.getSDCardFreeSpace() : 0);
            } catch (Exception e)
            {
                mSDCardFreeSpace = 0;
            }

            if (mScaledBitmap != null)
            {
                Pen         pen = mScaledBitmap.createPen();
                pen.setColor(0);
                pen.fillRect(0, 0, mScaledBitmap.getWidth(), mScaledBitmap.getHeight());
            }
        }
    }
    
	private final String executeCameraCommand(String command)
	{
        return mCamera.sendCommand(command);
	}
    
    /**
     * The queue holds only the newest photo: it is emptied before each add, so after this call the
     * send button is enabled with a count of 1.
     */
    public final void addPhotoToCaptureQueue(PhotoRecord record)
    {
        mCaptureQueue.removeAllElements();
        mCaptureQueue.addElement(record);
        mQueueButton.setEnabled(mCaptureQueue.size() > 0);
        mQueueButton.setAttachmentCount(mCaptureQueue.size());
    }

    /**
     * Opens the album chooser only while a card is mounted. It is set to post event 32878 back
     * here, and receiveEvent stores the chosen path.
     */
    public final void showAlbumMenuWindow()
    {
        PhotoManager        photoManager = getPhotoManager();
        MountPoint          sdCard = ((photoManager != null) ? photoManager.getSDCardMountPoint() : null);

        if (sdCard != null)
        {
            String	            currentAlbum="";
            Prefs               prefs = Prefs.getInstance();
        
            if (sdCard != null && prefs.getCameraDefaultStorageLocation() == 1001)
                currentAlbum = CameraUtils.getPathForNewPhotos(sdCard);
        
            AlbumMenuWindow     win = new AlbumMenuWindow();
            win.setModeInfo(this, 32878, currentAlbum, photoManager, true);
            win.centerOnScreen();
            win.show();
        }        
    }
    
    /**
     * Destinations come from the "send-via" provider list. With several of them, a window built
     * from the queue posts event 32791 back with the chosen record.
     */
    public final void showSendToMenuWindow()
    {
        int         i;
        IPCRegistryRecord[] providers = Registrar.getProviderList("send-via");
        // apps.sms is not a destination. With exactly one other destination, that one is sent
        // to directly: it stands at 1 - i, i being where apps.sms stands (1 when it is absent).
        // With none, nothing happens.
        int         count = providers.length;

        // apps.sms is not counted as a destination.
        for (i=0; i<providers.length; i++) 
            if (providers[i].getBundle().getName().equalsIgnoreCase("apps.sms")) {
                --count;
                break;
            }

        // Example: with apps.sms at index 0 and one other entry, the loop stops at i = 0 and
        // providers[1] is used. With a single entry that is not apps.sms, i ends at 1 and
        // providers[0] is used.
        if (count == 1) {
        	sendQueueToProvider(providers[1 - i]);
        } else if (count > 1) {
            SendToMenuWindow win = new SendToMenuWindow();
            win.setRecordList(mCaptureQueue);
            win.setEvent(this, 32791, 0, 0);
            win.buildMenuList();
            win.centerOnScreen();
            win.show();
        }
    }
    
    /**
     * A new window is made on each call and kept, so hide can close it; it sits 4 pixels below the
     * screen center.
     */
    public final void showLightingWindow()
    {
        mLightingWindow = new LightingWindow(this);
        mLightingWindow.centerOnScreen();
        mLightingWindow.setTop(mLightingWindow.getTop() + 4);
        mLightingWindow.show();
    }
    
    /**
     * Sends every queued record, which after addPhotoToCaptureQueue is at most the last photo
     * taken, to the chosen provider.
     */
    private final void sendQueueToProvider(IPCRegistryRecord provider)
    {
        PhotoRecordIPCPayload payload = new PhotoRecordIPCPayload();
        payload.addRecords(mCaptureQueue);
        payload.setRegistryRecord(provider);
        sendPhotosToDestination(payload);
    }

    private final void initializeView()
    {
		// The camera is powered on here, before the driver is queried, and startCaptureThread
		// powers it on again before the thread starts.
		mCamera.powerOn();

        // The first comma-separated entry of the "?resavail" reply is split on "x":
        // "320x240,640x480" gives 320 and 240. A null reply or non-numeric parts leave mFrames
        // null, and show then returns without a preview.
        String available = mCamera.sendCommand("?resavail");
        if ( available != null )
        {
            available = available.split(",")[0];
            String[] dimensions = available.split("x");
            try
            {
                setPreviewResolution( Integer.parseInt(dimensions[0]),
									  Integer.parseInt(dimensions[1]) );
            } catch (NumberFormatException nfe) { }
        }
        
        // The recording size comes from the saved preferences. This call never shows alert 175,
        // but it may close the view when allocation fails.
        setRecordingResolution(Prefs.getInstance().getCameraResolutionWidth(),
                               Prefs.getInstance().getCameraResolutionHeight(), false );

        // A true left over from an earlier showing would stop run from ever posting a paint.
        mPaintPending = false;
         
        // Each showing starts with an empty queue and a disabled send button.
        mCaptureQueue.clear();
        mQueueButton.setEnabled(mCaptureQueue.size() > 0);
        mQueueButton.setAttachmentCount(0);

        // Each saved setting is read and set again, which sends it to the freshly powered camera
        // driver.
        setFlashMode(getFlashMode());
        setLowLightEnabled(getLowLightEnabled());
        setSharpness(getSharpness());
        
         // Read the flicker frequency from the camera driver
        try
        {
            // A null or non-numeric reply throws NumberFormatException and leaves mFrequency as it
            // was.
            mFrequency = Integer.parseInt( mCamera.sendCommand("?bandingfilter") ); 
        }
        catch (NumberFormatException nfe) { }
             
        PhotoManager        photoManager = getPhotoManager();
        MountPoint          sdCard = ((photoManager != null) ? photoManager.getSDCardMountPoint() : null);
        // Without a card, the location is forced to 1000 for this showing, and the saved default
        // is not changed.
        int                 storageMode = (sdCard != null) ? Prefs.getInstance().getCameraDefaultStorageLocation() : 1000;
	
        setStorageLocation( false, storageMode, sdCard );

        updateLightingIcon();
    }
    
    /**
     * Checks for an exact match of both dimensions against the camera's supported list.
     */
    private final boolean isValidResolution( int frameWidth, int frameHeight )
    {
        int[][] resolutions = mCamera.getSupportedResolutions();
    	int i=0;
    	boolean good=false;
        while ( i < resolutions.length && !good )
        {
        	good = resolutions[i][0] == frameWidth && resolutions[i][1] == frameHeight;
        	i++;
        }
        // For debugging unsupported resolution issues. 
    	if ( !good )
    	{
    		DEBUG.p( "CaptureView.isValidResolution() detected invalid resolution of: " + frameWidth + " x " + frameHeight ); 
            DEBUG.p( "Valid resolutions are: " );
	    	for ( i=0; i<resolutions.length && !good; i++ )
				DEBUG.p( resolutions[i][0] + " x " + resolutions[i][1] );    			
    	}
    		
    	return( good );
    }  
    
	/**
	 * Opens the folder browser at the last queued photo, or at null when the queue is empty. It
	 * then hides this view, which stops any preview thread and drops the bitmaps.
	 */
	private final void handleBackOrCancelButton()
	{
		showFolderBrowserView( (mCaptureQueue.size() > 0) ? (PhotoRecord)mCaptureQueue.lastElement() : null );
		hide();
	}
	
	/**
	 * Picks the lighting button's two bitmaps from flash support, low-light support, the low-light
	 * setting and the flash mode. Combinations with no branch leave the icon unchanged, such as a
	 * mode outside 1 to 3, or mode 1 with flash but no low light.
	 */
	private final void updateLightingIcon()
	{
		Camera		camera=Camera.getInstance();
		boolean		hasFlash=HardwareCapabilities.hasFeature( 21 );
		boolean		hasLowLight=HardwareCapabilities.hasFeature( 22 );
		boolean		isLowLight=getLowLightEnabled();
		int			flashMode = getFlashMode();
		        
        if( hasFlash && hasLowLight )
        {
	        if( isLowLight )
	        {
		        if( flashMode == 1 )
		            mLightingButton.setBitmap(camera.getBitmap(149), camera.getBitmap(150), null);
		        else if ( flashMode == 3 )
		            mLightingButton.setBitmap(camera.getBitmap(79), camera.getBitmap(80), null);
		        else if( flashMode == 2 )
		            mLightingButton.setBitmap(camera.getBitmap(156), camera.getBitmap(157), null);
			}
			else
	        {
		        if( flashMode == 1 )
		            mLightingButton.setBitmap(camera.getBitmap(55), camera.getBitmap(54), null);
		        else if ( flashMode == 3 )
		            mLightingButton.setBitmap(camera.getBitmap(77), camera.getBitmap(78), null);
		        else if( flashMode == 2 )
		            mLightingButton.setBitmap(camera.getBitmap(81), camera.getBitmap(82), null);
		    }
		}			
		else if( hasFlash && !hasLowLight )
		{
	        if( flashMode == 3 )
	            mLightingButton.setBitmap(camera.getBitmap(25), camera.getBitmap(26), null);
	        else if( flashMode == 2 )
	            mLightingButton.setBitmap( camera.getBitmap(27), camera.getBitmap(28), null);
		 }
	     else if( !hasFlash && hasLowLight )
	     {
             if( isLowLight )
                mLightingButton.setBitmap(camera.getBitmap(347), camera.getBitmap(348), null);
             else mLightingButton.setBitmap(camera.getBitmap(345), camera.getBitmap(346), null);
             
         }
		// The button positions depend on each button's width, so the row is laid out again after
		// the bitmap changes.
		layout();
	}
	
	/**
	 * Refuses, in this order: a second capture while one runs (error sound), a missing capture
	 * buffer (alert 176) and a full store (an alert from checkFreeSpaceAvailability).
	 */
	private final void capturePhoto()
	{
        if ( mCaptureInProgress )
        {
            // No simultaneous captures
            DEBUG.p("CAPTURE ALREADY IN PROGRESS!");
			NotificationManager.playErrorSound();
            return;
        }
        else if ( mReusableCameraBitmap == null )
        {
            // Unable to allocate sufficient memory for capture
            showLowMemoryAlert( 176 );
            return;
        }
        else if ( !checkFreeSpaceAvailability() )
			return;							

		PhotoManager	photoManager = getPhotoManager();
		MountPoint       sdCard = ((photoManager != null) ? photoManager.getSDCardMountPoint() : null);

        synchronized (mCamera)
		{   // keep the preview thread off the camera while the capture starts
            // From its next pass, run sees the flag and sleeps instead of previewing, until
            // setCaptureInProgress(false) is called.
            setCaptureInProgress(true);

            // The recorder gets the camera, the recording size, the JPEG quality from the
            // preferences, the chosen location and the card. It then captures and is shown full
            // screen at this view's size.
            mRecorder.setParams(mCamera, mRecordingWidth, mRecordingHeight, getJPEGQuality(),
								mStorageLocation, sdCard);
            mRecorder.captureFromCamera();
            mRecorder.setFullScreen(true);
            mRecorder.setWidth(getWidth());
            mRecorder.setHeight(getHeight());
            mRecorder.show();
        }
    }

	/**
	 * Returns false exactly when it shows an alert. 318 means both stores are full. 298 means the
	 * card is selected and full. 323 means the internal store is full and a card exists. Otherwise
	 * 321 or 319 is shown, depending on whether the gallery is over its maximum size.
	 */
	private final boolean checkFreeSpaceAvailability()
	{
        boolean         ok=true;
        PhotoManager    photoManager = getPhotoManager();
        MountPoint      sdCard = ((photoManager != null) ? photoManager.getSDCardMountPoint() : null);
        // sdIsFull is false when no card is mounted. Location 1001 is checked with the photo
        // manager, and 1000 with null.
        boolean         sdIsFull = (sdCard != null) ? CameraUtils.isLocationConsideredFull(1001, photoManager) : false;
        boolean         internalIsFull = CameraUtils.isLocationConsideredFull(1000, null);
        
        // Make sure there's an adequate store into which a new recording can be placed.
        // If not, prompt the user accordingly.
        if (sdIsFull && internalIsFull)
        {
			ok = false;
			Camera.getInstance().getAlert( 318, this ).show();
        }
        else if (mStorageLocation == 1001 && (sdCard != null))
        {
            if (sdIsFull)
            {
            	ok = false;
            	AlertWindow alert = Camera.getInstance().getAlert( 298, this );
                // Example: the card is selected and full while internal storage has room, which
                // gives alert 298 and false. This alert stays open when its button 1 is pressed.
                alert.setHideOnButtonWithID( 1, false );
                alert.show();
            }
        }
        else if (mStorageLocation == 1000 || sdCard == null)
        {
            // Internal storage in use or no card mounted. A card location that is not full passes
            // even when internal storage is full, and any other location value with a card mounted
            // also passes.
            if (internalIsFull)
            {
				if ( sdCard != null )
				{
					ok = false;
					Camera.getInstance().getAlert( 323, this ).show();
				}
				else 
				{				
					ok = false;
					int		id = (PhotoGallery.instance().getCurrentSize() > PhotoGallery.getMaximumSize()) ?
							      321 :
							      319;
					Camera.getInstance().getAlert( id, this ).show();
				}
            }
        }
			
		return( ok );
	}

    /**
     * Runs on the UI thread for each kCmd_PaintBuffer event. It returns early when mScaledBitmap
     * is null, as after hide or a failed allocation; initializeView resets mPaintPending for the
     * next showing.
     */
    private final void paintBuffer(int bufferIndex)
    {
        if (mScaledBitmap == null)
			return;
		
        // The frame lock keeps run from previewing into this frame while it is scaled.
        synchronized (mFrames[bufferIndex])
        {
			mScaledBitmap.copyScaled(mFrames[bufferIndex]);
	    }
	
        Pen             pen = mScaledBitmap.createPen();
        Font            f = Font.findBoldOutlineSystemFont();
        Date            now = new Date();
        int             y, fontHeight;
        String          s;

        pen.setFont(f);
        pen.setColor(0);
        pen.setTextOutlineColor(16777215);

        s="";
        // The top line is the remaining-photo count for the chosen location, or kFullString when
        // that location is full. String 13 is used for exactly one photo and 17 otherwise. A
        // negative count, a missing card or any other location leaves the line empty.
        if (mStorageLocation == 1000)
        {
            if (CameraUtils.isLocationConsideredFull(1000, null))
                s = kFullString; 
            else
            {
                long	extra;
                int		strId;

				extra = CameraUtils.calculatePhotosRemaining(1000, null);
                if (extra >= 0)
                {
					strId = ( extra == 1 ) ? 13 : 17;
	                s = StringFormat.withFormat( Camera.getInstance().getString(strId), String.valueOf(extra));
               	}
            }
        }
        else if (mStorageLocation == 1001)
        {
	        PhotoManager        photoManager = getPhotoManager();
            MountPoint          sdCard = ((photoManager != null) ? photoManager.getSDCardMountPoint() : null);
            if (sdCard != null)
            {
                if (CameraUtils.isLocationConsideredFull(1001, photoManager))
                    s = kFullString;
	            else {
                	long			extra;
                	int				strId;
                	extra = CameraUtils.calculatePhotosRemaining(1001, sdCard);
                	if ( extra >= 0 ) 
                	{
						strId = ( extra == 1 ) ? 13 : 17;
	                    s = StringFormat.withFormat( Camera.getInstance().getString(strId), String.valueOf(extra));
	                }    
				}
            }
        }
        
        // The text offset is the reverse of paint's: with a 300-tall bitmap in a 240-tall view,
        // paint draws the bitmap at -30, so text at 30 + ascent lands one ascent below the visible
        // top.
        y = 0;
        if (mScaledBitmap.getHeight() > getHeight())
            y += (mScaledBitmap.getHeight() - getHeight()) / 2;

        f = Font.findBoldOutlineSystemFont();
        fontHeight = f.getAscent();
        pen.setFont(f);
        
        pen.drawText(2, y + fontHeight, s );
        // The resolution line goes one line lower, with its baseline at 2 × ascent + descent plus
        // the same offset.
        fontHeight = 2 * f.getAscent() + f.getDescent();
        
        // Show the recording resolution
        pen.setFont(f);
        pen.drawText(2,y + fontHeight,
                     new StringBuilder().append(mRecordingWidth).append(" x ").append(mRecordingHeight).toString());
        
        // With the overlay on, date and time are drawn near the bottom of the visible area. The
        // gain, light and exposure levels go from y = 100 downward, one ascent plus descent apart.
        if (mShowExtraInfo)
        {
            // Get the date and draw it
            s = DateFormat.getShort4DigDate(now);
            pen.drawText(2, y + getHeight() - f.getDescent(), s );

            // Draw the time above the date
            s = DateFormat.getShortTime(now);
            pen.drawText(2, y + getHeight() - f.getAscent() - f.getDescent() - f.getDescent(), s );
            
            f = Font.findBoldOutlineSystemFont();
            fontHeight = 100;
            pen.setFont(f);
            
            // Show gain level
            pen.drawText(2, fontHeight,
                StringFormat.withFormat(Camera.getInstance().getString(111), Integer.toString(mGainLevel)));
            fontHeight += (f.getDescent() + f.getAscent());
            
            // Show light level
            pen.drawText(2, fontHeight,
                StringFormat.withFormat(Camera.getInstance().getString(108), Integer.toString(mLightLevel)));
            fontHeight += (f.getDescent() + f.getAscent());

            // Show exposure level
            pen.drawText(2, fontHeight,
                StringFormat.withFormat(Camera.getInstance().getString(110), Integer.toString(mExposureLevel)));
        }
        
        // Cleared under the same lock run uses to test it, which lets the next frame be posted.
        // invalidate then has paint draw the updated bitmap.
        synchronized (mFrames)
		{
			mPaintPending = false;
		}

        invalidate();
	}

    /**
     * The shared camera device, and also the lock that run, capturePhoto and setPreviewResolution
     * take around driver calls.
     */
    private CameraDevice                    mCamera;
    private RecordingView                   mRecorder;
    private PhotoGallery					mPhotoGallery;
    private PhotoRecord                     mPhotoRecord;
    
    private CapturePhotoButton              mCaptureButton;
    private CaptureQueueButton              mQueueButton;
    private Button                          mLightingButton;
    private Button                          mBackButton;
    
    /**
     * Capture buffer sized by setRecordingResolution; while it is null, captures are refused.
     */
    private Bitmap                          mReusableCameraBitmap;
    /**
     * A view-wide copy of the latest frame plus its text, written by paintBuffer and drawn by
     * paint, both on the UI thread.
     */
    private Bitmap                          mScaledBitmap;
    /**
     * Two preview frames filled in turn by run. The array itself is the lock for mPaintPending and
     * for replacing both frames.
     */
    private Bitmap[]                        mFrames;
    private Thread                          mThread; 
    /**
     * Volatile, so stopCaptureThread's write is seen by run's loop test.
     */
    private volatile boolean                mKeepDrawing;

    /**
     * Photos offered by the send button; it holds at most one record.
     */
    private Vector                          mCaptureQueue;
    private LightingWindow                  mLightingWindow;
    private Timer                           mCaptureModeIdleTimer;
    private CaptureSettingsScreen           mCaptureSettingsScreen;
    
    private int                             mPreviewFrameWidth;
    private int                             mPreviewFrameHeight;
    private int                             mRecordingWidth;
    private int                             mRecordingHeight;
    
    /**
     * True from when run posts a paint event until paintBuffer has drawn it.
     */
    private boolean                         mPaintPending;
    /**
     * True while the screen is shown; run previews only while it is set.
     */
    private boolean                         mCaptureViewVisible;
    /**
     * True while the recorder owns the camera; capturePhoto refuses a second capture during that
     * time.
     */
    private boolean                         mCaptureInProgress;
    private boolean                         mShowExtraInfo;
    /**
     * Set when key 114 is released and consumed by event 32775.
     */
    private boolean                   		mDebounceRightShoulderUp;

    /**
     * Card free space as last read; 0 without a card or after a failed read.
     */
    private long                      		mSDCardFreeSpace;    
    /**
     * 1001 selects the card; 1000 is used whenever no card is mounted.
     */
    private int                             mStorageLocation;
    private int                             mLightLevel;
    private int                             mExposureLevel;
    private int                             mGainLevel;
    private int                             mFrequency;
    
    private final static Bitmap             kCaptureButtonBackground = Camera.getInstance().getBitmap(117);
    private final static Bitmap             kCaptureToDeviceSelected = Camera.getInstance().getBitmap(221);
    private final static Bitmap             kCaptureToDeviceDeselected = Camera.getInstance().getBitmap(231);
    private final static Bitmap             kCaptureToSDCardSelected = Camera.getInstance().getBitmap(222);
    private final static Bitmap             kCaptureToSDCardDeselected = Camera.getInstance().getBitmap(233);

    private final static String             kFullString = Camera.getInstance().getString(219);
    private final static String             kCapturePhoto = Camera.getInstance().getString(291);
    private final static String 			kSendLastPhoto = Camera.getInstance().getString(292);
    private final static String             kAutoFlashOn = Camera.getInstance().getString(19);
    private final static String             kAutoFlashOff = Camera.getInstance().getString(20);
    private final static String 			kFlashExposure = Camera.getInstance().getString(293);
    private final static String 			kBrowseAlbums = Camera.getInstance().getString(294);

    /**
     * Event type run posts to the window, with the frame index as data.
     */
    private final static int                kCmd_PaintBuffer = 9000;
    private final static int                kDefaultPreviewWidth = 320;
    private final static int				kDefaultPreviewHeight = 240;
    private final static int                kHighPreviewWidth = 1280;
    private final static int                kHighPreviewHeight = 1024;
    /**
     * Data value that marks this view's idle timer in event -26.
     */
    private final static int           		kCaptureModeIdleIDData = 666;
    private final static int           		kCaptureModeIdleDelay = 1000 * 60 * 5;  	// 5 minutes
    /**
     * Pixels between neighbouring buttons in layout.
     */
    private final static int                BUTTON_SPACING = 2;
}
