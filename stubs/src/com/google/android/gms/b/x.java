// Stand-in for the missing int flag of the outside library: reads its value from
// SharedPreferences under the flag's key.
package com.google.android.gms.b;

import android.content.SharedPreferences;

final class x extends v
{

    x(String key, int defaultValue)
    {
        super(key, Integer.valueOf(defaultValue));
    }

    @Override
    protected Object a(SharedPreferences sharedpreferences)
    {
        return Integer.valueOf(sharedpreferences.getInt(a(), ((Integer) b()).intValue()));
    }
}
