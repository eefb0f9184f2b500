/*
 * Runs the game screen as the root container: the constructor builds a display list, a level
 * engine on top of it, four buttons and a timer. On each resume, a queued EVENT_LOAD_ALL refills
 * the engine and starts the sound engine and the timer. Each timer tick then calls localThink,
 * which runs the engine and display list, and repaints. Key and button events are turned into
 * BobGameState UI events or held-key flags, and localThink turns held flags into moves once per
 * tick. The static button methods reach the view through myInstance_, so a view must be
 * constructed before they are called.
 */
package com.ixrador.bob2;

import danger.app.Event;
import danger.app.Timer;
import danger.ui.Button;
import danger.ui.Container;
import danger.ui.Pen;
import danger.ui.Rect;

/**
 *	This is the main root container for the game itself.
 */

class HotBobActionView extends Container
{
	//
	//	Item : Instance variables
	//
	protected static HotBobActionView	myInstance_ = null;

	/**
	 * The button codes are private event types; the constructor wires each button to one of them,
	 * and receiveEvent handles them next to the matching menu commands.
	 */
	private static final int EVENT_PLAY_BUTTON				= 1000;
	private static final int EVENT_HELP_BUTTON			= 1005;
	private static final int EVENT_CONTINUE_BUTTON		= 1010;
	private static final int EVENT_UNHELP_BUTTON			= 1015;

	/**
	 * Sent only by resume, so loading happens later in the event loop rather than inside show.
	 */
	private static final int EVENT_LOAD_ALL 				= 2000;


	/**
	 * Gates both the tick handler and paint; it stays false between suspend or resume and the end
	 * of EVENT_LOAD_ALL, so no thinking happens on a half-loaded engine.
	 */
	protected boolean				isRunning_ = false;
	protected Rect					myBounds_ = null;
	protected Timer    			myTimer_ = null;
	protected DisplayList		myDisplayList_ = null;
	protected BobLevelEngine				myLevelEngine_ = null;
	/**
	 * Last focus flag set chosen by showButtons; hideButtons resets it to 0 so the next
	 * showButtons refocuses.
	 */
	protected int					myLastFocusState_ = 0;
	
	protected Button				mStartGameButton = null;
	protected Button				mHelpGameButton = null;
	protected Button				mContinueGameButton = null;
	protected Button				mBackGameButton = null;

	/**
	 * Passed to refill on the first load only; EVENT_LOAD_ALL clears it afterwards.
	 */
	protected boolean				myFreshLaunch_ = true;
	/**
	 * Set the first time the window is found frontmost; until then, not being frontmost never
	 * pauses the game.
	 */
	protected boolean				myHasbeenInFront_ = false;
	/**
	 * One-tick exemption from the pause-when-not-frontmost check, set on load when the title is
	 * shown and cleared at the end of every localThink.
	 */
	protected boolean				mySingleTickOcluBypass_ = false;
    
    /**
     * Loaded lazily on the first key-up and kept for the view's lifetime.
     */
    private String strAltedNumerics;
    private String strShiftedNumerics;
	//
	// Item : Constructor
	//
	public HotBobActionView( Rect bounds )
	{
		super( bounds );

		// set the instance for static variable access
		myInstance_ = this;

		myBounds_ = bounds;

		// initialize the display list
		myDisplayList_ = new DisplayList( myBounds_, this );
		myDisplayList_.setDebugLevel( 0 );

		// level engine
		myLevelEngine_ = new BobLevelEngine( myDisplayList_ );
		
		// think and paint it
		myDisplayList_.think();
		// This only queues a repaint; paint draws plain black until EVENT_LOAD_ALL sets
		// isRunning_.
		invalidate();


		// 
		// create buttons - normal mode
		// 
		mHelpGameButton = new BobButton( BobStrings.getHelp() );
		// Resource constants give button centres, with Y measured up from the bottom edge. For
		// example, with a screen height of 240, a Y constant of 40 and a button height of 20, the
		// top edge is 240 - 40 - 10 = 190.
		mHelpGameButton.setPosition( Bob2.getResourceConstant(Resources.kHelpButton_X) - mHelpGameButton.getWidth() / 2,
										(Bob2.sScreenHeight - Bob2.getResourceConstant(Resources.kHelpButton_Y) - mHelpGameButton.getHeight() / 2 ));
		mHelpGameButton.setEvent( this, EVENT_HELP_BUTTON, 0, null );
		addChild( mHelpGameButton );


		mContinueGameButton = new BobButton( BobStrings.getContinue() );
		// Continue and Back are centred horizontally and share the bottom-relative Y rule.
		mContinueGameButton.setPosition(	(Bob2.sScreenWidth - mContinueGameButton.getWidth()) / 2, 
											(Bob2.sScreenHeight - Bob2.getResourceConstant(Resources.kContinueButton_Y) - mContinueGameButton.getHeight() / 2 ));
		mContinueGameButton.setEvent( this, EVENT_CONTINUE_BUTTON, 0, null );
		addChild( mContinueGameButton );

		mStartGameButton = new BobButton( BobStrings.getPlay() );
		// The Play button's X constant is measured from the right edge, mirroring the Help button
		// on the left.
		mStartGameButton.setPosition( Bob2.sScreenWidth - Bob2.getResourceConstant(Resources.kPlayButton_X) - mStartGameButton.getWidth() / 2, 
										Bob2.sScreenHeight - Bob2.getResourceConstant(Resources.kPlayButton_Y) - mStartGameButton.getHeight() / 2 );
		mStartGameButton.setEvent( this, EVENT_PLAY_BUTTON, 0, null );
		addChild( mStartGameButton );

		mBackGameButton = new BobButton( BobStrings.getBack() );
		mBackGameButton.setPosition(  (Bob2.sScreenWidth - mBackGameButton.getWidth()) / 2, 
										(Bob2.sScreenHeight - Bob2.getResourceConstant(Resources.kBackButton_Y) - mBackGameButton.getHeight() / 2 ));
		mBackGameButton.setEvent( this, EVENT_UNHELP_BUTTON, 0, null );
		addChild( mBackGameButton );

		// initial button focus
		setFocusedChild( mStartGameButton );
		
		
		// setup timer
		myTimer_ = new Timer( BobConstants.kTimerDelay, false, this );

		// fresh launch
		myFreshLaunch_ = true;
		
		return;
	}


	//
	// Item : Static access methods
	//
	public static final HotBobActionView getInstance()
	{
		// Returns the most recently constructed view, or null if none exists yet.
		return myInstance_;
	}

	public static final Rect getBobGameBounds()
	{
		// Throws NullPointerException if called before a view is constructed, as do the other
		// static methods that use myInstance_.
		return myInstance_.myBounds_;
	}

	public static final DisplayList getDisplayList()
	{
		return myInstance_.myDisplayList_;
	}

	//
	// Item : Lifecycle hooks
	//
	public void suspend()
	{
		// stop timer
		myTimer_.stop();
		// With isRunning_ false, a tick that still arrives is consumed without restarting the
		// timer.
		isRunning_ = false;
		
		// stop looping sound
		BobLevelEngine.pauseGame();
		
		// unload
		myLevelEngine_.purge();
		
		// kill the sound engine
		BobSound.cleanup();
		
		return;
	}

	public void resume()
	{
		// delete pending UI events
		BobGameState.clearUIEvents();

		// queue a LOAD_ALL event
		isRunning_ = false;
		// Pending UI events are dropped first so input queued before the suspend is not replayed
		// after the load.
		sendEvent( new Event( EVENT_LOAD_ALL ) );
		
		return;
	}


	//
	// Item : Event loops
	//
	public boolean receiveEvent( Event e )
	{
		switch( e.type )
		{
			/************************************
			*			LOAD STUFF				*
			************************************/
			case EVENT_LOAD_ALL:
			{
				// Refill comes before the sound setup and the timer start, so the first tick finds
				// a loaded engine.
				myLevelEngine_.refill( myFreshLaunch_ );

				// start sound engine
				BobSound.setup();
				
				// clear
				myFreshLaunch_ = false;

				// start the timer
				myTimer_.start();

				// on deck
				if ( BobGameState.isTitleShown() )
				{
					BobLevelEngine.resumeGame();
					// resumeGame is called while the window may not yet test as frontmost, so the
					// bypass skips the pause check for one tick.
					mySingleTickOcluBypass_ = true;
				}

				// set running
				isRunning_ = true;
			}
			return true;


			/************************************
			*		EXTERIOR CALL EVENTS		*
			************************************/


			//
			// timer tick
			//
			case -26:
			{
				// Ticks that arrive while isRunning_ is false do not restart the timer, so the
				// loop stays stopped until the next EVENT_LOAD_ALL. While paused, the timer keeps
				// running but nothing thinks or repaints.
				if ( isRunning_ )
				{
					// restart
					myTimer_.start();

					if ( !BobGameState.isPaused() )
					{
						localThink();
						invalidate();
					}
				}
			}
			return true;


			//
			// screen change while playing
			//
            case -6:
                // A jump is posted only during real play and only for e.what values 10 or 13;
                // every other case falls through to super.
                if ( BobGameState.isBobTrulyPlayingGame() )
                {
                    if ( e.what == 10 || e.what == 13 )
                    {
                        BobGameState.postUIEvent( BobGameState.kUI_Bob_jump );
                        return true;
                    }
                }
                break;
                
			//
			//	user actions - button and menu versions
			// 
			case EVENT_PLAY_BUTTON:
			// The CMD_ codes are the menu versions of the same commands as the button events.
			case Events.CMD_NEW_GAME:
			{
				// Clears any help or credits mode before hiding the buttons, so a new game never
				// starts in that mode.
				BobHelpCredits.setHelpOrCredits( BobHelpCredits.NONE );
				hideButtons();
				BobLevelEngine.newGame();
			}
			return true;

			case EVENT_HELP_BUTTON:
			case Events.CMD_HELP_GAME:
			{
				hideButtons();

				// put up help screen
				BobLevelEngine.helpScreen();
			}
			return true;
			
			//
			// cont / end 
			//
			case EVENT_CONTINUE_BUTTON:
			{
				// While paused, the Continue button does nothing and the buttons stay up.
				if (BobGameState.isPaused())
					return true;
				
				// resume game ...
				BobLevelEngine.resumeGame();
				BobSound.playHappyBob();
				
				hideButtons();

				// stop the game outright ?
				switch (BobGameState.getLevel())
				{
					// Winner and loser screens end the game, a transition moves on to setting up
					// the next level, and any other level simply continues.
					case BobGameState.kGame_Level_Winner:
					case BobGameState.kGame_Level_Loser:
						BobLevelEngine.endGame();
						break;

				    case BobGameState.kGame_Level_Transition:
                        BobGameState.setLevel(BobGameState.kGame_Level_SetupNext);
                        break;
						
					default:
				        BobLevelEngine.continueGame();
						break;
				}
			}
			return true;
			
			//
			//	unhelp
			//
			case EVENT_UNHELP_BUTTON:
			{
				hideButtons();

				// help or credits screen dismissed
				BobLevelEngine.helpOrCreditsScreenDismissed();
			}
			return true;


			
			//
			//	the menu stuff
			//
			case Events.CMD_CONTINUE_GAME:
			{
				BobLevelEngine.resumeGame();
			}
			return true;


			case Events.CMD_ASK_END_GAME:
			{
				// Only asks for confirmation; the game ends when CMD_END_GAME arrives.
				Bob2.sInstance.getDialog( Resources.ID_END_GAME_CONFIRM, this ).show();
			}
			return true;

			case Events.CMD_CREDITS_GAME:
			{
				// election button tones
				BobSound.playHappyBob();

				// dismiss buttons
				hideButtons();

				// put up credits screen
				BobLevelEngine.creditsScreen();
			}
			return true;

			case Events.CMD_SUPPORT_GAME:
			{
				// election button tones
				BobSound.playHappyBob();

				// dismiss buttons
				hideButtons();
				
				// put up support screen
				BobLevelEngine.supportScreen();
			}
			return true;

			case Events.CMD_END_GAME:
			{
				BobLevelEngine.endGame();
			}
			return true;
		}
		
		// Anything not handled here, including -6 outside real play, goes to the container's own
		// handling.
		return super.receiveEvent( e );
	}


    /**
     * Hands Bob's screen position to the darkness effect.
     */
    public void utilHandleDarkness()
    {
	    // All three references are checked because paint can run before the engine has created Bob
	    // or the darkness effect.
	    if (myLevelEngine_ != null && BobLevelEngine.myBobDarkness_ != null && myLevelEngine_.myBob_ != null)
	    {
	        BobLevelEngine.myBobDarkness_.mBobScreenX = myLevelEngine_.myBob_.exposeMotion().exposeMotion().getScreenX();
            BobLevelEngine.myBobDarkness_.mBobScreenY = myLevelEngine_.myBob_.exposeMotion().exposeMotion().getScreenY();
        }
    }
    
	public void paint( Pen p )
	{
		// paint it up ...
		if ( isRunning_ )
		{
		    // Done before the display list paints, so the darkness effect uses Bob's position from
		    // this frame.
		    utilHandleDarkness();
		    
			myDisplayList_.paint( p );
			if ( !BobGameState.isTitleShown() )
				BobUtils.drawPaused( p, true );
		}
		else
		{
			// don't get fancy
            p.setColor( 0x000000 );
			// While not running, only a black fill and the child buttons are drawn.
			p.fillRect( getBounds() );
		}

		// lay on the widgets
		paintChildren( p );
	}

	
	//
	//	Widget Events
	//
	public boolean eventWidgetDown( int keyCode, Event e )
	{
		// not while in help mode or on title / transition
		if ( (BobHelpCredits.getMode() != BobHelpCredits.NONE) ||
				 BobGameState.isTitleOrTransitionShown() )
			return super.eventWidgetDown(keyCode, e);
		
		// switch on keyCode
		switch ( keyCode )
		{
			//
			// orientation sensor - tilt game
			//
			case Bob2.HiptopEvents.DEVICE_NAVIGATION:
			    {
			       // Each of the two low bytes of e.data is read as a signed value, and each one
			       // on its own posts left when negative or right when positive. For example, data
			       // 0x01FF gives -1 in the low byte, which posts left, and 1 in the next byte,
			       // which posts right.
			       byte m_DataForMoire = (byte)((e.data) & 0xff );
    			   byte n_DataForMoire = (byte)((e.data >> 8) & 0xff );
    			   if (n_DataForMoire < 0)
    			   {
    			       BobGameState.postUIEvent( BobGameState.kUI_Bob_left );
                   }
    			   else if (n_DataForMoire > 0 )
    			   {
    			       BobGameState.postUIEvent( BobGameState.kUI_Bob_right );
    			   }
    			   if (m_DataForMoire < 0)
    			   {
    			       BobGameState.postUIEvent( BobGameState.kUI_Bob_left );
                   }
    			   else if (m_DataForMoire > 0 )
    			   {
    			       BobGameState.postUIEvent( BobGameState.kUI_Bob_right );
    			   }
				}
			   return true;

            //
			// keys consumed without action
			//
            case Bob2.HiptopEvents.DEVICE_BUTTON_CANCEL:
            // These keys are swallowed so they do nothing during play.
            case Bob2.HiptopEvents.DEVICE_BUTTON_RIGHT_SHOULDER:
            case Bob2.HiptopEvents.DEVICE_BUTTON_LEFT_SHOULDER:
            case -8:
            case -4:
            case -3:
                return true;


			//
			// directional keys
			//
			case -6:
            {
    			// queue a jump event
                if (!BobGameState.getKeyUpState())
                {
                    // The flag makes a held key post only one jump; eventWidgetUp clears it on
                    // release.
                    BobGameState.postUIEvent( BobGameState.kUI_Bob_jump );
                    BobGameState.setKeyUpState(true);
                }
    			return true;
            }
            
			case -5:
				// Held-direction flags are turned into a move event on every tick by localThink
				// until the key-up clears them.
				BobGameState.setKeyLeftState(true);
				return true;

			case -7:
				BobGameState.setKeyRightState(true);
				return true;

			case -9:
			{
				// jump now
				if ( Bob2.canUseJump() && !BobGameState.isPaused() )
				{
				    // Same once-per-press rule as above. If jump can't be used or the game is
				    // paused, the key falls through to super.
				    if (!BobGameState.getJumpState())
				    {
    				    // queue a jump event
    					BobGameState.postUIEvent( BobGameState.kUI_Bob_jump );
    					BobGameState.setJumpState(true);
				    }
					return true;
				}
			} break;
			
			case -2:
			{
                // One wheel event per press; the flag is cleared on release.
                if (!BobGameState.getWheelButtonState())
                {
                    BobGameState.postUIEvent( BobGameState.kUI_Bob_wheel );
                    BobGameState.setWheelButtonState(true);
                }
			    return true;
			}
			
			// This key posts a right move on down and a left move on up.
			case -1:
			    BobGameState.postUIEvent( BobGameState.kUI_Bob_right );
			    return true;
		}


		// call super
		return super.eventWidgetDown( keyCode, e );
	}

	/**
	 * Unlike eventWidgetDown, cancel and -3 are handled here in every mode.
	 */
	public boolean eventWidgetUp( int keyCode, Event e )
	{
		switch ( keyCode )
		{
			case Bob2.HiptopEvents.DEVICE_BUTTON_RIGHT_SHOULDER:
			case Bob2.HiptopEvents.DEVICE_BUTTON_LEFT_SHOULDER:
				return true;

            //
			// get out
			//
			case Bob2.HiptopEvents.DEVICE_BUTTON_CANCEL:
			case -3:
            {
				// Inside help or credits, cancel only leaves that mode and pauses; it does not go
				// back to the launcher.
				if (BobHelpCredits.getMode() != BobHelpCredits.NONE )
				{
					BobHelpCredits.setHelpOrCredits( BobHelpCredits.NONE );
					BobLevelEngine.pauseGame();
					return true;
				}

				// The game is paused only if it is actually playing, before control goes back to
				// the launcher.
				if ( BobGameState.isTitleOrTransitionShown() || BobGameState.isPaused() )
				{
				}
				else
				{
					BobLevelEngine.pauseGame();
					invalidate();
				}

				// back to the launcher
				Bob2.getInstance().returnToLauncher();
            }
				return true;

			// Key releases clear the held or once-per-press flags only outside help, title and
			// transition, which matches when eventWidgetDown sets them.
			default:
			{
				//
				// player controls
				//
				if ( (BobHelpCredits.getMode() == BobHelpCredits.NONE)
						&& !BobGameState.isTitleOrTransitionShown() )
				{
					switch( keyCode )
					{
						//
						// jump
						//
						case -9:
						{
							// The jump flag is cleared only when jump is usable and the game isn't
							// paused; otherwise the release goes to super and the flag stays set.
							if ( Bob2.canUseJump() && !BobGameState.isPaused() )
							{
				                BobGameState.setJumpState(false);
								return true;
							}
						}
						break;

						case -8:
							return true;
		
						//
						// normal move
						//
						case -5:
						{
						    BobGameState.setKeyLeftState(false);
						}
						return true;

						case -7:
						{
						    BobGameState.setKeyRightState(false);
						}
						return true;

						case -6:
						{
	                        BobGameState.setKeyUpState(false);
						}
						return true;

						case -2:
						{
							BobGameState.setWheelButtonState(false);
						}
						return true;
						
						case -1:
							BobGameState.postUIEvent( BobGameState.kUI_Bob_left );
							return true;
					}
				}
			}
		}
		
		// default
		return super.eventWidgetUp( keyCode, e );
	}


	//
	//	Item : Keyboard
	//
	private void handleDebugKeys( char c )
	{
		// Sets game state directly: 'm' raises RingsBeyondFirstCurrentRing by one, capped at 3,
		// and marks Bob as ringed.
		switch( c )
		{
            case 'w':
                BobGameState.setLevel(BobGameState.kGame_Level_Winner);
                break;
            case 'n':
                BobGameState.setLevel(BobGameState.kGame_Level_Transition);
                break;
            case 'l':
                System.out.println( "level " + BobGameState.getLevel() );
                break;
            case '.':
                System.out.println( " --- RESET game database --- " );
                BobGameState.setHighScore( 0 );
                BobGameState.setCompletedLevel( 0 );
                break;
            case 'm':
                BobLevelEngine.RingsBeyondFirstCurrentRing++;
                if (BobLevelEngine.RingsBeyondFirstCurrentRing > 3)
                    BobLevelEngine.RingsBeyondFirstCurrentRing = 3;
                BobSound.playGotMask();
                if (!BobGameState.isBobRinged())
                    BobGameState.setBobRinged();
                break;
        	case 'i':
        	    BobLevelEngine.debugInvicibleToggle();
        	    break;
        	case 'r':
        	    BobLevelEngine.debugRestart();
        	    break;
		}
		
	}



	public boolean eventKeyUp (char c, Event e)
	{
	    // map alted and shifted characters onto the numerals 1..3
        if (strAltedNumerics == null)
        {
	        // Each string must have at least three characters, or charAt in the loops below
	        // throws.
	        strAltedNumerics = new String(Bob2.getAppString(Resources.ID_ALTED_NUMERICS));
        }
        if (strShiftedNumerics == null)
        {
	        strShiftedNumerics = new String(Bob2.getAppString(Resources.ID_SHIFTED_NUMERICS));
        }
        
        if (strAltedNumerics != null)
        {
            // The first three characters of each string map onto '1', '2' and '3'. For example, a
            // key equal to charAt(1) becomes '2'.
            for (int i=0;i<3;i++)
            {
                if (c == strAltedNumerics.charAt(i))
                {
                    c = (char)('1'+i);
                    break;
                }
            }
        }
        if (strShiftedNumerics != null)
        {
            for (int i=0;i<3;i++)
            {
                if (c == strShiftedNumerics.charAt(i))
                {
                    c = (char)('1'+i);
                    break;
                }
            }
        }
        
	    // Becomes true only when a level is started from '1'..'3'; every other key, even one that
	    // played a sound, is passed on to super.
	    boolean response = false;
	    
		// interpret
		switch ( c )
		{
		    case '\r':
		        response = false;
		        break;
		    case '\\':
		    case 'E':
		    case 'e':
		        BobSound.playHeart( 2 );
		        break;
		    case 'R':
		    case 'r':
		    case '{':
		        BobSound.playHeart( 3 );
		        break;
		    case 'T':
		    case 't':
		    case '}':
		        BobSound.playHeart( 4 );
		        break;
		    case 'Y':
		    case 'y':
		        BobSound.playHeart( 5 );
		        break;
		    case '\'':
		    case 'q':
		    case 'Q':
		        BobSound.playHeart( 0 );
		        break;
		    case 'W':
		    case 'w':
		    case '|':
		        BobSound.playHeart( 1 );
		        break;
            case 'g':
            case 'G':
                BobSound.playAlrightyAGoGo();
                break;
    		case 'H':
    		case 'h':
    		case ';':
    		    BobSound.playHappyBob();
    		    break;
		    case '1':
            case '2':
            case '3':
                if (BobHelpCredits.getMode() != BobHelpCredits.NONE)
                {
                    break;
                }
                if (BobGameState.isTitleShown() || BobGameState.isLosingGame())
                {
                    // '1'..'3' give levels 0..2. A game starts there only on the title or the
                    // losing screen, at a level already reached, and the key is consumed.
                    int continueLevel = c - '1';
                    
                    // Example: with getContinueLevel() returning 1, '1' and '2' start levels 0 and
                    // 1, while '3' asks for level 2 and falls through to the can't-jump sound.
                    if (continueLevel <= BobGameState.getContinueLevel())
                    {
                        response = true;
                        hideButtons();
                        BobLevelEngine.newGame();
                        BobLevelEngine.startGameAtLevel(continueLevel);
                        break;
                    }
                }
                // Reached for '1'..'3' on any screen other than the title or losing one, or when
                // the level hasn't been reached yet.
                BobSound.playJumpKeyPressedButCantJump();
                break;
                
            default:
                BobSound.playJumpKeyPressedButCantJump();
		}

		// a level was started here
		if ( response )
		{
		    return true;
		}
		else
		{
		    // Returns whatever super returns for every key except one that started a level.
		    return super.eventKeyUp(c, e);  // move elsewhere
		}
	}


	//
	// Item : Show buttons 
	//

	// safe versions
	public static final void showButtons()
	{
		// Bit flags describe which buttons are up: 0x0001 is always set, 0x0010 marks the title
		// buttons and 0x4000 the Continue button. Levels not listed below leave it at 0x0001 and
		// the buttons unchanged.
		int focusState = 0x0001;
		
		int level = BobGameState.getLevel();
		
		//
		// put up buttons
		//
		if ( BobHelpCredits.getMode() != BobHelpCredits.NONE )
		{
			// In help or credits mode, no button is touched and the focus cache is left as it is.
			return;
		}
		switch ( level )
		{
			case BobGameState.kGame_Level_Title:
				myInstance_.mStartGameButton.show();
				myInstance_.mHelpGameButton.show();

				// hide CONTINUE and BACK
				myInstance_.mContinueGameButton.hide();
				myInstance_.mBackGameButton.hide();

				focusState |= 0x0010;
			break;

		
			case BobGameState.kGame_Level_Loser:
			case BobGameState.kGame_Level_Transition:
			case BobGameState.kGame_Level_Winner:
				// don't show BACK
				myInstance_.mBackGameButton.hide();

				// On the winner and loser screens the same button is relabelled End; receiveEvent
				// then ends the game for those levels.
				if ( (level == BobGameState.kGame_Level_Loser) || (level == BobGameState.kGame_Level_Winner) )
					myInstance_.mContinueGameButton.setTitle( BobStrings.getEnd() );
				else
					myInstance_.mContinueGameButton.setTitle( BobStrings.getContinue() );

				// show continue button
				myInstance_.mContinueGameButton.show();

				// don't show other buttons
				myInstance_.mStartGameButton.hide();
				myInstance_.mHelpGameButton.hide();

				focusState |= 0x4000;
			break;
		}

		// reset focus only when the button state changed
		if ( focusState != myInstance_.myLastFocusState_ )
		{
			// Focus is moved only when the set of shown buttons differs from the last call, so
			// calling this every frame doesn't steal focus back.
			myInstance_.myLastFocusState_ = focusState;

			// 0x0011 focuses Play and 0x4001 focuses Continue; any flag set without a case keeps
			// the current focus.
			switch ( focusState )
			{
				case 0x0011:
				case 0x0111:
					myInstance_.setFocusedChild( myInstance_.mStartGameButton );
				break;

				case 0x4001:
					myInstance_.setFocusedChild( myInstance_.mContinueGameButton );
				break;

				case 0x1001:
					myInstance_.setFocusedChild( myInstance_.mBackGameButton );
				break;
			}
		}
		
		return;
	}

    public static final void hideButtons()
	{
	   	// hide all buttons
		myInstance_.mStartGameButton.hide();
		myInstance_.mHelpGameButton.hide();
		myInstance_.mContinueGameButton.hide();
		myInstance_.mBackGameButton.hide();

		// Resetting the cache makes the next showButtons move focus again, even for the same
		// level.
		myInstance_.myLastFocusState_ = 0;
		
		return;
	}

	//
	// show and focus back button only
	//
	public static final void showAndFocusBackButton()
	{
		// show it
		myInstance_.mBackGameButton.show();
		
		// focus
		myInstance_.setFocusedChild( myInstance_.mBackGameButton );
		
		return;
	}

	/**
	 * Each tick runs the pause check, then turns held keys into move events, then runs the engine
	 * and display list, in that order.
	 */
	void localThink()
	{
	    // Once the window has been in front, losing the front pauses the game unless the one-tick
	    // bypass is set; before that, the code only waits for it to come to the front.
	    if ( myHasbeenInFront_ && !BobGameState.isPaused() )
	    {
		    if ( !HotBobActionWindow.testFrontmostWindow() )
		    {
                if (!mySingleTickOcluBypass_)
		        {
    		        BobLevelEngine.pauseGame();
    			    invalidate();
		        }
		    }
	    }
	    else if ( !myHasbeenInFront_ )
	    {
		    if ( HotBobActionWindow.testFrontmostWindow() )
			    myHasbeenInFront_ = true;
	    }
        mySingleTickOcluBypass_ = false;

	    if ( !BobGameState.isPaused() )
	    {
    	    // Moves are posted before the engine thinks, so they take effect on this same tick,
    	    // once per tick for as long as the key is held.
    	    if (BobGameState.getKeyRightState())
    	    {
    	        BobGameState.postUIEvent( BobGameState.kUI_Bob_right );
            }

    	    if (BobGameState.getKeyLeftState())
            {
                BobGameState.postUIEvent( BobGameState.kUI_Bob_left );
    	    }

	        // The engine updates game state before the display list thinks on it.
	        myLevelEngine_.think();
	    	myDisplayList_.think();
        }
    }
}
