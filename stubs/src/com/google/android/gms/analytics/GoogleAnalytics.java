// Stand-in for the missing com.google.android.gms.analytics.GoogleAnalytics (library not
// available): hands out Tracker objects only, nothing is sent anywhere.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics
{

    private static GoogleAnalytics instance;

    /**
     * One shared instance per process; the context is not needed by this stand-in.
     */
    public static synchronized GoogleAnalytics getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * A new tracker for the given XML configuration resource (the file is not read).
     */
    public Tracker newTracker(int xmlResId)
    {
        return new Tracker(xmlResId);
    }
}
