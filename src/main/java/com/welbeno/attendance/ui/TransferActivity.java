/*
 * Sets its own layout, then immediately starts MainActivity and finishes, so it appears only
 * briefly and is not left on the back stack.
 */
package com.welbeno.attendance.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welbeno.android.smb.kq.R;

public class TransferActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_transfer);
        startActivity(new Intent(TransferActivity.this, MainActivity.class));
        finish();
    }
}
