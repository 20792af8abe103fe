/*
 * Process-wide mutable static state: the application context, string-keyed maps of cached contacts
 * and call counts, and numeric defaults for display size, call-log days and a timeout in seconds.
 */
package com.ks.dialer.ex;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.HashMap;

public class AppConfig {

	public static Context appContext;
	
	@SuppressLint("UseSparseArrays") 
	public static HashMap<String, CachedContact> contactMap = new HashMap<String, CachedContact>();

	public static HashMap<String, Integer> callCountMap = new HashMap<String, Integer>();
	
	public static int widthPx = 480;
	public static int heightPx = 600;
	public static int callLogDays = 2;
	public static int timeoutSeconds = 60;
	
}
