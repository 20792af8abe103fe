// Stand-in for the missing com.google.android.gms.ads.internal.b of the outside library: gives
// access to the flag registry and to the current flag values.
package com.google.android.gms.ads.internal;

import com.google.android.gms.b.FlagRegistry;
import com.google.android.gms.b.FlagValues;

public final class b
{

    private static final FlagRegistry registry = new FlagRegistry();
    // No preferences are ever handed over here, so every flag reads as its default.
    private static final FlagValues values = new FlagValues(null);

    public static FlagRegistry d()
    {
        return registry;
    }

    public static FlagValues e()
    {
        return values;
    }
}
