/*
 * Writes a month file of punch lines to the device path the clock-in code uses, then opens the
 * profile's record page and checks what it lists. Two of the three lines carry the company in use,
 * and one names another company. Only the first two must appear, grouped under the newer date, and
 * the server-exception line is shown as an offline punch.
 */
package com.welbeno.attendance.ui.personal.personalinfo.userlocalclockrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.ui.MainActivity;
import com.welbeno.attendance.ui.clockin.ClockInViewModel;
import com.welbeno.attendance.ui.personal.PersonalScreenTest;
import com.welbeno.attendance.ui.personal.personalinfo.SetPersonaInfoFragment;

import org.junit.Test;

import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.util.ClockInFiles;

/** The profile's on-device punches: this month's, of the company in use, newest first. */
public class LocalClockRecordFragmentTest extends PersonalScreenTest {

    @Test
    public void thePunchesStoredOnTheDeviceAreListed() throws Exception {
        openPersonalTab();
        // as the clock-in pages write them: time_kind_empNumber_mac_companyId[_lat_lng]
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        // The file name joins the phone and the current yyyy-MM month, the key the page is
        // expected to look up.
        try (FileWriter out = new FileWriter(ClockInFiles.getLocalRecordPath(app, PHONE + "_" + month))) {
            out.write(month + "-03 09:00:01_声纹打卡_7_NotFound_" + company.companyId + "\n");
            out.write(month + "-04 18:00:00_服务器异常_7_NotFound_" + company.companyId + "_39.9_116.3\n");
            out.write(month + "-04 08:00:00_声纹打卡_9_NotFound_other\n");
        }
        // the profile names the month file by the server's date the clock-in page got
        final ClockInViewModel clockIn = ViewModelProviders.of((MainActivity) activity).get(ClockInViewModel.class);
        // The record page is opened only after this value is set; before it, the page would have
        // no month to look up.
        waitFor("the server's date", () -> clockIn.getClockPageInfo().getValue() != null);
        click(R.id.ll_head);
        waitForScreen(SetPersonaInfoFragment.class);
        click(R.id.rl_kqinfo);
        LocalClockRecordFragment page = waitForScreen(LocalClockRecordFragment.class);
        ListView list = page.getView().findViewById(R.id.listview);
        // Two rows, not three, because the line for company other is filtered out.
        waitFor("the list", () -> list.getChildCount() == 2);
        // The first row is dated the 4th although the 3rd was written first, so the list runs
        // newest first.
        assertEquals(month + "-04", ((TextView) list.getChildAt(0).findViewById(R.id.show_time)).getText());
        // The 服务器异常 line appears as 离线打卡, its recorded kind replaced.
        assertTrue(shows("18:00:00") && shows("离线打卡") && shows("09:00:01") && shows("声纹打卡"));
        // 08:00:00 belongs only to the other company's line.
        assertFalse(shows("08:00:00"));
    }
}
