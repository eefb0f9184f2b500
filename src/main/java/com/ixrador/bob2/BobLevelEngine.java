/*
 * Runs one game level engine that is advanced by repeated think() calls: each pass waits out a
 * startup countdown, performs any postponed refill, tests Bob against aliens, goods and bombs,
 * then switches on the BobGameState level mode to either track Bob's progress or drive the picture
 * screens. After that switch it reacts to level changes, counts down after a death and rebuilds
 * the level on a restart request. The last constructed engine is kept in sInstance, through which
 * the static helpers reach Bob, the playfield and the entity managers. The constructor only adds
 * the title screen, so refill(false) must run before think() leaves its countdown, because the
 * later steps dereference the objects refill creates.
 */
package com.ixrador.bob2;

class BobLevelEngine
{
	//-----------------------------------------------------------------------------------

	// the Z-deck - these define the order of the DisplayList.  It determines the
	// order the graphics are drawn in.
	protected static final int Z_PLAYFIELD=100;
	/**
	 * Digits sit at 401, one above bombs at 400 and below aliens at 500, so only the relative
	 * order of these values decides which layer covers which.
	 */
	protected static final int Z_BOBDIGITS=401;
	protected static final int Z_BOBBOMBS=400;
	protected static final int Z_BOBALIENS=500;
	protected static final int Z_BOBGOODS=700;
	/**
	 * Bob and his score and poof overlays sit above every entity layer, the darkness layer covers
	 * all of them, and UI, pictures, title and help screens stack above that.
	 */
	protected static final int Z_BOB=25000;
	protected static final int Z_OVERLAY_SCORE=25010;
	protected static final int Z_OVERLAY_POOF=25020;
	protected static final int Z_DARKNESS=26000;
	protected static final int Z_UI=30000;
	protected static final int Z_PICTURES=30500;
	protected static final int Z_TIT_SCREEN=31000;
	protected static final int Z_HELPCREDITS=31500;
  // the level modes of the three playable levels
  protected static int sLevelTransitions[]={BobGameState.kGame_Level_Mantle_1,BobGameState.kGame_Level_Mantle_2,BobGameState.kGame_Level_Mantle_3};

  // Singleton behavior - if we had mutliple levels instantiated at once, this would bomb.
	protected static BobLevelEngine sInstance=null;

	// playfield ids of the three levels
	protected static final int sPlayfieldIDs[]={Resources.ID_Playfield_4_1,Resources.ID_Playfield_4_2,Resources.ID_Playfield_4_3};

	protected static final int kMAX_SCORE_GRAPHIC_COUNT=8;

	//-----------------------------------------------------------------------------------

	// number of think() passes to skip before the engine starts working
	protected int myStartupCountdown_=10;

	// when set, the refill() is postponed until the next pass through think()
	protected boolean myPostponeRefill_=false;

	//-----------------------------------------------------------------------------------
	// structure
	protected DisplayList myDisplayList_=null;
	protected Playfield myPlayfield_=null;
	protected TileMap myTileMap_=null;
	protected SpriteTitleScreen myTitleScreen_=null;
	protected SpriteBob myBob_=null;
	/**
	 * Static, unlike the other structure fields, so the darkness object outlives any single
	 * engine; refill only creates it while it is still null.
	 */
	static BobDarkness myBobDarkness_=null;
	protected SpritePictureShow myPictureShow_=null;
	protected SpritePoof myPoof_=null;
	protected MotionBobGravity myBobGravity_=null;
	protected MotionBobUI myBobUI_=null;
	protected MotionAffectCollisionBobGround myBobGround_=null;
	/**
	 * Affect chain step between Bob's gravity motion and ground collision; its mXFreezeEnabled
	 * flag is set by setXFreezeEnabled and cleared on every level restart.
	 */
	protected MotionAffectBobAutoScroll  myAutoScroller_=null;
	/**
	 * Holds one of the three Mantle level modes, not a number; utilSetupLevel sets it and the
	 * transition and next-level logic read it to pick what follows.
	 */
	protected int myLocalLevel_=0;
	/**
	 * Passes of think() left before the lives check after a death; killBob sets it to 15 and a
	 * level start zeroes it.
	 */
	protected int myDeathCountdown_=0;

	// UI
	protected SpriteHealthBar[] myLifeIndicator_=null;
	/**
	 * One bar per stackable ring, laid out under the life bars by refill.
	 */
	protected SpriteMaskBar[] myMaskIndicator_=null;
	protected SpriteHeartBar myScoreIndicator_=null;
	protected SpriteTimer myBonusIndicator_=null;

  //-----------------------------------------------------------------------------------
protected int myHackamagicLastSpewTouched_=0;
//------------------------------------------------------------------------------------
	
	// cached info (for speed)
    protected Vector2D myPlayfieldExtent_=new Vector2D();	
    protected Vector2D myRegionCoordinateLoader_=new Vector2D();
    
    /**
     * Furthest pixel x Bob has reached in the current level (fixed point position shifted right by
     * 16); reset to 0 on each level change and used to choose a respawn column.
     */
    public int FurthestXProgressPoint;
    /**
     * Count of masks collected beyond the first while ringed, capped at
     * Resources.kMaximumStackableRings; each hit uses one up before the ring itself is lost.
     */
    static int RingsBeyondFirstCurrentRing;
    
	//-----------------------------------------------------------------------------------
	protected BobAlien myBobAlien_=null;
    /**
     * Entity managers for goods, bombs and score digits; refill creates them, and purge, refill
     * and masterClearAll work on all of them together.
     */
    protected BobGood myBobGood_=null;
    protected BobBomb myBobBomb_=null;
    protected BobDigit myBobDigit_=null;
	protected BobHelpCredits myBobHelpCredits_=null;
	
	//-----------------------------------------------------------------------------------

	public BobLevelEngine(DisplayList displayList)
	{
		// Static helpers use sInstance, so constructing a second engine would point all of them at
		// the new one.
		sInstance=this;

		myDisplayList_=displayList;
		myTitleScreen_=new SpriteTitleScreen();
		// The title screen is drawn at the screen origin above everything but the help layer until
		// refill or purge removes it.
		MotionStatic ms=new MotionStatic(Resources.kTargetFPS);
		ms.setPosition(0,0);
		myTitleScreen_.setMotion(ms);
		myDisplayList_.add(myTitleScreen_,Z_TIT_SCREEN);

		// only a short wait before the engine starts thinking
		myStartupCountdown_=2;
	}
	
	//-----------------------------------------------------------------------------------

	public void think()
	{
		// wait out the startup countdown
		if (myStartupCountdown_>0)
		{
			// While the countdown is positive a pass does nothing else.
			myStartupCountdown_--;
		}
		else
		{
			// A refill requested with refill(true) is carried out here, at the start of the first
			// pass after the request.
			if (myPostponeRefill_)
			{
				myPostponeRefill_=false;
				refill(false);
			}
			// Collisions are skipped during the death lockout, so a deflating Bob cannot be hit
			// again or collect items.
			if (false==BobGameState.isBobDeathLockout())
			{
				utilTestForCollision();
			}
			switch(BobGameState.getLevel())
			{
         // Covers the three playable Mantle modes and any other mode not listed; it records the
         // largest pixel x reached, e.g. a position of 0x00A50000 gives 165.
         default:
            {
               int currentXProgressPoint=myBobGravity_.getPositionX()>>16;
               if (currentXProgressPoint>this.FurthestXProgressPoint)
                  this.FurthestXProgressPoint=currentXProgressPoint; 
            }
            break;
				// The playfield may still be null here when the title runs before the first
				// refill.
				case BobGameState.kGame_Level_Title:
					utilHideBob();
					if (null!=myPlayfield_)
					{
						myPlayfield_.hide();
					}
					myPictureShow_.thinkTitle();
					break;
				// One-pass state: shows the wait screen for level 0, starts the intro music and
				// moves straight on to the opening pictures.
				case BobGameState.kGame_Level_Load_Opening:
					utilHideBob();
					myPlayfield_.hide();
					myPictureShow_.setWaitLevelLoad(0);
					myPictureShow_.thinkWait();
					BobSound.playIntroMusic();
					BobGameState.setLevel(BobGameState.kGame_Level_Opening);
					break;
				case BobGameState.kGame_Level_Opening:
					utilHideBob();
					myPlayfield_.hide();
					myPictureShow_.thinkOpening();
					break;
				// Resets lives and score, then requests Mantle_1; the map is loaded further down
				// in this pass when the level change is detected.
				case BobGameState.kGame_Level_NewGame:
					utilNewGameSetup();
					BobGameState.setLevel(BobGameState.kGame_Level_Mantle_1);
					break;
				case BobGameState.kGame_Level_SetupNext:
					utilHideBob();
					// The wait screen shows the next level as a 1-based number, e.g. from Mantle_2
					// the index is 1, so it shows 2.
					myPictureShow_.setWaitLevelLoad(getNumericalLevel(myLocalLevel_)+1);
					myPictureShow_.thinkWait();
					resumeGame();
					BobGameState.setLevel(BobGameState.kGame_Level_StartNextLevel);
					break;
				// Turns myLocalLevel_ into its successor mode; the resulting setLevel is handled
				// by the level change block below.
				case BobGameState.kGame_Level_StartNextLevel:
					utilDetermineLevelChangePath();
					break;
				case BobGameState.kGame_Level_SetupLastLevel:
					utilHideBob();
					myPictureShow_.setWaitLevelLoad(BobGameState.getContinueLevel());
					myPictureShow_.thinkWait();
					resumeGame();
					BobGameState.setLevel(BobGameState.kGame_Level_ContinueLastLevel);
					break;
				case BobGameState.kGame_Level_ContinueLastLevel:
					utilSetupNextContinueLevel();
					break;
				case BobGameState.kGame_Level_Transition:
					// After the last Mantle level the transition screen is skipped: the mode
					// becomes Winner and control falls into the Winner case in the same pass.
					if (BobGameState.kGame_Level_Mantle_3==myLocalLevel_)
					{
						BobGameState.setLevel(BobGameState.kGame_Level_Winner);
						// fall through!
					}
					else
					{
						utilHideBob();
						myPlayfield_.hide();
						myPictureShow_.thinkTransition();
						break;
					}
				case BobGameState.kGame_Level_Winner:
					utilHideBob();
					myPlayfield_.hide();
					myPictureShow_.thinkWinner();
					break;
				case BobGameState.kGame_Level_Loser:
					utilHideBob();
					myPlayfield_.hide();
					myPictureShow_.thinkTransitionLoser();
					break;
			}
			// Reached after the switch, so a setLevel made inside the switch is acted on in this
			// same pass.
			if (BobGameState.testLevelChange())
			{
				boolean stateKnown=true;
				if (BobGameState.isPlayingGame())
				{
					myPictureShow_.thinkWait();
				}


				int nextState=BobGameState.getLevel();

            // reset FurthestXProgressPoint for all level changes
            FurthestXProgressPoint=0;
            
				// Only the three Mantle modes count as known; every other mode leaves stateKnown
				// false, so Bob stays hidden and the playfield stays as the switch left it.
				switch(nextState)
				{
				default:
               stateKnown=false;
               // This is where ambiguous level changes (like restarting the game from the begining) go
					break;
				case BobGameState.kGame_Level_Mantle_1:
				case BobGameState.kGame_Level_Mantle_2:
				case BobGameState.kGame_Level_Mantle_3:
					{
                  // The mode becomes a 0-based index and the completed level is recorded only for
                  // index 1 or 2; after the increment utilDoPendingLevelLoad takes the 1-based
                  // value and utilSetupLevel the 0-based one, e.g. Mantle_3 gives 2, records 2,
                  // loads sPlayfieldIDs[2] and sets up level 2.
                  int newLevel=getNumericalLevel(nextState);
            		if (newLevel>0)
            		{
            			BobGameState.setCompletedLevelIfBetter(newLevel);
            		}
               newLevel++;
					utilDoPendingLevelLoad(newLevel);
			    	utilSetupLevel(newLevel-1,true,true);
               newLevel++;
					}
					break;
				}
				// Starting a level clears both think lockouts and any pending death countdown, so
				// an earlier death cannot end the new level.
				if (stateKnown)
				{
					// start level
               myBob_.show();
               myBob_.clearThinkLockout(); 
               BobGameState.clearBobDeathLockout();
               myDeathCountdown_=0;
               myPlayfield_.show(); 
					myPictureShow_.hide();
					BobSound.playAlrightyAGoGo();

					// Re-sorts the display list by Z order after the level's entities have been
					// added.
					utilFinalLevelCleanup();
				}
			}
			// The countdown decrements once per pass and on reaching zero checks lives; with none
			// left it empties the entity managers and switches to the loser screen.
			if (0!=myDeathCountdown_)
			{
				myDeathCountdown_--;
				if (0==myDeathCountdown_)
				{
					int remainingLives=BobGameState.getLives();
					if (remainingLives<=0)
					{
						if (BobGameState.getLevel()!=BobGameState.kGame_Level_Title) // a concession to "back" from death lock out
						{
							masterClearAll();
							BobGameState.setLevel(BobGameState.kGame_Level_Loser);
						}
					}
				}
			}
			else if (BobGameState.testRestartLevel())
			{
				// Because this is an else-if, the restart flag killBob sets is only acted on once
				// the death countdown has reached zero, one pass after the lives check.
				boolean levelKnown=true;
				// The freeze is lifted so the restarted level can scroll again.
				myAutoScroller_.mXFreezeEnabled=false;
				int level=BobGameState.getLevel();
				switch (level)
				{
				default:
					levelKnown=false;
					break;
				case BobGameState.kGame_Level_Mantle_1:
				case BobGameState.kGame_Level_Mantle_2:
				case BobGameState.kGame_Level_Mantle_3:
					{
						// Restart keeps the loaded map and the hearts, and only rebuilds entities,
						// audio zones, camera and Bob's start position.
						utilSetupLevel(getNumericalLevel(level),false,false); // don't clear hearts and don't change map
					}
					break;
				}
				myPlayfield_.revertToOriginal(); // forget picking up any items from previous runs
				if (levelKnown)
				{
					BobGameState.clearBobDeathLockout();
					BobGameState.clearBobRinged();
					// Canvas 1 returns Bob to his plain look, since the ring was cleared just
					// before.
					myBob_.setCanvas(1);
               myBob_.show();
               myPlayfield_.show(); 
					myPictureShow_.hide();
					BobSound.playAlrightyAGoGo();
				}
				// The display list is re-sorted even when the mode was not a Mantle level.
				utilFinalLevelCleanup();
			}
		}
	}
	
	//-----------------------------------------------------------------------------------
	
	/*
	 * External Info
	 */
	static Playfield getPlayfield()
	{
		// Returns null until the first refill has created the playfield.
		return(sInstance.myPlayfield_);
	}
	static boolean isBobVisible()
	{
		// Needs Bob to exist, so it may only be called after refill.
		return(sInstance.myBob_.isShown());
	}
	/*
	 * Changes to Bob while alive
	 */
	static void setBobBouncy()
	{
		// Ignored during the death lockout so the deflate animation set by killBob is not
		// replaced; ringed and plain Bob use separate canvas sets.
		if (BobGameState.isBobDeathLockout())
		{
			return;
		}
		if (BobGameState.isBobRinged())
		{
			sInstance.myBob_.setCanvas(BobConstants.kBobCanvasRinged_Bouncy);
			sInstance.myBob_.gotoCanvas(BobConstants.kBobCanvasRinged_DIRECTION);
		}
		else
		{
			sInstance.myBob_.setCanvas(BobConstants.kBobCanvasBouncy);
			sInstance.myBob_.gotoCanvas(1);
		}
	}
	
	static void setBobUpdraft()
	{
	}
	
	/**
	 * Chooses the gas canvas from the ringed or plain set, matching setBobBouncy's choice.
	 */
	static void bobFarts()
	{
		if (BobGameState.isBobRinged())
		{
			sInstance.myBob_.setCanvas(BobConstants.kBobCanvasRinged_Gas);
			sInstance.myBob_.gotoCanvas(BobConstants.kBobCanvasRinged_HasNoGas);
		}
		else
		{
			sInstance.myBob_.setCanvas(BobConstants.kBobCanvas_Gas);
			sInstance.myBob_.gotoCanvas(BobConstants.kBobCanvas_HasNoGas);
		}
	}
	/*
	 * Changes to Bob's status
	 */
	static void killBob()
	{
		// The lockout is set first so collisions stop and setBobBouncy is ignored; canvas 0 clears
		// any previous canvas before the bug-eyed deflate is set.
		BobGameState.setBobDeathLockout();
		// flush any previous hackamagic
		sInstance.myBob_.setCanvas(0);
		// set hackamagic
		sInstance.myBob_.setCanvas(BobConstants.kBobCanvasBugEyes);
		sInstance.myBob_.gotoCanvas(BobConstants.kBobCanvasDeflates);

		// Fifteen think() passes run before the lives check; the restart request is only acted on
		// after them, and lives are decremented here so that check sees the new count.
		sInstance.myDeathCountdown_=15;
		BobGameState.setRestartLevel();
		BobSound.playDeflate();
		BobGameState.decLives();
	}


	/*
	 * High-Level Responses and Game Control
	 */

	static void pauseGame()
	{
		// Pausing and resuming pair the game state flag with the sound system.
		BobGameState.setPaused();
		BobSound.pause();
	}
	static void resumeGame()
	{
		BobGameState.clearPaused();
		BobSound.resume();
	}

	/**
	 * Each of the help, dismiss, credits and support handlers stops all sound, plays the same
	 * cheerful sound and sets which help or credits page the help layer shows.
	 */
	static void helpScreen()
	{
		BobSound.stopAll();
		BobSound.playHappyBob();
		BobHelpCredits.setHelpOrCredits(BobHelpCredits.HELP);
	}
	
	static void helpOrCreditsScreenDismissed()
	{
		BobSound.stopAll();
		BobSound.playHappyBob();
		BobHelpCredits.setHelpOrCredits(BobHelpCredits.NONE);
	}

	static void creditsScreen()
	{
		BobSound.stopAll();
		BobSound.playHappyBob();
		BobHelpCredits.setHelpOrCredits(BobHelpCredits.CREDITS);
	}

	static void supportScreen()
	{
		BobSound.stopAll();
		BobSound.playHappyBob();
		BobHelpCredits.setHelpOrCredits(BobHelpCredits.SUPPORT);
	}

	/**
	 * Resumes first so a paused game does not stay paused, then empties the entity managers;
	 * think() carries out the opening on its next pass.
	 */
	static void newGame()
	{
		resumeGame();
		BobSound.stopAll();
		BobSound.playHappyBob();
		masterClearAll();
		BobGameState.setLevel(BobGameState.kGame_Level_Load_Opening);
	}
	
	static void continueGame()
	{
		// Only sets the mode: think() shows the wait screen in SetupLastLevel and starts the level
		// in ContinueLastLevel.
		BobGameState.setLevel(BobGameState.kGame_Level_SetupLastLevel);
	}
	
	static void endGame()
	{
		// Resets pause and sounds, returns to the title and hides Bob before the level's entities
		// are cleared.
		resumeGame();
		BobSound.stopAll();
		BobSound.audioZoneClearNeeded();
		BobGameState.setLevel(BobGameState.kGame_Level_Title);
		sInstance.utilHideBob();
		// clean up the played level:
		masterClearAll();
	}
	
	static void startGameAtLevel(int continueLevel)
	{
		resumeGame();
		// this was generated by the option choices, all of which start at zero; we're dealing
		// in absolute terms instead:
		continueLevel++;
		// The option value is 0-based and utilSetupAndStartLevel is 1-based, e.g. option 0 becomes
		// 1 and starts Mantle_1.
		sInstance.utilSetupAndStartLevel(continueLevel);
	}
	
	/**
	 * Returns the index of levelMode in sLevelTransitions, e.g. Mantle_2 gives 1; any other mode
	 * gives 0, the same as Mantle_1.
	 */
	static int getNumericalLevel(int levelMode)
	{
		for (int i = 0; i < sLevelTransitions.length; i++)
      {
	    	int level=sLevelTransitions[i];
	    	if (levelMode==level)
	    		return(i);
      }
		return(0);
	}
	
	/*
	 * Assorted Debug Stuff
	 */
	
	static void debugInvicibleToggle()
	{
		// Flips Bob's invincibility and prints the new state to standard output.
		if ( BobGameState.isBobInvincible())
		{
			BobGameState.clearBobInvincible();
			System.out.println("Bob is once again mortal...");
		}
		else
		{
			BobGameState.setBobInvincible();
			System.out.println("Bob is no longer a mere mortal...");
		}
	}
	
	static void debugRestart()
	{
		System.out.println("DEBUG: restarting level as requested");
		// Only raises the restart flag; think() rebuilds the level on its next pass while no death
		// countdown runs.
		BobGameState.setRestartLevel();
	}
	
	//-----------------------------------------------------------------------------------

	public void purge()
	{
		// Purge releases resources but keeps most objects, so a later refill can rebuild them; the
		// picture show goes first.
		if (null!=myPictureShow_)
		{
			// the pictures go first
			myPictureShow_.purge();
		}
		if (null!=myTitleScreen_)
		{
			// The title screen is taken off the display list and the field nulled, so neither
			// purge nor refill handles it again.
			myTitleScreen_.hide();
			myDisplayList_.remove(myTitleScreen_);
			myTitleScreen_.purge();
			myTitleScreen_=null;
		}
		// purge OUR stuff
		if (null!=myTileMap_)
		{
			myTileMap_.purge();
		}
		if (null!=myBobDarkness_)
		{
			myBobDarkness_.purge();
		}
		// The four managers are used without a null check, so refill must have created them before
		// purge is called.
		Entity.purgeEntityArray(myBobAlien_.mAliens);
		Entity.purgeEntityArray(myBobGood_.mGoods);
		Entity.purgeEntityArray(myBobBomb_.mBombs);
		Entity.purgeEntityArray(myBobDigit_.mDigits);
		if (null!=myBobHelpCredits_)
		{
			myBobHelpCredits_.purge();
	    }
	}
	
	//-----------------------------------------------------------------------------------
	
	public void refill(boolean postponeUntilAfterPass)
	{
		// refill(true) only records the request and returns; think() performs it on its next pass
		// once the countdown is over.
		myPostponeRefill_=postponeUntilAfterPass;
		if (myPostponeRefill_)
		{
			return;
		}

		if (null==myPlayfield_)
		{
			// The playfield starts hidden and without a tile map; a map is attached later by
			// changeMap when a level is set up.
			myPlayfield_=new Playfield(Bob2.getInstance(),
			                           null,
									   0,
									   HotBobActionView.getInstance(),
			                           HotBobActionView.getBobGameBounds());
			myDisplayList_.add(myPlayfield_,Z_PLAYFIELD);
			myPlayfield_.hide();
			myPlayfield_.setAnimationRate(Resources.kPlayfieldAnimationRate);
		}
		if (null==myLifeIndicator_)
		{
			myLifeIndicator_=new SpriteHealthBar[Resources.kMaximumNumberOfLives]; 
			for (int i=0;i<Resources.kMaximumNumberOfLives;i++)
			{
				// Life bars are right-aligned and step left by one sprite height each: x =
				// screenWidth - (h-1) - h*i, e.g. width 240 and height 16 give 225, 209, 193; the
				// value is shifted into fixed point.
				myLifeIndicator_[i]=new SpriteHealthBar(i+1);
				// shift it over (for alignment)
				MotionStatic ms=new MotionStatic(Resources.kTargetFPS);
				// kick it over to the right side
				int xShift=myLifeIndicator_[i].getHeight();
				ms.exposeMotion().getPosition().i_=((Bob2.sScreenWidth-(xShift-1)-(xShift*i))<<16);
				// shift it down
				ms.exposeMotion().getPosition().j_=(6<<16);
				myLifeIndicator_[i].setMotion(ms);
				myDisplayList_.add(myLifeIndicator_[i],Z_UI);
			}
		}
		if (null==myMaskIndicator_)
		{
			myMaskIndicator_=new SpriteMaskBar[Resources.kMaximumStackableRings]; 
			for (int i=0;i<Resources.kMaximumStackableRings;i++)
			{
				// Mask bars use the same x layout as the life bars, with y = 2h-1, e.g. 31 for a
				// height of 16, placing them beneath the life bars at y 6.
				myMaskIndicator_[i]=new SpriteMaskBar(i+1);
				// shift it over (for alignment)
				MotionStatic ms=new MotionStatic(Resources.kTargetFPS);
				// kick it over to the right side
				int xShift=myMaskIndicator_[i].getHeight();
				ms.exposeMotion().getPosition().i_=((Bob2.sScreenWidth-(xShift-1)-(xShift*i))<<16);
				// shift it down
				ms.exposeMotion().getPosition().j_=(xShift+(xShift-1))<<16;
				myMaskIndicator_[i].setMotion(ms);
				myDisplayList_.add(myMaskIndicator_[i],Z_UI);
			}
		}
		if (null==myScoreIndicator_)
		{
 			// shift it over (for alignment) past the widest score
			int maxScoreLength=Bob2.sFontOutlineSmall.getWidth("23,456,789");
			int scoreXoffset=5+maxScoreLength;
			myScoreIndicator_=new SpriteHeartBar();
			MotionStatic ms=new MotionStatic(Resources.kTargetFPS);
			ms.exposeMotion().getPosition().i_=(scoreXoffset<<16);
			ms.exposeMotion().getPosition().j_=(5<<16);
			myScoreIndicator_.setMotion(ms);
			myDisplayList_.add(myScoreIndicator_,Z_UI);
		}
		if (null==myBonusIndicator_)
		{
			myBonusIndicator_=new SpriteTimer();
			MotionStatic ms=new MotionStatic(Resources.kTargetFPS);
			// put it near the horizontal center
			ms.exposeMotion().getPosition().i_=(((Bob2.sScreenWidth/2)-10)<<16);
			// shift it down
			ms.exposeMotion().getPosition().j_=(5<<16);
			myBonusIndicator_.setMotion(ms);
			myDisplayList_.add(myBonusIndicator_,Z_UI);
		}
		if (null==myBob_)
		{
			// Bob's motion is a chain: gravity embeds the UI motion and has the auto-scroll
			// affect, which embeds ground collision; the ground collision gets the engine through
			// sInstance, set in the constructor.
			myBob_=new SpriteBob();
			myBob_.hide();
			myBobUI_=new MotionBobUI(Resources.kTargetFPS);
			myBobGravity_=new MotionBobGravity(Resources.kTargetFPS);
			// Bob's gravity works in the action view's coordinate system, the same one whose
			// origin utilSetupLevel resets.
			myBobGravity_.attachCoordinateSystem(HotBobActionView.getDisplayList().getCoordinateSystem());
			myBobGravity_.setEmbeddedMotion(myBobUI_);
			myBobGround_=new MotionAffectCollisionBobGround(myPlayfield_);
			myBobGround_.myBLE_=sInstance;
			myAutoScroller_=new MotionAffectBobAutoScroll(myPlayfield_);
			myAutoScroller_.setEmbeddedAffect(myBobGround_);
			myBobGravity_.setAffect(myAutoScroller_);
			myBob_.setMotion(myBobGravity_);
			myDisplayList_.add(myBob_,Z_BOB);
		}
		else
		{
			// Bob is never purged, so point his ground collision at the current playfield
			myBobGround_.setPlayfieldReference(myPlayfield_);
		}
		
		// Created only once because the field is static; refill still calls its refill on every
		// run below.
		if (null==myBobDarkness_)
		{
			myBobDarkness_=new BobDarkness();
			myDisplayList_.add(myBobDarkness_,Z_DARKNESS);
		}
		if (null==myPictureShow_)
		{
			myPictureShow_=new SpritePictureShow();
			MotionStatic ms=new MotionStatic(Resources.kTargetFPS);
			myPictureShow_.setMotion(ms);
			ms.setPosition(0,0);
			myDisplayList_.add(myPictureShow_,Z_PICTURES);
			myPictureShow_.hide();
		}
		// The picture show is refilled on every call, new or not.
		myPictureShow_.refill();

		// Once the game objects exist the title screen is no longer needed and is removed; the
		// null check makes repeated refills skip this.
		if (null!=myTitleScreen_)
		{
			myTitleScreen_.hide();
			myDisplayList_.remove(myTitleScreen_);
			myTitleScreen_.purge();
			myTitleScreen_=null;
		}
		if (null==myPoof_)
		{
			myPoof_=new SpritePoof();
			// pick up Bob's coordinates
			MotionCopycat copycat=new MotionCopycat(Resources.kTargetFPS,myBobGravity_);
			copycat.attachCoordinateSystem(HotBobActionView.getDisplayList().getCoordinateSystem());
			myPoof_.setMotion(copycat);
			myDisplayList_.add(myPoof_,Z_OVERLAY_POOF);
			myPoof_.hide();
		}
		// Each entity manager is created once and added at its own Z layer.
		if (null==myBobAlien_)
		{
			myBobAlien_=new BobAlien();
			myDisplayList_.add(myBobAlien_,Z_BOBALIENS);
		}
		if (null==myBobGood_)
		{
			myBobGood_=new BobGood();
			myDisplayList_.add(myBobGood_,Z_BOBGOODS);
		}
		if (null==myBobBomb_)
		{
			myBobBomb_=new BobBomb();
			myDisplayList_.add(myBobBomb_,Z_BOBBOMBS);
		}
		if (null==myBobDigit_)
		{
			myBobDigit_=new BobDigit();
			myDisplayList_.add(myBobDigit_,Z_BOBDIGITS);
		}
		if (null==myBobHelpCredits_)
		{
			myBobHelpCredits_=new BobHelpCredits();
			myDisplayList_.add(myBobHelpCredits_,Z_HELPCREDITS);
		}
		
		//-----------------------------------------------------------------------------------
		//  if we care about it, we've loaded it by now (or it doesn't care about us)
		//-----------------------------------------------------------------------------------
		
		if (null!=myTileMap_)
		{
			// The tile map only exists once a level has been set up, so a first refill skips it.
			myTileMap_.refill();
		}
		myBobDarkness_.refill();
		Entity.refillEntityArray(myBobAlien_.mAliens);
		Entity.refillEntityArray(myBobGood_.mGoods);
		Entity.refillEntityArray(myBobBomb_.mBombs);
		Entity.refillEntityArray(myBobDigit_.mDigits);
		myBobHelpCredits_.refill();
	}
	
	//-----------------------------------------------------------------------------------
	// utilities
	//-----------------------------------------------------------------------------------
	
	public void setXFreezeEnabled(boolean onOff)
	{
		// Uses the auto-scroller that refill creates, so refill must have run.
		myAutoScroller_.mXFreezeEnabled=onOff;
	}
	
	protected void utilHideBob()
	{
		// The null check covers calls before the first refill; the think lockout keeps the hidden
		// Bob from updating until a level start clears it.
		if ( null!=myBob_ )
		{
			myBob_.hide();
			// ... AND LEAVE IT ALONE ...
			myBob_.setThinkLockout();
		}
	}

	protected void utilTestForCollision()
	{
		if (BobGameState.isCollisionDisabled())
		{
			return;
		}
		// test for collision
		Entity alienCollision=myBobAlien_.checkCollision(myBob_.exposeMotion().getPositionX(),
														 myBob_.exposeMotion().getPositionY(),
														 (20<<16),
														 (5<<16) + Math.abs(myBob_.exposeMotion().getVelocityY()));
		// The alien test above uses a 20-pixel width and a height of 5 pixels plus Bob's absolute
		// vertical speed, e.g. a 3-pixel-per-frame fall gives 8 pixels of reach.
		if ( null!=alienCollision )
		{
			// Stays true when Bob should take the hit; each case that lets Bob win the contact
			// clears it.
			boolean bobHitOrientation=true;
			// sniff the "class"
			switch(alienCollision.mType)
			{
			// A positive vertical velocity means Bob is falling; contact while rising or still
			// leaves bobHitOrientation true, so Bob is hit.
			case BobAlien.ATYPE_kcreeper:
				// only a stomp from above (falling) kills it
				if (0 < myBob_.exposeMotion().exposeMotion().getVelocityY())
				{
					BobSound.playBadguyDead(myBob_.exposeMotion().exposeMotion().getVelocityY());
					utilScoredAtEntity(alienCollision,Resources.kBadguyHitScore);
					bobHitOrientation=false;
					utilReverseBobsDirectionAfterHit(null,(30<<16));
					if (0==alienCollision.mDead)
					{
						alienCollision.mDead=1;
					}
				}
				break;
			case BobAlien.ATYPE_kclimber:
			case BobAlien.ATYPE_kmantleboss:
				// Bob has to be above the guy and his velocity has to be more up/down than left/right
				if ( myBob_.exposeMotion().getPositionY()<alienCollision.mY )
				{
					// Bob must be above the alien and the offset mostly vertical, e.g. dx 10 and
					// dy 8 pass because 10 < 16, and his vertical speed must exceed his horizontal
					// speed.
					int dx=alienCollision.mX-myBob_.exposeMotion().getPositionX();
					int dy=alienCollision.mY-myBob_.exposeMotion().getPositionY();
					if ( ( Math.abs(dx)<(2*Math.abs(dy)))
					&&   ( Math.abs(myBob_.exposeMotion().exposeMotion().getVelocityY())>
					       Math.abs(myBob_.exposeMotion().exposeMotion().getVelocityX())))
					{
						// A climber is only stompable when bit 2 of mFaceDir is set; the boss
						// needs no such bit.
						if ((alienCollision.mType != BobAlien.ATYPE_kclimber) || (0 != (alienCollision.mFaceDir & 2)))
						{

							int speed=myBob_.exposeMotion().exposeMotion().getVelocityY();
							bobHitOrientation=false;
							if (0==alienCollision.mDead)
							{
								if (alienCollision.mType==BobAlien.ATYPE_kmantleboss)
								{
									// he has more than one set of hit points:
									if (0==alienCollision.mSafetimer)
									{
										alienCollision.mSafetimer=Resources.kMantleBoss_DebounceHitTimer;
										alienCollision.mHits++;
									}
									if (alienCollision.mHits>=alienCollision.mMaxHits)
									{
										alienCollision.mDead=1;
										BobSound.playBossDead(speed);
										utilScoredAtEntity(alienCollision,Resources.kBossKillScore);
									}
									else
									{
										BobSound.playBossHit(speed);
										utilScoredAtEntity(alienCollision,Resources.kBossHitScore);
									}
								}
								else
								{
									BobSound.playBadguyDead(speed);
									utilScoredAtEntity(alienCollision,Resources.kBadguyKillScore);
									alienCollision.mDead=1;
								}
							}
							else
							{
								// already dead
								if (alienCollision.mType != BobAlien.ATYPE_kmantleboss)
								{
									BobSound.playBadguyHit(speed);
									utilScoredAtEntity(alienCollision,Resources.kBadguyHitScore);
								}
							}
							utilReverseBobsDirectionAfterHit(null,(30<<16));
						}
					}
				}
				break;
			default:
                // any other alien hurts Bob
				break;
			} 
			// Reached for any alien type without a stomp rule and for any failed stomp.
			if (bobHitOrientation)
			{
				utilBobTakesAHit();
			}
		}
		// Goods use a 20 by 20 pixel test with no speed term.
		Entity goodCollision=myBobGood_.checkCollision(myBob_.exposeMotion().getPositionX(),
														 myBob_.exposeMotion().getPositionY(),
														 (20<<16),
														 (20<<16));
		
		// touched a good
		if (null!=goodCollision)
		{
			switch(goodCollision.mType)
			{
			case BobGood.GTYPE_heart:
				{
					// a heart
					utilHeartCaptureOneHeart();
					goodCollision.mDead=1;
					// hearts picked up in one jump score more
					int ruleAmount=BobGameState.getHeartAirCount();
					if (ruleAmount<2)
					{
						ruleAmount=50;
					}
					else
					{
						ruleAmount=(ruleAmount-1)*100;
					}
					utilScoredAtEntity(goodCollision,ruleAmount);
					utilReverseBobsDirectionAfterHit(null,(10<<16));
				}
				break;
				case BobGood.GTYPE_mask:
					// a mask: the first one rings Bob, further ones score a bonus
					goodCollision.mDead=1;
					// The first mask rings Bob and shows the poof; later ones raise the extra
					// count and score 100 times it, e.g. the third mask while ringed scores 200.
					if (!BobGameState.isBobRinged())
					{
						BobGameState.setBobRinged();
						myBob_.setCanvas(0); // flush any mid-air "grow"
						myBob_.setCanvas(BobConstants.kBobCanvasRinged_DIRECTION);
						if (null!=myPoof_)
						{
							myPoof_.beginPoof();
						}
					} else { 
						// Increase multiple mask bonus
						RingsBeyondFirstCurrentRing++;
						if (RingsBeyondFirstCurrentRing > Resources.kMaximumStackableRings)
							RingsBeyondFirstCurrentRing = Resources.kMaximumStackableRings;
						utilScoredAtEntity(goodCollision,(100*RingsBeyondFirstCurrentRing));
					}
					utilReverseBobsDirectionAfterHit(null,(10<<16));
					BobSound.playGotMask();
					
					break;
				default:
					break;
			} 
		}
		// The goods variable is reused for bombs; only the three streamball types hurt Bob, and
		// the bomb is removed after the hit.
		goodCollision = myBobBomb_.checkCollision(myBob_.exposeMotion().getPositionX(),
								 				myBob_.exposeMotion().getPositionY(),
								 				(20<<16),
								 				(20<<16));
		if (null!=goodCollision)
		{
			switch(goodCollision.mType)
			{
			case BobBomb.BTYPE_streamball_up:
			case BobBomb.BTYPE_streamball_left:
			case BobBomb.BTYPE_streamball_right:
				utilBobTakesAHit();
				goodCollision.mDead=1;
				break;
			default:
				// not a valid hit
				break;
			} 
		}
	}
	
	/**
	 * Turns a falling Bob upward at 40% of his speed with at least 7 pixels per frame, e.g.
	 * falling 0x50000 gives -0x20000 and is raised to -0x70000, while falling 0x200000 gives
	 * -0xCCCCC and is kept; the position is moved only when VTU is given.
	 */
	protected void utilReverseBobsDirectionAfterHit(MotionDescriptor VTU,int heightAboveBaddie)
	{
		MotionDescriptor md=myBob_.exposeMotion().exposeMotion();
		if (md.getVelocity().j_ > 0)
		{
			// bounce back up at 40% of the falling speed
			md.getVelocity().j_*=-4;
			md.getVelocity().j_/=10;
			if (md.getVelocity().j_ > (-0x70000)) // at least 7 pixels per frame upward
			{
				md.getVelocity().j_=(-0x70000);
			}
			// reset Y so that an animation update takes place
			if (null!=VTU)
			{
				md.getPosition().j_=(VTU.getPosition().j_)-heightAboveBaddie;
			}
		}
		else
		{
			// we were moving up when it got us; give him an extra push upward
			md.getVelocity().j_-=0x40000;
			
			// Moving up already, so 0x40000 (4 pixels per frame) is added upward.
			BobSound.playAfraidBob(6553600);
		}
		// Marks an air jump and sets the bouncy canvas, which setBobBouncy ignores during a death
		// lockout.
		BobGameState.setAirJump();
		setBobBouncy();
	}
	
	protected void utilSetupNextContinueLevel()
	{
		// The stored continue level is 0-based; utilSetupAndStartLevel expects 1-based.
		utilSetupAndStartLevel(BobGameState.getContinueLevel()+1);
	}
	
	protected void utilSetupAndStartLevel(int continueLevel)
	{
		// The wait screen takes the 0-based level, e.g. continueLevel 2 shows 1.
		myPictureShow_.setWaitLevelLoad(continueLevel-1);
		myPictureShow_.thinkWait();
		// set w/level request immediately after
		int whichMinilevel;
		// 1, 2 and 3 map to the Mantle modes; any other value, including 0, starts Mantle_1.
		switch (continueLevel)
		{
		default:
		case 1:
			whichMinilevel=BobGameState.kGame_Level_Mantle_1;
			break;
		case 2:
			whichMinilevel=BobGameState.kGame_Level_Mantle_2;
			break;
		case 3:
			whichMinilevel=BobGameState.kGame_Level_Mantle_3;
			break;
		}
		// Lives and score reset before the mode change; think() loads the map when it detects the
		// change.
		utilNewGameSetup();
		BobGameState.setLevel(whichMinilevel);
		if (null!=myPlayfield_)
		{
			myPlayfield_.hide();
		}
	}
	 
	/**
	 * An active poof also protects Bob, so the poof started after a saved hit gives a short window
	 * in which further hits do not kill.
	 */
	protected void utilBobTakesAHit()
	{
		// an unringed, mortal Bob without a running poof dies; otherwise he loses a ring
		if ( (!BobGameState.isBobRinged())
		&&   (!BobGameState.isBobInvincible())
		&&   (!myPoof_.isShown()) ) 
		{
			killBob();
		}
		else
		{
			// we save his life and make him glad about it....
			BobSound.playAlrightyAGoGo();
			// Loses one extra ring if any, otherwise the ring itself, then bounces Bob up and
			// starts the poof.
			utilClearBobRinged(false);
			utilReverseBobsDirectionAfterHit(null,(30<<16));
			if (null!=myPoof_)
			{
				myPoof_.beginPoof();
			}
		}
	}
	
	/**
	 * An unknown myLocalLevel_ restarts at Mantle_1, and after Mantle_3 the next state is the
	 * winner screen.
	 */
	protected void utilDetermineLevelChangePath()
	{
		int nextState=BobGameState.kGame_Level_Mantle_1;
		switch (myLocalLevel_)
		{
		default:
			break;
		case BobGameState.kGame_Level_Mantle_1:
			nextState=BobGameState.kGame_Level_Mantle_2;
			break;
		case BobGameState.kGame_Level_Mantle_2:
			nextState=BobGameState.kGame_Level_Mantle_3;
			break;
		case BobGameState.kGame_Level_Mantle_3:
			nextState=BobGameState.kGame_Level_Winner;
			break;
		}
		BobGameState.setLevel(nextState);
	}
	
	protected void utilSetupLevel(int level,boolean clearHearts,boolean changeLevel)
	{
		// Reduces the 0-based level to a 1-based playfield number, e.g. 0 gives 1 and 4 gives 2;
		// myLocalLevel_ counts up from Mantle_1 by the same offset.
		int pfcl=(level%3)+1;
		myLocalLevel_=BobGameState.kGame_Level_Mantle_1+pfcl-1;
		
		// reinit critical data, but NOT data that - if known - will cause us to lose heart points
		utilNewLevelSetup(clearHearts);

		// With changeLevel false the current map and playfield stay, as a restart needs.
		if (changeLevel)
		{
			if (null!=myTileMap_)
			{
				myTileMap_.destroy();
			}

		     myTileMap_=new TileMap(Bob2.getInstance(),Resources.ID_TileMap_1,23,23);
			myPlayfield_.changeMap(Bob2.getInstance(),
			                       myTileMap_,
								   sPlayfieldIDs[pfcl-1],
								   HotBobActionView.getInstance(),
								   HotBobActionView.getBobGameBounds());
		}
		
		// Recomputes the playfield extent from the current map before entities and zones are
		// generated from it.
		utilLevelCleanup();

		utilGenerateBobAliensAndBobGoods();
		utilGenerateBobAudioZones();
		
		// reset camera
		HotBobActionView.getDisplayList().getCoordinateSystem().setOrigin(0,0);
		Vector2D startingSpot=new Vector2D();
		utilGenerateStartingSpot(startingSpot);
		myBobGravity_.setPosition(startingSpot.i_,startingSpot.j_);
		// Velocity is cleared and then set to 128<<10, i.e. 0x20000, a push of two pixels per
		// frame in positive x.
		myBobGravity_.exposeMotion().setVelocity(0,0);
		myBobGravity_.exposeMotion().setVelocity(128<<10,0);

        // Extra rings never carry over into a newly set up or restarted level.
        RingsBeyondFirstCurrentRing=0;
        
		myBobDarkness_.setDarknessEnabled(false,true);

		try
		{
			// Blocks the calling thread for two seconds; an interrupt ends the wait early and is
			// ignored.
			Thread.sleep(2000);
		}
		catch (Exception e)
		{
			
		}
	}
	
	/**
	 * Chooses Bob's start among the map's start-point markers: the rightmost marker column not
	 * beyond his furthest progress, then a random marker in that column, converted to world
	 * coordinates.
	 */
	protected void utilGenerateStartingSpot(Vector2D coords)
	{
		Vector2D[] list=myPlayfield_.enumerateAllMatchingStateType(BobConstants.kBitBits_ControlStructure|BobConstants.kBitArgs_CS_StartpointWaypoint,BobConstants.kBitBits_ControlStructure|BobConstants.kBitMask_Arguments);
		
        if ((null==list)||(0==list.length))
        {
        	// no starting spots: use a fixed position
        	coords.i_=20<<16;
        	// With no markers a fixed position of (20,10) pixels is used and returned without the
        	// world conversion done at the end.
        	coords.j_=10<<16;
        	
        	return;
        }
        for(int i=0;i<list.length;i++) 
        {
        }
        
        // Collects each distinct marker x once, in order of first appearance.
        int[] sx=new int[10];
        int sxCount=0;
        for(int i=0;i<list.length;i++) 
        {
        	// get a list of unique x's
        	boolean currentFound=false;
        	for (int j=0;j<sxCount;j++)
        	{
        		if (sx[j]==list[i].i_)
        		{
        			currentFound=true;
        		}
        	}
        	if (!currentFound)
        	{
        		sx[sxCount]=list[i].i_;
        		sxCount++;
        	}
        }

        // (1) find the leftmost starting column
		int firstFoundIndex=-1;
		// The 255 start value is replaced by the first column, so the loop yields the smallest
		// marker x.
		int firstFoundValue=255;
		for (int i=0;i<sxCount;i++)
		{
			if (-1==firstFoundIndex)
			{
				firstFoundIndex=i;
				firstFoundValue=sx[i];
			}
			else if (sx[i]<firstFoundValue)
			{
				firstFoundIndex=i;
				firstFoundValue=sx[i];
			}
		}
		
        // (2) make sure the progress point reaches at least that column
		if (FurthestXProgressPoint<firstFoundValue)
		{
			// When progress is below the leftmost column, it is raised to that column's pixel x,
			// e.g. column 3 with 16-pixel tiles gives 48.
			FurthestXProgressPoint=firstFoundValue*myPlayfield_.getTileMap().getTilePixelSizeX();
		}
		
        // (3) pick the rightmost starting column not beyond the progress point
		int t=FurthestXProgressPoint/myPlayfield_.getTileMap().getTilePixelSizeX();
		int selectedStartingIndex=0;
		for (int i=0;i<sxCount;i++)
		{
			if (sx[i]<=t)
			{
				if (sx[i]>selectedStartingIndex)
				{
					selectedStartingIndex=sx[i];
				}
			}
		}

        // (4) ...and now take a random point in that column...
        boolean spotFound=false;
        // Up to 1000 random draws look for a marker in the chosen column.
        for(int i=0;i<1000;i++)
        {
			int rv=Bob2.sRandom.nextInt(list.length);
			if (list[rv].i_==selectedStartingIndex)
			{
				spotFound=true;
				coords.i_=list[rv].i_;
				coords.j_=list[rv].j_;
				break;
			}
		}
		// If no draw hits the chosen column, any marker is used.
		if (!spotFound)
		{
			// nothing found in that column: take any starting spot
			int rv=Bob2.sRandom.nextInt(list.length);
			coords.i_=list[rv].i_;
			coords.j_=list[rv].j_;
		}
        
        myPlayfield_.mapToWorldCoordinates(coords);
	}
	
	protected void utilLevelCleanup()
	{
		BobGameState.clearAutoScrollDisabled();
		BobGameState.clearUIEvents();
		myBobUI_.zeroVelocity();
		
		if (null!=myPlayfield_)
		{
			TileMap tm=myPlayfield_.getTileMap();
			if (null!=tm)
			{
				// Extent is the map's pixel size minus one screen, in fixed point, e.g. 100 tiles
				// of 16 pixels with a 240-pixel screen give 1360<<16.
				myPlayfieldExtent_.i_=tm.getTilePixelSizeX();
				myPlayfieldExtent_.j_=tm.getTilePixelSizeY();
				myPlayfieldExtent_.i_*=myPlayfield_.getSizeX();
				myPlayfieldExtent_.j_*=myPlayfield_.getSizeY();
				myPlayfieldExtent_.i_-=Bob2.sScreenWidth;
				myPlayfieldExtent_.j_-=Bob2.sScreenHeight;
				myPlayfieldExtent_.i_<<=16;
				myPlayfieldExtent_.j_<<=16;
			}
		}
	}

	/**
	 * Returns the shared vector itself, which utilLevelCleanup overwrites on each level setup.
	 */
	static Vector2D exposePlayfieldExtent()
	{
		return(sInstance.myPlayfieldExtent_);
	}
	static DisplayList exposeDisplayList()
	{
		return(sInstance.myDisplayList_);
	}

	protected void utilClearBobRinged(boolean massClear)
	{
      // A mass clear drops the extra rings so the ring is removed at once; otherwise extras are
      // used first, e.g. with 2 extras the first two hits leave Bob ringed and the third unrings
      // him.
      if (massClear)
      {
         RingsBeyondFirstCurrentRing=0;
      }
      
      // extra rings are used up first
		if (RingsBeyondFirstCurrentRing>0)
      {
         RingsBeyondFirstCurrentRing--;
         return;
      }
		if (true)
		{
			BobGameState.clearBobRinged();
			myBob_.setCanvas(1);
			RingsBeyondFirstCurrentRing=0;
		}
	}
	
	protected void utilNewLevelSetup(boolean clearHearts)
	{
		// Hearts are kept across restarts; the bonus timer is reset on every call.
		if (clearHearts)
		{
			BobGameState.setHearts(0);
		}
		BobGameState.setBonusTime(Resources.kStartingLevelTimer);
	}
	
	protected void utilNewGameSetup()
	{
		BobGameState.setLives(Resources.kStartingNumberOfLives);
		BobGameState.setScore(0);
		BobGameState.setShowScore();
		utilClearBobRinged(true);
		BobGameState.setAirJump();
		// Sets the bouncy pose, which is skipped while a death lockout is still set.
		setBobBouncy();
		// Dereferences the playfield, so refill must have run first.
		myPlayfield_.show();
	}
	
	protected void utilEndOfGameCleanup()
	{
		// turn off the score display
		BobGameState.clearShowScore();
	}
	
	protected void utilHeartCaptureOneHeart()
	{
		BobGameState.addHearts(1);
		BobSound.playHeartPickedUp();
	}

	protected void utilScoredAtEntity(Entity sourceEntity,int rule)
	{
		// The score is added and the digit manager gets the rule divided by 50, e.g. 200 gives 4.
		BobGameState.addScore(rule);
		myBobDigit_.createDigit(sourceEntity,rule/50);
	}
	
	protected void utilFinalLevelCleanup()
	{
		// Re-sorts the display list after the level's contents changed.
		myDisplayList_.sortOrder();
	}
	
	protected void utilDoPendingLevelLoad(int pendingLevel)
	{
		// pendingLevel is 1-based and selects sPlayfieldIDs[pendingLevel-1]; the old tile map is
		// destroyed before the new one replaces it.
		if (null!=myTileMap_)
		{
			myTileMap_.destroy();
		}

	     myTileMap_=new TileMap(Bob2.getInstance(),Resources.ID_TileMap_1,23,23);
		
		myPlayfield_.changeMap(Bob2.getInstance(),
		                       myTileMap_,
		                       sPlayfieldIDs[pendingLevel-1],
		                       HotBobActionView.getInstance(),
		                       HotBobActionView.getBobGameBounds());
	}
	
	public void utilGenerateBobAudioZones()
	{
		// Clears the sound system's needed set, marks each audio zone id found in the map's tiles,
		// then has the sound system refill with that set.
		PlayfieldRover rover=new PlayfieldRover();
		int bobSoundId=0;

		rover.setPlayfield(myPlayfield_);
        rover.setSearchParameters(0, BobConstants.kBitBits_AudioZone);
		BobSound.audioZoneClearNeeded();

		while (1==rover.search())
		{
			int foundTile=rover.getFoundTile();
			// The zone id is taken from the tile's argument bits with the zone mask and shift.
			bobSoundId=(foundTile&BobConstants.kBitMask_ArgAudioZ)>>BobConstants.kBitShift_ArgAudioZ;
			BobSound.audioZoneSetNeeded(bobSoundId);
		}

		BobSound.audioZoneRefill();
	}

	static void masterClearAll()
	{
		// Empties all four entity managers through sInstance, so refill must have created them.
		sInstance.myBobAlien_.clearAll();
		sInstance.myBobGood_.clearAll();
		sInstance.myBobBomb_.clearAll();
		sInstance.myBobDigit_.clearAll();
	}
	
	public void utilGenerateBobAliensAndBobGoods()
	{
		PlayfieldRover rover=new PlayfieldRover();
		Vector2D foundLocation=new Vector2D();
		
		// start from an empty set of aliens and goods
		masterClearAll();
		
		rover.setPlayfield(myPlayfield_);
        rover.setSearchParameters(0, BobConstants.kBitBits_EntityDefinition);
        
		while(1==rover.search())
		{
			rover.getFoundLocation(foundLocation);
			int foundTile=rover.getFoundTile();
			int creatureType=-1;
			int goodType=-1;
			// The tile's argument bits pick either a good or an alien type; unknown arguments
			// create nothing.
			switch (foundTile&BobConstants.kBitMask_Arguments)
			{
			case BobConstants.kBitArgs_ED_Heart:
				goodType=BobGood.GTYPE_heart;
				break;
			case BobConstants.kBitArgs_ED_Ring:
				goodType=BobGood.GTYPE_mask;
				break;
			case BobConstants.kBitArgs_ED_KMantleBoss:
				creatureType=BobAlien.ATYPE_kmantleboss;
				break;
			case BobConstants.kBitArgs_ED_KCreeper:
				creatureType=BobAlien.ATYPE_kcreeper;
				break;
			case BobConstants.kBitArgs_ED_KLeaper:
				creatureType=BobAlien.ATYPE_kleaper;
				break;
			case BobConstants.kBitArgs_ED_KClimber:
				creatureType=BobAlien.ATYPE_kclimber;
				break;
			case BobConstants.kBitArgs_ED_KFlamer:
				creatureType=BobAlien.ATYPE_kflamer;
				break;
			default:
				break;
			}
			// The tile location is converted to world coordinates before either manager gets it.
			myPlayfield_.mapToWorldCoordinates(foundLocation);
			if (-1!=creatureType)
			{
				myBobAlien_.createAlien(creatureType, foundLocation);
			}
			if (-1!=goodType)
			{
				myBobGood_.createGood(goodType, foundLocation);
			}
		}
		
		myBobAlien_.report();
		myBobGood_.report();
	}
}
