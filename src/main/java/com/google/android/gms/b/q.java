/*
 * Text helpers. One method passes a string's UTF-8 bytes to cq.a. The others classify code points
 * and split text into tokens. b(String) walks the text by code point, so supplementary characters
 * stay whole. It uses a(int) to give each CJK, kana, bopomofo or Hangul letter its own token. Runs
 * of other letters, digits and combining marks form words, and any other character separates
 * tokens.
 */
package com.google.android.gms.b;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class q
{
    public static int a(String s)
    {
        byte bytes[];
        try
        {
            bytes = s.getBytes("UTF-8");
        }
        catch (UnsupportedEncodingException unsupportedencodingexception)
        {
            // Falls back to the platform default charset if UTF-8 is reported unsupported.
            bytes = s.getBytes();
        }
        return cq.a(bytes, 0, bytes.length, 0);
    }

    /**
     * Code points that are not letters return false even inside the listed blocks, because
     * isLetter is checked first.
     */
    static boolean a(int charCode)
    {
        return Character.isLetter(charCode) && (a(Character.UnicodeBlock.of(charCode)) || b(charCode));
    }

    private static boolean a(Character.UnicodeBlock block)
    {
        return block == Character.UnicodeBlock.BOPOMOFO || 
                block == Character.UnicodeBlock.BOPOMOFO_EXTENDED 
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY 
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS 
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT 
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS 
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A 
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B 
                || block == Character.UnicodeBlock.ENCLOSED_CJK_LETTERS_AND_MONTHS 
                || block == Character.UnicodeBlock.HANGUL_JAMO 
                || block == Character.UnicodeBlock.HANGUL_SYLLABLES 
                || block == Character.UnicodeBlock.HIRAGANA 
                || block == Character.UnicodeBlock.KATAKANA 
                || block == Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS;
    }

    // halfwidth katakana and halfwidth hangul ranges
    private static boolean b(int charCode)
    {
        return charCode >= 65382 && charCode <= 65437 || charCode >= 65441 && charCode <= 65500;
    }

    /**
     * Returns null for null and an empty array for empty input. For example, "ab漢字 c1" yields
     * ["ab", "漢", "字", "c1"]. The first ideograph closes the pending word "ab", each ideograph
     * becomes its own token, and the space closes nothing because no word is open.
     */
    public static String[] b(String s)
    {
        if (s == null)
        {
            return null;
        } else
        {
            ArrayList<String> arraylist = new ArrayList<String>();
            char chars[] = s.toCharArray();
            int length = s.length();
            boolean isLetterOrDigit = false;
            int wordStart = 0;
            int i = 0;
            while (i < length)
            {
                int codePoint = Character.codePointAt(chars, i);
                int charCount = Character.charCount(codePoint);
                if (a(codePoint))
                {
                    if (isLetterOrDigit)
                    {
                        arraylist.add(new String(chars, wordStart, i - wordStart));
                    }
                    arraylist.add(new String(chars, i, charCount));
                    isLetterOrDigit = false;
                } else
                {
                    // Non-spacing and combining spacing marks count as word characters, so accents
                    // stay in the same token as their base letter.
                    if (Character.isLetterOrDigit(codePoint) || Character.getType(codePoint) == Character.NON_SPACING_MARK || Character.getType(codePoint) == Character.COMBINING_SPACING_MARK)
                    {
                        if (!isLetterOrDigit)
                        {
                            wordStart = i;
                        }
                        isLetterOrDigit = true;
                    } else
                    if (isLetterOrDigit)
                    {
                        arraylist.add(new String(chars, wordStart, i - wordStart));
                        isLetterOrDigit = false;
                    }
                }
                i += charCount;
            }
            // Emits a word that runs to the end of the text.
            if (isLetterOrDigit)
            {
                arraylist.add(new String(chars, wordStart, i - wordStart));
            }
            return arraylist.toArray(new String[arraylist.size()]);
        }
    }
}
