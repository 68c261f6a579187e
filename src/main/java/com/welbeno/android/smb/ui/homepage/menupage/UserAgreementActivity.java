/*
 * Shows the user agreement: onCreate sets the action bar title and loads a bundled HTML asset into
 * the WebView of the shared help layout, with JavaScript enabled.
 */
package com.welbeno.android.smb.ui.homepage.menupage;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.baseactivity.BaseActivity;

public class UserAgreementActivity extends BaseActivity {

    private WebView myWebView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


        myWebView = ((WebView) findViewById(R.id.webview));
        TextView tv=((TextView) findViewById(R.id.tag_actionbar_title));
        tv.setText(R.string.userAgreement);

        myWebView.loadUrl("file:///android_asset/html/UserAgreement.html");

        // Returning true consumes every long press, so the WebView's own long-press handling never
        // runs.
        myWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        myWebView.getSettings().setJavaScriptEnabled(true);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ui_vpr_help;
	}
}
