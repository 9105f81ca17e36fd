/*
 * Gives the constants of three frame enums small, fixed numbers, with one int array per enum
 * indexed by the constant's ordinal. A lookup reads array[e.ordinal()] and gets the same number
 * even if the enum's order changes. All three arrays are filled once, by static initializers, when
 * the class first loads. Any constant not listed keeps the default 0. Each store is guarded
 * separately, so a constant missing from the enum at run time only leaves its slot at 0 and does
 * not abort class initialization.
 */
package com.quatavex.android.iax;

import com.quatavex.android.iax.frames.FrameType;
import com.quatavex.android.iax.frames.control.ControlSubclass;
import com.quatavex.android.iax.frames.iax.IaxSubclass;

/* Ordinal-to-case lookup tables for switch statements over the frame enums. */
final class IaxEnumSwitchMaps {
	
	/**
	 * The array is sized from the enum's constant count at load time, so every ordinal is a valid
	 * index. If ANSWER has ordinal 0, the next line sets controlSubclassMap[0] to 1, and a read
	 * for ANSWER then yields 1.
	 */
	static final int[]controlSubclassMap=new int[ControlSubclass.values().length];
	
	static {
		// NoSuchFieldError is thrown when a referenced constant no longer exists in the loaded
		// enum class. Catching it per line lets the remaining assignments still run. Without the
		// catch, the error would escape the static block and make the class unusable.
		try {controlSubclassMap[ControlSubclass.ANSWER.ordinal()]=1;} catch(NoSuchFieldError ex){}
		try {controlSubclassMap[ControlSubclass.BUSY.ordinal()]=2;} catch(NoSuchFieldError ex){}
		try {controlSubclassMap[ControlSubclass.CALL_PROCEEDING.ordinal()]=3;} catch(NoSuchFieldError ex){}
		try {controlSubclassMap[ControlSubclass.CALL_PROGRESS.ordinal()]=4;} catch(NoSuchFieldError ex){}
		try {controlSubclassMap[ControlSubclass.CONGESTION.ordinal()]=5;} catch(NoSuchFieldError ex){}
		try {controlSubclassMap[ControlSubclass.FLASH_HOOK.ordinal()]=6;} catch(NoSuchFieldError ex){}
		try {controlSubclassMap[ControlSubclass.HANGUP.ordinal()]=7;} catch(NoSuchFieldError ex){}
		try {controlSubclassMap[ControlSubclass.HOLD.ordinal()]=8;} catch(NoSuchFieldError ex){}
		try {controlSubclassMap[ControlSubclass.KEY_RADIO.ordinal()]=9;} catch(NoSuchFieldError ex){}
		try {controlSubclassMap[ControlSubclass.OPTION.ordinal()]=10;} catch(NoSuchFieldError ex){}
		try {controlSubclassMap[ControlSubclass.RESERVED1.ordinal()]=11;} catch(NoSuchFieldError ex){}
		try {controlSubclassMap[ControlSubclass.RESERVED2.ordinal()]=12;} catch(NoSuchFieldError ex){}
		try {controlSubclassMap[ControlSubclass.RESERVED3.ordinal()]=13;} catch(NoSuchFieldError ex){}
		try {controlSubclassMap[ControlSubclass.RESERVED4.ordinal()]=14;} catch(NoSuchFieldError ex){}
		try {controlSubclassMap[ControlSubclass.RINGING.ordinal()]=15;} catch(NoSuchFieldError ex){}
		try {controlSubclassMap[ControlSubclass.UNHOLD.ordinal()]=16;} catch(NoSuchFieldError ex){}
		try {controlSubclassMap[ControlSubclass.UNKEY_RADIO.ordinal()]=17;} catch(NoSuchFieldError ex){}
		
		// Numbering continues from 17 up to 21. Within one array each number must stay unique,
		// because a repeated number would make two constants indistinguishable to any code that
		// reads the map.
		try {controlSubclassMap[ControlSubclass.SRCUPDATE.ordinal()]=18;} catch(NoSuchFieldError ex){}
		try {controlSubclassMap[ControlSubclass.T38.ordinal()]=19;} catch(NoSuchFieldError ex){}
		try {controlSubclassMap[ControlSubclass.VIDUPDATE.ordinal()]=20;} catch(NoSuchFieldError ex){}
		try {controlSubclassMap[ControlSubclass.STOPSOUNDS.ordinal()]=21;} catch(NoSuchFieldError ex){}
	}
	
	
	/**
	 * Has the same layout as controlSubclassMap but covers IaxSubclass, with numbers 1 to 40
	 * assigned below. It is independent of the control map, so HANGUP in both enums can carry
	 * different numbers (7 there, 13 here).
	 */
	static final int[]iaxSubclassMap=new int[IaxSubclass.values().length];
	
	static {
		// Order of assignment does not matter, since each line writes a distinct slot chosen by
		// ordinal. Only the number stored is significant to readers of the map.
		try {iaxSubclassMap[IaxSubclass.ACK.ordinal()]=1;} catch(NoSuchFieldError ex){}
		try {iaxSubclassMap[IaxSubclass.INVAL.ordinal()]=2;} catch(NoSuchFieldError ex){}
		try {iaxSubclassMap[IaxSubclass.TXCNT.ordinal()]=3;} catch(NoSuchFieldError ex){}
		try {iaxSubclassMap[IaxSubclass.TXACC.ordinal()]=4;} catch(NoSuchFieldError ex){}
		try {iaxSubclassMap[IaxSubclass.VNAK.ordinal()]=5;} catch(NoSuchFieldError ex){}
		try {iaxSubclassMap[IaxSubclass.CALLTOKEN.ordinal()]=6;} catch(NoSuchFieldError ex){}
		try {iaxSubclassMap[IaxSubclass.ACCEPT.ordinal()]=7;} catch(NoSuchFieldError ex){}
		try {iaxSubclassMap[IaxSubclass.AUTHREP.ordinal()]=8;} catch(NoSuchFieldError ex){}
		try {iaxSubclassMap[IaxSubclass.AUTHREQ.ordinal()]=9;} catch(NoSuchFieldError ex){}
		try {iaxSubclassMap[IaxSubclass.DIAL.ordinal()]=10;} catch(NoSuchFieldError ex){}
		try {iaxSubclassMap[IaxSubclass.DPREP.ordinal()]=11;} catch(NoSuchFieldError ex){}
		try {iaxSubclassMap[IaxSubclass.DPREQ.ordinal()]=12;} catch(NoSuchFieldError ex){}
		try {iaxSubclassMap[IaxSubclass.HANGUP.ordinal()]=13;} catch(NoSuchFieldError ex){}
		try {iaxSubclassMap[IaxSubclass.LAGRP.ordinal()]=14;} catch(NoSuchFieldError ex){}
		try {iaxSubclassMap[IaxSubclass.LAGRQ.ordinal()]=15;} catch(NoSuchFieldError ex){}
		try {iaxSubclassMap[IaxSubclass.MWI.ordinal()]=16;} catch(NoSuchFieldError ex){}
		try {iaxSubclassMap[IaxSubclass.NEW.ordinal()]=17;} catch(NoSuchFieldError ex){}
		try {iaxSubclassMap[IaxSubclass.PING.ordinal()]=18;} catch(NoSuchFieldError ex){}
		
		try {iaxSubclassMap[IaxSubclass.POKE.ordinal()]=19;} catch(NoSuchFieldError ex){}
		try {iaxSubclassMap[IaxSubclass.PONG.ordinal()]=20;} catch(NoSuchFieldError ex){}
		try {iaxSubclassMap[IaxSubclass.QUELCH.ordinal()]=21;} catch(NoSuchFieldError ex){}
		try {iaxSubclassMap[IaxSubclass.REGACK.ordinal()]=22;} catch(NoSuchFieldError ex){}
		try {iaxSubclassMap[IaxSubclass.REGAUTH.ordinal()]=23;} catch(NoSuchFieldError ex){}
		try {iaxSubclassMap[IaxSubclass.REGREJ.ordinal()]=24;} catch(NoSuchFieldError ex){}
		try {iaxSubclassMap[IaxSubclass.REGREL.ordinal()]=25;} catch(NoSuchFieldError ex){}
		try {iaxSubclassMap[IaxSubclass.REGREQ.ordinal()]=26;} catch(NoSuchFieldError ex){}
		
		// The reserved constants also get nonzero numbers, so they can be told apart from slots
		// that were never assigned and still hold 0.
		try {iaxSubclassMap[IaxSubclass.REJECT.ordinal()]=27;} catch(NoSuchFieldError ex){}
		try {iaxSubclassMap[IaxSubclass.RESERVED1.ordinal()]=28;} catch(NoSuchFieldError ex){}
		try {iaxSubclassMap[IaxSubclass.RESERVED2.ordinal()]=29;} catch(NoSuchFieldError ex){}
		try {iaxSubclassMap[IaxSubclass.RESERVED3.ordinal()]=30;} catch(NoSuchFieldError ex){}
		try {iaxSubclassMap[IaxSubclass.RESERVED4.ordinal()]=31;} catch(NoSuchFieldError ex){}
		try {iaxSubclassMap[IaxSubclass.RTKEY.ordinal()]=32;} catch(NoSuchFieldError ex){}
		try {iaxSubclassMap[IaxSubclass.TRANSFER.ordinal()]=33;} catch(NoSuchFieldError ex){}
		try {iaxSubclassMap[IaxSubclass.TXMEDIA.ordinal()]=34;} catch(NoSuchFieldError ex){}
		try {iaxSubclassMap[IaxSubclass.TXREADY.ordinal()]=35;} catch(NoSuchFieldError ex){}
		try {iaxSubclassMap[IaxSubclass.TXREJ.ordinal()]=36;} catch(NoSuchFieldError ex){}
		try {iaxSubclassMap[IaxSubclass.TXREL.ordinal()]=37;} catch(NoSuchFieldError ex){}
		try {iaxSubclassMap[IaxSubclass.TXREQ.ordinal()]=38;} catch(NoSuchFieldError ex){}
		try {iaxSubclassMap[IaxSubclass.UNQUELCH.ordinal()]=39;} catch(NoSuchFieldError ex){}
		try {iaxSubclassMap[IaxSubclass.UNSUPPORT.ordinal()]=40;} catch(NoSuchFieldError ex){}
	}

	/**
	 * This map covers just five FrameType constants, numbered 1 to 5. Any other FrameType
	 * constant, or one added later without being listed here, reads as 0.
	 */
	static final int[]frameTypeMap=new int[FrameType.values().length];
	
	static {
		// Values follow listing order rather than ordinal order. For example, VOICE always maps to
		// 1 regardless of where it is declared in FrameType.
		try {frameTypeMap[FrameType.VOICE.ordinal()]=1;} catch(NoSuchFieldError ex){}
		try {frameTypeMap[FrameType.DTMF.ordinal()]=2;} catch(NoSuchFieldError ex){}
		try {frameTypeMap[FrameType.TEXT.ordinal()]=3;} catch(NoSuchFieldError ex){}
		try {frameTypeMap[FrameType.CONTROL.ordinal()]=4;} catch(NoSuchFieldError ex){}
		try {frameTypeMap[FrameType.IAX.ordinal()]=5;} catch(NoSuchFieldError ex){}
	}
}
