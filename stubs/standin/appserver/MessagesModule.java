/*
 * Part of the app-server stand-in (see AppServer): messages between members and their voicemail (jobs-api B7, B8).
 * A sent message lands in the recipient's inbox and in the history of the pair; read marks, deletes and reports
 * change the module's state. Photo and video attachments are stored and served under /media/messages/, voicemail
 * clips under voice_messages/play/{id}.
 */
package standin.appserver;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MessagesModule implements Module {

	/** Messages a page of the inbox or the history holds (ChatView pages by 20). */
	static final int PAGE = 20;

	public static class Message {
		public final int id;
		public final int from;
		public final int to;
		public final String subject;
		public final String body;
		public final Date date = new Date();
		public boolean read;
		/** Members who deleted it; it stays in the other member's lists. */
		public final Set<Integer> deletedBy = new HashSet<Integer>();
		/** Attachment: "photo" or "video", its content type and bytes; null without one. */
		public String type;
		public String contentType;
		public byte[] data;

		Message(int id, int from, int to, String subject, String body) {
			this.id = id;
			this.from = from;
			this.to = to;
			this.subject = subject;
			this.body = body;
		}
	}

	public static class Voicemail {
		public final int id;
		public final int to;
		/** The caller's member id, 0 for a caller who is not a member. */
		public final int from;
		public final Date date = new Date();
		public boolean played;
		final byte[] audio;

		Voicemail(int id, int to, int from, byte[] audio) {
			this.id = id;
			this.to = to;
			this.from = from;
			this.audio = audio;
		}
	}

	private final List<Message> messages = new ArrayList<Message>();
	private final List<Voicemail> voicemails = new ArrayList<Voicemail>();
	/** Reports: reporting member id, reported member id. */
	public final List<int[]> reports = new ArrayList<int[]>();
	private int nextId = 100;
	private AppServer server;

	@Override
	public void install(AppServer server) {
		this.server = server;
		server.route("messages/inbox", this::inbox);
		server.route("messages/history", this::history);
		server.route("messages/markasread", this::markRead);
		server.route("messages/send", this::send);
		server.route("messages/delete", this::delete);
		server.route("utilities/report/user", this::report);
		server.route("voice_messages/list", this::voicemailList);
		server.route("voice_messages/play", this::play);
		server.route("/media/messages", this::attachment);
		// A clip from a member and one from a caller who is not a member, for the first member
		addVoicemail(1, 2, wav(8000));
		addVoicemail(1, 0, wav(4000));
	}

	/** The messages the member received and did not delete, newest first (for notifications, say). */
	public synchronized List<Message> messagesFor(int userId) {
		List<Message> out = new ArrayList<Message>();
		for (Message m : messages) {
			if (m.to == userId && !m.deletedBy.contains(userId)) {
				out.add(0, m);
			}
		}
		return out;
	}

	/** Every message between the two members the given member did not delete, newest first. */
	public synchronized List<Message> history(int userId, int otherId) {
		List<Message> out = new ArrayList<Message>();
		for (Message m : messages) {
			if (((m.from == userId && m.to == otherId) || (m.from == otherId && m.to == userId))
					&& !m.deletedBy.contains(userId)) {
				out.add(0, m);
			}
		}
		return out;
	}

	/** The clips left for the member, newest first. */
	public synchronized List<Voicemail> voicemailsFor(int userId) {
		List<Voicemail> out = new ArrayList<Voicemail>();
		for (Voicemail v : voicemails) {
			if (v.to == userId) {
				out.add(0, v);
			}
		}
		return out;
	}

	public synchronized Message send(int from, int to, String subject, String body) {
		Message m = new Message(nextId++, from, to, subject, body);
		messages.add(m);
		countUnread(to);
		return m;
	}

	/** Keeps the recipient's unread_messages (the dashboard badge) in step with his inbox. */
	private void countUnread(int userId) {
		int unread = 0;
		for (Message m : messagesFor(userId)) {
			unread += m.to == userId && !m.read ? 1 : 0;
		}
		server.users.byId(userId).attrs.put("unread_messages", String.valueOf(unread));
	}

	public synchronized Voicemail addVoicemail(int to, int from, byte[] audio) {
		Voicemail v = new Voicemail(nextId++, to, from, audio);
		voicemails.add(v);
		return v;
	}

	private Message find(String id, int userId) {
		for (Message m : messages) {
			if (String.valueOf(m.id).equals(id) && (m.to == userId || m.from == userId)
					&& !m.deletedBy.contains(userId)) {
				return m;
			}
		}
		return null;
	}

	private static int page(Call call, String route, int index) {
		List<String> rest = call.rest(route);
		return rest.size() > index ? Math.max(1, Integer.parseInt(rest.get(index))) : 1;
	}

	/** GET messages/inbox/{page}: the messages received, with the unread count. */
	private String inbox(Call call) throws AppServer.ApiError {
		Users.User me = call.user();
		return list(me, messagesFor(me.id), page(call, "messages/inbox", 0));
	}

	/** GET messages/history/{otherUserId}/{page}: the messages between the two members. */
	private String history(Call call) throws AppServer.ApiError {
		Users.User me = call.user();
		return list(me, history(me.id, Integer.parseInt(call.rest("messages/history").get(0))),
				page(call, "messages/history", 1));
	}

	private String list(Users.User me, List<Message> all, int page) {
		int unread = 0;
		for (Message m : all) {
			unread += m.to == me.id && !m.read ? 1 : 0;
		}
		StringBuilder b = new StringBuilder("<messages").append(Xml.attrs("new", unread, "all", all.size())).append('>');
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		for (Message m : all.subList(Math.min(all.size(), (page - 1) * PAGE), Math.min(all.size(), page * PAGE))) {
			Users.User sender = server.users.byId(m.from);
			b.append("<message").append(Xml.attrs("id", m.id, "read", m.read ? 1 : 0, "subject", m.subject, "date",
					f.format(m.date), "from", m.from == me.id ? "me" : sender.nickname)).append('>');
			b.append(sender.xml("user")).append("<body>").append(Xml.esc(m.body)).append("</body>");
			if ("photo".equals(m.type)) {
				b.append("<attachments><attachment").append(Xml.attrs("id", m.id, "type", "photo", "small",
						m.id + "/small", "large", m.id + "/large")).append("/></attachments>");
			} else if ("video".equals(m.type)) {
				b.append("<attachments><attachment").append(Xml.attrs("id", m.id, "type", "video", "path",
						m.id + "/video")).append("/></attachments>");
			}
			b.append("</message>");
		}
		return Xml.data(b.append("</messages>").toString());
	}

	/** GET messages/markasread/{id} */
	private String markRead(Call call) throws AppServer.ApiError {
		Message m = find(call.rest("messages/markasread").get(0), call.user().id);
		if (m == null) {
			return AppServer.response(0, "No such message");
		}
		m.read = true;
		countUnread(m.to);
		return AppServer.response(1, "");
	}

	/** messages/send/?to_id=&subject=&body=, with an optional file part "photo" or "video". */
	private String send(Call call) throws AppServer.ApiError {
		Users.User me = call.user();
		String to = call.param("to_id");
		Users.User recipient = to == null ? null : server.users.byId(Integer.parseInt(to));
		if (recipient == null) {
			return AppServer.response(0, "This member can not be found");
		}
		Message m = send(me.id, recipient.id, String.valueOf(call.param("subject")),
				String.valueOf(call.param("body")));
		for (AppServer.Part p : call.parts) {
			if (p.field.equals("photo") || p.field.equals("video")) {
				m.type = p.field;
				m.contentType = p.contentType;
				m.data = p.data;
			}
		}
		return AppServer.response(1, "Your message to " + recipient.nickname + " has been sent");
	}

	/** GET messages/delete/{id}: gone from the member's lists. */
	private String delete(Call call) throws AppServer.ApiError {
		Users.User me = call.user();
		Message m = find(call.rest("messages/delete").get(0), me.id);
		if (m == null) {
			return AppServer.response(0, "No such message");
		}
		m.deletedBy.add(me.id);
		return AppServer.response(1, "Message deleted");
	}

	/** utilities/report/user, parameter mem_id. */
	private String report(Call call) throws AppServer.ApiError {
		Users.User me = call.user();
		String id = call.param("mem_id");
		Users.User other = id == null ? null : server.users.byId(Integer.parseInt(id));
		if (other == null) {
			return AppServer.response(0, "This member can not be found");
		}
		reports.add(new int[] { me.id, other.id });
		return AppServer.response(1, "Thank you, we will look into it");
	}

	/** GET voice_messages/list/{count}: the newest clips left for the member. */
	private String voicemailList(Call call) throws AppServer.ApiError {
		Users.User me = call.user();
		int max = page(call, "voice_messages/list", 0);
		List<Voicemail> mine = voicemailsFor(me.id);
		int fresh = 0;
		for (Voicemail v : mine) {
			fresh += v.played ? 0 : 1;
		}
		StringBuilder b = new StringBuilder("<messages").append(Xml.attrs("new", fresh, "all", mine.size())).append('>');
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		for (Voicemail v : mine.subList(0, Math.min(max, mine.size()))) {
			Users.User caller = server.users.byId(v.from);
			b.append("<message").append(Xml.attrs("message_id", v.id, "date", f.format(v.date), "mfuser",
					caller == null ? 0 : 1)).append('>');
			b.append(caller == null ? "" : caller.xml("user")).append("</message>");
		}
		return Xml.data(b.append("</messages>").toString());
	}

	/** GET voice_messages/play/{id}: the clip's audio. */
	private Object play(Call call) throws AppServer.ApiError {
		Users.User me = call.user();
		String id = call.rest("voice_messages/play").get(0);
		for (Voicemail v : voicemails) {
			if (v.to == me.id && String.valueOf(v.id).equals(id)) {
				v.played = true;
				call.contentType = "audio/wav";
				return v.audio;
			}
		}
		throw new AppServer.ApiError("NOT_FOUND", "No such voicemail");
	}

	/** GET /media/messages/{id}/small|large|video: the file attached to a message. */
	private Object attachment(Call call) throws AppServer.ApiError {
		List<String> p = AppServer.split(call.rawPath.substring("/media/messages/".length()), '/');
		for (Message m : messages) {
			if (m.data != null && String.valueOf(m.id).equals(p.get(0))) {
				call.contentType = m.contentType;
				return m.data;
			}
		}
		throw new AppServer.ApiError("NOT_FOUND", "No such file");
	}

	/** A WAV clip of the given number of 8 kHz samples of a 440 Hz tone. */
	static byte[] wav(int samples) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int[] head = { 0x46464952, 36 + samples, 0x45564157, 0x20746d66, 16, 0x10001, 8000, 8000, 0x80001,
				0x61746164, samples };
		for (int v : head) {
			for (int i = 0; i < 4; i++) {
				out.write(v >> (8 * i));
			}
		}
		for (int i = 0; i < samples; i++) {
			out.write(128 + (int) (60 * Math.sin(2 * Math.PI * 440 * i / 8000)));
		}
		return out.toByteArray();
	}
}
