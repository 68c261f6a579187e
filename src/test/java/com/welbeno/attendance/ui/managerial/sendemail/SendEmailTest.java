/*
 * Sends the month's statistics from the screen opened by open(2, 0) and reads the CSV file the
 * stub server writes for the mail. Sending is refused until a recipient has been added. The file
 * must then hold the recipient's address and a row for the boss, whose single punch is seeded
 * before the screen opens.
 */
package com.welbeno.attendance.ui.managerial.sendemail;

import static org.junit.Assert.assertTrue;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.ui.managerial.ManagerialScreenTest;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;

import stubserver.Store;

/** Job: send the month's statistics (the stub server writes the mail to target/stub-mail/). */
public class SendEmailTest extends ManagerialScreenTest {

    @Test
    public void theMonthsStatisticsGoToTheRecipientOnceThereIsOne() throws Exception {
        // One legal punch for the boss today, so the statistics have a row to report.
        Store.Punch p = new Store.Punch(company.companyId, boss.empId);
        p.punchTime = LocalDate.now() + " 08:55:00";
        p.legal = true;
        server.store.punches.add(p);
        // substring(0, 7) of the ISO date keeps the year and month, and the file name joins the
        // company id and that month with a hyphen.
        File mail = new File("target/stub-mail", company.companyId + "-" + LocalDate.now().toString().substring(0, 7) + ".csv");
        // Deleting the file first keeps a file left by an earlier run from satisfying the read
        // below.
        mail.delete();
        open(2, 0);
        waitForScreen(SendEmailFragment.class);
        click(R.id.btn_send);
        // With no recipient yet, sending only shows noRecipient.
        waitForText(app.getString(R.string.noRecipient));

        click(R.id.btn_addrecipient);
        typeDialog(R.id.et_email, "hr@acme.com");
        clickDialog(R.id.positiveButton);
        waitForText("hr@acme.com");
        click(R.id.btn_send);
        waitForText(app.getString(R.string.statistic_sendSucceed));
        String text = new String(Files.readAllBytes(mail.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("收件人,hr@acme.com"));
        // The boss's row must start with 1, then the BOSS constant and the company name Acme,
        // followed by 1,1,0.
        assertTrue(text, text.contains("1," + BOSS + ",Acme,1,1,0"));
    }
}
