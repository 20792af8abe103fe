/*
 * Input filter that accepts an edit only when the whole inserted text is ASCII letters and digits.
 * Otherwise it returns an empty string, which drops the insertion.
 */
package com.ks.dialer.ex.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class AlphanumericInputFilter implements InputFilter {
	@Override
	public CharSequence filter(CharSequence source,
			int start, int end, Spanned dest, int dstart, int dend) {

		boolean allowed = true;
		Pattern pattern = Pattern.compile("^[a-zA-Z0-9]+$");
		// The whole source is matched, not just start to end. A deletion passes an empty source,
		// which fails the pattern, but returning "" still deletes the range.
		Matcher matcher = pattern.matcher(source);

		if( !matcher.matches() ) {
			allowed = false;
		}
		// return null to accept the original input or "" to reject.
		return allowed ? null:"";
	}

}
