/*
 * Encodes one cached download's metadata in its file name, as hash.etag.timestamp.maxAge.cache,
 * and parses such names back. Both setUrl and parse first reset every field to defaults (the
 * current time and a 30-day max age) and then fill in what they can. toString rebuilds the name,
 * and isExpired compares the timestamp plus the max age with the clock.
 */
package com.sellalin.common.cache;

import java.util.Date;
import java.util.zip.CRC32;

public final class CacheFileName{
	
	private String urlHash;
	
	private String etag;
	
	private Long timestamp;

	private Long maxAge;
	
	private static Long defaultMaxAge = 30 * 24 * 60 * 60 * 1000L;

	/**
	 * Reads at most four dot-terminated fields. For example, "123.abc.1000.2000.cache" gives hash
	 * 123, etag abc, timestamp 1000 and max age 2000; any field missing for lack of a dot keeps
	 * its reset default.
	 */
	public final void parse(String filename) {
		reset();

		int begin = 0;
		int end;
		for (int i = 0; i < 4; i++) {
			end = filename.indexOf('.', begin);
			if (end == -1)
				break;
			switch (i) {
			case 0:
				urlHash = filename.substring(0, end);
				break;
			case 1:
				etag = filename.substring(begin, end);
				break;
			case 2:
				timestamp = Long.parseLong(filename.substring(begin, end));
				break;
			case 3:
				maxAge = Long.parseLong(filename.substring(begin, end));
				break;
			}
			begin = end + 1;
		}

	}
	
	public final void setUrl(String url) {
		reset();
		urlHash = hash(url);
	}
	
	private void reset() {
		urlHash = "";
		etag = "0";
		timestamp = new Date().getTime();
		maxAge = defaultMaxAge;
	}

	public final String getEtag() {
		return etag;
	}
	
	/**
	 * Slashes are stripped because the etag becomes part of a file name; a null etag becomes the
	 * sentinel that hasValidEtag rejects.
	 */
	public final void setEtag(String etag) {
		if(etag==null)
			etag = "0000000-0000-00000000";
		else
			etag = etag.contains("/")?etag.replaceAll("/", ""):etag;
		this.etag = etag;
	}

	public final Long getTimestamp() {
		return timestamp;
	}
	
	public final Long getMaxAge() {
		return maxAge;
	}
	public final void setMaxAge(Long maxage) {
		maxAge = maxage;
	}
	
	/**
	 * CRC32.update(int) uses only the low eight bits of each char; a null input hashes the same as
	 * no input, and the result is the unsigned checksum in decimal.
	 */
	public static String hash(String in) {
		String value = null;
		CRC32 crc32 = new CRC32();
		if (in != null) {
			for (int i = 0; i < in.length(); i++) {
				crc32.update(in.charAt(i));
			}
		}
		value = Long.toString(crc32.getValue());
		return value;
	}
	
	@Override
	public final String toString() {	
		return urlHash +"."+etag+"."+timestamp+"."+ maxAge+ ".cache";
	}
	
	public final boolean isExpired(){
		Date now = new Date();
		Date created = new Date();
		created.setTime(this.timestamp + this.maxAge);
		return now.after(created);
	}
	
	public final boolean hasValidEtag(){
		return this.etag!=null && !this.etag.equals("0000000-0000-00000000");
	}

}
