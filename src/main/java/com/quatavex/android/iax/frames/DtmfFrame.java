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
		// The digit is carried in the frame timestamp, encoded by BitCodec.encodeDigit. Parsing
		// sets that timestamp but never this digit field.
		super.setFrameTimestamp((long)BitCodec.encodeDigit(digit));
	}

	/**
	 * @return the DTMF digit
	 */
	public final char getDigit () { 
		return this.digit; 
	}
}
