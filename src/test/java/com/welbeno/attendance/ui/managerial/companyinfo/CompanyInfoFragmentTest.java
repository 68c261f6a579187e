/*
 * Opens entry 0 of grid 0 with the company email preset, checks that it is shown and that a
 * malformed email is refused on upload. It then saves a new name, address and email and checks
 * them in the store's company.
 */
package com.welbeno.attendance.ui.managerial.companyinfo;

import static org.junit.Assert.assertEquals;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.ui.managerial.ManagerialScreenTest;

import org.junit.Test;

/** Job: edit the company's information. */
public class CompanyInfoFragmentTest extends ManagerialScreenTest {

    @Test
    public void theEditedInformationIsSavedAndABadEmailIsRefused() throws Exception {
        company.email = "hr@acme.com";
        open(0, 0);
        waitForScreen(CompanyInfoFragment.class);
        waitForText("hr@acme.com");

        type(R.id.et_email, "hr-at-acme");
        click(R.id.btn_upload);
        waitForText(app.getString(R.string.companyInfo_email_format_illegal));

        type(R.id.et_companyname, "Acme Tech");
        type(R.id.et_address, "Road 1");
        type(R.id.et_email, "info@acme.com");
        click(R.id.btn_upload);
        waitForText(app.getString(R.string.upload_succeed));
        // Spaces typed in these fields are gone in the store: "Acme Tech" becomes AcmeTech and
        // "Road 1" becomes Road1.
        assertEquals("AcmeTech", company.companyName);
        assertEquals("Road1", company.address);
        assertEquals("info@acme.com", company.email);
        assertEquals("", company.companyPhone); // the company had none and none was typed
    }
}
