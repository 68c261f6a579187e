/*
 * Covers the two statistics jobs. The first mails a month's statistics, which the stub server
 * writes as a CSV file under target/stub-mail. The second looks up one employee's month by
 * employee number and then opens that employee's records list. Both depend on month, the current
 * year and month, which the screens use as their default and which the server uses in the file
 * name and the punch dates.
 */
package com.welbeno.android.smb.ui.homepage.attendancestatisticspage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.homepage.AdminScreens;
import com.welbeno.android.smb.ui.homepage.AttendanceRecordActivity;
import com.welbeno.android.smb.ui.homepage.AttendanceStatisticsActivity;
import com.welbeno.android.smb.ui.view.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.Store;

/** Jobs from AttendanceStatisticsActivity: mail the month's statistics, search an employee's month. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsScreensTest extends AdminScreens {

    /**
     * Read once per test instance from the clock, as a four-digit year, a dash and a two-digit
     * month, the same form the send screen shows.
     */
    final String month = new SimpleDateFormat("yyyy-MM").format(new Date());

    @Test
    public void theMonthsStatisticsGoToTheAddedRecipientAndCc() throws Exception {
        AttendanceStatisticsActivity menu = start(AttendanceStatisticsActivity.class, new Intent());
        click(menu, R.id.ll_attendancestatistics);
        AttendanceStatisticsSendEmailActivity mail = open(menu, AttendanceStatisticsSendEmailActivity.class);
        assertEquals(month, text(mail, R.id.edt_starttime));
        // Sending with no recipient is refused before any address is entered.
        click(mail, R.id.btn_send);
        toast("请先添加收件人");

        click(mail, R.id.btn_addrecipient);
        // A value with no @ is rejected as a mail address, and the dialog is opened again for the
        // next try.
        confirm(dialogWith(new int[]{R.id.et_phone}, "boss"));
        toast("邮箱地址输入有误，请重新输入");
        click(mail, R.id.btn_addrecipient);
        confirm(dialogWith(new int[]{R.id.et_phone}, "boss@shengwen.com"));
        click(mail, R.id.btn_addccpeople);
        confirm(dialogWith(new int[]{R.id.et_phone}, "hr@shengwen.com"));
        // Once a recipient exists, the empty-recipient hint is hidden.
        assertEquals(View.GONE, mail.findViewById(R.id.tv_re).getVisibility());
        click(mail, R.id.btn_send);
        toast("发送成功。");
        // The stub names the mail file after the company id and the month.
        File sent = new File("target/stub-mail", company.companyId + "-" + month + ".csv");
        String text = new String(Files.readAllBytes(sent.toPath()), StandardCharsets.UTF_8);
        // The file is deleted right after it is read and before the asserts, so it is removed even
        // if an assert fails.
        sent.delete();
        // The CSV starts with the recipient line and then the cc line, before the statistics rows.
        assertTrue(text, text.startsWith("收件人,boss@shengwen.com\n抄送,hr@shengwen.com\n"));
        assertTrue(text, text.contains("\n1," + PHONE + ",声纹科技,"));
    }

    @Test
    public void anEmployeesMonthIsFoundByNumberAndOpensItsRecords() throws Exception {
        Store.Employee li = staff("研发部", "13900000002", "2", "李雷");
        // Adds a rule starting at 09:00 on weekdays, so the punches below are judged against it.
        post("login/insertCompanyTimeSet", "{\"companyId\":\"" + company.companyId + "\",\"shiduan\":\"早班\",\"amTime\":\"09:00\","
                + "\"pmTime\":\"18:00\",\"workSet\":\"12345\",\"checkLegal\":\"true\"}");
        // Two legal punches on the first day of the current month. Since 09:10 is after the 09:00
        // start, the month counts one late day.
        for (String time : new String[]{"09:10:00", "18:05:00"}) { // late on the 1st
            Store.Punch punch = new Store.Punch(company.companyId, li.empId);
            punch.punchTime = month + "-01 " + time;
            punch.punchType = "声纹打卡";
            punch.legal = true;
            server.store.punches.add(punch);
        }
        AttendanceStatisticsActivity menu = start(AttendanceStatisticsActivity.class, new Intent());
        click(menu, R.id.ll_xinxichaxun);
        SearchAttendanceRecordActivity search = open(menu, SearchAttendanceRecordActivity.class);
        // Employee number 99 does not exist, so the query is refused with the unknown-number
        // toast.
        type(search, R.id.edt_xinxiname, "99");
        click(search, R.id.btn_querry);
        toast("该员工号不存在。");

        type(search, R.id.edt_xinxiname, "2");
        click(search, R.id.btn_querry);
        until(() -> search.findViewById(R.id.ll_result).getVisibility() == View.VISIBLE);
        assertEquals("李雷", text(search, R.id.result_name));
        assertEquals("研发部", text(search, R.id.result_DEPT));
        assertEquals("09:00", text(search, R.id.timestart));
        assertEquals("1", text(search, R.id.lateday));
        // The avatar field shows only the first character of the name.
        assertEquals("李", text(search, R.id.item_lastname));
        click(search, R.id.ll_result);
        Intent records = nextStarted(search);
        assertEquals(AttendanceRecordActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("2", records.getStringExtra("empNumber"));
        // The records screen is asked for the first day of the searched month.
        assertEquals(month + "-01", records.getStringExtra("time"));

        PullToRefreshListView list = start(AttendanceRecordActivity.class, records).findViewById(R.id.listview);
        until(() -> list.getAdapter() != null);
        // With the server stopped, the request made by the pull refresh fails.
        server.stop(); // the pull refresh's server-time request fails
        // A press, a 1000 px downward drag and a lift at the same point pull the list into a
        // refresh.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 1000, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 1000, 0));
        // The refresh header is the first child of the adapter's first item.
        TextView header = (TextView) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
        assertEquals(list.getContext().getString(R.string.ptr_refreshing), header.getText().toString());
        // After the failed request, the header goes back from refreshing to the pull-to-refresh
        // label.
        until(() -> list.getContext().getString(R.string.ptr_pull_to_refresh).equals(header.getText().toString()));
    }
}
