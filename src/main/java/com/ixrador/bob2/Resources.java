/*
 * Gathers the game's shared int constants in one interface: identifiers for images, frames, sounds
 * and GUI items, packed colours, and tuning numbers for enemies, bombs, scores, lives, layout and
 * timing. It has no methods and no state; every field is implicitly public, static and final, so
 * any class that implements or names Resources reads the same values. Being compile-time
 * constants, they are copied into each class that uses them when that class is compiled, so a
 * changed value only takes effect in users that are recompiled. Several groups reuse the same
 * numbers, so an int identifies an entry only within its own group.
 */
package com.ixrador.bob2;

public interface Resources
{
   /**
    * A separate small numbering from 1 to 4; the same values reappear as ID_TitleScreen,
    * ID_SPLASH_NO_TEXT and ID_SUB_NAME below, so these IDs must not be mixed with that sequence.
    */
   int ID_SPLASH_IMAGE    =  1 ;
   int ID_NAME_FIELD      =  2 ;
   int ID_SUB_TITLE       =  3 ;
   int ID_STATUS_TEXT     =  4 ;

   /**
    * Menu IDs 1 to 3 again overlap the values of the IDs just above, so each group is distinct
    * only by which constants a caller compares against.
    */
   int MENU_ID_HELP                              = 1;
   int MENU_ID_SUPPORT                           = 2;
   int MENU_ID_CREDITS                           = 3;
   /**
    * Colours are packed as 0xRRGGBB with no alpha byte, so the top eight bits are zero; for
    * example BOB_FRAME_RGB 0x330000 has red 0x33 and green and blue both zero.
    */
   int BOB_BACKGROUND_RGB                        = 0xFFFF99;
   int BOB_FRAME_RGB                             = 0x330000;
   int BOB_FRAME_FOCUSED_RGB                     = 0x9A3A11;
   int BOB_TEXT_RGB                              = 0x000000;

   // AnimElements
   int ID_SPLASH_NO_TEXT                                 =   2;
   /**
    * From here down to ID_TitleScreen, together with the GUI block and the k...X/Y entries with
    * small values, the numbers fill one sequence from 1 to 112. One number in it is unused (89).
    * A new entry must take a number not already used in that sequence.
    */
   int ID_SUB_NAME                                       =   3;
   /**
    * The three playfield IDs take the consecutive values 4, 5 and 6, just before the single tile
    * map at 7.
    */
   int ID_Playfield_4_1                                  =   4;
   int ID_Playfield_4_2                                  =   5;
   int ID_Playfield_4_3                                  =   6;
   int ID_TileMap_1                                      =   7;
   /**
    * Each animation runs as consecutive numbers: Bounce frames f1 to f5 are 8 to 12 with the
    * no-jump frame at 13, and the Ringed set repeats that layout six higher, so
    * ID_BobRinged_Left_f3 is 10 + 6 = 16.
    */
   int ID_BobBounce_Left_f1                              =   8;
   int ID_BobBounce_Left_f2                              =   9;
   int ID_BobBounce_Left_f3                              =  10;
   int ID_BobBounce_Left_f4                              =  11;
   int ID_BobBounce_Left_f5                              =  12;
   int ID_BobBounce_Left_nojump_f1                       =  13;
   int ID_BobRinged_Left_f1                              =  14;
   int ID_BobRinged_Left_f2                              =  15;
   int ID_BobRinged_Left_f3                              =  16;
   int ID_BobRinged_Left_f4                              =  17;
   int ID_BobRinged_Left_f5                              =  18;
   int ID_BobRinged_Left_nojump_f1                       =  19;
   /**
    * Five death frames take 20 through 24, directly after the ringed no-jump frame at 19.
    */
   int ID_BobDeath_f1                                    =  20;
   int ID_BobDeath_f2                                    =  21;
   int ID_BobDeath_f3                                    =  22;
   int ID_BobDeath_f4                                    =  23;
   int ID_BobDeath_f5                                    =  24;
   int ID_StatusHeart_f1                                 =  25;
   int ID_StatusLife_f1                                  =  26;
   int ID_StatusClock_f1                                 =  27;
   int ID_StatusMask_f1                                  =  28;
   int ID_IntroScreen_vframe                             =  29;
   int ID_FinalScreen_vframe                             =  30;
   int ID_EndScore_Background                            =  31;
   /**
    * The four end-score bounce frames take 32 to 35, between the end-score background at 31 and
    * the failed image at 36.
    */
   int ID_EndScore_Bounce_f01                            =  32;
   int ID_EndScore_Bounce_f02                            =  33;
   int ID_EndScore_Bounce_f03                            =  34;
   int ID_EndScore_Bounce_f04                            =  35;
   int ID_EndScore_failed                                =  36;
   int ID_HelpScreen_f1                                  =  37;
   int ID_Poof_f1                                        =  38;
   int ID_Poof_f2                                        =  39;
   int ID_Poof_f3                                        =  40;
   /**
    * The values 42 to 46 after ID_Score_All are held by the ID_Alien_* entries further down, and
    * 48 by ID_Good_Mask, so the gaps here are not free numbers.
    */
   int ID_Score_All                                      =  41;
   int ID_Good_Heart                                     =  47;
   int ID_Bomb_Fireball                                  =  49;
   int ID_Bomb_Streamball                                =  50;
   int ID_DarknessCircle1                                =  51;
   int ID_DarknessCircle2                                =  52;
   int ID_DarknessCircle3                                =  53;
   int ID_START_LEVEL                                    =  54;
   int ID_HAPPY                                          =  57;
   int ID_FEAR                                           =  58;
   int ID_JUMP                                           =  59;
   int ID_CANTJUMP                                       =  60;
   int ID_HIT_HEART                                      =  61;

   /**
    * This block is ordered roughly by name, not by value; its values range from 55 up to the
    * highest ID, 112.
    */
   int ID_ALTED_NUMERICS                                 = 112;
   int ID_BONUS                                          =  78;
   int ID_BOUNCE                                         =  55;
   int ID_CREDITS                                        =  83;
   int ID_DARKNESS_BUMPIN                                =  67;
   int ID_DARKNESS_BUMPOUT                               =  68;
   int ID_END_GAME_CONFIRM                               = 110;
   int ID_FINISHED                                       =  76;
   int ID_HEARTS                                         =  77;
   int ID_HIGH_SCORE                                     =  93;
   int ID_INTERMISSION                                   =  80;
   int ID_IN_GAME_MENU                                   = 106;
   int ID_IN_HELP_MENU                                   = 107;
   int ID_IntroScreen_loading                            =  86;
   int ID_LOADING                                        =  79;
   int ID_PAUSED                                         =  92;
   int ID_POOF                                           =  56;
   int ID_PRE_GAME_MENU                                  = 108;
   int ID_SCORE                                          =  75;
   int ID_SHIFTED_NUMERICS                               = 111;

   /**
    * Another block out of numeric order, holding values from 43 to 74 that fill gaps left in the
    * run above.
    */
   int ID_Good_Mask                                           =  48;
   int ID_END_MUSIC                                           =  65;
   int ID_INTRO_MUSIC                                         =  64;
   int ID_INTERMISSION_MUSIC                                  =  66;
   int ID_SPIDERS_LOOP                                        =  70;
   int ID_UPDRAFT_LOOP                                        =  69;
   int ID_CREEPERS_LOOP                                       =  71;
   int ID_LEAPERS_LOOP                                        =  72;
   int ID_FLAMERS_LOOP                                        =  73;
   int ID_HEARTS_LOOP                                         =  74;
   int ID_KILL_BADGUY                                         =  62;
   int ID_KILL_BOSS                                           =  63;
   /**
    * The five alien IDs take 42 to 46, the slots right after ID_Score_All at 41.
    */
   int ID_Alien_KLeaper                                       =  43;
   int ID_Alien_KMantleBoss                                   =  46;
   int ID_Alien_KClimber                                      =  44;
   int ID_Alien_KCreeper                                      =  42;
   int ID_Alien_KFlamer                                       =  45;

   /**
    * Takes 1, the value also used by ID_SPLASH_IMAGE and MENU_ID_HELP in their own groups.
    */
   int ID_TitleScreen                                    =   1;

   // GUI
   int ID_BUTTON_BACK                                    = 104;
   /**
    * Button IDs are interleaved with their coordinate entries further down: PLAY 95 is followed by
    * kPlayButton_X 96 and kPlayButton_Y 97, HELP 98 by 99 and 100, and so on up to BACK 104 and
    * kBackButton_Y 105.
    */
   int ID_BUTTON_CONTINUTE                               = 102;
   int ID_BUTTON_END                                     = 101;
   int ID_BUTTON_HELP                                    =  98;
   int ID_BUTTON_PLAY                                    =  95;
   int ID_HELP                                           =  81;
   int ID_SUPPORT                                        =  82;
   int ID_TO_BE_CONTINUED                                =  84;

	/**
	 * These volume values reuse numbers from the ID sequence (40 is also ID_Poof_f3, 75 is also
	 * ID_SCORE), so they lie outside it.
	 */
	int ID_AUDIO_ZONE_MASTER_VOLUME                       = 40;

	// Audio Zones (effects) ---------------------
	int ID_BOSS_HEAD_FIRE_FACTOR                          = 200;
	int ID_GENERAL_SFX_VOLUME                             = 75;

	/**
	 * The six heart-hit values rise from 500 to 1000, so the last is exactly twice the first; the
	 * steps between them (61, 106, 82, 91, 160) are uneven.
	 */
	int ID_HEART_HIT_1                                    = 500;
	int ID_HEART_HIT_2                                    = 561;
	int ID_HEART_HIT_3                                    = 667;
	int ID_HEART_HIT_4                                    = 749;
	int ID_HEART_HIT_5                                    = 840;
	int ID_HEART_HIT_6                                    = 1000;
	/**
	 * 25 here matches kMantleBossFarDistanceVolume, the value the file marks as a percentage.
	 */
	int ID_HEART_VOLUME                                   = 25;
	int ID_HIT_BADGUY_FACTOR                              = 500;
	int ID_HIT_BOSS_FACTOR                                = 500;
	int ID_KILL_BOSS_FACTOR                               = 1000;

	int ID_MUSIC_VOLUME                                   = 60;

   /**
    * Despite their names, 94, 90, 91 and 109 are each held by no other entry and fill slots of the
    * 1-to-112 ID sequence, so changing one to a used number there causes a clash.
    */
   int PAUSE_BOX_EXTRA_WIDTH                    = 94;
   int PAUSE_BOX_HEIGHT                         = 90;
   int PAUSE_BOX_TOP_TEXT                       = 91;
   int STR_THOUSANDS_SEPARATOR                  = 109;

   /**
    * The Y entries are each one above their button ID or its X entry: kContinueButton_Y 103
    * follows ID_BUTTON_CONTINUTE 102, and kBackButton_Y 105 follows ID_BUTTON_BACK 104.
    */
   int kBackButton_Y                            = 105;
   int kContinueButton_Y                        = 103;
   int kHelpButton_X                            = 99;
   int kHelpButton_Y                            = 100;
   /**
    * With kPixelPushWindow_Left 20 and kPixelPushWindow_Top 50 further down, these give a window
    * 225 - 20 = 205 wide and 190 - 50 = 140 high.
    */
   int kPixelPushWindow_Bottom                  = 190;
   int kPixelPushWindow_Right                   = 225;
   int kPlayButton_X                            = 96;
   int kPlayButton_Y                            = 97;

   /**
    * Both values belong to the ID sequence: kTBCYPos 85 sits right after ID_TO_BE_CONTINUED 84,
    * and kLoadingYPos 88 is next to the unused 89.
    */
   int kLoadingYPos                             = 88;
   int kTBCYPos                                 = 85;


   int kAlienKClimberBottomPauseFrames                          =  10; // Frames to pause at the bottom
   int kAlienKClimberTopPauseFrames                             =  1; // Frames to pause at the top
   /**
    * Upward movement, at 700, is a little under five times the 150 used downward.
    */
   int kAlienKClimberYMoveDown                                  =  150;
   int kAlienKClimberYMoveUp                                    =  700;
   int kAlienKCreeperXMoveLeft                                  =  500;
   int kAlienKCreeperXMoveRight                                 =  700;
   int kAlienKFlamerXMove                                       =  800;
   int kAlienKLeaperSitTimer                                    =  8;
   int kAlienKLeaperXMove                                       =  200;
   int kAlienKLeaperYGravity                                    =  200;
   int kAlienKLeaperYMove                                       =  1000;
   /**
    * The slow-fire threshold 220 is below the rapid-fire threshold 240, giving a band of 20
    * between them.
    */
   int kAlienKMantleBossBeginRapidFire                          =  240;
   int kAlienKMantleBossBeginSlowFire                           =  220;
   /**
    * A base frame of 5 with 3 frames covers 5, 6 and 7 if the frames are consecutive; 10 cycles of
    * 3 frames give 30 frame steps.
    */
   int kAlienKMantleBossDeathBaseFrame                          =  5;
   int kAlienKMantleBossDeathCycles                             =  10;
   int kAlienKMantleBossDeathFrames                             =  3;
   int kAlienKMantleBossFireTimeRAPID                           =  15;
   int kAlienKMantleBossFireTimeSLOW                            =  10;
   int kAlienKMantleBossMaxHitPoints                            =  5;
   /**
    * The source rectangle is 2 wide and 4 high from (273, 32), so it spans x 273 to 274 and y 32
    * to 35; its destination corner is (298, 38).
    */
   int kAlienKMantleBossRectCopyDstLeft                         =  298;
   int kAlienKMantleBossRectCopyDstTop                          =  38;
   int kAlienKMantleBossRectCopySrcHeight                       =  4;
   int kAlienKMantleBossRectCopySrcLeft                         =  273;
   int kAlienKMantleBossRectCopySrcTop                          =  32;
   int kAlienKMantleBossRectCopySrcWidth                        =  2;
   int kAlienKMantleBossSitTime                                 =  20;
   int kAlienKMantleBossWalkTime                                =  5;
   int kAlienKMantleBossXMove                                   =  600;

   /**
    * X sizes pair with the Y sizes below; the MantleBoss at 87 by 66 is the largest, and the
    * KFlamer is square at 23 by 23.
    */
   int kAlienXSize_KClimber                                     =  27;
   int kAlienXSize_KCreeper                                     =  51;
   int kAlienXSize_KFlamer                                      =  23;
   int kAlienXSize_KLeaper                                      =  48;
   int kAlienXSize_KMantleBoss                                  =  87;

   int kAlienYSize_KClimber                                     =  21;
   int kAlienYSize_KCreeper                                     =  22;
   int kAlienYSize_KFlamer                                      =  23;
   int kAlienYSize_KLeaper                                      =  36;
   int kAlienYSize_KMantleBoss                                  =  66;

   int kAlienScreenEdge                                         =  40;

   /**
    * A hit scores half a kill (50 against 100); the boss keeps the same kind of split with 200 and
    * 500 further down.
    */
   int kBadguyHitScore                                          = 50;
   int kBadguyKillScore                                         = 100;

   /**
    * The start and span are equal, so start plus span is 400000, twice the start.
    */
   int kBombXMoveStart_StreamballLR                             = 200000;
   int kBombXMoveStart_StreamballLR_Span                        = 200000;
   int kBombXSize_Fireball                                      = 24;
   int kBombXSize_Streamball                                    = 17;

   /**
    * From a start of 80000, adding 100000 eleven times gives 1180000, and a twelfth addition would
    * pass the 1200000 maximum.
    */
   int kBombYMoveAccel_Fireball                                 = 100000;
   int kBombYMoveAccel_StreamballLR                             = 60000;
   int kBombYMoveAccel_StreamballUP                             = 150000;
   int kBombYMoveMax_Fireball                                   = 1200000;
   int kBombYMoveMax_StreamballUP                               = 800000;
   int kBombYMoveStart_Fireball                                 = 80000;
   int kBombYMoveStart_StreamballLR                             = 800000;
   int kBombYMoveStart_StreamballLR_Span                        = 150000;
   int kBombYMoveStart_StreamballUP                             = 80000;
   int kBombYOffset_Fireball                                    = 15;
   int kBombYOffset_Streamball                                  = 25;
   int kBombYSize_Fireball                                      = 32;
   int kBombYSize_Streamball                                    = 17;

   int kBossHitScore                                            = 200;
   int kBossKillScore                                           = 500;

   int kDigitXSize                                              =  23;
   int kDigitYSize                                              =  12;

   int kGoodHeart_Animrate                                      =  1;
   int kGoodMask_Animrate                                       =  2;
   int kGoodXSize_Heart                                         =  15;
   int kGoodXSize_Mask                                          =  14;
   int kGoodYSize_Heart                                         =  15;
   int kGoodYSize_Mask                                          =  19;


	/**
	 * Heart score times its multiplier is 100 * 5 = 500.
	 */
	int kHeartScore                                            = 100;
	int kHeartScoreMultiplier                                  = 5;

   /**
    * Two distance and volume pairs: 500 with 25 percent and 200 with 100 percent, so the nearer
    * distance has the louder volume.
    */
   int kMantleBossFarDistancePixels                             = 500;
   int kMantleBossFarDistanceVolume                             = 25; // Percentage
   int kMantleBossNearDistancePixels                            = 200;
   int kMantleBossNearDistanceVolume                            = 100; // Percentage

   int kMantleBoss_DebounceHitTimer                             = 5;
   int kMantleBoss_LateralStreamballMinumum                     = 1;
   int kMantleBoss_LateralStreamballSpan                        = 2;

   /**
    * Six is twice the starting count of 3 set further down.
    */
   int kMaximumNumberOfLives                                    = 6;
   int kMaximumStackableRings                                   =  3;

   /**
    * The -1 * 500 forms fold to -500 at compile time, so the min and max limits enclose a square
    * 1000 across centred on zero.
    */
   int kMinScreenX_SpewGoesAway                                 = -1 * 500;
   int kMinScreenY_SpewGoesAway                                 = -1 * 500;
   int kMaxScreenX_SpewGoesAway                                 =  500;
   int kMaxScreenY_SpewGoesAway                                 =  500;

   /**
    * At kBadguyKillScore 100 this is 180 kills, or 36 hearts at 100 * 5 each.
    */
   int kNewLifeAtPoints                                         = 18000;

   // Pixel push window
   int kPixelPushWindow_Left                                    =  20;
   int kPixelPushWindow_Top                                     =  50;
   int kPixelScrollBoostRight                                   =  2;

	int kPlayfieldAnimationRate                               = 50;

   /**
    * Multiplied by kTimeScoreMultiplier 4 further down, the starting timer gives 2000 * 4 = 8000.
    */
   int kStartingLevelTimer                                   = 2000;

   int kStartingNumberOfLives                                = 3;

   int kTargetFPS                                            = 12;

   int kTimeScoreMultiplier                                  = 4;

   /**
    * The speed is about 6.7 times the acceleration, so seven additions of 150000 (1050000) are the
    * first to pass 1000000.
    */
   int kUpdraftYAccel                                        = 150000;
   int kUpdraftYSpeed                                        = 1000000;

   int kFinalScreenFrameTicks                                = 50;
   int kGoodScreenEdge                                       = 20;

	/**
	 * The negative Y and positive X values have opposite signs, with magnitudes 400 and 300.
	 */
	int kGoodScoreDigitYMove                                  = -1 * 400;
	int kGoodScoreDigitXMove                                  = 300;

   /**
    * 15 here against kFinalScreenFrameTicks 50 gives the intro frames under a third of the final
    * screen's tick count.
    */
   int kIntroScreenFrameTicks                                = 15;

}
