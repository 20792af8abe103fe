// Stand-in for the missing com.google.android.gms.analytics.Tracker (library not available): it
// keeps its configuration resource id and the boolean set through a(boolean), and reports nothing.
package com.google.android.gms.analytics;

public class Tracker
{

    private final int configResId;
    private boolean enabled;

    Tracker(int configResId)
    {
        this.configResId = configResId;
    }

    public void a(boolean enabled)
    {
        this.enabled = enabled;
    }
}
