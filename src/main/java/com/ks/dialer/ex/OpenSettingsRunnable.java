/*
 * Runnable that starts SettingActivity, using the activity held by the MenuItemClickListener that
 * created it as the Intent's context.
 */
package com.ks.dialer.ex;

import android.content.Intent;

import com.ks.dialer.ex.activity.SettingActivity;

class OpenSettingsRunnable
        implements Runnable
{

    public void run()
    {
        owner.activity.startActivity(new Intent(owner.activity, SettingActivity.class));
    }

    OpenSettingsRunnable(MenuItemClickListener menuitemclicklistener)
    {
        owner = menuitemclicklistener;
    }

    final MenuItemClickListener owner;
}
