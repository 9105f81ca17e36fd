package com.quatavex.android.iax.frames;

import com.quatavex.android.util.BitCodec;

/**
 * A FullFrame that indicates a DTMF tone.
 *
 */
public final class DtmfFrame extends FullFrame {

	private char digit;

	protected DtmfFrame() {
		this((short)0);
	}

	/**
	 * Create a new DtmfFrame with the given sourceCallNumber.
	 */
	public DtmfFrame (short sourceCallNumber) {
		super(sourceCallNumber);
		super.setFrameType(FrameType.DTMF);
	}
	
	/**
	 * Set the DTMF digit.
	 */
	public final void setDigit (char digit) {
		this.digit = digit;
		// The digit is carried in the frame timestamp, encoded by BitCodec.encodeDigit.
		super.setFrameTimestamp((long)BitCodec.encodeDigit(digit));
	}

	/**
	 * Parsing sets the frame timestamp, the digit's character, so the digit follows it.
	 */
	@Override
	public final void setFrameTimestamp(long timestamp) {
		this.digit = (char)timestamp;
		super.setFrameTimestamp(timestamp);
	}

	/**
	 * @return the DTMF digit
	 */
	public final char getDigit () { 
		return this.digit; 
	}
}
