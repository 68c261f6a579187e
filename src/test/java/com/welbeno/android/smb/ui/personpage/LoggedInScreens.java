package com.welbeno.android.smb.ui.personpage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.homepage.HomePage;
import com.welbeno.android.smb.ui.otherpage.StartScreens;
import com.welbeno.smb.http.bean.QueryLoginInfosBean;

import org.junit.Before;

import java.util.List;

import stubserver.Store;

/** The person pages as MineFragment opens them: logged in on the login screen, the first company selected. */
public abstract class LoggedInScreens extends StartScreens {

    protected static final String PHONE = "13800000001";
    protected static final String PWD = "abc123";
    protected Store.Company company;

    @Before
    @SuppressWarnings("unchecked")
    public void login() throws Exception {
        server.store.addAccount(PHONE, PWD);
        company = server.store.addCompany("声纹科技", PHONE);
        Intent home = login(PHONE, PWD);
        // as HomePage selects the first company and reads the employee's purview
        QueryLoginInfosBean.allEmpInfo first = ((List<QueryLoginInfosBean.allEmpInfo>) home.getSerializableExtra("empInfos")).get(0);
        SMBConst.Cache.lastSelectedItemPosition = 0;
        SMBConst.Cache.lastSelectedCompanyId = first.getCompanyId();
        SMBConst.Cache.lastSelectedEmpId = first.getEmpId();
        SMBConst.Cache.lastSelectedEmpNumber = first.getEmpNumber();
        SMBConst.Cache.lastSelectedEmpName = first.getEmpName();
        SMBConst.Cache.purview = Store.SUPER_ADMIN;
    }

    /** The company rows the screen lists (laid out as on a screen). */
    protected static RecyclerView companies(Activity screen) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.companyNameListView);
        until(() -> list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }
}
