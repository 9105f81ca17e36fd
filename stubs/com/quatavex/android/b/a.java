/*
 * Stand-in for the VoIP library's audio session (closed, obfuscated as com.quatavex.android.b.a): the codecs by
 * media format (filled by the subclass in j()) and the microphone and earpiece through AudioRecord and AudioTrack,
 * 8 kHz mono 16-bit, 20 ms a frame.
 */
package com.quatavex.android.b;

import java.util.HashMap;
import java.util.Map;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

import com.quatavex.android.codec.MediaFormat;
import com.quatavex.softphone.AudioException;

public abstract class a {

	public static final int RATE = 8000;
	/** Samples in one 20 ms frame. */
	public static final int FRAME = 160;

	/** Codecs by media format. */
	protected final Map<MediaFormat, com.quatavex.android.codec.a_2> a = new HashMap<MediaFormat, com.quatavex.android.codec.a_2>();
	/** The default codec. */
	protected com.quatavex.android.codec.a_2 b;

	private AudioRecord record;
	private AudioTrack track;

	public a() {
		j();
	}

	/**
	 * Fill the codec map and the default codec.
	 */
	protected abstract void j();

	public com.quatavex.android.codec.a_2 codec(MediaFormat format) {
		return a.get(format);
	}

	/**
	 * Open the microphone and the earpiece.
	 */
	public synchronized void start() {
		if (record != null) {
			return;
		}
		int in = Math.max(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), FRAME * 2 * 4);
		int out = Math.max(AudioTrack.getMinBufferSize(RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT), FRAME * 2 * 4);
		record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, in);
		track = new AudioTrack(AudioManager.STREAM_VOICE_CALL, RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, out, AudioTrack.MODE_STREAM);
		record.startRecording();
		track.play();
	}

	/**
	 * Read one frame from the microphone.
	 *
	 * @return the number of samples read, or -1 when the session is closed
	 */
	public int read(short[] pcm) {
		AudioRecord r = record;
		return r == null ? -1 : r.read(pcm, 0, pcm.length);
	}

	public void play(short[] pcm) {
		AudioTrack t = track;
		if (t != null) {
			t.write(pcm, 0, pcm.length);
		}
	}

	/**
	 * Close the microphone and the earpiece; does nothing when they are closed.
	 */
	public synchronized void i() throws AudioException {
		try {
			if (record != null) {
				record.stop();
				record.release();
			}
			if (track != null) {
				track.stop();
				track.release();
			}
		} catch (IllegalStateException e) {
			throw new AudioException("cannot close audio", e);
		} finally {
			record = null;
			track = null;
		}
	}
}
