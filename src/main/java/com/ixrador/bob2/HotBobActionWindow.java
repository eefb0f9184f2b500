package com.ixrador.bob2;

import danger.ui.Menu;
import danger.ui.Screen;
import danger.ui.ScreenWindow;

/**
 * This is the main application window for the entire app.
 */
class HotBobActionWindow extends ScreenWindow
{
	//
	// Item : Instance variables
	//
	protected static HotBobActionWindow	myWindow_ = null;
    protected HotBobActionView		myView_ = null;


	//
	// Item : Constructor
	//
    public HotBobActionWindow()
    {
		// These statics are used by testFrontmostWindow and by the view's layout.
		super( true );

		// keep reference
		myWindow_ = this;

		// menu
		adjustActionMenuState( getActionMenu() );

		// get the bounds we're working with
		Bob2.sScreenBounds = getBounds();

		// width and height
		Bob2.sScreenHeight = Bob2.sScreenBounds.getHeight();
		// Screen width and height must be set before the view is built, because its constructor
		// uses them to place the buttons.
		Bob2.sScreenWidth  = Bob2.sScreenBounds.getWidth();

		// view
		myView_ = new HotBobActionView( Bob2.sScreenBounds );
		addChild( myView_ );
		myView_.show();

		// focus
		setFocusedChild( myView_ );

		return;
    }


	/**
	 * show the window and resume the view
	 */
    public void show()
    {
		// hooks
		super.show();
		// The view resumes after the window is shown; hide() suspends it before the window hides.
		myView_.show();

		// resume
		myView_.resume();		// resume on show, suspend on hide
    }


	/**
	 * get out of the way
	 */
    public void hide()
    {
		// stop everything
		myView_.suspend();

		// walk off
    	super.hide();
    }


	/**
	 * static testing
	 */
	static boolean testFrontmostWindow()
	{
		return Screen.isWindowActive( myWindow_ );
	}


	/**
	 * adjust the menu for help / credits mode, title or pause
	 */
	public final void adjustActionMenuState( Menu menu )
	{
		// Every call also drops queued UI events.
		int whichMenu = -1;
		
		// clean out UI event queue
		BobGameState.clearUIEvents();
		
		//
		// clean out old junk
		//
		menu.removeAllItems();

		try
		{
        	menu.setMenuWindowClass( Class.forName("com.ixrador.bob2.BobScreenMenu"));
			menu.setActionMenu(false);
		}
		catch (ClassNotFoundException e)
        {
            // If the class is missing, the menu keeps its default window class and is still
            // filled.
            e.printStackTrace();
        }
        
		if ( BobHelpCredits.getMode() != BobHelpCredits.NONE )
		{
			// always add the help|credits menu items
    		menu.addFromResource( Bob2.sInstance.getResources(), Resources.ID_IN_HELP_MENU, this );

    		// disable all first
    		menu.enableItemWithID( Resources.MENU_ID_HELP, false );
    		menu.enableItemWithID( Resources.MENU_ID_SUPPORT, false );
    		menu.enableItemWithID( Resources.MENU_ID_CREDITS, false );

			
			// show
			switch ( BobHelpCredits.getMode() )
			{
				// The item of the current mode stays disabled. Any other mode leaves all three
				// disabled.
				case BobHelpCredits.HELP:
			        menu.enableItemWithID( Resources.MENU_ID_CREDITS, true );
				    menu.enableItemWithID( Resources.MENU_ID_SUPPORT, true );
					break;

				case BobHelpCredits.CREDITS:
			        menu.enableItemWithID( Resources.MENU_ID_HELP, true );
    				menu.enableItemWithID( Resources.MENU_ID_SUPPORT, true );
					break;

				case BobHelpCredits.SUPPORT:
					menu.enableItemWithID( Resources.MENU_ID_HELP, true );
					menu.enableItemWithID( Resources.MENU_ID_CREDITS, true );
					break;
			}
		}
		else
		{
			//
			//	the playing menu : no help or credits
			//
            if ( !BobGameState.isTitleShown() )
                whichMenu = Resources.ID_IN_GAME_MENU;
            else
                whichMenu = Resources.ID_PRE_GAME_MENU;
            // Menu 106 is used during play and 108 on the title.
            menu.addFromResource( Bob2.sInstance.getResources(), whichMenu, this );
		}

		return;
	}

}
