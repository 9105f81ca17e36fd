/* Stand-in for the VoIP library's codec base (closed, obfuscated as com.quatavex.android.codec.a_2). */
package com.quatavex.android.codec;

public abstract class a_2 {

	/**
	 * Encode count 16-bit samples (8 kHz mono).
	 */
	public abstract byte[] encode(short[] pcm, int count);

	/**
	 * Decode a frame payload into 16-bit samples.
	 */
	public abstract short[] decode(byte[] data);
}
