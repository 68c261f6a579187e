/*
 * Walks through registration from the login screen. verifyPhone does step one: it picks the
 * company option if asked, types the phone, requests an SMS code, types the code taken from the
 * stub store, ticks the agreement and goes on. It then waits for the details panel.
 * registerCompany fills in the company details on top of that. The tests check that the company's
 * registrant becomes its super admin and can log in, that a second company with the same name is
 * refused, and that an employee already added by a company can set a password, with a mismatch
 * rejected, and then sees that company.
 */
package com.welbeno.android.smb.ui.otherpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welbeno.android.smb.kq.R;
import com.welbeno.smb.http.bean.QueryLoginInfosBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.Store;

/** Job: register a company (its admin logs in) and an employee. */
@RunWith(RobolectricTestRunner.class)
public class NewRegistActivityTest extends StartScreens {

    /** From the login screen: the phone and its SMS code (step 1), up to the details step. */
    NewRegistActivity verifyPhone(String phone, boolean company) throws Exception {
        EnterActivity enter = start(EnterActivity.class, new Intent());
        click(enter, R.id.btn_regist);
        NewRegistActivity regist = start(NewRegistActivity.class, nextStarted(enter));
        // The company radio is clicked before the phone is typed. Without it the screen stays on
        // the employee path, which the last test uses.
        if (company) {
            click(regist, R.id.rb_company);
        }
        type(regist, R.id.et_phone, phone);
        click(regist, R.id.btn_getcode);
        // Waits until the code button turns unclickable before reading the code back from the
        // server's store.
        until(() -> !regist.findViewById(R.id.btn_getcode).isClickable());
        type(regist, R.id.et_verifycode, server.store.lastSmsCode(phone));
        click(regist, R.id.cb_agree);
        click(regist, R.id.btn_next);
        // Step two counts as reached when ll_includesubmit becomes visible; the fields typed next
        // belong to it.
        until(() -> regist.findViewById(R.id.ll_includesubmit).getVisibility() == View.VISIBLE);
        return regist;
    }

    NewRegistActivity registerCompany(String phone, String name) throws Exception {
        NewRegistActivity regist = verifyPhone(phone, true);
        type(regist, R.id.company_name, name);
        type(regist, R.id.company_number, "0571");
        // Each account gets its own number from the phone's last four digits. For "13800000001",
        // substring(7) is "0001", giving "88880001".
        type(regist, R.id.company_numberdetail, "8888" + phone.substring(7));
        type(regist, R.id.name, "王经理");
        type(regist, R.id.email, phone + "@example.com");
        type(regist, R.id.password, "abc123");
        type(regist, R.id.verifypassword, "abc123");
        click(regist, R.id.btn_register);
        return regist;
    }

    @Test
    public void aRegisteredCompanysAdminLogsIn() throws Exception {
        NewRegistActivity regist = registerCompany("13800000001", "声纹科技");
        // The result panel becoming visible marks that registration finished, so the store can be
        // read.
        until(() -> regist.findViewById(R.id.ll_includeresult).getVisibility() == View.VISIBLE);
        Store.Employee admin = server.store.employeesOf("13800000001").get(0);
        assertEquals(Store.SUPER_ADMIN, admin.purview);
        assertEquals("王经理", admin.empName);

        List<QueryLoginInfosBean.allEmpInfo> companies = LoginTest.companies("13800000001", "abc123");
        assertEquals("声纹科技", companies.get(0).getCompanyName());
    }

    @Test
    public void aCompanyNameIsRegisteredOnce() throws Exception {
        registerCompany("13800000001", "声纹科技");
        // Waits until the first company is in the store before the second attempt starts, so the
        // name check has something to find.
        until(() -> server.store.companies.size() == 1);
        registerCompany("13800000002", "声纹科技");
        // The second registrant's attempt ends in a dialog titled with the duplicate-name message,
        // and the store keeps one company.
        dialog("公司名称已存在。");
        assertEquals(1, server.store.companies.size());
    }

    @Test
    public void anEmployeeAddedByTheCompanyRegistersAndSeesIt() throws Exception {
        Store.Company company = server.store.addCompany("声纹科技", "13800000001");
        server.store.addEmployee(company, "13900000002", "1002", "李四");

        NewRegistActivity regist = verifyPhone("13900000002", false);
        type(regist, R.id.password, "abc123");
        // The two passwords differ by one character. The screen must refuse them with a toast and
        // clear the password field.
        type(regist, R.id.verifypassword, "abc124");
        click(regist, R.id.btn_next);
        toast("两次输入的密码不一致，请重新输入");
        assertEquals("", ((TextView) regist.findViewById(R.id.password)).getText().toString());

        type(regist, R.id.password, "abc123");
        type(regist, R.id.verifypassword, "abc123");
        click(regist, R.id.btn_next);
        until(() -> regist.findViewById(R.id.ll_includeresult).getVisibility() == View.VISIBLE);
        assertNotNull(server.store.accounts.get("13900000002"));

        List<QueryLoginInfosBean.allEmpInfo> companies = LoginTest.companies("13900000002", "abc123");
        assertEquals("声纹科技", companies.get(0).getCompanyName());
        assertEquals("1002", companies.get(0).getEmpNumber());
    }
}
