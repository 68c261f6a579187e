/*
 * Drives a countdown on a button and an edit field: every tick disables both and shows the whole
 * seconds left, and when the timer finishes both are enabled again with a new label and
 * background.
 */
package com.welbeno.android.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;

public class TimeCountdown extends CountDownTimer{
	

	private Button btnGetCode;
	private EditText unUse;

	public TimeCountdown(long millisInFuture, long countDownInterval,Button btnGetCode,EditText unUse) {
		super(millisInFuture, countDownInterval);
		this.btnGetCode=btnGetCode;
		this.unUse=unUse;

	}

	@Override
	public void onFinish() {
		btnGetCode.setClickable(true);
		unUse.setEnabled(true);
		btnGetCode.setText("重新获取");
		btnGetCode.setBackgroundColor(Color.parseColor("#1280ea"));
	}

	@Override
	public void onTick(long millisUntilFinished) {
		btnGetCode.setClickable(false);
		unUse.setEnabled(false);
		// Integer division truncates, so 4500 ms left shows as 4.
		btnGetCode.setText(millisUntilFinished / 1000 +"秒后重新获取");
		btnGetCode.setBackgroundColor(Color.parseColor("#aaaaaa"));
	}

}
