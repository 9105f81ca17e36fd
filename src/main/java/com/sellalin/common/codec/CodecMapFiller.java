/*
 * Registers a Speex, a u-law and a GSM codec under their MediaFormat keys through a.put and also
 * assigns the Speex codec to b. It prefers the native Speex codec and uses the Java one if that
 * cannot be created.
 */
package com.sellalin.common.codec;

import com.quatavex.android.codec.MediaFormat;
import com.quatavex.android.codec.a.f;
import com.quatavex.android.codec.a_2;
import com.quatavex.android.codec.speex.NativeSpeexCodec;

public final class CodecMapFiller extends com.quatavex.android.b.a {

	@Override
	protected final void j() {

		final com.quatavex.android.codec.b.a uLawCodec = new com.quatavex.android.codec.b.a();
		a_2 speexCodec = null;
		final f gsmCodec = new f();

		// Throwable is caught, not only Exception, so an Error thrown while building the native
		// codec also switches to the Java codec.
		try {
			// we will try to use native speex codec
			speexCodec = new NativeSpeexCodec();
			com.quatavex.android.a_2.b().e(getClass().getSimpleName() + "fillCodecMap: " + "got native speex codec");
		} catch (final Throwable e) {
			// if it fails, use the java implementation
			speexCodec = new com.quatavex.android.codec.speex.a();
			com.quatavex.android.a_2.b().e(getClass().getSimpleName() + "fillCodecMap: " + "using java speex codec");
		}

		a.put(MediaFormat.SPEEX, speexCodec);
		a.put(MediaFormat.ULAW, uLawCodec);
		a.put(MediaFormat.GSM, gsmCodec);
		// b gets the same Speex instance that was registered under SPEEX.
		b = speexCodec;
	}
}
