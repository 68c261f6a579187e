/*
 * Shows four text fields filled from the static ServerConfig host and port values, with copies
 * saved earlier in preferences taking precedence. On submit it writes the edited text back to both
 * ServerConfig and preferences, then opens MainActivity. The preference keys ip, count, ip2 and
 * count2 are read in onCreate and written in onClick, so they must stay identical in both places.
 * Other screens see the new values only through the static ServerConfig fields, which hold
 * whatever was last loaded or submitted.
 */
package com.welbeno.attendance.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.welbeno.android.smb.kq.R;

import app.config.PresetOptions;
import app.config.ServerConfig;
import app.util.PreferenceUtils;

/**
 * Lets the user edit the two host and port pairs held in ServerConfig when PresetOptions.enabled
 * is set. Otherwise it forwards straight to MainActivity.
 */
public class ConfigActivity extends AppCompatActivity implements View.OnClickListener{

    public EditText et_ip;
    public EditText count;
    public EditText et_ip2;
    public EditText count2;
    public Button submit;
    /**
     * Must run after setContentView, since findViewById looks in the inflated layout; it then
     * copies the current ServerConfig strings into the fields, so the user edits the values
     * onCreate has just loaded.
     */
    private void initView() {
        et_ip = (EditText)findViewById(R.id.ip);
        count = (EditText)findViewById(R.id.count);
        et_ip2 = (EditText)findViewById(R.id.ip2);
        count2 = (EditText)findViewById(R.id.count2);
        submit = (Button)findViewById(R.id.submit);
        submit.setOnClickListener(this);
        et_ip.setText(ServerConfig.host);
        count.setText(ServerConfig.port);
        et_ip2.setText(ServerConfig.versionHost);
        count2.setText(ServerConfig.versionPort);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // Disabled at once so a second tap before finish cannot start MainActivity twice
                // or write the values again.
                submit.setClickable(false);
                String ip = et_ip.getText().toString();
                String countStr = count.getText().toString();

                String ip2 = et_ip2.getText().toString();
                String count2Str = count2.getText().toString();

                // Text is stored exactly as typed, with no trimming or port check; an empty field
                // becomes an empty host or port.
                ServerConfig.host = ip;
                ServerConfig.port = countStr;
                ServerConfig.versionHost = ip2;
                ServerConfig.versionPort = count2Str;
                PreferenceUtils.putValue(this,"ip",ip);
                PreferenceUtils.putValue(this,"count",countStr);
                PreferenceUtils.putValue(this,"ip2",ip2);
                PreferenceUtils.putValue(this,"count2",count2Str);

                startActivity(new Intent(ConfigActivity.this, MainActivity.class));
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_config);
        if (PresetOptions.enabled){
            // Each saved value falls back to the current ServerConfig value, so before anything
            // has been saved the values already in ServerConfig appear in the fields.
            ServerConfig.host =PreferenceUtils.getValue(this,"ip",ServerConfig.host).toString();
            ServerConfig.port =PreferenceUtils.getValue(this,"count",ServerConfig.port).toString();
            ServerConfig.versionHost =PreferenceUtils.getValue(this,"ip2",ServerConfig.versionHost).toString();
            ServerConfig.versionPort =PreferenceUtils.getValue(this,"count2",ServerConfig.versionPort).toString();
            initView();
        }else {
            // The layout has already been set but is never wired up here, since the activity
            // finishes right after starting MainActivity.
            startActivity(new Intent(ConfigActivity.this, MainActivity.class));
            finish();
        }
    }
}
