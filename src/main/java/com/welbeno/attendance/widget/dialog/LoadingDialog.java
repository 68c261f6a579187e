package com.welbeno.attendance.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.welbeno.android.smb.kq.R;

/**
 * A spinning progress indicator shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.widget_dialog);
        setContentView(R.layout.widget_loading_dialog);
    }
}
