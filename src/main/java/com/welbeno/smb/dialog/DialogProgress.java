/*
 * Shows a progress dialog with one message line. The text is set through a Handler post, so it is
 * applied only after show() has built the layout and looked up the message view.
 */
package com.welbeno.smb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.welbeno.android.smb.kq.R;

public class DialogProgress extends Dialog {

	private Handler mHandler = new Handler();

	private TextView mMsgTv;

	public DialogProgress(Context context) {
		super(context, R.style.prodialogstyle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_progress);

		mMsgTv = (TextView) findViewById(R.id.tv_msg);

	}

	/**
	 * The post defers setText, because mMsgTv stays null until the first show() runs onCreate; the
	 * Runnable then runs later on the constructing thread's looper.
	 */
	public void showProgress(final String message) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mMsgTv.setText(message);
			}
		});

		show();
	}

}
