/* Part of the app-server stand-in (see AppServer): XML text helpers. */
package standin.appserver;

public final class Xml {
	private Xml() {
	}

	public static String esc(Object o) {
		String s = String.valueOf(o);
		StringBuilder b = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			switch (c) {
			case '&': b.append("&amp;"); break;
			case '<': b.append("&lt;"); break;
			case '>': b.append("&gt;"); break;
			case '"': b.append("&quot;"); break;
			default: b.append(c);
			}
		}
		return b.toString();
	}

	/** Where the media server part of the stand-in serves photos, audio, video and message files. */
	public static final String MEDIA = "http://127.0.0.1:" + AppServer.PORT + "/media/";

	/**
	 * The {@code <data>} root of content documents (jobs-api B0), with the media paths and the
	 * vod_stream element, around the given content.
	 */
	public static String data(String content) {
		return "<data" + attrs("path_photos", MEDIA + "photos/", "path_audios", MEDIA + "audios/", "path_videos",
				MEDIA + "videos/", "path_messages", MEDIA + "messages/") + "><vod_stream"
				+ attrs("video_progressive", MEDIA + "videos", "video_iphone_file", MEDIA + "videos",
						"video_messages_progressive", MEDIA + "messages/")
				+ "/>" + content + "</data>";
	}

	/** {@code name="value"} pairs from alternating names and values; null values are left out. */
	public static String attrs(Object... kv) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			if (kv[i + 1] != null) {
				b.append(' ').append(kv[i]).append("=\"").append(esc(kv[i + 1])).append('"');
			}
		}
		return b.toString();
	}
}
