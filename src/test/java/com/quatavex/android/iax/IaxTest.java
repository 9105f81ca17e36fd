/*
 * Builds IAX2 frames and checks their bytes against hand-written wire arrays. It then parses those
 * arrays back with BaseFrame.parseFrame and checks the decoded fields and a byte-identical
 * re-encode. Each test covers one frame kind: full IAX control, mini, voice and DTMF.
 */
package com.quatavex.android.iax;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.quatavex.android.codec.MediaFormat;
import com.quatavex.android.iax.frames.BaseFrame;
import com.quatavex.android.iax.frames.DtmfFrame;
import com.quatavex.android.iax.frames.MiniFrame;
import com.quatavex.android.iax.frames.VoiceFrame;
import com.quatavex.android.iax.frames.iax.IaxFrame;
import com.quatavex.android.iax.frames.iax.IaxSubclass;

/** IAX2 frames against the RFC 5456 byte layouts. */
public class IaxTest {

	/**
	 * Casts each int to a byte so wire bytes above 0x7f can be written as unsigned hex; for
	 * example, 0x81 becomes -127.
	 */
	private static byte[] bytes(int... v) {
		byte[] b = new byte[v.length];
		for (int i = 0; i < v.length; i++) {
			b[i] = (byte)v[i];
		}
		return b;
	}

	/** RFC 5456 8.1.1: F, source call, R, destination call, timestamp, OSeqno, ISeqno, type, C + subclass, IEs. */
	@Test
	public void fullFrameMatchesRfcLayout() {
		IaxFrame f = new IaxFrame((short)0x0123, IaxSubclass.ACCEPT);
		f.setDestinationCallNumber((short)0x0456);
		f.setTimestamp(0x00010203l);
		f.setOSeqNo((short)3);
		f.setISeqNo((short)4);
		f.addIe(IaxFrame.IE_FORMAT, MediaFormat.ULAW.getValue(), 4);
		// One retry sets the R bit, which is why destination call 0x0456 goes out as 0x84, 0x56.
		f.incrementRetries();
		// After the sequence numbers, 0x06 is the IAX frame type and 0x07 the ACCEPT subclass.
		// Then comes the format IE: id 0x09, length 4, and the 4-byte value ULAW gives, read back
		// below as 4.
		byte[] wire = bytes(0x81, 0x23, 0x84, 0x56, 0, 1, 2, 3, 3, 4, 0x06, 0x07, 0x09, 4, 0, 0, 0, 4);
		assertArrayEquals(wire, f.toBytes());

		IaxFrame p = (IaxFrame)BaseFrame.parseFrame(wire);
		assertEquals(IaxSubclass.ACCEPT, p.getSubclass());
		assertEquals(0x0123, p.getSourceCallNumber());
		assertEquals(0x0456, p.getDestinationCallNumber());
		assertEquals(0x00010203l, p.getTimestamp());
		assertEquals(4l, p.getIeNumber(IaxFrame.IE_FORMAT));
		assertArrayEquals(wire, p.toBytes());
	}

	/** RFC 5456 8.1.2: F=0, source call number, low 16 bits of the timestamp, data. */
	@Test
	public void miniFrameMatchesRfcLayout() {
		MiniFrame f = new MiniFrame((short)0x0123);
		// 0x12345 needs 17 bits; only its low 16 bits, 0x2345, fit in a mini frame, as the parsed
		// timestamp shows.
		f.setTimestamp(0x12345l);
		f.setData(bytes(1, 2, 3));
		byte[] wire = bytes(0x01, 0x23, 0x23, 0x45, 1, 2, 3);
		assertArrayEquals(wire, f.toBytes());

		BaseFrame p = BaseFrame.parseFrame(wire);
		assertTrue(!p.isFullFrame());
		assertEquals(0x0123, p.getSourceCallNumber());
		assertEquals(0x2345l, p.getTimestamp());
		assertArrayEquals(bytes(1, 2, 3), p.getData());
	}

	/** Voice subclass is the format bit; Speex (0x200) goes out with the C bit and exponent 9. */
	@Test
	public void voiceFrameMatchesRfcLayout() {
		VoiceFrame f = new VoiceFrame((short)5, MediaFormat.SPEEX);
		f.setDestinationCallNumber((short)7);
		f.setTimestamp(20);
		f.setOSeqNo((short)1);
		f.setISeqNo((short)2);
		f.setData(bytes(0xaa, 0xbb));
		// 0x02 is the voice frame type; 0x89 is the C bit 0x80 plus exponent 9, since Speex's
		// 0x200 is 2 to the 9th.
		byte[] wire = bytes(0x80, 0x05, 0, 7, 0, 0, 0, 20, 1, 2, 0x02, 0x89, 0xaa, 0xbb);
		assertArrayEquals(wire, f.toBytes());

		VoiceFrame p = (VoiceFrame)BaseFrame.parseFrame(wire);
		// On the parsed frame, getFrameTimestamp returns the decoded subclass, here the Speex
		// format value.
		assertEquals(MediaFormat.SPEEX.getValue(), p.getFrameTimestamp());
		assertArrayEquals(bytes(0xaa, 0xbb), p.getData());
		assertArrayEquals(wire, p.toBytes());
	}

	/** DTMF subclass is the digit's character. */
	@Test
	public void dtmfFrameMatchesRfcLayout() {
		DtmfFrame f = new DtmfFrame((short)5);
		f.setDestinationCallNumber((short)7);
		f.setTimestamp(0x0100);
		f.setDigit('#');
		// Both sequence numbers stay 0; 0x01 is the DTMF type and 0x23 is the ASCII code of '#'.
		byte[] wire = bytes(0x80, 0x05, 0, 7, 0, 0, 1, 0, 0, 0, 0x01, 0x23);
		assertArrayEquals(wire, f.toBytes());

		DtmfFrame p = (DtmfFrame)BaseFrame.parseFrame(wire);
		assertEquals('#', p.getFrameTimestamp());
		assertEquals('#', p.getDigit());
		assertArrayEquals(wire, p.toBytes());
	}
}
