/*
 * Debug logging wrapper that writes to Log.d under the tag "Ks" or a given tag while enabled is
 * true.
 */
package com.ks.dialer.ex.util;

import android.util.Log;

public class Logger {
	private static String tag = "Ks";
	private static boolean enabled = true;

	public static void debug(String message) {
		if(enabled)Log.d(tag, message);
	}

	public static void debug(String tag, String message) {
		if(enabled)Log.d(tag, message);
	}

}
