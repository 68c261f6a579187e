package com.welbeno.android.smb.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.otherpage.StartScreens;
import com.welbeno.smb.http.bean.QueryLoginInfosBean;

import org.junit.Before;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import stubserver.Store;

/**
 * The admin screens as WorkFragment's admin grid opens them: the registrant logged in on the login
 * screen, and SMBConst.Cache as HomePage leaves it for the first company, where he is super admin.
 */
public abstract class AdminScreens extends StartScreens {

    protected static final String PHONE = "13800000001";
    protected Store.Company company;
    protected Store.Employee admin;

    @Before
    @SuppressWarnings("unchecked")
    public void loginAsSuperAdmin() throws Exception {
        server.store.addAccount(PHONE, "abc123");
        company = server.store.addCompany("声纹科技", PHONE);
        // as registration (login/saveRegisteredInfo) keeps them
        company.companyPhone = "010-12345678";
        company.contactName = "王经理";
        company.email = "hr@shengwen.com";
        admin = server.store.employeesOf(PHONE).get(0);
        Intent home = login(PHONE, "abc123");
        QueryLoginInfosBean.allEmpInfo first = ((List<QueryLoginInfosBean.allEmpInfo>) home.getSerializableExtra("empInfos")).get(0);
        SMBConst.Cache.lastSelectedItemPosition = 0;
        SMBConst.Cache.lastSelectedCompanyId = first.getCompanyId();
        SMBConst.Cache.lastSelectedEmpId = first.getEmpId();
        SMBConst.Cache.lastSelectedEmpNumber = first.getEmpNumber();
        SMBConst.Cache.lastSelectedEmpName = first.getEmpName();
        SMBConst.Cache.lastSelectedCompanyPhone = first.getCompanyPhone();
        SMBConst.Cache.strArrCompanyName = new String[]{first.getCompanyName()};
        SMBConst.Cache.empNumber = new String[]{first.getEmpNumber()};
        // what login/queryLockPrivilegeByCompany tells HomePage about the registrant
        SMBConst.Cache.purview = Store.SUPER_ADMIN;
        SMBConst.Cache.authList = "所有权限";
    }

    /** A department under the root and an employee in it, as another admin adds them (acs/*). */
    protected Store.Employee staff(String deptName, String phone, String empNumber, String empName) throws Exception {
        post("acs/insertDepartInfo", "{\"companyId\":\"" + company.companyId + "\",\"deptId\":\"\",\"deptName\":\"" + deptName + "\"}");
        String deptId = null;
        for (Store.Department d : server.store.departments) {
            deptId = deptName.equals(d.deptName) ? d.deptId : deptId;
        }
        post("acs/insertEmpInfo", "{\"companyId\":\"" + company.companyId + "\",\"deptId\":\"" + deptId + "\",\"phone\":\"" + phone
                + "\",\"empNumber\":\"" + empNumber + "\",\"empName\":\"" + empName + "\",\"gender\":\"男\"}");
        return server.store.employeesOf(phone).get(0);
    }

    /** Waits for the screen to start the next one, checks which, and starts it with that intent. */
    protected static <T extends Activity> T open(Activity from, Class<T> screen) throws InterruptedException {
        Intent intent = nextStarted(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The dialog shown last, with these fields typed into it. */
    protected static Dialog dialogWith(int[] ids, String... texts) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < ids.length; i++) {
            ((EditText) dialog.findViewById(ids[i])).setText(texts[i]);
        }
        return dialog;
    }

    /** Presses the dialog's positive button. */
    protected static void confirm(Dialog dialog) {
        dialog.findViewById(R.id.positiveButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks an entry of the drop-down list (SpinnerPopWindow) the screen showed last. */
    protected static void pick(Activity screen, int position) {
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(screen.getWindowManager())).getViews();
        ListView list = windows.get(windows.size() - 1).findViewById(R.id.listview);
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** Row i as the list's adapter makes it, with its click listeners. */
    protected static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }
}
