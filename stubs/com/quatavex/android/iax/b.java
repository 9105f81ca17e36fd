/*
 * Stand-in for the VoIP library's phone (closed, obfuscated as com.quatavex.android.iax.b): a small IAX2 client
 * (RFC 5456) over UDP, built on the project's frame classes. a() registers the user (REGREQ, REGAUTH with an MD5
 * challenge, REGREQ, REGACK); a(number, callingNumber, name) places one call once registered (NEW, ACCEPT,
 * RINGING, ANSWER). Each full frame received is acknowledged, and frames not acknowledged within a second are
 * sent again. After the answer, voice goes both ways in mu-law through the audio session's codecs; d(digits)
 * sends DTMF and b() hangs up. The listener hears 3 ringing, 2 answered, 1 hung up. The server host is resolved
 * by the system resolver; the port is IAX2's 4569. All network work runs on the phone's own thread.
 */
package com.quatavex.android.iax;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.quatavex.android.a_2;
import com.quatavex.android.codec.MediaFormat;
import com.quatavex.android.iax.frames.BaseFrame;
import com.quatavex.android.iax.frames.DtmfFrame;
import com.quatavex.android.iax.frames.FullFrame;
import com.quatavex.android.iax.frames.MiniFrame;
import com.quatavex.android.iax.frames.VoiceFrame;
import com.quatavex.android.iax.frames.control.ControlFrame;
import com.quatavex.android.iax.frames.control.ControlSubclass;
import com.quatavex.android.iax.frames.iax.IaxFrame;
import com.quatavex.android.iax.frames.iax.IaxSubclass;
import com.quatavex.softphone.c;

public class b {

	public static final int PORT = 4569;
	private static final int RETRY_MS = 1000;
	private static final int MAX_RETRIES = 4;
	private static final int REFRESH = 60;
	private static final int FRAME_MS = 20;
	private static short lastCallNumber = 0;

	private String host;
	private String user;
	private String password;
	private volatile c listener;
	private volatile com.quatavex.android.b.a audio;

	/** Work handed to the phone's thread by the caller's thread. */
	private final ConcurrentLinkedQueue<Runnable> commands = new ConcurrentLinkedQueue<Runnable>();
	/** Full frames sent and not acknowledged yet, with their dialogue. */
	private final Map<FullFrame, Leg> unacknowledged = new LinkedHashMap<FullFrame, Leg>();
	private DatagramSocket socket;
	private InetSocketAddress server;
	private volatile boolean running;
	private volatile boolean inCall;
	private Leg registration;
	private boolean registered;
	/** Number, calling number and calling name of a call waiting for the registration. */
	private String[] dialling;
	private Leg call;
	private MediaFormat format = MediaFormat.ULAW;
	private volatile Thread voice;

	/** One dialogue with the server, the registration or a call: its call numbers, sequence numbers and clock. */
	private static final class Leg {
		final short local = nextCallNumber();
		final long start = System.currentTimeMillis();
		short remote;
		int oseq;
		int iseq;
		String number;
		boolean answered;

		long time() {
			return System.currentTimeMillis() - start;
		}
	}

	private static synchronized short nextCallNumber() {
		lastCallNumber = (short)(lastCallNumber % 32767 + 1);
		return lastCallNumber;
	}

	/** Server host. */
	public void a(String host) {
		this.host = host;
	}

	/** User name. */
	public void b(String user) {
		this.user = user;
	}

	public void c(String password) {
		this.password = password;
	}

	public void a(c listener) {
		this.listener = listener;
	}

	public void a(com.quatavex.android.b.a audio) {
		this.audio = audio;
	}

	/**
	 * Start the phone and register with the server.
	 */
	public void a() {
		if (running) {
			return;
		}
		running = true;
		Thread thread = new Thread(this::loop, "iax");
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Call number as callingNumber; callingName goes along when not empty.
	 */
	public void a(String number, String callingNumber, String callingName) {
		inCall = true;
		commands.add(() -> {
			dialling = new String[] {number, callingNumber, callingName};
			if (registered) {
				dial();
			}
		});
	}

	/**
	 * Send the digits as DTMF during the call.
	 */
	public void d(String digits) {
		commands.add(() -> {
			for (int i = 0; call != null && i < digits.length(); i++) {
				DtmfFrame frame = new DtmfFrame(call.local);
				frame.setDigit(digits.charAt(i));
				send(call, frame, call.time());
			}
		});
	}

	/**
	 * Hang up; without a call this does nothing.
	 */
	public void b() {
		if (inCall) {
			inCall = false;
			commands.add(() -> hangUp(true));
		}
	}

	/**
	 * Release the phone: its thread ends and its socket closes.
	 */
	public void c() {
		commands.add(() -> running = false);
	}

	/**
	 * @return whether a call is in progress
	 */
	public boolean d() {
		return inCall;
	}

	private void loop() {
		try {
			socket = new DatagramSocket();
			socket.setSoTimeout(FRAME_MS);
			server = new InetSocketAddress(InetAddress.getByName(host), PORT);
			register(null);
			byte[] buffer = new byte[2048];
			DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
			while (running) {
				for (Runnable r; (r = commands.poll()) != null;) {
					r.run();
				}
				try {
					packet.setLength(buffer.length);
					socket.receive(packet);
					receive(Arrays.copyOf(buffer, packet.getLength()));
				} catch (SocketTimeoutException e) {
				}
				retransmit();
			}
		} catch (IOException e) {
			a_2.b().e("iax: " + e);
			if (inCall) {
				inCall = false;
				status(c.HUNG_UP, null);
			}
		} finally {
			running = false;
			stopVoice();
			if (socket != null) {
				socket.close();
			}
		}
	}

	private void receive(byte[] data) {
		BaseFrame frame = BaseFrame.parseFrame(data);
		if (frame == null) {
			return;
		}
		if (!frame.isFullFrame()) {
			if (call != null && call.answered && frame.getSourceCallNumber() == call.remote) {
				play(frame.getData());
			}
			return;
		}
		FullFrame f = (FullFrame)frame;
		Leg leg = call != null && f.getDestinationCallNumber() == call.local ? call
				: registration != null && f.getDestinationCallNumber() == registration.local ? registration : null;
		if (leg == null) {
			return;
		}
		acknowledged(leg, f.getISeqNo());
		if (f instanceof IaxFrame && ((IaxFrame)f).getSubclass() == IaxSubclass.ACK) {
			return;
		}
		leg.remote = f.getSourceCallNumber();
		boolean fresh = f.getOSeqNo() == leg.iseq;
		if (fresh) {
			leg.iseq = (leg.iseq + 1) & 0xff;
		}
		IaxFrame ack = new IaxFrame(leg.local, IaxSubclass.ACK);
		ack.setTimestamp(f.getTimestamp());
		ack.setDestinationCallNumber(leg.remote);
		ack.setOSeqNo((short)leg.oseq);
		ack.setISeqNo((short)leg.iseq);
		write(ack);
		if (!fresh) {
			return;
		}
		if (f instanceof IaxFrame) {
			iax(leg, (IaxFrame)f);
		} else if (f instanceof ControlFrame && leg == call) {
			control((ControlFrame)f);
		} else if (f instanceof VoiceFrame && leg == call && call.answered) {
			play(f.getData());
		}
	}

	private void iax(Leg leg, IaxFrame f) {
		IaxSubclass subclass = f.getSubclass();
		if (subclass == IaxSubclass.REGAUTH && leg == registration) {
			register(f.getIeString(IaxFrame.IE_CHALLENGE));
		} else if (subclass == IaxSubclass.REGACK && leg == registration) {
			registration = null;
			registered = true;
			if (dialling != null) {
				dial();
			}
		} else if (subclass == IaxSubclass.REGREJ && leg == registration) {
			registration = null;
			a_2.b().e("iax: registration refused");
			giveUp();
		} else if (subclass == IaxSubclass.ACCEPT && leg == call) {
			MediaFormat accepted = VoiceFrame.formatForValue(f.getIeNumber(IaxFrame.IE_FORMAT));
			if (accepted != null) {
				format = accepted;
			}
		} else if ((subclass == IaxSubclass.HANGUP || subclass == IaxSubclass.REJECT) && leg == call) {
			hangUp(false);
		}
	}

	private void control(ControlFrame f) {
		if (f.getSubclass() == ControlSubclass.RINGING) {
			status(c.RINGING, call.number);
		} else if (f.getSubclass() == ControlSubclass.ANSWER && !call.answered) {
			call.answered = true;
			startVoice();
			status(c.ANSWERED, call.number);
		}
	}

	private void register(String challenge) {
		if (registration == null) {
			registration = new Leg();
		}
		IaxFrame f = new IaxFrame(registration.local, IaxSubclass.REGREQ)
				.addIe(IaxFrame.IE_USERNAME, user)
				.addIe(IaxFrame.IE_REFRESH, REFRESH, 2);
		if (challenge != null) {
			f.addIe(IaxFrame.IE_MD5_RESULT, md5(challenge + password));
		}
		send(registration, f, registration.time());
	}

	private void dial() {
		String[] d = dialling;
		dialling = null;
		call = new Leg();
		call.number = d[0];
		IaxFrame f = new IaxFrame(call.local, IaxSubclass.NEW)
				.addIe(IaxFrame.IE_VERSION, 2, 2)
				.addIe(IaxFrame.IE_CALLED_NUMBER, d[0])
				.addIe(IaxFrame.IE_CALLING_NUMBER, d[1]);
		if (d[2] != null && d[2].length() > 0) {
			f.addIe(IaxFrame.IE_CALLING_NAME, d[2]);
		}
		f.addIe(IaxFrame.IE_USERNAME, user)
				.addIe(IaxFrame.IE_FORMAT, MediaFormat.ULAW.getValue(), 4)
				.addIe(IaxFrame.IE_CAPABILITY, MediaFormat.ULAW.getValue(), 4);
		send(call, f, call.time());
	}

	private void hangUp(boolean local) {
		Leg leg = call;
		dialling = null;
		inCall = false;
		if (leg == null) {
			return;
		}
		call = null;
		stopVoice();
		if (local) {
			send(leg, new IaxFrame(leg.local, IaxSubclass.HANGUP).addIe(IaxFrame.IE_CAUSE, "Normal clearing"), leg.time());
		}
		status(c.HUNG_UP, leg.number);
	}

	/** The call cannot be placed: the registration failed. */
	private void giveUp() {
		if (dialling != null || call != null) {
			String number = dialling != null ? dialling[0] : call.number;
			dialling = null;
			call = null;
			inCall = false;
			stopVoice();
			status(c.HUNG_UP, number);
		}
	}

	private void send(Leg leg, FullFrame f, long timestamp) {
		f.setDestinationCallNumber(leg.remote);
		f.setTimestamp(timestamp);
		f.setOSeqNo((short)leg.oseq);
		f.setISeqNo((short)leg.iseq);
		leg.oseq = (leg.oseq + 1) & 0xff;
		f.setPending(true);
		f.setSendTime(System.currentTimeMillis());
		unacknowledged.put(f, leg);
		write(f);
	}

	/** The other side has every frame of this dialogue before iseq. */
	private void acknowledged(Leg leg, int iseq) {
		for (Iterator<Map.Entry<FullFrame, Leg>> it = unacknowledged.entrySet().iterator(); it.hasNext();) {
			Map.Entry<FullFrame, Leg> e = it.next();
			int ahead = (iseq - e.getKey().getOSeqNo()) & 0xff;
			if (e.getValue() == leg && ahead >= 1 && ahead <= 128) {
				e.getKey().setPending(false);
				it.remove();
			}
		}
	}

	private void retransmit() {
		long now = System.currentTimeMillis();
		List<Leg> lost = new ArrayList<Leg>();
		for (Iterator<Map.Entry<FullFrame, Leg>> it = unacknowledged.entrySet().iterator(); it.hasNext();) {
			Map.Entry<FullFrame, Leg> e = it.next();
			FullFrame f = e.getKey();
			if (now - f.getSendTime() < RETRY_MS) {
				continue;
			}
			if (f.getRetries() >= MAX_RETRIES) {
				it.remove();
				lost.add(e.getValue());
			} else {
				f.incrementRetries();
				f.setSendTime(now);
				write(f);
			}
		}
		for (Leg leg : lost) {
			if (leg == call || leg == registration) {
				a_2.b().e("iax: no answer from " + host);
				registration = null;
				giveUp();
			}
		}
	}

	private void write(BaseFrame f) {
		try {
			byte[] data = f.toBytes();
			socket.send(new DatagramPacket(data, data.length, server));
		} catch (IOException e) {
			a_2.b().e("iax: " + e);
		}
	}

	private void startVoice() {
		com.quatavex.android.b.a session = audio;
		if (session == null) {
			return;
		}
		Leg leg = call;
		MediaFormat voiceFormat = format;
		com.quatavex.android.codec.a_2 codec = session.codec(voiceFormat);
		session.start();
		Thread thread = new Thread(() -> {
			short[] pcm = new short[com.quatavex.android.b.a.FRAME];
			MiniFrame mini = new MiniFrame(leg.local);
			long first = leg.time();
			for (long n = 0; voice == Thread.currentThread(); n++) {
				if (session.read(pcm) < 0) {
					break;
				}
				long ts = first + n * FRAME_MS;
				long wait = leg.start + ts - System.currentTimeMillis();
				try {
					if (wait > 0) {
						Thread.sleep(wait);
					}
				} catch (InterruptedException e) {
					break;
				}
				byte[] payload = codec.encode(pcm, pcm.length);
				if (n == 0 || (ts & 0xffff) < FRAME_MS) {
					// The first frame and each one after the 16-bit mini frame time-stamp wraps go out full.
					VoiceFrame full = new VoiceFrame(leg.local, voiceFormat);
					full.setData(payload);
					commands.add(() -> {
						if (call == leg) {
							send(leg, full, ts);
						}
					});
				} else {
					mini.setTimestamp(ts);
					mini.setData(payload);
					write(mini);
				}
			}
		}, "iax-voice");
		thread.setDaemon(true);
		voice = thread;
		thread.start();
	}

	private void stopVoice() {
		Thread thread = voice;
		voice = null;
		if (thread != null) {
			thread.interrupt();
			try {
				audio.i();
			} catch (com.quatavex.softphone.AudioException e) {
				a_2.b().e("iax: " + e);
			}
		}
	}

	private void play(byte[] data) {
		com.quatavex.android.b.a session = audio;
		if (session != null && data != null) {
			session.play(session.codec(format).decode(data));
		}
	}

	private void status(int status, String number) {
		c l = listener;
		if (l != null) {
			l.a(status, number);
		}
	}

	/** RFC 5456 MD5 result: the MD5 of challenge and password, in lower-case hex. */
	private static String md5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte x : digest) {
				hex.append(String.format("%02x", x & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
