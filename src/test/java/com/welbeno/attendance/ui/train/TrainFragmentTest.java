/*
 * Walks through voiceprint training from the personal tab against the stub server. With checkTrain
 * on, training is refused until the employee has trainPrivilege; after that, a password dialog
 * leads to the training page. Five times the test presses the record button, writes a tone into
 * the recorder's PCM file and releases. The store then shows a model, and a voice clock-in
 * succeeds.
 */
package com.welbeno.attendance.ui.train;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.ui.VoiceClockIn;
import com.welbeno.attendance.ui.personal.PersonalScreenTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/** Voiceprint training from the personal tab: permission, password, five recorded texts, the model. */
public class TrainFragmentTest extends PersonalScreenTest {

    @Test
    public void fiveRecordedTextsBuildTheModelThatClockInNeeds() throws Exception {
        openPersonalTab();
        // With checkTrain set and no trainPrivilege, the tap only brings the refusal message.
        company.checkTrain = true;
        click(R.id.rl_train);
        waitForText("您没有声纹预留权限，请联系管理员添加");

        me.trainPrivilege = true;
        click(R.id.rl_train);
        // The dialog is recognised by its password field, so an earlier dialog without it does not
        // count.
        waitFor("the password prompt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ed_admin_pass) != null);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ed_admin_pass)).setText(PASSWORD);
        clickDialog(R.id.positiveButton);
        TrainFragment page = waitForScreen(TrainFragment.class);
        for (int i = 1; i <= 5; i++) {
            // Each round waits for its own i/5 counter, so no press lands before the page has
            // moved to that text.
            waitForText(i + "/5");
            View button = page.getView().findViewById(R.id.btn_record_voice);
            button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
            // Written between press and release, at the path the recorder uses for the page's
            // current vocieFileName.
            speak(page.audioRecorder.fileUtils.getPcmFileAbsolutePath(page.vocieFileName));
            button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        }
        waitForText("声纹预留成功");
        assertTrue(me.hasModel);

        clickDialog(R.id.positiveButton);
        VoiceClockIn phone = new VoiceClockIn(this);
        phone.at(VoiceClockIn.LAT, VoiceClockIn.LNG);
        phone.open();
        phone.clockIn(8000);
        waitForText("打卡成功");
    }

    /** The microphone's part: a second of a 16 kHz 16-bit tone in the recorder's PCM file. */
    private static void speak(String pcm) throws Exception {
        // 32000 bytes hold 16000 two-byte samples, one second at 16 kHz.
        byte[] samples = new byte[32000];
        for (int i = 0; i < samples.length / 2; i++) {
            // A 440 Hz sine of amplitude 8000, within the short range.
            short s = (short) (8000 * Math.sin(i * 2 * Math.PI * 440 / 16000));
            // Low byte first, then high byte: little-endian 16-bit PCM.
            samples[2 * i] = (byte) s;
            samples[2 * i + 1] = (byte) (s >> 8);
        }
        try (FileOutputStream out = new FileOutputStream(pcm)) {
            out.write(samples);
        }
    }
}
