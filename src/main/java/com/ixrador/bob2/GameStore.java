/*
 * Stores the high score, the last completed level and a game-finished flag in the SettingsDB named
 * by GS_NAME. Each setter writes the database when there is one and also keeps a local copy. Each
 * getter reads the database and falls back to that local copy.
 */
package com.ixrador.bob2;

import danger.app.Listener;
import danger.app.SettingsDB;

class GameStore extends Listener
{
	static final String GS_NAME = "BobSettings";
	static final String GS_LEVEL = "Completed";
	static final String GS_HIGH_SCORE = "HighScore";
	static final String GS_FINISHED = "Fini";

	private SettingsDB mSettings;

	private int mLocalLevelCompleted;
	private int mLocalHS;
	private int mLocalFinishedGame;

	GameStore()
	{
		mSettings = new SettingsDB(GS_NAME, true);
		if (mSettings != null)
			mSettings.setAutoSyncNotifyee(this);
	}

	/**
	 * Any exception while reading, including a NullPointerException when mSettings is null,
	 * returns dfl.
	 */
	private int _getIntValue(String key, int dfl)
	{
		try
		{
			return mSettings.getIntValue(key);
		} catch (Exception e)
		{
			return dfl;
		}
	}

	public int getHighScore()
	{
		return _getIntValue(GS_HIGH_SCORE, mLocalHS);
	}

	public int getLevelCompleted()
	{
		return _getIntValue(GS_LEVEL, mLocalLevelCompleted);
	}

	public void setHighScore(int score)
	{
		if (mSettings != null)
			mSettings.setIntValue(GS_HIGH_SCORE, score);
		mLocalHS = score;
	}

	public void setLevelCompleted(int level)
	{
		if (mSettings != null)
			mSettings.setIntValue(GS_LEVEL, level);
		mLocalLevelCompleted = level;
	}

	public boolean hasCompletedGame()
	{
		// Only setCompletedGame writes this flag, and it stores 1; any nonzero value counts as
		// finished.
		return (_getIntValue(GS_FINISHED, mLocalFinishedGame) != 0);
	}

	public void setCompletedGame()
	{
		if (mSettings != null)
			mSettings.setIntValue(GS_FINISHED, 1);
		mLocalFinishedGame = 1;
	}
}
