/*
 * Drives the game end to end on the simulator. launch installs simulated hardware and audio, loads
 * the game's bundle and starts it once per class, and toTitle brings every test back to the title
 * screen. Time advances only through tick, which sends one event of type -26 to the action view
 * and then drains the UI queue on the test thread, so game state changes only inside tick, press
 * or send. Helpers reach into the level engine to read and set Bob's motion, find live aliens and
 * count live digits, and they hash screen pixels to show that a region was drawn differently.
 */
package com.ixrador.bob2;

import static org.junit.Assert.*;

import danger.app.Application;
import danger.app.Bundle;
import danger.app.Event;
import danger.app.SettingsDB;
import danger.app.SimLoader;
import danger.app.TestDispatcher;
import danger.audio.AudioManager;
import danger.audio.SimAudioManagerImpl;
import danger.audio.SimSound;
import danger.system.Hardware;
import danger.system.HardwarePuppet;
import danger.system.SimHardwareImpl;
import danger.ui.Screen;
import danger.ui.TestScreen;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The game launched from its bundle as the simulator does, driven by its timer ticks and keys. */
public class Bob2Test
{
	/**
	 * Character passed with keys that type nothing, such as the arrows, Enter and Escape.
	 */
	static final char NONE = KeyEvent.CHAR_UNDEFINED;
	/**
	 * Kept so tests can read what the game does to the simulated hardware, such as the LED colour
	 * checked after a heart.
	 */
	static final HardwarePuppet sPuppet = new HardwarePuppet(() -> {});

	@BeforeClass
	public static void launch() throws Exception
	{
		// Installed before the launch, so anything the game does to hardware or audio from its
		// first call goes to the simulated implementations.
		Hardware.installImpl(new SimHardwareImpl());
		SimHardwareImpl.setPuppet(sPuppet);
		AudioManager.installImpl(new SimAudioManagerImpl());
		SimLoader.loadBundleData(SimLoader.getStreamBytes(Bob2Test.class.getResourceAsStream("/bundles/bob2.txt")));
		Application.launchApp(Bundle.findByName("bob2"));
		// Drains what the launch queued before any test runs.
		TestDispatcher.runPending();
	}

	/** Every test starts on the title: the game ended through its own command, nothing shown. */
	@Before
	public void toTitle()
	{
		// A test that cancels to the launcher leaves no front bundle, and relaunching brings the
		// game forward again.
		if (Screen.getFrontBundle() == null)
			Application.launchApp(Bundle.findByName("bob2"));
		// Clears any help or credits page, then ticks four times before the level check.
		BobHelpCredits.setHelpOrCredits(BobHelpCredits.NONE);
		tick(4);
		// Ends the game from any level other than the title, or from a pause, with the same
		// command the player's menu sends, so the game resets its own state.
		if (BobGameState.getLevel() != BobGameState.kGame_Level_Title || BobGameState.isPaused())
			send(Events.CMD_END_GAME);
		tick(1);
	}

	/**
	 * Delivers the event straight to the action view and drains the queue, so the handler and
	 * anything it queues finish before send returns.
	 */
	static void send(int type)
	{
		HotBobActionView.getInstance().sendEvent(new Event(type));
		TestDispatcher.runPending();
	}

	/**
	 * Each step is one event of type -26 sent through send, so tick(4) advances the game four
	 * steps with a full queue drain after each.
	 */
	static void tick(int n)
	{
		for (int i = 0; i < n; i++)
			send(-26);
	}

	/**
	 * Checks the condition before every tick and stops as soon as it holds, so at most `most`
	 * ticks pass. With most 5 and a condition that first holds after the third tick, three ticks
	 * run and true is returned.
	 */
	static boolean tickUntil(BooleanSupplier condition, int most)
	{
		for (int i = 0; i < most && !condition.getAsBoolean(); i++)
			tick(1);
		return condition.getAsBoolean();
	}

	/**
	 * Key down and key up are each handled and drained separately, so the game sees a complete
	 * press even where it acts on release.
	 */
	static void press(int code, char c)
	{
		TestScreen.keyDown(code, c, 0);
		TestDispatcher.runPending();
		TestScreen.keyUp(code, c, 0);
		TestDispatcher.runPending();
	}

	/**
	 * Read from the action view's field on every call, so it follows whichever engine the view
	 * holds at that moment.
	 */
	static BobLevelEngine engine()
	{
		return HotBobActionView.getInstance().myLevelEngine_;
	}

	static MotionDescriptor bob()
	{
		return engine().myBob_.exposeMotion().exposeMotion();
	}

	/** Starts level 1, 2 or 3 by its key on the title, once reached, and waits until Bob is in play. */
	static void startLevel(char key)
	{
		BobGameState.setCompletedLevelIfBetter(key - '1');
		press(key, key);
		// Play levels are numbered 1010 plus the key's digit: key '1' waits for 1011 and key '3'
		// for 1013, for up to 20 ticks.
		assertTrue(tickUntil(() -> BobGameState.getLevel() == 1010 + key - '0' && BobLevelEngine.isBobVisible(), 20));
	}

	/** Puts Bob's centre on a tile of the map, moving vy pixels a tick. */
	static void placeBob(int tileX, int tileY, int vy)
	{
		// Tile centres are 23 pixels apart with an 11-pixel offset, shifted left 16 bits. Tile 6
		// gives 6*23+11 = 149, which is stored as 149 << 16 = 9764864.
		bob().getPosition().i_ = (tileX * 23 + 11) << 16;
		bob().getPosition().j_ = (tileY * 23 + 11) << 16;
		// Horizontal speed is zeroed and vertical speed is set in the same shifted units, so
		// placeBob(6, 8, 2) leaves Bob falling 2 pixels a tick.
		bob().getVelocity().i_ = 0;
		bob().getVelocity().j_ = vy << 16;
	}

	/**
	 * Hashes the rectangle from (x0, y0) inclusive to (x1, y1) exclusive, row by row. Tests only
	 * compare two hashes for inequality, to show that a region changed.
	 */
	static int pixels(int x0, int y0, int x1, int y1)
	{
		BufferedImage screen = Screen.getImage();
		int hash = 0;
		for (int y = y0; y < y1; y++)
			for (int x = x0; x < x1; x++)
				hash = hash * 31 + screen.getRGB(x, y);
		return hash;
	}

	/**
	 * Returns the first entity in the alien list that has mFlag set and the given type, or null
	 * when none matches.
	 */
	static Entity alien(int type)
	{
		for (Entity it : engine().myBobAlien_.mAliens)
			if (it.mFlag && it.mType == type)
				return it;
		return null;
	}

	/**
	 * Counts digit entities with mFlag set, so a test can see one more appear after a stomp.
	 */
	static int liveDigits()
	{
		int n = 0;
		for (Entity it : engine().myBobDigit_.mDigits)
			n += it.mFlag ? 1 : 0;
		return n;
	}

	@Test
	public void titleShowsPlayHelpAndTheHighScoreAndFocusMovesBetweenButtons()
	{
		HotBobActionView view = HotBobActionView.getInstance();
		assertTrue(view.mStartGameButton.isVisible() && view.mHelpGameButton.isVisible());
		assertSame(view.mStartGameButton, Screen.getFrontWindow().getFocusedLeaf());
		// Left moves the focus from Play to Help.
		press(KeyEvent.VK_LEFT, NONE);
		assertSame(view.mHelpGameButton, Screen.getFrontWindow().getFocusedLeaf());

		// The top 30 rows are hashed before and after the high score rises by 1234, so a changed
		// hash shows the score is drawn there. The old value is restored for the tests that
		// follow.
		int high = BobGameState.getHighScore();
		tick(1);
		int shown = pixels(0, 0, 400, 30);
		BobGameState.setHighScore(high + 1234);
		tick(1);
		assertNotEquals(shown, pixels(0, 0, 400, 30));
		BobGameState.setHighScore(high);
	}

	@Test
	public void menuOnTitleOpensHelpSupportAndCreditsAndBackReturnsToTheTitle()
	{
		press(KeyEvent.VK_F1, NONE);
		assertTrue(Screen.getFrontWindow() instanceof BobScreenMenu);
		press(KeyEvent.VK_DOWN, NONE);          // Play, Help
		press(KeyEvent.VK_ENTER, NONE);
		tick(1);
		assertEquals(BobHelpCredits.HELP, BobHelpCredits.getMode());
		assertTrue(HotBobActionView.getInstance().mBackGameButton.isVisible());

		press(KeyEvent.VK_F1, NONE);            // menu 107: Help off, Support and Credits on
		press(KeyEvent.VK_ENTER, NONE);         // the first enabled item
		assertEquals(BobHelpCredits.SUPPORT, BobHelpCredits.getMode());
		press(KeyEvent.VK_F1, NONE);
		press(KeyEvent.VK_DOWN, NONE);
		press(KeyEvent.VK_ENTER, NONE);         // Help, Credits: the second enabled one
		assertEquals(BobHelpCredits.CREDITS, BobHelpCredits.getMode());
		// The whole 400x240 screen is hashed, showing that switching from credits back to help
		// redraws it.
		int credits = pixels(0, 0, 400, 240);
		press(KeyEvent.VK_F1, NONE);
		press(KeyEvent.VK_ENTER, NONE);
		assertEquals(BobHelpCredits.HELP, BobHelpCredits.getMode());
		assertNotEquals(credits, pixels(0, 0, 400, 240));

		press(KeyEvent.VK_ENTER, NONE);         // Back, which has the focus
		assertEquals(0, BobHelpCredits.getMode());
		assertTrue(BobGameState.isTitleShown());
		// Help is opened again through its command so that Escape can be shown to close it and
		// leave the game's own window in front.
		send(Events.CMD_HELP_GAME);
		press(KeyEvent.VK_ESCAPE, NONE);
		assertEquals(0, BobHelpCredits.getMode());
		assertSame(Bob2.sWindow_, Screen.getFrontWindow());
	}

	@Test
	public void cancelOnTheTitleShowsThePreviewAndLaunchingAgainShowsTheTitle()
	{
		// Escape on the title leaves the game with no front bundle, so the screen shows the
		// launcher's preview.
		press(KeyEvent.VK_ESCAPE, NONE);
		assertNull(Screen.getFrontBundle());
		TestDispatcher.runPending();
		// The bottom 50 rows of the preview are hashed, the preview is redrawn after the high
		// score rises by 1, and the hash must differ.
		int preview = pixels(0, 190, 400, 240);
		BobGameState.setHighScore(BobGameState.getHighScore() + 1);
		Bob2.sInstance.updatePreviewScreen();
		Screen.invalidate();
		TestDispatcher.runPending();
		assertNotEquals("the preview shows the high score", preview, pixels(0, 190, 400, 240));

		// Enter in the launcher brings the game back, and three ticks later the title and its Play
		// button show again.
		press(KeyEvent.VK_ENTER, NONE);
		assertSame(Bob2.sWindow_, Screen.getFrontWindow());
		tick(3);
		assertTrue(BobGameState.isTitleShown());
		assertTrue(HotBobActionView.getInstance().mStartGameButton.isVisible());
	}

	@Test
	public void playRunsTheOpeningIntoLevelOneWhereBobBouncesMovesAndTheScreenScrolls()
	{
		press(KeyEvent.VK_ENTER, NONE);         // Play has the focus
		assertEquals(1, BobGameState.getLevel());  // the loading curtain, then the opening
		// The opening (level 2) follows within 5 ticks, then the test waits up to 100 ticks for
		// level 1011 with Bob visible.
		assertTrue(tickUntil(() -> BobGameState.getLevel() == 2, 5));
		assertTrue(tickUntil(() -> BobGameState.getLevel() == 1011 && BobLevelEngine.isBobVisible(), 100));

		// Over 20 ticks the camera origin's x must grow, and Bob's vertical velocity must be seen
		// both negative and positive.
		CoordinateSystem camera = HotBobActionView.getDisplayList().getCoordinateSystem();
		int cameraX = camera.getOriginXInScreenSpace();
		boolean up = false, down = false;
		for (int i = 0; i < 20; i++) {
			tick(1);
			up |= bob().getVelocity().j_ < 0;
			down |= bob().getVelocity().j_ > 0;
		}
		assertTrue("Bob bounces", up && down);
		assertTrue("the screen scrolls", camera.getOriginXInScreenSpace() > cameraX);

		// Keys are held across five ticks here rather than pressed, so the engine sees them held.
		// The distance moved while Right is held must exceed the change measured while Left is
		// held.
		int x = bob().getPosition().i_;
		TestScreen.keyDown(KeyEvent.VK_RIGHT, NONE, 0);
		tick(5);
		TestScreen.keyUp(KeyEvent.VK_RIGHT, NONE, 0);
		int right = bob().getPosition().i_ - x;
		x = bob().getPosition().i_;
		TestScreen.keyDown(KeyEvent.VK_LEFT, NONE, 0);
		tick(5);
		TestScreen.keyUp(KeyEvent.VK_LEFT, NONE, 0);
		assertTrue("right moves further than left", right > bob().getPosition().i_ - x);

		// Waits for Bob to fall, then a press of Up must make his vertical velocity negative
		// within one tick.
		tickUntil(() -> bob().getVelocity().j_ > 0, 20);
		press(KeyEvent.VK_UP, NONE);
		tick(1);
		assertTrue("Up jumps", bob().getVelocity().j_ < 0);
	}

	@Test
	public void heartsMasksAndEnemiesFollowTheRules()
	{
		startLevel('1');
		// Score is checked against its starting value: +50 after the heart, +150 after the second
		// mask and +200 after the stomp, so the stomp alone adds 50.
		int score = BobGameState.getScore(), hearts = BobGameState.getHearts();
		placeBob(6, 8, 2);                      // a heart
		tick(1);
		assertEquals(hearts + 1, BobGameState.getHearts());
		assertEquals(score + 50, BobGameState.getScore());
		placeBob(11, 8, 2);                     // the first mask rings Bob
		tick(1);
		assertTrue(BobGameState.isBobRinged());
		placeBob(27, 7, 2);                     // a second one scores
		tick(1);
		assertEquals(score + 150, BobGameState.getScore());

		Entity creeper = alien(BobAlien.ATYPE_kcreeper);
		int digits = liveDigits();
		// placeBob zeroes horizontal speed and sets a fall of 6 pixels a tick. Bob is then moved
		// to the creeper's x, 4 pixels above its y.
		placeBob(0, 0, 6);                      // falling onto the creeper squashes it
		bob().getPosition().i_ = creeper.mX;
		bob().getPosition().j_ = creeper.mY - (4 << 16);
		tick(1);
		assertEquals(score + 200, BobGameState.getScore());
		assertTrue(creeper.mDead > 0);
		assertEquals(digits + 1, liveDigits());

		// The first helper call switches to level 3 and touches the flamer while ringed. The
		// second call, eight ticks later, touches it without a ring.
		tick(8);                                // the poof has gone: a flamer takes the ring
		startLevel3Flamer(true);
		tick(8);
		int lives = BobGameState.getLives();
		startLevel3Flamer(false);
		assertEquals(lives - 1, BobGameState.getLives());
		assertTrue(BobGameState.isBobDeathLockout());
	}

	/** Puts Bob on the flamer of level 3 (started on the first call), rising so it is no stomp. */
	private static void startLevel3Flamer(boolean ringed)
	{
		// Only the first call changes level: it ends the game, starts level 3, and Bob picks up
		// the mask at tile (5, 8).
		if (ringed) {
			send(Events.CMD_END_GAME);
			tick(1);
			startLevel('3');
			placeBob(5, 8, 2);                  // the mask
			tick(8);
			assertTrue(BobGameState.isBobRinged());
		}
		Entity flamer = alien(BobAlien.ATYPE_kflamer);
		int lives = BobGameState.getLives();
		// Bob rises at 2 pixels a tick at the flamer's exact position, so the contact is not a
		// fall onto it.
		placeBob(0, 0, -2);
		bob().getPosition().i_ = flamer.mX;
		bob().getPosition().j_ = flamer.mY;
		tick(1);
		// With a ring, the contact removes the ring and keeps the lives. The outcome without a
		// ring is checked by the caller.
		if (ringed) {
			assertFalse(BobGameState.isBobRinged());
			assertEquals(lives, BobGameState.getLives());
		}
	}

	@Test
	public void deathRestartsAtAStartSpotWithOneLifeLessAndTheLastLifeEndsOnTheLoserScreen()
	{
		startLevel('1');
		int lives = BobGameState.getLives();
		// Falling onto the spikes at tile (14, 10) costs one life at once.
		placeBob(14, 10, 4);                    // the pit's spikes
		tick(1);
		assertEquals(lives - 1, BobGameState.getLives());
		assertTrue(tickUntil(() -> !BobGameState.isBobDeathLockout(), 30));
		// x >> 16 gives pixels, and dividing by 23 gives the tile column, which must be 2.
		assertEquals("back at the start spot", 2, (bob().getPosition().i_ >> 16) / 23);

		// With one life left, the same death leads to level 10 within 30 ticks, and that screen's
		// Continue button returns to the title.
		BobGameState.setLives(1);
		placeBob(14, 10, 4);
		tick(1);
		assertTrue(tickUntil(() -> BobGameState.getLevel() == 10, 30));
		tick(2);
		HotBobActionView view = HotBobActionView.getInstance();
		assertTrue(view.mContinueGameButton.isVisible());
		press(KeyEvent.VK_ENTER, NONE);
		assertTrue(tickUntil(BobGameState::isTitleShown, 5));
	}

	@Test
	public void exitEndsALevelContinueLoadsTheNextAndTheLastLeadsToTheWinner()
	{
		startLevel('1');
		// Three hearts set before the exit show on the summary as "Hearts: 3 x 5". The bonus line
		// is only checked for its " x 4" ending.
		BobGameState.setHearts(3);
		placeBob(41, 9, 4);                     // the exit column
		tick(1);
		// Reaching tile column 41 sets level 9 on the very next tick.
		assertEquals(9, BobGameState.getLevel());
		assertTrue(tickUntil(() -> HotBobActionView.getInstance().mContinueGameButton.isVisible(), 40));
		SpriteTransition panel = engine().myPictureShow_.mBouncey;
		assertEquals("Hearts: 3 x 5", panel.mHeartString);
		assertTrue(panel.mBonusString.endsWith(" x 4"));
		press(KeyEvent.VK_ENTER, NONE);         // Continue
		// Continue loads level 1012, and Bob must then rise above y 0 within 200 ticks.
		assertTrue(tickUntil(() -> BobGameState.getLevel() == 1012 && BobLevelEngine.isBobVisible(), 40));
		assertTrue("the updraft lifts Bob off the top", tickUntil(() -> bob().getPosition().j_ < 0, 200));
		tick(1);
		assertFalse("map 5 has no darkness", engine().myBobDarkness_.mDarknessEnabled);

		// Level 3's exit leads to level 8 instead, and that screen's button ends the game.
		send(Events.CMD_END_GAME);
		tick(1);
		startLevel('3');
		placeBob(41, 9, 4);
		tick(1);
		assertTrue(tickUntil(() -> BobGameState.getLevel() == 8
				&& HotBobActionView.getInstance().mContinueGameButton.isVisible(), 400));
		press(KeyEvent.VK_ENTER, NONE);         // End
		assertTrue(tickUntil(BobGameState::isTitleShown, 5));
	}

	@Test
	public void aLevelSetTwiceBeforeTheGamesPassIsStillLoaded()
	{
		// Setting the same level twice with no tick between must not stop the load: Bob becomes
		// visible within 20 ticks.
		BobLevelEngine.newGame();
		BobGameState.setLevel(BobGameState.kGame_Level_Mantle_2);
		BobGameState.setLevel(BobGameState.kGame_Level_Mantle_2);
		assertTrue(tickUntil(BobLevelEngine::isBobVisible, 20));
	}

	@Test
	public void maskBarsKeepTheirImageThroughAPurgeAndRefill()
	{
		startLevel('1');
		SpriteMaskBar bar = engine().myMaskIndicator_[0];
		bar.purge();
		bar.refill();
		assertEquals(1, bar.mSpriteAnimations.getFrameCount());
	}

	@Test
	public void backKeyPausesMenuContinueResumesAndEndGameAsksFirst()
	{
		startLevel('1');
		// Escape during play pauses the game and goes to the launcher, and Enter there brings it
		// back still paused.
		press(KeyEvent.VK_ESCAPE, NONE);
		assertTrue(BobGameState.isPaused());
		press(KeyEvent.VK_ENTER, NONE);         // back from the launcher
		tick(3);
		// Bob's x is read after three ticks and must be unchanged three ticks later.
		int x = bob().getPosition().i_;
		tick(3);
		assertEquals("nothing moves while paused", x, bob().getPosition().i_);

		press(KeyEvent.VK_F1, NONE);            // menu 106: Continue
		press(KeyEvent.VK_ENTER, NONE);
		// Continue clears the pause, and Bob moves again.
		assertFalse(BobGameState.isPaused());
		tick(3);
		assertNotEquals(x, bob().getPosition().i_);

		press(KeyEvent.VK_F1, NONE);            // End Game, then the dialog's confirm
		press(KeyEvent.VK_DOWN, NONE);
		press(KeyEvent.VK_ENTER, NONE);
		// Choosing End Game opens a dialog first, so the title shows only after the dialog's End
		// Game button is chosen.
		assertFalse(BobGameState.isTitleShown());
		press(KeyEvent.VK_LEFT, NONE);          // from Cancel to End Game
		press(KeyEvent.VK_ENTER, NONE);
		assertTrue(BobGameState.isTitleShown());
	}

	@Test
	public void aHeartPlaysItsLoadedSoundAndLightsTheLed() throws InterruptedException
	{
		startLevel('1');
		SimSound heart = (SimSound) SoundBox.sSounds[7];    // sound 61, a 200 ms WAV
		assertEquals(200, heart.getPlaybackLength());
		// The LED colour is cleared first, so a non-zero value after the heart shows that the game
		// set it.
		sPuppet.mLEDColor = 0;
		placeBob(6, 8, 2);
		tick(1);
		assertNotEquals(0, sPuppet.mLEDColor);
		// Real time passes before the playback position is read, so a sound started by the heart
		// has moved past 0.
		Thread.sleep(30);
		assertTrue("the heart sound plays", heart.getPlaybackPosition() > 0);
	}

	@Test
	public void theHighScoreFollowsTheBestScoreIntoTheSettings()
	{
		startLevel('1');
		// With the high score at zero, any score above 0 becomes the high score and is also
		// written to the BobSettings store under HighScore.
		BobGameState.setHighScore(0);
		placeBob(6, 8, 2);
		tick(1);
		int score = BobGameState.getScore();
		assertTrue(score > 0);
		assertEquals(score, BobGameState.getHighScore());
		assertEquals(score, new SettingsDB("BobSettings", true).getIntValue("HighScore"));
	}
}
