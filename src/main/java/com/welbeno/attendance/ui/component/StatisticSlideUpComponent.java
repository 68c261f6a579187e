/*
 * Supplies the guideview library with the guide_lottie_slide_up overlay; it is the only component
 * here with anchor 2 instead of 4, while fit position 32, zero horizontal offset and vertical
 * offset -30 match StatisticSlideRightComponent.
 */
package com.welbeno.attendance.ui.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.binioter.guideview.Component;
import com.welbeno.android.smb.kq.R;

public class StatisticSlideUpComponent implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.guide_lottie_slide_up, null);
        return ll;
    }

    /**
     * This anchor value differs from every other guide component here, so the library anchors this
     * overlay differently from them.
     */
    @Override
    public int getAnchor() {
        return 2;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return -30;
    }
}
