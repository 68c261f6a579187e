/*
 * Counts down after an SMS code request and locks a button and a code input field while it runs.
 * On each tick it disables both, shows the seconds left and switches to the inactive background.
 * onFinish re-enables both and restores the retry text and the normal background. Nothing happens
 * until a caller invokes start().
 */
package app.util;

import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;

import com.welbeno.android.smb.kq.R;

public class SmsCodeTimer extends CountDownTimer {

    public Button button;
    public EditText codeInput;

    public SmsCodeTimer(long millisInFuture, long countDownInterval, Button button, EditText codeInput) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.codeInput = codeInput;
    }

    @Override
    public void onFinish() {
        button.setClickable(true);
        codeInput.setEnabled(true);
        button.setText("重新获取");
        button.setBackgroundResource(R.drawable.dialog_btn_bg);

    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        codeInput.setEnabled(false);
        // Integer division drops the fraction, so 59,500 ms remaining shows as 59.
        button.setText(millisUntilFinished / 1000 +  "秒后重新获取");
        button.setBackgroundResource(R.drawable.dialog_btn_unable);
    }
}
