/*
 * Shows a two-button prompt and forwards confirm and cancel clicks to the IfaceDialogVersion given
 * at construction; mode 1 hides the cancel button. Title and message are set in a Handler post
 * after show(), because the views are only looked up in onCreate, which the first show() triggers.
 * The click listeners do not dismiss the dialog themselves, so closing it is up to the interface
 * implementation.
 */
package com.welbeno.smb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.welbeno.android.smb.kq.R;

/**
 * 升级
 */
public class DialogVersion extends Dialog {
	
	public interface IfaceDialogVersion {
		public void confirm();
		public void cancel();
	}

	
	private Handler mHandler = new Handler();
	private TextView mMsgTv;
	private TextView mTitleTv;
	private IfaceDialogVersion mIface;
    int mode;
    private Context mContext;  
	private TextView mCancelBtn;
	private TextView mConfirmBtn;
	
	public DialogVersion(Context context,IfaceDialogVersion iface,int mode) {
		super(context, R.style.dialogwithbtnstyle);
        mContext = context;  
        this. mode=  mode;
		mIface = iface;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_version);
		mMsgTv = (TextView) findViewById(R.id.tv_msg);
		mTitleTv = (TextView) findViewById(R.id.tv_title);
		mCancelBtn = (TextView)findViewById(R.id.btn_cancel);
		mConfirmBtn = (TextView)findViewById(R.id.btn_confirm);
		if(mode==1){
			// INVISIBLE rather than GONE keeps the cancel button's space in the layout.
			mCancelBtn.setVisibility(View.INVISIBLE);
		}
		mCancelBtn.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mIface.cancel();
			}
		});
		
		mConfirmBtn.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mIface.confirm();
			}
		});
	}

	/**
	 * Hides the title view and shows only the message; the title argument appears only in the log
	 * line.
	 */
	public void showDialog(final String title,final String message) {
		Log.i("showDialog", "showDialog>>"+title+">>"+message);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mTitleTv.setVisibility(View.GONE);
				mMsgTv.setText(message);
			}
		});

		show();
	}

	/**
	 * Uses the same deferred update as showDialog, but this one keeps the title view and sets its
	 * text.
	 */
	public void showDialogUpdatg(final String title,final String message) {
		Log.i("showDialog", "showDialog>>"+title+">>"+message);
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				mTitleTv.setText(title);
				mMsgTv.setText(message);
			}
		});
		
		show();
	}

}
