/*
 * Stand-in for the VoIP library's Java Speex codec (closed, obfuscated as com.quatavex.android.codec.speex.a).
 * This stand-in has no Speex coder: the phone stand-in offers only mu-law, so Speex is never negotiated.
 */
package com.quatavex.android.codec.speex;

public class a extends com.quatavex.android.codec.a_2 {

	@Override
	public byte[] encode(short[] pcm, int count) {
		throw new UnsupportedOperationException("Speex is not part of this stand-in");
	}

	@Override
	public short[] decode(byte[] data) {
		throw new UnsupportedOperationException("Speex is not part of this stand-in");
	}
}
