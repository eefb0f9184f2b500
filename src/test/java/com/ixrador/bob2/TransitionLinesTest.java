package com.ixrador.bob2;

import static org.junit.Assert.assertEquals;

import danger.app.Application;
import danger.app.Bundle;
import danger.app.Dispatcher;
import danger.app.SimLoader;
import org.junit.Test;

/** The transition panel's lines fill the game's string formats with the level's numbers. */
public class TransitionLinesTest
{
	@Test
	public void scoreHeartsAndBonusLinesCarryTheirNumbers() throws Exception
	{
		SimLoader.loadBundleData(SimLoader.getStreamBytes(getClass().getResourceAsStream("/application.dat")));
		Application.launchApp(Bundle.findByName("bob2"));
		Dispatcher.runPending();

		SpriteTransition panel = new SpriteTransition(SpriteTransition.SHOW_SCORE, 12345, 3, 7);

		assertEquals("Score: 12,345", panel.mScoreString);
		assertEquals("Hearts: 3 x 5", panel.mHeartString);
		assertEquals("Bonus: 7 x 4", panel.mBonusString);
	}
}
