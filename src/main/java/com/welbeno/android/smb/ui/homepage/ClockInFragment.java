package com.welbeno.android.smb.ui.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 打卡页的Fragment. Clocking in is VerifyActivity's screen, so showing this tab opens it; coming back
 * from it moves HomePage on to the statistics tab (HomePage.forSkip), where the new punch shows.
 */
public class ClockInFragment extends BaseFragment implements HomePage.FragmentToFragment {

    /**
     * Read by HomePage before it opens the company popup. The recording runs in VerifyActivity, in
     * front of HomePage, so while HomePage can be touched nothing is being recorded here.
     */
    public boolean isRecording;
    /** Set while VerifyActivity is open, so a repeated visibility hint does not open it twice. */
    private boolean verifying;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed() && !verifying) {
            verifying = true;
            ((HomePage) getActivity()).setFragmentToFragment(this);
            startActivityForResult(new Intent(getContext(), VerifyActivity.class), 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        verifying = false;
        ((HomePage) getActivity()).forSkip();
    }

    /**
     * 打卡结束后切换到统计页
     */
    @Override
    public void goToFragment(Handler handler) {
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
    }
}
