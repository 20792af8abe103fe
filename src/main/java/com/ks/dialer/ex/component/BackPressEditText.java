package com.ks.dialer.ex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class BackPressEditText extends EditText
{
	private OnBackPressListener backPressListener;
	public BackPressEditText(Context context) {
		super(context);
	}
	public BackPressEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public BackPressEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Back is seen here before the keyboard handles it, so the listener also fires while the
		// soft keyboard is open. It fires once a press, on the key's release.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			if (backPressListener != null) {
				backPressListener.onBackPress();
			}
		}
		// The key still goes to the default handling, so the listener cannot consume it.
		return super.onKeyPreIme(keyCode, event);
	}
	public void setOnBackPressListener(OnBackPressListener listener) {
		backPressListener = listener;
	}
}
