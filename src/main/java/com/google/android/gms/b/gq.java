/*
 * Renders an object as indented text by reflection. The public entry point starts a recursive
 * walk. The walk writes each public instance field, and each property found through a set/has/get
 * method triple, either as a "name: value" line or as a nested "name <" … ">" block. Names are
 * converted from camelCase to snake_case. Strings are length-capped and escaped, and byte arrays
 * are written as quoted literals with octal escapes. Two StringBuffers are threaded through every
 * call: one holds the current indentation prefix, and the other collects the output.
 */
package com.google.android.gms.b;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class gq
{
    /**
     * Lowercases the first character and replaces each later uppercase letter with an underscore
     * plus its lowercase form. For example, "phoneNumber" becomes "phone_number" and "URL" becomes
     * "u_r_l".
     */
    private static String a(String camelCaseText)
    {
        StringBuffer stringbuffer = new StringBuffer();
        for (int i = 0; i < camelCaseText.length(); i++)
        {
            char c = camelCaseText.charAt(i);
            if (i == 0)
            {
                stringbuffer.append(Character.toLowerCase(c));
            } else
            if (Character.isUpperCase(c))
            {
                stringbuffer.append('_');
                stringbuffer.append(Character.toLowerCase(c));
            } else
            {
                stringbuffer.append(c);
            }
        }

        return stringbuffer.toString();
    }

    /**
     * Returns an empty string for null. Reflection failures are turned into an error string
     * instead of being thrown. The root is passed with a null name, so no enclosing block or extra
     * indentation is written around it.
     */
    public static String a(gp protomessage)
    {
        if (protomessage == null) {
            return "";
        }
        StringBuffer stringbuffer = new StringBuffer();
        try {
            a(null, protomessage, new StringBuffer(), stringbuffer);
        } catch(IllegalAccessException e) {
            return "Error printing proto: " + e.getMessage();
        } catch(InvocationTargetException e) {
            return "Error printing proto: " + e.getMessage();
        }

        return stringbuffer.toString();
    }

    /**
     * Recursive step. camelCaseText is the field or property name and is null only for the root.
     * stringbuffer is the indentation prefix and stringbuffer1 is the output. A null value writes
     * nothing, so an unset field produces no line at all.
     */
    private static void a(String camelCaseText, Object obj, StringBuffer stringbuffer, StringBuffer stringbuffer1)
            throws IllegalAccessException, InvocationTargetException {
        if(obj != null) {
            if(obj instanceof gp) {
                // Remembers the indentation length so that it can be restored after the nested
                // block, undoing the two spaces added below.
                int index = stringbuffer.length();
                Class protoClass;
                Field fields[];
                if(camelCaseText != null) {
                    stringbuffer1.append(stringbuffer);
                    stringbuffer1.append(a(camelCaseText));
                    stringbuffer1.append(" <\n");
                    stringbuffer.append("  ");
                }
                protoClass = obj.getClass();
                fields = protoClass.getFields();
                for(int i = 0; i < fields.length; i++) {
                    Field field = fields[i];
                    int modifiers = field.getModifiers();
                    String fieldName = field.getName();
                    // only public, non-static fields without a leading or trailing underscore
                    if((modifiers & Modifier.PUBLIC) != Modifier.PUBLIC || (modifiers & Modifier.STATIC) == Modifier.STATIC || fieldName.startsWith("_") || fieldName.endsWith("_"))
                        continue;
                    Class fieldType = field.getType();
                    Object value = field.get(obj);
                    // A byte array is printed as one value. Other arrays repeat the field name
                    // once per element, and a null array produces no lines.
                    if(fieldType.isArray()) {
                        if(fieldType.getComponentType() == Byte.TYPE)
                            a(fieldName, value, stringbuffer, stringbuffer1);
                        else {
                            int count = value != null ? Array.getLength(value) : 0;
                            for(int k = 0; k < count; k++)
                                a(fieldName, Array.get(value, k), stringbuffer, stringbuffer1);
                        }
                    } else
                        a(fieldName, value, stringbuffer, stringbuffer1);
                }

                // Properties are written after all fields of the same object.
                Method methods[] = protoClass.getMethods();
                for(int j = 0; j < methods.length; j++) {
                    String methodName = methods[j].getName();
                    // Each setXxx is paired with hasXxx and getXxx. The value is printed only when
                    // hasXxx returns true, and a missing has or get method skips the property.
                    if(methodName.startsWith("set")) {
                        String baseName = methodName.substring(3);
                        try {
                            Method hasMethod = protoClass.getMethod("has" + baseName);
                            Object value = hasMethod.invoke(obj);
                            if(!((Boolean) value).booleanValue())
                                continue;
                            Method getMethod = protoClass.getMethod("get" + baseName);
                            Object valObj = getMethod.invoke(obj);
                            a(baseName, valObj, stringbuffer, stringbuffer1);
                        } catch (NoSuchMethodException exc) {
                            continue;
                        }
                    }
                }

                if(camelCaseText != null) {
                    // Restores the parent's indentation so the closing ">" lines up with the
                    // opening name.
                    stringbuffer.setLength(index);
                    stringbuffer1.append(stringbuffer);
                    stringbuffer1.append(">\n");
                }
            } else {
                // Leaf value, written as one indented "snake_name: value" line. Strings are quoted
                // after b() shortens and escapes them, byte arrays go through the octal writer,
                // and anything else uses its toString.
                String snakeCaseName = a(camelCaseText);
                stringbuffer1.append(stringbuffer);
                stringbuffer1.append(snakeCaseName);
                stringbuffer1.append(": ");
                if(obj instanceof String) {
                    stringbuffer1.append("\"");
                    stringbuffer1.append(b((String) obj));
                    stringbuffer1.append("\"");
                } else if(obj instanceof byte[])
                    a((byte[]) obj, stringbuffer1);
                else
                    stringbuffer1.append(obj);
                stringbuffer1.append("\n");
            }
        }
    }

    /**
     * Writes the bytes as a quoted literal. Backslash and double quote get a leading backslash.
     * Bytes below 32 or from 127 up become three-digit octal escapes: for example, byte 10 becomes
     * \012 and byte -1 (255 after masking) becomes \377. Null becomes an empty literal.
     */
    private static void a(byte bytes[], StringBuffer stringbuffer)
    {
        if (bytes == null)
        {
            stringbuffer.append("\"\"");
            return;
        }
        stringbuffer.append('"');
        for (int i = 0; i < bytes.length; i++)
        {
            int converted = bytes[i] & 0xff;
            if (converted == 92 || converted == 34)
            {
                stringbuffer.append('\\');
                stringbuffer.append((char)converted);
            } else
            if (converted < 32 || converted >= 127)
            {
                stringbuffer.append(String.format("\\%03o", converted));
            } else
            {
                stringbuffer.append((char)converted);
            }
        }

        stringbuffer.append('"');
    }

    /**
     * Strings longer than 200 characters are cut to their first 200 plus "[...]", unless they
     * start with "http", in which case they are kept whole. For example, a 250-character message
     * becomes 205 characters before escaping.
     */
    private static String b(String s) {
        boolean isOrigin = s.startsWith("http");
        String msg = s.length() > 200 && !isOrigin ? s.substring(0, 200) + "[...]" : s;
        return c(msg);
    }

    private static String c(String s)
    {
        int j = s.length();
        StringBuilder stringbuilder = new StringBuilder(j);
        for (int i = 0; i < j; i++)
        {
            char c = s.charAt(i);
            if (c < ' ' || c > '~' || c == '"' || c == '\'')
            {
                stringbuilder.append(String.format("\\u%04x", (int) c));
            } else
            {
                stringbuilder.append(c);
            }
        }

        return stringbuilder.toString();
    }
}
