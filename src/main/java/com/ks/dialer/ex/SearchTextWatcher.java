/*
 * Text watcher for the number input. On each real change it switches four keypad button icons
 * between their on and off images, shows or hides the result panel, and runs a search. In view
 * mode 0, the panel opens with task_open_enter and closes with task_close_exit, and
 * AnimationEndListener hides it when the close animation finishes. In other modes, only the clear
 * button is shown or hidden. activity.resultPanelShown records the panel's intended state between
 * calls.
 */
package com.ks.dialer.ex;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ks.dialer.ex.util.DialerUtil;

class SearchTextWatcher implements TextWatcher
{
	SearchTextWatcher(MainActivity activity) {
		this.activity = activity;
	}

	final MainActivity activity;

	public void afterTextChanged(Editable editable)
	{
	}

	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}

	public void onTextChanged(CharSequence charsequence, int i, int j, int k)
	{
		String s = charsequence.toString();
		// Text equal to activity.lastNumber is ignored entirely, so a callback with unchanged text
		// triggers no icon change, animation or search.
		if (!activity.lastNumber.equals(s))
		{
			activity.lastNumber = s;
			if (s.length() > 0)
			{
				if (MainActivity.viewMode == 0)
				{
					activity.backspaceButton.setImageResource(R.drawable.keypad_backspace_on);
					activity.callButton.setImageResource(R.drawable.keypad_call_on);
					activity.smsButton.setImageResource(R.drawable.keypad_sms_on);
					activity.addContactButton.setImageResource(R.drawable.keypad_useradd_on);
					// The open animation plays only on the change from hidden to shown; further
					// digits just keep the panel visible.
					if (!activity.resultPanelShown)
					{
						Animation anim = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.task_open_enter);
						activity.resultPanel.startAnimation(anim);
					}
					activity.resultPanelShown = true;
					activity.resultPanel.setVisibility(View.VISIBLE);
				} else
				{
					activity.clearButton.setVisibility(View.VISIBLE);
				}
			} else
			{					
				if (MainActivity.viewMode == 0)
				{
					activity.backspaceButton.setImageResource(R.drawable.keypad_backspace);
					activity.callButton.setImageResource(R.drawable.keypad_call);
					activity.smsButton.setImageResource(R.drawable.keypad_sms);
					activity.addContactButton.setImageResource(R.drawable.keypad_useradd);
					// The close animation runs only while the keypad is visible, the panel is not
					// already INVISIBLE and it is marked shown. resultPanelShown is cleared first,
					// so AnimationEndListener sees the closed state when the animation ends.
					if (activity.keypadLayout.getVisibility() == View.VISIBLE)
					{
						if (activity.resultPanel.getVisibility() != View.INVISIBLE)
						{
							if (activity.resultPanelShown) {
								activity.resultPanelShown = false;
								Animation anim = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.task_close_exit);
								anim.setAnimationListener(new AnimationEndListener(this));
								activity.resultPanel.startAnimation(anim);								
							}
						}
					}
				} else
				{
					activity.clearButton.setVisibility(View.GONE);
				}
			}
			// The search runs for empty text as well, with DialerUtil.extractDigits(s) and true as
			// its arguments.
			activity.search(DialerUtil.extractDigits(s), true);
		}
	}
}
