/*
 * Mutable holder for two strings in public fields, both starting empty.
 */
package com.ks.dialer.ex.util;

public class StringPair {
	public String first = "", second = "";
}
