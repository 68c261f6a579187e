/*
 * For any button press, calls exit() on the activity held in the activity field.
 */
package com.welbeno.android.smb.ui.scrapclass;

import android.content.DialogInterface;

/**
 * 退出对话框事件监听器
 *
 */
class ExitDialogListener implements DialogInterface.OnClickListener {

    DidianguanliActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.exit();
    }
}
