/*
 * Key with a default value. Each constructed instance registers itself with b.d(), and c() asks
 * b.e() for the current value. The static factories pick a subclass by the type of the default
 * value. Subclasses read their typed value from SharedPreferences through a(SharedPreferences).
 */
package com.google.android.gms.b;

import android.content.SharedPreferences;

@ao
public abstract class v
        implements u
{

    private final String a;
    private final Object defaultValue;

    v(String key, Object defaultValue)
    {
        this.a = key;
        this.defaultValue = defaultValue;
        com.google.android.gms.ads.internal.b.d().a((u) this);
    }

    /**
     * Creates a String-default instance with a null default and also passes it to b.d().a.
     * b(String) below does the same but hands it to b.d().b.
     */
    public static v a(String key)
    {
        v retFlag = a(key, (String) null);
        com.google.android.gms.ads.internal.b.d().a(retFlag);
        return retFlag;
    }

    public static v a(String key, int defaultValue)
    {
        return new x(key, defaultValue);
    }

    public static v a(String key, long defaultValue)
    {
        return new y(key, defaultValue);
    }

    public static v a(String key, Boolean defaultValue)
    {
        return new w(key, defaultValue);
    }

    public static v a(String key, String defaultValue)
    {
        return new z(key, defaultValue);
    }

    public static v b(String key)
    {
        v retFlag = a(key, (String) null);
        com.google.android.gms.ads.internal.b.d().b(retFlag);
        return retFlag;
    }

    protected abstract Object a(SharedPreferences sharedpreferences);

    public String a()
    {
        return a;
    }

    public Object b()
    {
        return defaultValue;
    }

    public Object c()
    {
        return com.google.android.gms.ads.internal.b.e().a(this);
    }

}
