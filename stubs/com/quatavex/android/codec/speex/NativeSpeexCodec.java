/*
 * Stand-in for the VoIP library's native Speex codec (closed, com.quatavex.android.codec.speex.NativeSpeexCodec):
 * it binds to a JNI library "speex"; where that library is missing (as here) the constructor throws
 * UnsatisfiedLinkError and CodecMapFiller falls back to the Java codec.
 */
package com.quatavex.android.codec.speex;

public class NativeSpeexCodec extends com.quatavex.android.codec.a_2 {

	public NativeSpeexCodec() {
		System.loadLibrary("speex");
	}

	@Override
	public native byte[] encode(short[] pcm, int count);

	@Override
	public native short[] decode(byte[] data);
}
