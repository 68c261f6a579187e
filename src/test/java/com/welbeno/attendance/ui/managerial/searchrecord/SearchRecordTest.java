/*
 * Seeds one employee with two legal punches today, then searches records on the screen opened by
 * open(2, 1). The search runs first by work number and then through the department and employee
 * pickers. Opening the found result must show both punch times, and a number no employee has shows
 * workerNumNotExist.
 */
package com.welbeno.attendance.ui.managerial.searchrecord;

import android.view.View;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.ui.managerial.ManagerialScreenTest;

import org.junit.Test;

import java.time.LocalDate;

import stubserver.Store;

/** Job: search an employee's records of a month. */
public class SearchRecordTest extends ManagerialScreenTest {

    @Test
    public void theMonthOfAnEmployeeFoundByNumberOrNameShowsItsPunches() throws Exception {
        Store.Employee li = employee("Li Lei", "13900000002", "7", dept("Sales"));
        // Each string starts with a space, so LocalDate.now() + time gives the date, a space and
        // the time, such as the date followed by " 08:55:00".
        for (String time : new String[]{" 08:55:00", " 18:05:00"}) {
            Store.Punch p = new Store.Punch(company.companyId, li.empId);
            p.punchTime = LocalDate.now() + time;
            p.punchType = "声纹打卡";
            p.legal = true;
            server.store.punches.add(p);
        }
        open(2, 1);
        SearchRecordFragment page = waitForScreen(SearchRecordFragment.class);
        // Work number 7 belongs to Li Lei.
        type(R.id.et_search_id, "7");
        click(R.id.btn_querry);
        waitForText("Li Lei");
        type(R.id.et_search_id, "99");
        click(R.id.btn_querry);
        waitForText(app.getString(R.string.workerNumNotExist));

        // by name: the department and the employee picked, the number field left as it is
        click(R.id.rb_search_name);
        waitFor("the departments", () -> page.mSpinnerDepartmentPopWindow != null);
        click(R.id.spinner_department);
        pick(page.mSpinnerDepartmentPopWindow, 1);
        waitFor("the employees", () -> page.mSpinnerWorkerPopWindow != null);
        click(R.id.spinner_work);
        pick(page.mSpinnerWorkerPopWindow, 0);
        click(R.id.btn_querry);
        // ll_result becomes visible once the search by name finds the employee.
        waitFor("the result", () -> page.ll_result.getVisibility() == View.VISIBLE);
        click(R.id.ll_result);
        waitForScreen(ShowRecordFragment.class);
        waitForText("08:55:00");
        waitForText("18:05:00");
    }
}
