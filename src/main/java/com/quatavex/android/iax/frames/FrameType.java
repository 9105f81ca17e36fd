package com.quatavex.android.iax.frames;

/**
 * Full frame types (RFC 5456 section 8.2), the byte after the sequence numbers.
 */
public enum FrameType {
	DTMF(0x01, "DTMF"),
	VOICE(0x02, "Voice"),
	CONTROL(0x04, "Control"),
	IAX(0x06, "IAX"),
	TEXT(0x07, "Text");

	private final int value;
	private final String name;

	FrameType(int value, String name) {
		this.value = value;
		this.name = name;
	}

	public int getValue() {
		return value;
	}

	public String getName() {
		return name;
	}
}
