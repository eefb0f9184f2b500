package com.ixrador.bob2;

//---------------------------------------------------------------------------------------
//	class BobDisplayState
//
//	Faking up a finite state machine here: holds the current display and which view
//	it represents.
//---------------------------------------------------------------------------------------
class BobDisplayState {
    public final static int	TITLE_VIEW = 0;
    public final static int	GAME_VIEW = 1;
    public final static int INTRO_MOVIE_VIEW = 2;
    public final static int END_MOVIE_VIEW = 3;
    
    /**
     * State starts at 0, TITLE_VIEW, with a null display until setDisplay is first called;
     * setDisplay always updates both together.
     */
    private static int sCurrentState;
    private static DisplayList sCurrentDisplay;
    
    public static void setDisplay( DisplayList display, int what ){
    	sCurrentDisplay = display;
    	sCurrentState = what;
    }
    
    public static DisplayList getCurrentDisplay() {
    	return sCurrentDisplay;
    }

    public static int getCurrentState() {
    	return sCurrentState;
    }
}
