/* Stand-in for the VoIP library's call status listener (closed, obfuscated as com.quatavex.softphone.c). */
package com.quatavex.softphone;

public interface c {

	/** Hung up. */
	int HUNG_UP = 1;
	/** Answered. */
	int ANSWERED = 2;
	/** Ringing at the far end. */
	int RINGING = 3;

	/**
	 * The call changed status.
	 *
	 * @param status - HUNG_UP, ANSWERED or RINGING
	 * @param number - the number called
	 */
	void a(int status, String number);
}
