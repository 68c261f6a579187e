/*
 * Shows a bundled common-problems HTML page in a WebView under a toolbar whose back button closes
 * the screen. initData stays empty because the page is local and needs no remote data.
 */
package com.welbeno.attendance.ui.webview;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.base.BaseFragment;

public class CommonProblemFragment extends BaseFragment {

    public WebView myWebView=null;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    public void setupToolbar(View rootView) {
        TextView tvTitle= rootView.findViewById(R.id.toolbar_title);
        tvTitle.setText(getString(R.string.menu_txt_question));

        Button btnBack= rootView.findViewById(R.id.go_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View root, Bundle savedInstanceState) {

        myWebView = (WebView)root.findViewById(R.id.webview);
        myWebView.loadUrl("file:///android_asset/html/CommonProblem.html");

        // Returning true consumes the long press, so the WebView's own text selection and context
        // menu never start.
        myWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });


        // Lets scripts inside the bundled page run.
        myWebView.getSettings().setJavaScriptEnabled(true);
    }
}
