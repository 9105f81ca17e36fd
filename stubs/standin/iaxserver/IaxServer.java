/*
 * Stand-in for the VoIP provider's IAX2 server (not the real service), on loopback UDP port 4569 (RFC 5456). It
 * registers the accounts the app server's voip service gave out (REGREQ, REGAUTH with an MD5 challenge, REGACK or
 * REGREJ); answers calls from registered users (NEW: ACCEPT in mu-law and RINGING, then ANSWER after ringMillis, or
 * REJECT); acknowledges each full frame; echoes the caller's voice back; records the DTMF digits of each call; and
 * hangs up a call that has lasted callLimitMillis. It does not resend unacknowledged frames.
 */
package standin.iaxserver;

import java.io.IOException;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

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

public class IaxServer {

	public static final int PORT = 4569;

	/** Accounts, user name to password, as the app server's voip service gives them out. */
	private static final Map<String, String> accounts = new ConcurrentHashMap<String, String>();
	private static IaxServer running;

	/** Time from RINGING to ANSWER. */
	public volatile long ringMillis = 300;
	/** Longest call; the server hangs up after it. */
	public volatile long callLimitMillis = 60 * 60 * 1000;
	/** Every call answered or refused, oldest first. */
	public final List<Leg> calls = new CopyOnWriteArrayList<Leg>();

	private final Map<Short, Leg> legs = new ConcurrentHashMap<Short, Leg>();
	private final Map<String, SocketAddress> registered = new ConcurrentHashMap<String, SocketAddress>();
	private final Random random = new Random();
	private DatagramSocket socket;
	private volatile boolean listening;
	private short lastCallNumber = 0;

	/** One dialogue with a client, a registration or a call. */
	public static class Leg {
		final short local;
		final SocketAddress peer;
		final short remote;
		final long start = System.currentTimeMillis();
		int oseq;
		int iseq;
		String challenge;
		long answerAt;
		public String user;
		public String number;
		public String caller;
		public final StringBuffer digits = new StringBuffer();
		public volatile int voiceFrames;
		public volatile boolean answered;
		public volatile boolean ended;

		Leg(short local, SocketAddress peer, short remote) {
			this.local = local;
			this.peer = peer;
			this.remote = remote;
		}
	}

	public static void account(String user, String password) {
		accounts.put(user, password);
	}

	/**
	 * Starts a fresh server on PORT, stopping one that runs already. While another process holds
	 * the port (a test run in another checkout on this machine), it waits up to a minute.
	 */
	public static synchronized IaxServer start() throws IOException, InterruptedException {
		if (running != null) {
			running.stop();
		}
		running = new IaxServer();
		for (int waited = 0; ; waited += 100) {
			try {
				running.listen(PORT);
				return running;
			} catch (BindException e) {
				if (waited >= 60000) {
					throw e;
				}
				Thread.sleep(100);
			}
		}
	}

	public static synchronized IaxServer current() {
		return running;
	}

	public void listen(int port) throws IOException {
		socket = new DatagramSocket(new InetSocketAddress("127.0.0.1", port));
		socket.setSoTimeout(20);
		listening = true;
		Thread thread = new Thread(this::loop, "iax-server");
		thread.setDaemon(true);
		thread.start();
	}

	public void stop() {
		listening = false;
		socket.close();
	}

	private void loop() {
		byte[] buffer = new byte[2048];
		DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
		while (listening) {
			try {
				packet.setLength(buffer.length);
				socket.receive(packet);
				receive(Arrays.copyOf(buffer, packet.getLength()), packet.getSocketAddress());
			} catch (SocketTimeoutException e) {
			} catch (IOException e) {
				break;
			}
			long now = System.currentTimeMillis();
			for (Leg call : calls) {
				if (!call.ended && !call.answered && call.answerAt > 0 && now >= call.answerAt) {
					call.answered = true;
					send(call, new ControlFrame(call.local, ControlSubclass.ANSWER));
				} else if (!call.ended && call.answered && now - call.start >= callLimitMillis) {
					end(call);
					send(call, new IaxFrame(call.local, IaxSubclass.HANGUP).addIe(IaxFrame.IE_CAUSE, "Call limit reached"));
				}
			}
		}
	}

	private void receive(byte[] data, SocketAddress from) {
		BaseFrame frame = BaseFrame.parseFrame(data);
		if (frame == null) {
			return;
		}
		if (!frame.isFullFrame()) {
			for (Leg call : calls) {
				if (!call.ended && call.answered && call.remote == frame.getSourceCallNumber() && call.peer.equals(from)) {
					call.voiceFrames++;
					MiniFrame echo = new MiniFrame(call.local);
					echo.setTimestamp(frame.getTimestamp());
					echo.setData(frame.getData());
					write(echo, call.peer);
				}
			}
			return;
		}
		FullFrame f = (FullFrame)frame;
		Leg leg = f.getDestinationCallNumber() != 0 ? legs.get(f.getDestinationCallNumber()) : find(from, f.getSourceCallNumber());
		if (leg == null) {
			if (f.getDestinationCallNumber() != 0) {
				return;
			}
			leg = new Leg(++lastCallNumber, from, f.getSourceCallNumber());
			legs.put(leg.local, leg);
		}
		if (f instanceof IaxFrame && ((IaxFrame)f).getSubclass() == IaxSubclass.ACK) {
			return;
		}
		boolean fresh = f.getOSeqNo() == leg.iseq;
		if (fresh) {
			leg.iseq = (leg.iseq + 1) & 0xff;
		}
		IaxFrame ack = new IaxFrame(leg.local, IaxSubclass.ACK);
		ack.setTimestamp(f.getTimestamp());
		ack.setDestinationCallNumber(leg.remote);
		ack.setOSeqNo((short)leg.oseq);
		ack.setISeqNo((short)leg.iseq);
		write(ack, leg.peer);
		if (!fresh) {
			return;
		}
		if (f instanceof IaxFrame) {
			iax(leg, (IaxFrame)f);
		} else if (f instanceof DtmfFrame) {
			leg.digits.append(((DtmfFrame)f).getDigit());
		} else if (f instanceof VoiceFrame && leg.answered) {
			leg.voiceFrames++;
			VoiceFrame echo = new VoiceFrame(leg.local, VoiceFrame.formatForValue(f.getFrameTimestamp()));
			echo.setData(f.getData());
			send(leg, echo);
		}
	}

	private Leg find(SocketAddress peer, short remote) {
		for (Leg leg : legs.values()) {
			if (leg.remote == remote && leg.peer.equals(peer)) {
				return leg;
			}
		}
		return null;
	}

	/**
	 * Only REGREQ, NEW and HANGUP are acted on here. Any other IAX frame, such as PING or LAGRQ,
	 * gets only the ACK from receive. RFC 5456 instead has PING answered with PONG and LAGRQ with
	 * LAGRP.
	 */
	private void iax(Leg leg, IaxFrame f) {
		IaxSubclass subclass = f.getSubclass();
		if (subclass == IaxSubclass.REGREQ) {
			leg.user = f.getIeString(IaxFrame.IE_USERNAME);
			String result = f.getIeString(IaxFrame.IE_MD5_RESULT);
			String password = leg.user == null ? null : accounts.get(leg.user);
			if (result == null && leg.challenge == null) {
				leg.challenge = String.valueOf(100000000 + random.nextInt(900000000));
				send(leg, new IaxFrame(leg.local, IaxSubclass.REGAUTH).addIe(IaxFrame.IE_AUTHMETHODS, 2, 2)
						.addIe(IaxFrame.IE_CHALLENGE, leg.challenge).addIe(IaxFrame.IE_USERNAME, leg.user));
			} else if (password != null && result != null && leg.challenge != null && result.equals(md5(leg.challenge + password))) {
				registered.put(leg.user, leg.peer);
				send(leg, new IaxFrame(leg.local, IaxSubclass.REGACK).addIe(IaxFrame.IE_USERNAME, leg.user)
						.addIe(IaxFrame.IE_REFRESH, f.getIeNumber(IaxFrame.IE_REFRESH), 2));
				// The REFRESH the client asked for is sent back unchanged, and the entry in
				// registered never lapses. An IAX2 registrar drops a peer that does not register
				// again within that time.
				legs.remove(leg.local);
			} else {
				send(leg, new IaxFrame(leg.local, IaxSubclass.REGREJ).addIe(IaxFrame.IE_CAUSE, "Registration refused"));
				legs.remove(leg.local);
			}
		} else if (subclass == IaxSubclass.NEW) {
			leg.user = f.getIeString(IaxFrame.IE_USERNAME);
			leg.number = f.getIeString(IaxFrame.IE_CALLED_NUMBER);
			leg.caller = f.getIeString(IaxFrame.IE_CALLING_NUMBER);
			calls.add(leg);
			long capability = f.getIeNumber(IaxFrame.IE_CAPABILITY);
			if (leg.user == null || !leg.peer.equals(registered.get(leg.user))) {
				end(leg);
				send(leg, new IaxFrame(leg.local, IaxSubclass.REJECT).addIe(IaxFrame.IE_CAUSE, "Not registered"));
			} else if (leg.number == null || leg.number.length() == 0 || capability < 0 || (capability & MediaFormat.ULAW.getValue()) == 0) {
				end(leg);
				send(leg, new IaxFrame(leg.local, IaxSubclass.REJECT).addIe(IaxFrame.IE_CAUSE, "No number or no common format"));
			} else {
				send(leg, new IaxFrame(leg.local, IaxSubclass.ACCEPT).addIe(IaxFrame.IE_FORMAT, MediaFormat.ULAW.getValue(), 4));
				send(leg, new ControlFrame(leg.local, ControlSubclass.RINGING));
				leg.answerAt = System.currentTimeMillis() + ringMillis;
			}
		} else if (subclass == IaxSubclass.HANGUP) {
			end(leg);
		}
	}

	private void end(Leg leg) {
		leg.ended = true;
		legs.remove(leg.local);
	}

	private void send(Leg leg, FullFrame f) {
		f.setDestinationCallNumber(leg.remote);
		f.setTimestamp(System.currentTimeMillis() - leg.start);
		f.setOSeqNo((short)leg.oseq);
		f.setISeqNo((short)leg.iseq);
		leg.oseq = (leg.oseq + 1) & 0xff;
		write(f, leg.peer);
	}

	private void write(BaseFrame f, SocketAddress to) {
		try {
			byte[] data = f.toBytes();
			socket.send(new DatagramPacket(data, data.length, to));
		} catch (IOException e) {
		}
	}

	private static String md5(String s) {
		try {
			return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
