/*
 * Menu command codes, numbered one after another from 0x8000.
 */
package com.ixrador.bob2;

public interface Events
{
	static final int CMD_CONTINUE_GAME = 0x8000;
	static final int CMD_NEW_GAME = 0x8001;
	static final int CMD_HELP_GAME = 0x8002;
	static final int CMD_ASK_END_GAME = 0x8003;
	static final int CMD_SUPPORT_GAME = 0x8004;
	static final int CMD_CREDITS_GAME = 0x8005;
	static final int CMD_END_GAME = 0x8006;
}
