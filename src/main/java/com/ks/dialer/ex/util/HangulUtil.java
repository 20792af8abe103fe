/*
 * Finds the initial consonant of precomposed Hangul syllables and matches queries that mix full
 * syllables and initial consonants. The matcher tries the query at each start position of the text
 * in turn.
 */
package com.ks.dialer.ex.util;

/**
 * Hangul helpers for the contact index and the name search.
 */
public class HangulUtil {
	/**
	 * The precomposed block has 19 initials × 21 medials × 28 finals = 11172 syllables, so 0xAC00
	 * + 11171 = 0xD7A3.
	 */
	private static final char FIRST_SYLLABLE = 0xAC00, LAST_SYLLABLE = 0xD7A3;
	// One initial consonant per 21 * 28 syllables, in syllable order.
	private static final String INITIAL_CONSONANTS = "ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ";

	public static boolean isHangul(char c) {
		return c >= FIRST_SYLLABLE && c <= LAST_SYLLABLE;
	}

	/**
	 * "김" gives 'ㄱ'; a character that is not a Hangul syllable is returned as it is.
	 */
	public static char getInitialConsonant(char c) {
		// For example '김' is U+AE40, whose offset 0x240 = 576 divided by 588 gives 0, so the
		// result is 'ㄱ'.
		return isHangul(c) ? INITIAL_CONSONANTS.charAt((c - FIRST_SYLLABLE) / (21 * 28)) : c;
	}

	/**
	 * True when query stands in text, each query character equal to the text's or, for a
	 * consonant, the initial consonant of the text's syllable: "ㄱㄴ" and "가ㄴ" match "가나다".
	 */
	public static boolean matches(String text, String query) {
		// Only start positions that leave room for the whole query are tried, so a query longer
		// than the text gives false, while an empty query gives true, even for empty text.
		for (int i = 0; i + query.length() <= text.length(); i++) {
			int j = 0;
			while (j < query.length() && (text.charAt(i + j) == query.charAt(j)
					|| getInitialConsonant(text.charAt(i + j)) == query.charAt(j))) {
				j++;
			}
			if (j == query.length()) {
				return true;
			}
		}
		return false;
	}
}
