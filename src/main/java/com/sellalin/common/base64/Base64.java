/*
 * Encodes bytes as standard Base64 text with '=' padding, using an alphabet table built once in
 * the static initializer. encode turns each full 3-byte group into 4 characters, then writes a
 * last 4-character block for a 1- or 2-byte tail.
 */
package com.sellalin.common.base64;

public final class Base64 {

	private static byte[] CRLF = "\r\n".getBytes();

	private static byte[] DECODE_TABLE = new byte[255];

	private static byte[] ENCODE_TABLE = new byte[64];

	static {
		for (int i = 0; i < 255; i++) {
			DECODE_TABLE[i] = -1;
		}
		for (int i = 'Z'; i >= 'A'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'A');
		}
		for (int i = 'z'; i >= 'a'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'a' + 26);
		}
		for (int i = '9'; i >= '0'; i--) {
			DECODE_TABLE[i] = (byte) (i - '0' + 52);
		}
		DECODE_TABLE['+'] = 62;
		DECODE_TABLE['/'] = 63;

		// The alphabet puts A-Z at indexes 0-25, a-z at 26-51 and digits at 52-61, and ends with
		// '+' and '/'.
		for (int i = 0; i <= 25; i++)
			ENCODE_TABLE[i] = (byte) ('A' + i);

		for (int i = 0, j = 26; i <= 25; i++, j++)
			ENCODE_TABLE[j] = (byte) ('a' + i);

		for (int i = 0, j = 52; i <= 9; i++, j++)
			ENCODE_TABLE[j] = (byte) ('0' + i);

		ENCODE_TABLE[62] = '+';
		ENCODE_TABLE[63] = '/';
	}

	public static byte[] encode(final byte[] data) {
		final int bitCount = data.length * 8;
		final int groupCount = bitCount / 24;
		final int remainder = bitCount % 24;
		// A partial final group still takes a full 4-character block; for example, 5 bytes give 40
		// bits, so groupCount is 1, remainder is 16 and the output length is 8.
		final byte[] encoded = new byte[remainder != 0 ? 4 * (groupCount + 1) : groupCount * 4];
		int group = 0;
		int out = 0;
		while (group < groupCount)
		{
			final int offset = 3 * group;
			final byte b0 = data[(offset + 0)];
			final byte b1 = data[(offset + 1)];
			final byte b2 = data[(offset + 2)];
			final byte low4 = (byte) (0xF & b1);
			final byte low2 = (byte) (b0 & 0x3);
			// shift as if unsigned: clear the sign-extended bits of negative bytes
			final byte high0 = (b0 & 0x80) == 0 ? (byte) (b0 >> 2) : (byte) (0xC0 ^ b0 >> 2);
			final byte high1 = (b1 & 0x80) == 0 ? (byte) (b1 >> 4) : (byte) (0xF0 ^ b1 >> 4);
			final byte high2 = (b2 & 0x80) == 0 ? (byte) (b2 >> 6) : (byte) (0xFC ^ b2 >> 6);
			encoded[out] = ENCODE_TABLE[high0];
			// Each 6-bit index joins the leftover low bits of one byte with the high bits of the
			// next; for "Man" (77, 97, 110) the four indexes are 19, 22, 5 and 46, giving "TWFu".
			encoded[(out + 1)] = ENCODE_TABLE[((low2 << 4) | high1)];
			encoded[(out + 2)] = ENCODE_TABLE[(high2 | low4 << 2)];
			encoded[(out + 3)] = ENCODE_TABLE[(b2 & 0x3F)];
			group++;
			out += 4;
		}
		final int tail = 3 * group;
		// A remainder of 8 bits means one byte is left over: it becomes two characters and two '='
		// (byte 61) pad characters.
		if (remainder == 8) {
			final byte last = data[tail];
			final byte lastLow2 = (byte) (last & 0x3);
			final byte lastHigh = (last & 0x80) == 0 ? (byte) (last >> 2) : (byte) (0xC0 ^ last >> 2);
			encoded[out] = ENCODE_TABLE[lastHigh];
			encoded[(out + 1)] = ENCODE_TABLE[(lastLow2 << 4)];
			encoded[(out + 2)] = 61;
			encoded[(out + 3)] = 61;
		} else if (remainder == 16) {
			final byte first = data[tail];
			final byte second = data[(tail + 1)];
			final byte secondLow4 = (byte) (0xF & second);
			final byte firstLow2 = (byte) (first & 0x3);
			final byte firstHigh = (first & 0x80) == 0 ? (byte) (first >> 2) : (byte) (0xC0 ^ first >> 2);
			final byte secondHigh = (second & 0x80) == 0 ? (byte) (second >> 4) : (byte) (0xF0 ^ second >> 4);
			encoded[out] = ENCODE_TABLE[firstHigh];
			encoded[(out + 1)] = ENCODE_TABLE[(secondHigh | firstLow2 << 4)];
			encoded[(out + 2)] = ENCODE_TABLE[(secondLow4 << 2)];
			encoded[(out + 3)] = 61;
		}
		return encoded;
	}
}
