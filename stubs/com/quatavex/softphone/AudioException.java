/* Stand-in for the VoIP library's audio error (closed, com.quatavex.softphone.AudioException). */
package com.quatavex.softphone;

public class AudioException extends Exception {

	private static final long serialVersionUID = 1L;

	public AudioException(String message, Throwable cause) {
		super(message, cause);
	}
}
