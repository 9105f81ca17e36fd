package com.quatavex.android.codec;

/**
 * Media formats by their IAX2 format bit (RFC 5456 section 8.7), the value a voice frame carries
 * in its subclass.
 */
public enum MediaFormat {
	GSM(0x2l),
	ULAW(0x4l),
	SPEEX(0x200l);

	private final long value;

	MediaFormat(long value) {
		this.value = value;
	}

	public long getValue() {
		return value;
	}
}
