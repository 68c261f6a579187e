/*
 * Dialog button listener that calls exit() on its package-visible activity field when any button
 * is pressed.
 */
package com.welbeno.android.smb.ui.homepage.attendancestatisticspage;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
    SearchAttendanceRecordActivity activity;

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        activity.exit();
    }
}
