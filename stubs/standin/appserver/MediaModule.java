/*
 * Part of the app-server stand-in (see AppServer): the signed-in member's own media (jobs-api B4). Keeps each
 * member's gallery: photo ids, which one is main, which are approved. Photo, video and audio uploads arrive whole
 * in one multipart part; MemberActionsModule serves their bytes under Xml.MEDIA, and the member's USER element shows
 * them (photos = the main photo, gallery, video, audio). A new photo waits for approval (approve).
 */
package standin.appserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaModule implements Module {

	public static final int MAX_PHOTOS = 6;
	private static final String[] SIZES = { "small", "medium", "large", "extra_large" };
	private static final Pattern PHOTO = Pattern.compile("<photos?((?: \\w+=\"[^\"]*\")*)");
	private static final Pattern ATTR = Pattern.compile(" (\\w+)=\"([^\"]*)\"");

	public static final class Photo {
		public final int id;
		public boolean approved;
		/** File names by size, under path_photos. */
		public final String[] files = new String[SIZES.length];

		Photo(int id, boolean approved) {
			this.id = id;
			this.approved = approved;
		}
	}

	/** Galleries by member id; the first photo is the main one. */
	private final Map<Integer, List<Photo>> galleries = new LinkedHashMap<Integer, List<Photo>>();
	private int nextId = 1;
	private int nextClip = 1;
	private AppServer server;

	@Override
	public void install(AppServer server) {
		this.server = server;
		server.route("edit_profile/gallery", this::list);
		server.route("edit_profile/gallery/set_as_main", this::setMain);
		server.route("edit_profile/gallery/delete", this::delete);
		server.route("edit_profile/gallery/add", this::add);
		server.route("edit_profile/video", call -> upload(call, "video"));
		server.route("edit_profile/audio", call -> upload(call, "audio"));
	}

	/**
	 * The member's gallery, main photo first. The first time, it is read from the member's USER
	 * element (photos, then the gallery's photos), all approved.
	 */
	public synchronized List<Photo> gallery(int user) {
		List<Photo> g = galleries.get(user);
		if (g == null) {
			g = new ArrayList<Photo>();
			Users.User u = server.users.byId(user);
			String xml = u.children.getOrDefault("photos", "") + u.children.getOrDefault("gallery", "");
			Matcher m = PHOTO.matcher(xml);
			while (m.find()) {
				Photo p = new Photo(nextId++, true);
				Matcher a = ATTR.matcher(m.group(1));
				while (a.find()) {
					for (int i = 0; i < SIZES.length; i++) {
						if (SIZES[i].equals(a.group(1))) {
							p.files[i] = a.group(2);
						}
					}
				}
				if (p.files[0] != null) {
					g.add(p);
				}
			}
			galleries.put(user, g);
		}
		return g;
	}

	/** The moderator's approval of a photo. */
	public synchronized void approve(int user, int photoId) throws AppServer.ApiError {
		photo(user, String.valueOf(photoId)).approved = true;
		publish(user);
	}

	private synchronized String list(Call call) throws AppServer.ApiError {
		List<Photo> g = gallery(call.user().id);
		int waiting = 0;
		StringBuilder b = new StringBuilder();
		for (Photo p : g) {
			waiting += p.approved ? 0 : 1;
			b.append("<photo").append(Xml.attrs("id", p.id, "main", p == g.get(0) && p.approved ? 1 : 0, "approved",
					p.approved ? 1 : 0));
			for (int i = 0; i < SIZES.length; i++) {
				b.append(Xml.attrs(SIZES[i], p.files[i]));
			}
			b.append("/>");
		}
		return Xml.data("<my_photos" + Xml.attrs("all_photos", g.size(), "in_moderation", waiting, "max_photos",
				MAX_PHOTOS) + ">" + b + "</my_photos>");
	}

	private synchronized String setMain(Call call) throws AppServer.ApiError {
		int me = call.user().id;
		List<String> id = call.rest("edit_profile/gallery/set_as_main");
		Photo p = photo(me, id.isEmpty() ? null : id.get(0));
		if (!p.approved) {
			throw new AppServer.ApiError("PHOTO_NOT_APPROVED", "This photo is waiting for approval");
		}
		gallery(me).remove(p);
		gallery(me).add(0, p);
		publish(me);
		return AppServer.response(1, "Main photo changed");
	}

	/** edit_profile/gallery/delete/{id},{id},...: all or none. */
	private synchronized String delete(Call call) throws AppServer.ApiError {
		int me = call.user().id;
		List<String> rest = call.rest("edit_profile/gallery/delete");
		List<Photo> gone = new ArrayList<Photo>();
		for (String id : AppServer.split(rest.isEmpty() ? "" : rest.get(0), ',')) {
			gone.add(photo(me, id));
		}
		gallery(me).removeAll(gone);
		publish(me);
		return AppServer.response(1, gone.size() + " photos deleted");
	}

	private synchronized String add(Call call) throws AppServer.ApiError {
		int me = call.user().id;
		AppServer.Part part = part(call, "photo");
		if (gallery(me).size() >= MAX_PHOTOS) {
			throw new AppServer.ApiError("MAX_PHOTOS", "You have " + MAX_PHOTOS + " photos. Delete some to add more.");
		}
		addPhoto(me, part.data);
		return AppServer.response(1, "Your photo awaits approval");
	}

	/** A new photo in the member's gallery, waiting for approval. */
	public synchronized Photo addPhoto(int user, byte[] data) {
		Photo p = new Photo(nextId++, false);
		for (int i = 0; i < SIZES.length; i++) {
			p.files[i] = user + "_" + p.id + "_" + SIZES[i] + ".jpg";
			server.module(MemberActionsModule.class).putFile("photos/" + p.files[i], data);
		}
		gallery(user).add(p);
		return p;
	}

	/** A video or audio upload: stored as the member's clip, the USER element's video or audio. */
	private synchronized String upload(Call call, String field) throws AppServer.ApiError {
		Users.User me = call.user();
		AppServer.Part part = part(call, field);
		String type = part.contentType == null ? "" : part.contentType;
		if (!type.startsWith(field + "/")) {
			throw new AppServer.ApiError("BAD_TYPE", "Not a " + field + " file: " + type);
		}
		store(me.id, field, type.substring(field.length() + 1), part.data);
		return AppServer.response(1, "Uploaded");
	}

	/** Stores the member's video or audio ("mp4", "3gpp", ... as extension); returns its path under path_videos or path_audios. */
	public synchronized String store(int user, String field, String extension, byte[] data) {
		String name = user + "_" + (nextClip++) + "." + extension;
		server.module(MemberActionsModule.class).putFile(field + "s/" + name, data);
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		server.users.byId(user).children.put(field, "<" + field + Xml.attrs("date", now, "path", name) + "/>");
		return name;
	}

	/** The path of the member's video or audio under path_videos or path_audios, or null. */
	public synchronized String clip(int user, String field) {
		Matcher m = Pattern.compile("path=\"([^\"]*)\"").matcher(server.users.byId(user).children.getOrDefault(field, ""));
		return m.find() ? m.group(1) : null;
	}

	private static AppServer.Part part(Call call, String field) throws AppServer.ApiError {
		for (AppServer.Part p : call.parts) {
			if (p.field.equals(field) && p.data.length > 0) {
				return p;
			}
		}
		throw new AppServer.ApiError("NO_FILE", "No " + field + " file was sent");
	}

	private Photo photo(int user, String id) throws AppServer.ApiError {
		for (Photo p : gallery(user)) {
			if (String.valueOf(p.id).equals(id)) {
				return p;
			}
		}
		throw new AppServer.ApiError("PHOTO_NOT_FOUND", "No such photo: " + id);
	}

	/** The USER element's photos (the approved main photo) and gallery (the other approved ones). */
	private void publish(int user) {
		List<Photo> g = gallery(user);
		Users.User u = server.users.byId(user);
		StringBuilder gallery = new StringBuilder("<gallery>");
		u.children.remove("photos");
		for (Photo p : g) {
			if (!p.approved) {
				continue;
			}
			StringBuilder photo = new StringBuilder(p == g.get(0) ? "<photos" : "<photo");
			for (int i = 0; i < SIZES.length; i++) {
				photo.append(Xml.attrs(SIZES[i], p.files[i]));
			}
			if (p == g.get(0)) {
				u.children.put("photos", photo.append("/>").toString());
			} else {
				gallery.append(photo).append("/>");
			}
		}
		u.children.put("gallery", gallery.append("</gallery>").toString());
	}
}
