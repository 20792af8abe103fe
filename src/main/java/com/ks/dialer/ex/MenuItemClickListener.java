/*
 * Popup menu handler that posts an OpenSettingsRunnable to MainActivity.handler for any menu item
 * and reports the click as handled.
 */
package com.ks.dialer.ex;

import android.view.MenuItem;
import android.widget.PopupMenu;

class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

	final MainActivity activity;
	
	MenuItemClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	public boolean onMenuItemClick(MenuItem menuitem)
	{
		MainActivity.handler.post(new OpenSettingsRunnable(this));
		return true;
	}

}
