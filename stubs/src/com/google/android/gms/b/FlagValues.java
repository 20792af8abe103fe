// Stand-in for the missing source of current flag values of the outside library, returned by
// com.google.android.gms.ads.internal.b.e().
package com.google.android.gms.b;

import android.content.SharedPreferences;

public final class FlagValues
{

    private final SharedPreferences preferences;

    /**
     * preferences may be null: every flag then reads as its default.
     */
    public FlagValues(SharedPreferences preferences)
    {
        this.preferences = preferences;
    }

    /**
     * The flag's value from the preferences, or its default while no preferences are set.
     */
    public Object a(v flag)
    {
        if (preferences == null)
        {
            return flag.b();
        }
        return flag.a(preferences);
    }
}
