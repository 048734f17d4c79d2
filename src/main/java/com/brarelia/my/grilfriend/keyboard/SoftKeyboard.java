/*
 * Input method that shows a QWERTY KeyboardView and types each pressed key into the focused field.
 * onCreateInputView builds the view and keyboard. onStartInputView runs each time input starts and
 * restyles them from the "back_position" preferences written by the theme, background and photo
 * screens. Shift toggles a caps flag that stays on until Shift is pressed again.
 */
package com.brarelia.my.grilfriend.keyboard;

import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

public class SoftKeyboard extends InputMethodService implements KeyboardView.OnKeyboardActionListener {

	View inputView;
	KeyboardView kv;
	Keyboard keyboard;
	boolean caps = false;

	@Override
	public View onCreateInputView() {
		inputView = getLayoutInflater().inflate(R.layout.input, null);
		kv = (KeyboardView) inputView.findViewById(R.id.keyboard);
		keyboard = new Keyboard(this, R.xml.qwerty);
		kv.setKeyboard(keyboard);
		kv.setOnKeyboardActionListener(this);
		return inputView;
	}

	@Override
	public void onStartInputView(EditorInfo info, boolean restarting) {
		super.onStartInputView(info, restarting);
		SharedPreferences imgSetting = getSharedPreferences("back_position", MODE_PRIVATE);
		// The keys get the saved theme drawable at alpha 128 of 255, so they are half transparent.
		// mutate gives this view its own drawable state, so the alpha does not reach other users
		// of the same resource.
		kv.setBackgroundResource(Global.THEMEId[imgSetting.getInt("Theme_position", 0)]);
		kv.getBackground().mutate().setAlpha(128);
		int background = imgSetting.getInt("background_position", 0);
		String photo = imgSetting.getString("photo_path", null);
		// Background index 0 with a saved photo path shows the photo. Otherwise the index picks
		// from Global.backgroundId, so index 0 with no photo shows the first built-in background.
		if (background == 0 && photo != null) {
			inputView.setBackground(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(photo)));
		} else {
			inputView.setBackgroundResource(Global.backgroundId[background]);
		}
	}

	public void onKey(int primaryCode, int[] keyCodes) {
		InputConnection ic = getCurrentInputConnection();
		if (primaryCode == Keyboard.KEYCODE_DELETE) {
			ic.deleteSurroundingText(1, 0);
		} else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
			caps = !caps;
			keyboard.setShifted(caps);
			kv.invalidateAllKeys();
		} else {
			// Any other code is taken as a character; for example, code 104 gives "h", which is
			// committed as "H" while caps is on.
			String text = String.valueOf((char) primaryCode);
			ic.commitText(caps ? text.toUpperCase() : text, 1);
		}
	}

	public void onPress(int primaryCode) {
	}

	public void onRelease(int primaryCode) {
	}

	public void onText(CharSequence text) {
	}

	public void swipeLeft() {
	}

	public void swipeRight() {
	}

	public void swipeDown() {
	}

	public void swipeUp() {
	}
}
