// Stand-in for the missing flag registry of the outside library, returned by
// com.google.android.gms.ads.internal.b.d(); it only records the flags it is given.
package com.google.android.gms.b;

import java.util.ArrayList;
import java.util.List;

public final class FlagRegistry
{

    private final List<u> allFlags = new ArrayList<u>();
    private final List<v> aFlags = new ArrayList<v>();
    private final List<v> bFlags = new ArrayList<v>();

    public FlagRegistry()
    {
    }

    /**
     * Every flag, called from the v constructor.
     */
    public synchronized void a(u flag)
    {
        allFlags.add(flag);
    }

    /**
     * String flags made by v.a(String).
     */
    public synchronized void a(v flag)
    {
        aFlags.add(flag);
    }

    /**
     * String flags made by v.b(String).
     */
    public synchronized void b(v flag)
    {
        bFlags.add(flag);
    }
}
