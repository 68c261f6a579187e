/*
 * Shows the activity_excel layout through the base activity and adds no behaviour of its own;
 * onCreate only defers to the superclass.
 */
package com.welbeno.android.smb.ui.homepage.attendancestatisticspage;

import android.os.Bundle;

import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.baseactivity.BaseActivity;

public class ExcelActivity extends BaseActivity{

    @Override
    protected int getLayoutId() {
        return R.layout.activity_excel;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
