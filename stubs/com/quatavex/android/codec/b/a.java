/* Stand-in for the VoIP library's G.711 mu-law codec (closed, obfuscated as com.quatavex.android.codec.b.a). */
package com.quatavex.android.codec.b;

public class a extends com.quatavex.android.codec.a_2 {

	private static final int BIAS = 0x84;
	private static final int CLIP = 32635;

	@Override
	public byte[] encode(short[] pcm, int count) {
		byte[] out = new byte[count];
		for (int i = 0; i < count; i++) {
			int sample = pcm[i];
			int sign = (sample >> 8) & 0x80;
			if (sign != 0) {
				sample = -sample;
			}
			if (sample > CLIP) {
				sample = CLIP;
			}
			sample += BIAS;
			int exponent = 7;
			for (int mask = 0x4000; (sample & mask) == 0 && exponent > 0; mask >>= 1) {
				exponent--;
			}
			int mantissa = (sample >> (exponent + 3)) & 0x0f;
			out[i] = (byte)~(sign | (exponent << 4) | mantissa);
		}
		return out;
	}

	@Override
	public short[] decode(byte[] data) {
		short[] out = new short[data.length];
		for (int i = 0; i < data.length; i++) {
			int u = ~data[i] & 0xff;
			int sample = (((u & 0x0f) << 3) + BIAS) << ((u & 0x70) >> 4);
			out[i] = (short)((u & 0x80) != 0 ? BIAS - sample : sample - BIAS);
		}
		return out;
	}
}
