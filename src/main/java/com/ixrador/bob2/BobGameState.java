/*
 * Holds the game's shared state in static fields that the UI side writes and the game side reads.
 * The state covers the current level or screen code in sLevel with a one-shot change flag, a
 * 16-slot ring of posted UI events with held-key flags, on/off gameplay flags, and running counts
 * of lives, score, rings, hearts and bonus time. High score, game completion and the furthest
 * completed level go through a GameStore, so openGameDB must run before any of those calls. The
 * level-change and restart flags are read-and-clear, so each raised flag is seen by only one test
 * call.
 */
package com.ixrador.bob2;

import danger.app.Listener;

/**
 * Contains any game-state data that needs to be in the static side
 * of things
 * 
 * This class contains data used for communicating between the UI and the Game
 * 
 *  UIState - Jump, Left, Right, Wheel
 * 
 */
class BobGameState extends Listener {
	/**
	 * Level codes stored in sLevel: 0 to 10 are non-play screens and steps, while 1011 to 1013
	 * form the playable range tested by isPlayingGame and isBobTrulyPlayingGame;
	 * kGame_Level_LastPlayable shares its value with kGame_Level_Mantle_3.
	 */
	public static final int	kGame_Level_Title = 0;
    public static final int kGame_Level_Load_Opening = 1;
    public static final int kGame_Level_Opening = 2;
	public static final int kGame_Level_NewGame = 3;
	public static final int kGame_Level_SetupNext = 4;
	public static final int kGame_Level_StartNextLevel = 5;
	public static final int kGame_Level_SetupLastLevel = 6;
	public static final int kGame_Level_ContinueLastLevel = 7;
    public static final int kGame_Level_Winner = 8;
	public static final int kGame_Level_Transition = 9;
	public static final int kGame_Level_Loser  = 10;
	public static final int kGame_Level_Mantle_1 = 1011;
	public static final int kGame_Level_Mantle_2 = 1012;
	public static final int kGame_Level_Mantle_3 = 1013;
	public static final int kGame_Level_LastPlayable	= 1013;
	

	/**
	 * Event codes passed to postUIEvent and returned by getUIEvent; none of them is -1, which
	 * getUIEvent returns for an empty queue.
	 */
	public static final int kUI_Bob_right = 1;
	public static final int	kUI_Bob_left = 2;
	public static final int kUI_Bob_jump = 3;
	public static final int	kUI_Bob_wheel = 4;

	/**
	 * Ring buffer of posted UI events, left null until the first postUIEvent; sUIQ_head is the
	 * next write slot and sUIQ_tail the next read slot, so the queue is empty whenever they are
	 * equal.
	 */
	protected static int[] sUIQueue = null;
	protected static int sUIQ_head = 0;
	protected static int sUIQ_tail = 0;
	/**
	 * Current level or screen code; the default 0 is kGame_Level_Title.
	 */
	protected static int sLevel = 0;
	/**
	 * Held-button flags, set through the setXxxState methods and all reset together by
	 * clearUIEvents.
	 */
	protected static boolean sJumpState = false;
	protected static boolean sWheelButtonState = false;
	protected static boolean sKeyUpState = false;
	protected static boolean sKeyLeftState = false;
	protected static boolean sKeyRightState = false;
	/**
	 * Raised by setLevel and consumed by testLevelChange; sRestartLevel pairs the same way with
	 * setRestartLevel and testRestartLevel.
	 */
	protected static boolean sLevelChange = false;
	protected static boolean sRestartLevel = false;
	protected static boolean sAirJumpAvailable = true;
	// during the death sequence, ignore new death events (e.g. don't reload this level, unless we are really
	// dead at the end)
	protected static boolean sBobDeathLockout = false;
	
	protected static boolean sShowScore = false;
	
	protected static boolean sBobRinged = false;		// bob if ring'd, e.g., very little time left
	protected static boolean sBobInvincible = false;		// bob if invincible !!!
	protected static boolean sCollisionDisabled = false;		// disable bob collision !!!
	protected static boolean sAutoScrollDisabled = false;		// disable autoscroll !!!
	protected static boolean sPaused = false;		// pause all game activity

	

	/**
	 * Persistent store behind the high-score, completion and continue-level methods; null until
	 * openGameDB, and those methods dereference it without a check.
	 */
	protected static GameStore sDatabase = null;
	
	////////////////////////////////////////////////////////////////////////////////////////////////////
	// These values should all be moved into their own class
	protected static int sLives = 0;
	protected static int sScore = 0;
	// Keep a 'score counter', and add a life when it passes 18000
	protected static int sScoreLifeCounter = 0;
	protected static int sHearts = 0;
	protected static int sRings = 0;
	protected static int sBonusTime = 0;
	// so heart rain doesn't go forever
	protected static int sHeartAirCount = 0;
	////////////////////////////////////////////////////////////////////////////////////////////////////
	
	// -----------------------------------------------------------------------------------------
	static public void openGameDB(){
		// Repeated calls keep the first store rather than creating another.
		if (sDatabase != null){
			return;
		}
		sDatabase = new GameStore();
	}

	static public boolean isTitleOrTransitionShown(){
		// The single | evaluates both tests; neither has side effects, so the result is the same
		// as with ||.
		return isTitleShown() | isTransitionShown();
	}
	
	static public boolean isTitleShown(){
		if (sLevel != kGame_Level_Title){
			return false;
		}
		return true;
	}
	
	// true if an entire button-equipped interface is shown
	static public boolean isButtonEquippedTransitionShown(){
		// Same set as isTransitionShown minus kGame_Level_Opening: only Winner, Loser and
		// Transition.
		if (sLevel == kGame_Level_Winner){
			return true;
		}else if (sLevel == kGame_Level_Loser){
			return true;
		}else if (sLevel == kGame_Level_Transition){
			return true;
		}
		return false;
	}

	static public boolean isTransitionShown(){
		if (sLevel == kGame_Level_Winner){
			return true;
			} else if (sLevel == kGame_Level_Opening){
				return true;
		} else if (sLevel == kGame_Level_Transition){
			return true;
		} else if (sLevel == kGame_Level_Loser){
			return true;
		}
		return false;
	}

	static public boolean isPlayingGame(){
		// Counts kGame_Level_Opening as playing as well as the three play levels 1011 to 1013, so
		// BobGood still thinks and draws during the opening; isBobTrulyPlayingGame below leaves
		// Opening out.
		if ( (sLevel >= kGame_Level_Mantle_1) && (sLevel <= kGame_Level_Mantle_3) ){
			return true;
		}else if (sLevel == kGame_Level_Opening){	// when we xition, show closed door with bob
			return true;
		}
		return false;
	}

	static public boolean isBobTrulyPlayingGame(){
		if ((sLevel >= kGame_Level_Mantle_1) && (sLevel <= kGame_Level_Mantle_3)){
			return true;
		}
		return false;
	}
	
	static public boolean isLosingGame(){
		if (sLevel == kGame_Level_Loser){
			return true;
		}
		return false;
	}

	// -----------------------------------------------------------------------------------------
	static public boolean testLevelChange(){
		// Read-and-clear: returns true once per change, then false until setLevel is called with a
		// different value.
		boolean lt = sLevelChange;
		sLevelChange = false;
		return lt;
	}

	
	// -----------------------------------------------------------------------------------------
	static public int getLevel(){
		return sLevel;
	}

	// -----------------------------------------------------------------------------------------
	static public void setLevel(int level){
		// Setting the level it already has raises no change flag, and leaves one already raised.
		sLevelChange |= (sLevel != level);
		sLevel = level;
	}

	// -----------------------------------------------------------------------------------------
	static public boolean testRestartLevel(){
		// Read-and-clear like testLevelChange, so only the first caller after setRestartLevel sees
		// true.
		boolean lt = sRestartLevel;
		sRestartLevel = false;
		return lt;
	}

	// -----------------------------------------------------------------------------------------
	static public void setRestartLevel(){
		sRestartLevel = true;
	}

	// -----------------------------------------------------------------------------------------
	static public boolean testCanAirJump(){
		// Starts true, and stays false from setNoAirJump until the next setAirJump.
		return sAirJumpAvailable;
	}

	// -----------------------------------------------------------------------------------------
	static public void setNoAirJump(){
		sAirJumpAvailable = false;
	}

	// -----------------------------------------------------------------------------------------
	static public void setAirJump(){
		sAirJumpAvailable = true;
	}

	static public boolean isBobDeathLockout(){
		return sBobDeathLockout;
	}

	static public void setBobDeathLockout(){
		sBobDeathLockout = true;
	}

	static public void clearBobDeathLockout(){
		sBobDeathLockout = false;
	}

	// -----------------------------------------------------------------------------------------
	static public boolean isShowScore(){
		return sShowScore;
	}

	// -----------------------------------------------------------------------------------------
	static public void setShowScore(){
		sShowScore = true;
	}

	// -----------------------------------------------------------------------------------------
	static public void clearShowScore(){
		sShowScore = false;
	}

	// -----------------------------------------------------------------------------------------
	static public boolean isBobRinged(){
		return sBobRinged;
	}

	// -----------------------------------------------------------------------------------------
	static public void setBobRinged(){
		sBobRinged = true;
	}

	static public void clearBobRinged(){
		sBobRinged = false;
	}

	// -----------------------------------------------------------------------------------------
	static public boolean isBobInvincible(){
		return sBobInvincible;
	}

	// -----------------------------------------------------------------------------------------
	static public void setBobInvincible(){
		sBobInvincible = true;
	}

	static public void clearBobInvincible(){
		sBobInvincible = false;
	}

	// -----------------------------------------------------------------------------------------
	static public boolean isCollisionDisabled(){
		return sCollisionDisabled;
	}

	// -----------------------------------------------------------------------------------------
	static public void setCollisionDisabled(){
		sCollisionDisabled = true;
	}

	static public void clearCollisionDisabled(){
		sCollisionDisabled = false;
	}

	// -----------------------------------------------------------------------------------------
	static public boolean isAutoScrollDisabled(){
		return sAutoScrollDisabled;
	}

	// -----------------------------------------------------------------------------------------
	static public void setAutoScrollDisabled(){
		sAutoScrollDisabled = true;
	}

	// -----------------------------------------------------------------------------------------
	static public void clearAutoScrollDisabled(){
		sAutoScrollDisabled = false;
	}

	static public boolean isPaused(){
		return sPaused;
	}

	static public void setPaused(){
		sPaused = true;
	}

	static public void clearPaused(){
		sPaused = false;
	}

	///////////////////////////////////////////////////////////////////////////////////////////
	// high scores
	///////////////////////////////////////////////////////////////////////////////////////////
	static public int getHighScore(){
		// Throws NullPointerException if openGameDB has not run; the same holds for every
		// sDatabase call below.
		return sDatabase.getHighScore();
	}


	static public void setHighScore(int newhighscore){
		sDatabase.setHighScore(newhighscore);
	}

	static public boolean setHighScoreIfBetter(int newhighscore){
		int oldHighScore = getHighScore();
		// Strictly greater: an equal score is not written and returns false. addScore calls this
		// on every score change.
		if(newhighscore > oldHighScore){
			setHighScore(newhighscore);
			return true;
		}
		return false;
	}

	///////////////////////////////////////////////////////////////////////////////////////////
	// completed game
	///////////////////////////////////////////////////////////////////////////////////////////
	static public boolean hasCompletedGame(){
		return sDatabase.hasCompletedGame();
	}

	static public void setCompletedGame(){
		sDatabase.setCompletedGame();
	}

	///////////////////////////////////////////////////////////////////////////////////////////
	// continue from level
	///////////////////////////////////////////////////////////////////////////////////////////
	static public boolean hasContinueLevel(){
		int level = sDatabase.getLevelCompleted();
		// A stored level of 0 or below means there is nothing to continue from.
		if (level > 0) return true;
		return false;
	}

	static public int getContinueLevel(){
		return sDatabase.getLevelCompleted();
	}

	static public void setCompletedLevelIfBetter(int level){
		int oldLevel = getContinueLevel();
		// Only raises the stored level: with 5 stored, level 3 leaves 5 and level 7 stores 7.
		if (level > oldLevel){
			setCompletedLevel(level);
		}
	}
	static public void setCompletedLevel(int level){
		// Clamps into 0..8 before storing, so 12 is stored as 8 and -1 as 0;
		// setCompletedLevelIfBetter then compares against this clamped value.
		if (level < 0) level = 0;
		if (level > 8) level = 8;
		sDatabase.setLevelCompleted(level);
	}

	///////////////////////////////////////////////////////////////////////////////////////////
	// UI States
	///////////////////////////////////////////////////////////////////////////////////////////
	protected static final int kQueueSize = 16;

	// Fetch the next queued UI event, or -1 if none
	// -----------------------------------------------------------------------------------------
	static public int	getUIEvent(){
		// Returns -1 both before any post and when the read slot has caught up with the write
		// slot.
		if ((sUIQueue == null) || (sUIQ_head == sUIQ_tail)) return -1;
		int event = sUIQueue[sUIQ_tail];
		// Advance the read slot with wrap-around, so 15 becomes (15+1) % 16 = 0. Example: after
		// three posts head is 3; three reads move tail from 0 to 3, and a fourth read returns -1.
		sUIQ_tail = (sUIQ_tail + 1) % kQueueSize;
		return event;
	}

	// -----------------------------------------------------------------------------------------
	static public void clearUIEvents(){
		// Making head equal tail drops pending events while keeping the array; the held-key flags
		// are reset too, so no button still reads as pressed afterwards.
		sUIQ_head = sUIQ_tail = 0;
		sJumpState = false;
		sWheelButtonState = false;
		sKeyUpState = false;
		sKeyLeftState = false;
		sKeyRightState = false;
	}

	// Post a UI event
	// -----------------------------------------------------------------------------------------
	static public void postUIEvent(int uievent){
		if (sUIQueue == null){
			// Allocated here on first use, which is why getUIEvent treats a null array as an empty
			// queue.
			sUIQueue = new int[kQueueSize];
		}
		// Write first, then advance the write slot with the same wrap-around as getUIEvent.
		sUIQueue[sUIQ_head] = uievent;
		sUIQ_head = (sUIQ_head + 1) % kQueueSize;
	}

	
	// -----------------------------------------------------------------------------------------
	static public final boolean getJumpState(){
		return sJumpState;
	}
	// -----------------------------------------------------------------------------------------
	static public final boolean getWheelButtonState(){
		return sWheelButtonState;
	}
	// -----------------------------------------------------------------------------------------
	static public final boolean getKeyUpState(){
		return sKeyUpState;
	}
	// -----------------------------------------------------------------------------------------
	static public final boolean getKeyLeftState(){
		return sKeyLeftState;
	}
	// -----------------------------------------------------------------------------------------
	static public final boolean getKeyRightState(){
		return sKeyRightState;
	}
	// -----------------------------------------------------------------------------------------
	static public final void setJumpState(boolean in){
		sJumpState = in;
	}
	
	// -----------------------------------------------------------------------------------------
	static public final void setWheelButtonState(boolean in){
		sWheelButtonState = in;
	}
	// -----------------------------------------------------------------------------------------
	static public final void setKeyUpState(boolean in){
		sKeyUpState = in;
	}
	// -----------------------------------------------------------------------------------------
	static public final void setKeyLeftState(boolean in){
		sKeyLeftState = in;
	}
	// -----------------------------------------------------------------------------------------
	static public final void setKeyRightState(boolean in){
		sKeyRightState = in;
	}

	///////////////////////////////////////////////////////////////////////////////////////////

	static public final int getRings()
	{
		return sRings;
	}

	static public int decRings()
	{
		// The result is clamped into 0..kMaximumStackableRings, so decrementing at 0 returns 0.
		sRings--;
		if (sRings < 0) sRings = 0;
		if (sRings > Resources.kMaximumStackableRings) sRings = Resources.kMaximumStackableRings;
		return sRings;
	}

	static public int incRings()
	{
		return ++sRings;
	}
	///////////////////////////////////////////////////////////////////////////////////////////

	static public int getLives()
	{
		return sLives;
	}

	// -----------------------------------------------------------------------------------------
	static public void setLives(int lives)
	{
		sLives = lives;
	}

	// -----------------------------------------------------------------------------------------
	static public int decLives()
	{
		// Unclamped, so repeated calls can return 0 or negative values.
		return --sLives;
	}

	// -----------------------------------------------------------------------------------------
	static public int incLives()
	{
		sLives++;
		// Capped at kMaximumNumberOfLives, so a bonus life at the cap leaves the count unchanged.
		if (sLives > Resources.kMaximumNumberOfLives) sLives = Resources.kMaximumNumberOfLives;
		return sLives;
	}
	///////////////////////////////////////////////////////////////////////////////////////////

	static public int getScore()
	{
		return sScore;
	}

	// -----------------------------------------------------------------------------------------
	static public void setScore(int score)
	{
		sScore = score;
		// Setting the score also restarts progress toward the next bonus life.
		sScoreLifeCounter = 0;
	}

	// -----------------------------------------------------------------------------------------
	static public int addScore(int inc)
	{
		sScore += inc;
		// The counter tracks points since the last bonus life, separately from the running total.
		sScoreLifeCounter += inc;
		// Reaches sDatabase, so openGameDB must have run before any score is added.
		setHighScoreIfBetter(sScore);
		// Strictly greater, and the counter drops to 0 rather than keeping the excess: with
		// threshold T, a counter reaching T+40 awards one life and restarts at 0, and one call
		// awards at most one life however large inc is.
		if (sScoreLifeCounter > Resources.kNewLifeAtPoints)
		{
			sScoreLifeCounter = 0;
			incLives();
			BobSound.playAlrightyAGoGo();
	}
		return sScore;
	}

	///////////////////////////////////////////////////////////////////////////////////////////

	// Hearts are special and more or less instantaneous, but we need to keep track so we don't give the
	// player too many hearts in the 'bob rains' powerup
	static public int getHearts()
	{
		return sHearts;
	}

	// -----------------------------------------------------------------------------------------
	static public void setHearts(int h)
	{
		sHearts = h;
	}

	// -----------------------------------------------------------------------------------------
	static public int addHearts(int nh)
	{
		sHearts += nh;
		// The air count is capped at 6 while sHearts is not; e.g. an air count of 5 plus 3 hearts
		// gives 6, until resetHeartAirCount sets it back to 0.
		sHeartAirCount += nh;
		if (sHeartAirCount > 6) sHeartAirCount = 6;
		return sHearts;
	}

	static public void resetHeartAirCount(){
		sHeartAirCount = 0;
	}
	
	static public int getHeartAirCount(){
		return sHeartAirCount;
	}
	///////////////////////////////////////////////////////////////////////////////////////////

	static public int getBonusTime(){
		return sBonusTime;
	}

	static public void setBonusTime(int nt){
		sBonusTime = nt;
	}

	static public int subBonusTime(int nt){
		sBonusTime -= nt;
		// Floors at 0: 10 minus 25 leaves 0.
		if (sBonusTime < 0)
			sBonusTime = 0;
		return sBonusTime;
	}
}
