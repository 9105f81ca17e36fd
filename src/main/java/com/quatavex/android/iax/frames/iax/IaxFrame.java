package com.quatavex.android.iax.frames.iax;

import java.io.UnsupportedEncodingException;

import com.quatavex.android.iax.frames.FrameType;
import com.quatavex.android.iax.frames.FullFrame;

/**
 * A FullFrame of the IAX protocol itself (NEW, ACCEPT, ACK, HANGUP, REGREQ, ...). Its payload is
 * a list of information elements: a type byte, a length byte and the data (RFC 5456 section 8.6).
 */
public final class IaxFrame extends FullFrame {

	public static final int IE_CALLED_NUMBER  = 0x01;
	public static final int IE_CALLING_NUMBER = 0x02;
	public static final int IE_CALLING_NAME   = 0x04;
	public static final int IE_USERNAME       = 0x06;
	public static final int IE_CAPABILITY     = 0x08;
	public static final int IE_FORMAT         = 0x09;
	public static final int IE_VERSION        = 0x0b;
	public static final int IE_AUTHMETHODS    = 0x0e;
	public static final int IE_CHALLENGE      = 0x0f;
	public static final int IE_MD5_RESULT     = 0x10;
	public static final int IE_REFRESH        = 0x13;
	public static final int IE_CAUSE          = 0x16;

	public IaxFrame(short sourceCallNumber, IaxSubclass subclass) {
		super(sourceCallNumber);
		super.setFrameType(FrameType.IAX);
		if (subclass != null) {
			setFrameTimestamp(subclass.getValue());
		}
	}

	/**
	 * Build an IAX frame from its bytes.
	 */
	public static IaxFrame fromBytes(byte[] data) {
		IaxFrame frame = new IaxFrame((short)0, null);
		frame.parse(data);
		return frame;
	}

	/**
	 * @return the subclass, or null for a value not in IaxSubclass
	 */
	public final IaxSubclass getSubclass() {
		return IaxSubclass.forValue(getFrameTimestamp());
	}

	/**
	 * Append an information element to the payload.
	 */
	public final IaxFrame addIe(int type, byte[] value) {
		byte[] old = getData();
		int size = old == null ? 0 : old.length;
		byte[] data = new byte[size + 2 + value.length];
		if (old != null) {
			System.arraycopy(old, 0, data, 0, size);
		}
		data[size] = (byte)type;
		data[size + 1] = (byte)value.length;
		System.arraycopy(value, 0, data, size + 2, value.length);
		setData(data);
		return this;
	}

	public final IaxFrame addIe(int type, String value) {
		return addIe(type, utf8(value));
	}

	/**
	 * Append a number of size bytes, most significant byte first.
	 */
	public final IaxFrame addIe(int type, long value, int size) {
		byte[] bytes = new byte[size];
		for (int i = 0; i < size; i++) {
			bytes[i] = (byte)(value >>> (8 * (size - 1 - i)));
		}
		return addIe(type, bytes);
	}

	/**
	 * @return the data of the first element of this type, or null
	 */
	public final byte[] getIe(int type) {
		byte[] data = getData();
		for (int i = 0; data != null && i + 1 < data.length; i += 2 + (data[i + 1] & 0xff)) {
			int length = data[i + 1] & 0xff;
			if ((data[i] & 0xff) == type && i + 2 + length <= data.length) {
				byte[] value = new byte[length];
				System.arraycopy(data, i + 2, value, 0, length);
				return value;
			}
		}
		return null;
	}

	public final String getIeString(int type) {
		byte[] value = getIe(type);
		if (value == null) {
			return null;
		}
		try {
			return new String(value, "UTF-8");
		} catch (UnsupportedEncodingException ex) {
			return new String(value);
		}
	}

	/**
	 * @return the element read as an unsigned number, or -1 when it is absent
	 */
	public final long getIeNumber(int type) {
		byte[] value = getIe(type);
		if (value == null) {
			return -1l;
		}
		long number = 0l;
		for (byte b : value) {
			number = (number << 8) | (b & 0xff);
		}
		return number;
	}

	private static byte[] utf8(String s) {
		try {
			return s.getBytes("UTF-8");
		} catch (UnsupportedEncodingException ex) {
			return s.getBytes();
		}
	}
}
