/*
 * Part of the app-server stand-in (see AppServer): member actions (jobs-api B6) and the members' media (B20).
 * Keeps per member the blocked members and the meet votes (a mutual "yes" makes a match); the hotlists are the
 * members' own (Users.User.hotlist). The member profile document is each member's USER element: this module gives
 * every member photos, a gallery and an audio greeting, served as small generated PNG and WAV files under Xml.MEDIA
 * (or the bytes another module stored there).
 */
package standin.appserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class MemberActionsModule implements Module {

	private static final String[] SIZES = { "small", "medium", "large", "extra_large" };

	private final Map<Integer, Map<Integer, Date>> blocked = new LinkedHashMap<Integer, Map<Integer, Date>>();
	private final Map<Integer, Map<Integer, Integer>> votes = new LinkedHashMap<Integer, Map<Integer, Integer>>();
	private final Map<Integer, Map<Integer, Date>> matches = new LinkedHashMap<Integer, Map<Integer, Date>>();
	private final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
	private AppServer server;

	@Override
	public void install(AppServer server) {
		this.server = server;
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		for (Users.User u : server.users.all()) {
			StringBuilder photos = new StringBuilder("<photos");
			StringBuilder gallery = new StringBuilder("<gallery><photo");
			for (String size : SIZES) {
				photos.append(Xml.attrs(size, u.id + "_0_" + size + ".png"));
				gallery.append(Xml.attrs(size, u.id + "_1_" + size + ".png"));
			}
			u.children.put("photos", photos.append("/>").toString());
			u.children.put("gallery", gallery.append("/></gallery>").toString());
			u.children.put("audio", "<audio" + Xml.attrs("date", now, "path", u.id + ".wav") + "/>");
		}
		server.route("hotlist/add", call -> hotlist(call, true));
		server.route("hotlist/remove", call -> hotlist(call, false));
		server.route("edit_profile/blocked_users/block", this::block);
		server.route("edit_profile/matches/set", this::vote);
		server.route("/media", this::media);
	}

	/** Stores bytes served at /media/{path}, path such as "photos/x.jpg" (an upload, say). */
	public synchronized void putFile(String path, byte[] data) {
		files.put(path, data);
	}

	/** True when either member has blocked the other: lists shown to one leave out the other. */
	public synchronized boolean blocks(int viewer, int other) {
		return get(blocked, viewer).containsKey(other) || get(blocked, other).containsKey(viewer);
	}

	/** The members the user blocked, with the date of each block. */
	public synchronized Map<Integer, Date> blocked(int user) {
		return new LinkedHashMap<Integer, Date>(get(blocked, user));
	}

	public synchronized void unblock(int user, int other) {
		get(blocked, user).remove(other);
	}

	/** Ids on the user's hotlist. */
	public synchronized List<Integer> hotlist(int user) {
		return new ArrayList<Integer>(server.users.byId(user).hotlist);
	}

	/** Ids of the members who have the user on their hotlist. */
	public synchronized List<Integer> hotlistedBy(int user) {
		List<Integer> out = new ArrayList<Integer>();
		for (Users.User u : server.users.all()) {
			if (u.hotlist.contains(user)) {
				out.add(u.id);
			}
		}
		return out;
	}

	/** The user's matches (a mutual "yes" vote), with their dates. */
	public synchronized Map<Integer, Date> matches(int user) {
		Map<Integer, Date> out = new LinkedHashMap<Integer, Date>();
		for (Map.Entry<Integer, Date> e : get(matches, user).entrySet()) {
			if (!blocks(user, e.getKey())) {
				out.put(e.getKey(), e.getValue());
			}
		}
		return out;
	}

	private synchronized String hotlist(Call call, boolean add) throws AppServer.ApiError {
		Users.User me = call.user();
		List<String> rest = call.rest(add ? "hotlist/add" : "hotlist/remove");
		Users.User other = member(rest.isEmpty() ? null : rest.get(0));
		if (add) {
			if (blocks(me.id, other.id)) {
				return AppServer.response(0, "You can't add this member");
			}
			me.hotlist.add(other.id);
			return AppServer.response(1, other.nickname + " added to your hotlist");
		}
		me.hotlist.remove(other.id);
		return AppServer.response(1, other.nickname + " removed from your hotlist");
	}

	private synchronized String block(Call call) throws AppServer.ApiError {
		Users.User me = call.user();
		Users.User other = member(call.param("blocked_user_id"));
		get(blocked, me.id).put(other.id, new Date());
		me.hotlist.remove(other.id);
		other.hotlist.remove(me.id);
		return AppServer.response(1, other.nickname + " blocked");
	}

	private synchronized String vote(Call call) throws AppServer.ApiError {
		Users.User me = call.user();
		Users.User other = member(call.param("mem_id"));
		int type;
		try {
			type = Integer.parseInt(call.param("type"));
		} catch (Exception e) {
			type = 0;
		}
		if (type < 1 || type > 3) {
			throw new AppServer.ApiError("INVALID_TYPE", "Choose yes, maybe or no");
		}
		get(votes, me.id).put(other.id, type);
		Integer theirs = get(votes, other.id).get(me.id);
		if (type == 3 && theirs != null && theirs == 3) {
			Date d = new Date();
			get(matches, me.id).put(other.id, d);
			get(matches, other.id).put(me.id, d);
		} else {
			get(matches, me.id).remove(other.id);
			get(matches, other.id).remove(me.id);
		}
		return AppServer.response(1, "Updated");
	}

	private Users.User member(String id) throws AppServer.ApiError {
		Users.User u = null;
		try {
			u = server.users.byId(Integer.parseInt(id));
		} catch (Exception ignored) {
		}
		if (u == null) {
			throw new AppServer.ApiError("USER_NOT_FOUND", "No such member");
		}
		return u;
	}

	private synchronized Object media(Call call) throws AppServer.ApiError {
		String path = call.rawPath.substring("/media/".length());
		byte[] stored = files.get(path);
		String name = path.substring(path.lastIndexOf('/') + 1);
		String[] p = name.substring(0, Math.max(name.indexOf('.'), 0)).split("_", 3);
		if (stored != null) {
			call.contentType = "application/octet-stream";
			return stored;
		}
		try {
			int id = Integer.parseInt(p[0]);
			if (server.users.byId(id) != null && path.startsWith("photos/") && p.length == 3) {
				call.contentType = "image/png";
				int side = 16 << java.util.Arrays.asList(SIZES).indexOf(p[2]);
				return png(side, 0x404040 + id * 0x2f1b07 + Integer.parseInt(p[1]) * 0x3000);
			}
			if (server.users.byId(id) != null && path.startsWith("audios/")) {
				call.contentType = "audio/wav";
				return wav(220 * (1 + id % 4));
			}
		} catch (NumberFormatException ignored) {
		}
		call.status = 404;
		throw new AppServer.ApiError("NOT_FOUND", "No such file: " + path);
	}

	/** A solid square PNG of the given colour. */
	static byte[] png(int side, int rgb) {
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < side; y++) {
			raw.write(0);
			for (int x = 0; x < side; x++) {
				raw.write(rgb >> 16 & 255);
				raw.write(rgb >> 8 & 255);
				raw.write(rgb & 255);
			}
		}
		Deflater d = new Deflater();
		d.setInput(raw.toByteArray());
		d.finish();
		byte[] buf = new byte[raw.size() + 64];
		int n = d.deflate(buf);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(new byte[] { (byte) 137, 'P', 'N', 'G', 13, 10, 26, 10 });
		chunk(out, "IHDR", new byte[] { 0, 0, 0, (byte) side, 0, 0, 0, (byte) side, 8, 2, 0, 0, 0 });
		chunk(out, "IDAT", java.util.Arrays.copyOf(buf, n));
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		int32(out, data.length);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.writeBytes(t);
		out.writeBytes(data);
		int32(out, (int) crc.getValue());
	}

	/** Half a second of a sine tone, 8 kHz 8-bit mono WAV. */
	static byte[] wav(int hz) {
		int n = 4000;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
		le(out, 36 + n);
		out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
		le(out, 16);
		out.write(1);
		out.write(0);
		out.write(1);
		out.write(0);
		le(out, 8000);
		le(out, 8000);
		out.write(1);
		out.write(0);
		out.write(8);
		out.write(0);
		out.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
		le(out, n);
		for (int i = 0; i < n; i++) {
			out.write(128 + (int) (100 * Math.sin(2 * Math.PI * hz * i / 8000)));
		}
		return out.toByteArray();
	}

	private static void int32(ByteArrayOutputStream out, int v) {
		out.write(v >>> 24);
		out.write(v >>> 16 & 255);
		out.write(v >>> 8 & 255);
		out.write(v & 255);
	}

	private static void le(ByteArrayOutputStream out, int v) {
		out.write(v & 255);
		out.write(v >>> 8 & 255);
		out.write(v >>> 16 & 255);
		out.write(v >>> 24);
	}

	private static <V> Map<Integer, V> get(Map<Integer, Map<Integer, V>> map, int key) {
		return map.computeIfAbsent(key, k -> new LinkedHashMap<Integer, V>());
	}
}
