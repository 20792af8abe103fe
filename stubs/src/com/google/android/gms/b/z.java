// Stand-in for the missing String flag of the outside library: reads its value from
// SharedPreferences under the flag's key.
package com.google.android.gms.b;

import android.content.SharedPreferences;

final class z extends v
{

    z(String key, String defaultValue)
    {
        super(key, defaultValue);
    }

    @Override
    protected Object a(SharedPreferences sharedpreferences)
    {
        return sharedpreferences.getString(a(), (String) b());
    }
}
