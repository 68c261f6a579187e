/*
 * Adds a company WiFi MAC on the screen opened by open(1, 3), then deletes it, checking the
 * store's macs list. The add helper fills both fields and confirms. Callers check the outcome,
 * because a refused entry leaves the dialog open for correction.
 */
package com.welbeno.attendance.ui.managerial.wifisetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.ui.managerial.ManagerialScreenTest;

import org.junit.Test;

/** Job: add and delete a company WiFi MAC. */
public class WIFISettingTest extends ManagerialScreenTest {

    private void add(String name, String mac) throws InterruptedException {
        click(R.id.add);
        typeDialog(R.id.et_name, name);
        typeDialog(R.id.et_ip, mac);
        clickDialog(R.id.positiveButton);
    }

    @Test
    public void aMacIsAddedOnceAndDeleted() throws Exception {
        open(1, 3);
        waitForScreen(WIFISettingFragment.class);
        // A three-part address is refused with macIP_no_null_error and the dialog stays open, so
        // only its et_ip field is retyped.
        add("Office", "aa:bb:cc");
        waitForText(app.getString(R.string.macIP_no_null_error));
        typeDialog(R.id.et_ip, "aa:bb:cc:dd:ee:ff");
        clickDialog(R.id.positiveButton);
        waitForDialogClosed();
        waitForText("aa:bb:cc:dd:ee:ff");
        assertEquals("Office", server.store.macs.get(0).macname);

        // The same address in capitals is refused as already existing, so the comparison ignores
        // case.
        add("Lab", "AA:BB:CC:DD:EE:FF");
        waitForText("Mac地址已存在");
        clickDialog(R.id.negativeButton);

        // Row 0 is the only MAC, and deleting it leaves the list empty.
        clickRow(R.id.listView, 0, R.id.btnDelete);
        clickDialog(R.id.positiveButton);
        waitForText(app.getString(R.string.attendance_delete_success));
        assertTrue(server.store.macs.isEmpty());
    }
}
