package com.welbeno.attendance.ui.managerial.searchrecord;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.ui.managerial.ManagerialScreenTest;

import org.junit.Test;

import java.time.LocalDate;

import stubserver.Store;

/** Job: search an employee's records of a month. */
public class SearchRecordTest extends ManagerialScreenTest {

    @Test
    public void theMonthOfAnEmployeeFoundByNumberShowsItsPunches() throws Exception {
        Store.Employee li = employee("Li Lei", "13900000002", "7", dept("Sales"));
        for (String time : new String[]{" 08:55:00", " 18:05:00"}) {
            Store.Punch p = new Store.Punch(company.companyId, li.empId);
            p.punchTime = LocalDate.now() + time;
            p.punchType = "声纹打卡";
            p.legal = true;
            server.store.punches.add(p);
        }
        open(2, 1);
        waitForScreen(SearchRecordFragment.class);
        type(R.id.et_search_id, "99");
        click(R.id.btn_querry);
        waitForText(app.getString(R.string.workerNumNotExist));

        type(R.id.et_search_id, "7");
        click(R.id.btn_querry);
        waitForText("Li Lei");
        click(R.id.ll_result);
        waitForScreen(ShowRecordFragment.class);
        waitForText("08:55:00");
        waitForText("18:05:00");
    }
}
