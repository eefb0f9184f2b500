package com.ixrador.bob2;

//---------------------------------------------------------------------------------------

class BobConstants {

  // kTimerDelay is in ms to wake at
  public static final int kTimerDelay = 80 + 3;

  // argument constants for control structure bits

  public static final int kBitMask_Arguments = 0x0F000000;
  /**
   * Arguments occupy bits 24 to 27, so values 1 to 15 fit once shifted by 24.
   */
  public static final int kBitShift_Arguments = 24;

  // used by CS_XXX bits
  //kBitBits_ControlStructure	;	bit in type field for CONTROL nodes, argument is...
  public static final int kBitBits_ControlStructure = 0x00001000;

  /**
   * Control and entity arguments share the same field; their meaning depends on which type bit is
   * set.
   */
  public static final int kBitArgs_CS_NormalCollision = (1 << 24);
  public static final int kBitArgs_CS_BounceDownCollision = (2 << 24);
  public static final int kBitArgs_CS_Death = (3 << 24);
  public static final int kBitArgs_CS_NextLevel = (4 << 24);
  public static final int kBitArgs_CS_StartpointWaypoint = (5 << 24);
  // usage: once the player first passes over one of these, that will become his new
  // startpoint for the level

  // used by ED_XXX bits
  //kBitBits_EntityDefinition	;	bit in type field for entity definitions, argument is...
  public static final int kBitBits_EntityDefinition = 0x00002000;

  public static final int kBitArgs_ED_Heart = (1 << 24);
  public static final int kBitArgs_ED_Ring = (2 << 24);
  public static final int kBitArgs_ED_KMantleBoss = (9 << 24);
  public static final int kBitArgs_ED_KCreeper = (10 << 24);
  public static final int kBitArgs_ED_KLeaper = (11 << 24);
  public static final int kBitArgs_ED_KClimber = (12 << 24);
  public static final int kBitArgs_ED_KFlamer = (14 << 24);

  // used by XX_XX bits	
  public static final int kBitBits_Updraft = 0x00004000;
  public static final int kBitBits_EnemyPath = 0x00008000;
  // and more
  public static final int kBitBits_XFreeze = 0x00010000;
  public static final int kBitBits_Darkness = 0x00020000;

  // audio trigger
  //kBitBits_AudioZone	;
  // sound is kept within the argument field...
  public static final int kBitMask_ArgAudioZ = 0x00F00000;
  /**
   * The audio zone sound number sits in bits 20 to 23, giving 0 to 15.
   */
  public static final int kBitShift_ArgAudioZ = 20;
  public static final int kBitBits_AudioZone = 0x00040000;

  /**
   * Canvas ids run consecutively from 8 up to 16.
   */
  public static final int kBobCanvasRinged_DIRECTION = 8;
  public static final int kBobCanvasRinged_Bouncy = kBobCanvasRinged_DIRECTION + 1;
  public static final int kBobCanvasBouncy = kBobCanvasRinged_DIRECTION + 2;
  public static final int kBobCanvasDeflates = kBobCanvasRinged_DIRECTION + 3;
  public static final int kBobCanvasBugEyes = kBobCanvasRinged_DIRECTION + 4;
  public static final int kBobCanvasRinged_Gas = kBobCanvasRinged_DIRECTION + 5;
  public static final int kBobCanvas_Gas = kBobCanvasRinged_DIRECTION + 6;
  public static final int kBobCanvas_HasNoGas = kBobCanvasRinged_DIRECTION + 7;
  public static final int kBobCanvasRinged_HasNoGas = kBobCanvasRinged_DIRECTION + 8;

  //-----------------------------------------------------
  // test on Bits, Mask and bitmask word

  static boolean testForBitAndArg(int theValue, int theMask, int theTest) {
    // no match if the bit is not set
    if ((theValue & theMask) == 0) return false;

    // compare the argument field
    if ((theValue & kBitMask_Arguments) == theTest) return true;

    // theTest must already be shifted, e.g. 0x03001000 with kBitBits_ControlStructure and
    // kBitArgs_CS_Death matches, while 0x01001000 lands here.
    return false;
  }

} // END class BobConstants
