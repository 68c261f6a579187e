/*
 * Shows the attendance-statistics menu, whose two rows open the record-search screen or the
 * statistics-by-email screen when a network is available. onCreate binds the views through
 * initView and then attaches the click listener in registerListener, which must come after
 * initView because it uses the views initView found.
 */
package com.welbeno.android.smb.ui.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.baseactivity.BaseActivity;
import com.welbeno.android.smb.ui.homepage.attendancestatisticspage.AttendanceStatisticsSendEmailActivity;
import com.welbeno.android.smb.ui.homepage.attendancestatisticspage.SearchAttendanceRecordActivity;

/**
 * 考勤统计首页
 */
public class AttendanceStatisticsActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout searchInfo;
    private RelativeLayout sendEmail;

    private Intent mIntent;

    @Override
    protected int getLayoutId() {
        return R.layout.ui_attendancemanager;
    }

    public void initView() {
        searchInfo = findViewById(R.id.ll_xinxichaxun);
        sendEmail = findViewById(R.id.ll_attendancestatistics);

        TextView tag_actionbar_title = findViewById(R.id.tag_actionbar_title);
        tag_actionbar_title.setText(R.string.menu_txt_attendancestatistical);
    }

    @Override
    public void onClick(View view) {
        // Defaults to this activity's own class, so a view id outside the two cases starts a new
        // copy of this screen.
        Class<?> clazz = AttendanceStatisticsActivity.class;

        // Offline clicks start nothing and show the inherited connection dialog instead.
        if (isNetworkUseful()) {
            switch (view.getId()) {
                case R.id.ll_xinxichaxun:
                    {
                        clazz = SearchAttendanceRecordActivity.class;
                    }
                    break;
                case R.id.ll_attendancestatistics:
                    {
                        clazz = AttendanceStatisticsSendEmailActivity.class;
                    }
                    break;
            }

            mIntent = new Intent(this, clazz);
            startActivity(mIntent);
            overridePendingTransition(R.anim.left_in, R.anim.left_out);
        } else {
            showConnectionDialog("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        registerListener();
    }

    public void registerListener() {
        searchInfo.setOnClickListener(this);
        sendEmail.setOnClickListener(this);
    }
}
