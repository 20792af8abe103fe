// Stand-in for the missing Boolean flag of the outside library: reads its value from
// SharedPreferences under the flag's key.
package com.google.android.gms.b;

import android.content.SharedPreferences;

final class w extends v
{

    w(String key, Boolean defaultValue)
    {
        super(key, defaultValue);
    }

    @Override
    protected Object a(SharedPreferences sharedpreferences)
    {
        Boolean defaultValue = (Boolean) b();
        // getBoolean needs a primitive default, so a null default is returned as is when unset.
        if (defaultValue == null && !sharedpreferences.contains(a()))
        {
            return null;
        }
        return Boolean.valueOf(sharedpreferences.getBoolean(a(), defaultValue != null && defaultValue.booleanValue()));
    }
}
