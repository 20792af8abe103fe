/*
 * Builds the settings screen from its layout: each ViewGroup child of the root is one setting, and
 * each button in it is checked to match the stored value before it gets a listener. After that,
 * every check change writes through DialerUtil.putPrefInt under the group's key.
 */
package com.ks.dialer.ex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ks.dialer.ex.R;
import com.ks.dialer.ex.util.DialerUtil;

/**
 * Stores the int settings that MainActivity reads. Each choice is a RadioButton or CheckBox whose
 * parent's tag is the setting's key and whose own tag is the value it stores when checked; an
 * unchecked CheckBox stores 0.
 */
public class SettingActivity extends Activity implements CompoundButton.OnCheckedChangeListener {
	public static final String PREFS = "setting";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		ViewGroup root = (ViewGroup) findViewById(R.id.setting_root);
		for (int i = 0; i < root.getChildCount(); i++) {
			if (root.getChildAt(i) instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) root.getChildAt(i);
				// A setting never stored reads as 0, so only a button tagged 0 starts checked.
				int value = DialerUtil.getPrefInt(this, PREFS, (String) group.getTag(), 0);
				for (int j = 0; j < group.getChildCount(); j++) {
					// Every child of a setting group must be a CompoundButton, or this cast fails.
					CompoundButton button = (CompoundButton) group.getChildAt(j);
					// The checked state is restored before the listener is attached, so restoring
					// writes nothing back.
					button.setChecked(tagValue(button) == value);
					button.setOnCheckedChangeListener(this);
				}
			}
		}
	}

	private static int tagValue(View view) {
		// Long.decode accepts decimal or hex tags, such as "0xFF000000", which is too big for
		// Integer.decode; intValue keeps the low 32 bits, giving the ARGB int 0xFF000000.
		return Long.decode((String) view.getTag()).intValue();
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		String key = (String) ((View) button.getParent()).getTag();
		// An unchecked RadioButton writes nothing, since the newly checked one in its group writes
		// the value; unchecking a CheckBox sets the setting back to 0.
		if (isChecked) {
			DialerUtil.putPrefInt(tagValue(button), this, PREFS, key);
		} else if (button instanceof CheckBox) {
			DialerUtil.putPrefInt(0, this, PREFS, key);
		}
	}
}
