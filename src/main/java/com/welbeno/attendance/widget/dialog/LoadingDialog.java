package com.welbeno.attendance.widget.dialog;

import android.content.Context;

import com.welbeno.smb.dialog.DialogProgress;

/**
 * A spinning progress indicator shown while a request runs: the SMB screens' progress dialog.
 */
public class LoadingDialog extends DialogProgress {

    public LoadingDialog(Context context) {
        super(context);
    }
}
