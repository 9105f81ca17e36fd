package com.quatavex.android.util;

/**
 * Bit field access on frame buffers. Bit 0 is the most significant bit of byte 0, so fields
 * come out in network byte order as RFC 5456 draws them. Writers only set bits: the buffer
 * must start zeroed.
 */
public final class BitCodec {

	private BitCodec() {
	}

	/**
	 * Set the bit at pos.
	 */
	public static void writeBit(byte[] data, int pos) {
		data[pos >> 3] |= (byte)(0x80 >>> (pos & 7));
	}

	/**
	 * Write the low numBits bits of value, most significant first.
	 *
	 * @return the bit position after the field
	 */
	public static int writeBits(long value, int numBits, byte[] data, int pos) {
		for (int i = 0; i < numBits; i++) {
			if (((value >>> (numBits - 1 - i)) & 1) != 0) {
				writeBit(data, pos + i);
			}
		}
		return pos + numBits;
	}

	/**
	 * @return the bit at pos, 0 or 1
	 */
	public static int readBit(byte[] data, int pos) {
		return (data[pos >> 3] >> (7 - (pos & 7))) & 1;
	}

	/**
	 * Read a field of up to 15 bits (8 and 15 in the headers).
	 */
	public static short readBits(byte[] data, int pos, int numBits) {
		return (short)readLong(data, pos, numBits);
	}

	public static long readLong(byte[] data, int pos, int numBits) {
		long value = 0l;
		for (int i = 0; i < numBits; i++) {
			value = (value << 1) | readBit(data, pos + i);
		}
		return value;
	}

	/**
	 * The 7-bit subclass of a value too large for it: the power of two it is (RFC 5456 C bit),
	 * so 0x200 gives 9. 255 gives 127, which FullFrame.decodeTimestamp reads back as 255.
	 */
	public static int encodeTimestamp(long value) {
		if (value == 255l) {
			return 127;
		}
		return 63 - Long.numberOfLeadingZeros(value);
	}

	/**
	 * The DTMF subclass is the digit's character: '0'-'9', 'A'-'D', '*', '#'.
	 */
	public static int encodeDigit(char digit) {
		return digit;
	}
}
