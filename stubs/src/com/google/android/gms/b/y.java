// Stand-in for the missing long flag of the outside library: reads its value from
// SharedPreferences under the flag's key.
package com.google.android.gms.b;

import android.content.SharedPreferences;

final class y extends v
{

    y(String key, long defaultValue)
    {
        super(key, Long.valueOf(defaultValue));
    }

    @Override
    protected Object a(SharedPreferences sharedpreferences)
    {
        return Long.valueOf(sharedpreferences.getLong(a(), ((Long) b()).longValue()));
    }
}
