/* Stand-in for the VoIP library's log access (closed, obfuscated as com.quatavex.android.a_2): the DebugLog. */
package com.quatavex.android;

public class a_2 {

	public static DebugLog b() {
		return DebugLog.getInstance();
	}
}
