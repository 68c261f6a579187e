package com.welbeno.attendance.utils.recovery.core;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welbeno.android.smb.kq.R;

import java.util.ArrayList;

import app.crash.data.CrashHandler;

/**
 * Shown after a crash (not in silent mode) with the extras RecoveryExceptionHandler.startRecoveryActivity
 * puts. In debug mode it shows the cause and the stack trace. Recover reopens the saved activity
 * stack (or only the top activity when recovery_stack is false), restart opens the main activity,
 * exit ends the process.
 */
public class RecoveryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recovery);
        // the extras hold app classes (ExceptionData, saved intents)
        getIntent().setExtrasClassLoader(getClassLoader());

        if (getIntent().getBooleanExtra("recovery_is_debug", false)) {
            RecoveryStore.ExceptionData data = getIntent().getParcelableExtra("recovery_exception_data");
            ((TextView) findViewById(R.id.tv_recovery_debug)).setText(getString(R.string.recovery_debug_info,
                    getIntent().getStringExtra("recovery_exception_cause"),
                    String.valueOf(data),
                    getIntent().getStringExtra("recovery_stack_trace")));
            findViewById(R.id.sv_recovery_debug).setVisibility(View.VISIBLE);
        }

        findViewById(R.id.btn_recovery_recover).setOnClickListener(v -> recover());
        findViewById(R.id.btn_recovery_restart).setOnClickListener(v -> restart());
        findViewById(R.id.btn_recovery_exit).setOnClickListener(v -> exit());
    }

    /**
     * Reopens the saved stack in order, or the top activity; restarts when nothing was saved.
     */
    public void recover() {
        ArrayList<Intent> intents = getIntent().getParcelableArrayListExtra("recovery_intents");
        Intent topIntent = getIntent().getParcelableExtra("recovery_intent");
        if (getIntent().getBooleanExtra("recovery_stack", true) && intents != null && !intents.isEmpty()) {
            intents.get(0).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivities(intents.toArray(new Intent[intents.size()]));
            finish();
        } else if (topIntent != null) {
            topIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(topIntent);
            finish();
        } else {
            restart();
        }
    }

    public void restart() {
        Intent intent = new Intent(this, CrashHandler.getInstance().getMainActivity());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public void exit() {
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
