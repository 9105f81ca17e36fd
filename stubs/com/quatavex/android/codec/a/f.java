/*
 * Stand-in for the VoIP library's GSM 06.10 codec (closed, obfuscated as com.quatavex.android.codec.a.f). This
 * stand-in has no GSM coder: the phone stand-in offers only mu-law, so GSM is never negotiated.
 */
package com.quatavex.android.codec.a;

public class f extends com.quatavex.android.codec.a_2 {

	@Override
	public byte[] encode(short[] pcm, int count) {
		throw new UnsupportedOperationException("GSM is not part of this stand-in");
	}

	@Override
	public short[] decode(byte[] data) {
		throw new UnsupportedOperationException("GSM is not part of this stand-in");
	}
}
