package com.quatavex.android.iax.frames;

import java.io.UnsupportedEncodingException;

/**
 * A FullFrame that represents text.
 * Text encoding is assumed to be UTF-8.
 *
 */
public final class TextFrame extends FullFrame {
        
	private String text;

	/**
	 * Create a new TextFrame; the argument is ignored.
	 */
	protected TextFrame (byte b) { this(); }

	/**
	 * Create a new TextFrame.
	 * 
	 */
	private TextFrame() {
		super((short)0);
		super.setFrameType(FrameType.TEXT);
		// Text frames always carry zero in the frame timestamp field.
		setFrameTimestamp((long)0l);
	}
        
	/**
	 * Set text data for this TextFrame.
	 * 
	 * @param data - the data to set
	 */
	public final void setData (byte[] data) {
		String text = null;
		byte[] array = null;

		if (data == null) {
			this.text = null;
			super.setData(null);
			return;
		}
		
		// Decoding and re-encoding means the stored bytes can differ from the input when it is not
		// valid UTF-8.
		try {
			text = new String(data, "UTF-8");
		}
		catch (UnsupportedEncodingException ex) {
			// The fallback uses the platform default charset.
			text = new String(data);
		}

		this.text = text;

		try {
			array = text.getBytes("UTF-8");
		}
		catch (UnsupportedEncodingException ex) {
			array = text.getBytes();
		}

		super.setData(array);
	}
}
