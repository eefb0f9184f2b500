/*
 * Holds the game's localized text. initialize copies six string arrays from the application's
 * resources into static fields, which the array getters then return or index. The single strings
 * are fetched through Bob2.getAppString on each call. initialize must run before any array getter,
 * since the fields stay null until then.
 */
package com.ixrador.bob2;

import danger.app.Application;

class BobStrings {

	
	protected static String[] sIntermission;
	protected static String[] sHelpArray;
	protected static String[] sCreditArray;
	protected static String[] sSupportArray;
	protected static String[] sPaused;
	protected static String[] sLoading;
	
	public static void initialize(final Application app) {
		sIntermission = app.getStringArray(Resources.ID_INTERMISSION);
		sHelpArray = app.getStringArray(Resources.ID_HELP);
		sCreditArray = app.getStringArray(Resources.ID_CREDITS);
		sSupportArray = app.getStringArray(Resources.ID_SUPPORT);
		sPaused = app.getStringArray(Resources.ID_PAUSED);
		sLoading = app.getStringArray(Resources.ID_LOADING);
	}
	
	
    public static String getIntermission(int index) {
        return sIntermission[index];
    }

    

    public static String[] getHelpArray() {
        return sHelpArray;
    }

    

    public static String[] getCreditArray() {
    	return sCreditArray;
    }
    
    

    public static String[] getSupportArray() {
    	return sSupportArray;
    }
    
    

    /**
     * Index 0 is the pause title and index 1 its smaller subscript, as drawPaused uses them.
     */
    public static String getPaused(int index) {
    	return sPaused[index];
    }
    
    

    /**
     * Two entries per round, with blackWhite choosing between them: round 2 with blackWhite 1
     * reads index 5.
     */
    public static String getLoading(int gameRound, int blackWhite) {
    	return sLoading[(gameRound*2 + blackWhite)];
    }
    
    

    public static String getFinale() {
    	return Bob2.getAppString(Resources.ID_FINISHED);
    }
    
    

   public static String getAppWindowTitle() {
	   return Bob2.getAppString(-1001);
   }

   public static String getPlay() {
	   return Bob2.getAppString(Resources.ID_BUTTON_PLAY);
   }
   public static String getHelp() {
	   return Bob2.getAppString(Resources.ID_BUTTON_HELP);
   }
   public static String getContinue() {
	   return Bob2.getAppString(Resources.ID_BUTTON_CONTINUTE);
   }
   public static String getEnd() {
	   return Bob2.getAppString(Resources.ID_BUTTON_END);
   }
   public static String getBack() {
	   return Bob2.getAppString(Resources.ID_BUTTON_BACK);
   }
   public static String getHighScore() {
	   return Bob2.getAppString(Resources.ID_HIGH_SCORE);
   }
   public static String getThousandsSeparator() {
	   return Bob2.getAppString(Resources.STR_THOUSANDS_SEPARATOR);
   }
}
