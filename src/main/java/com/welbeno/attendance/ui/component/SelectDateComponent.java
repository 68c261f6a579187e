/*
 * Supplies the guideview library with the guide_select_date overlay; placement matches
 * GoToDodayComponent, anchor 4, fit position 32 and horizontal offset 50, except for a vertical
 * offset of -40 instead of -45.
 */
package com.welbeno.attendance.ui.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.binioter.guideview.Component;
import com.welbeno.android.smb.kq.R;

public class SelectDateComponent implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        // Inflating with a null root leaves the layout parameters of the layout's root element
        // unapplied.
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.guide_select_date, null);
        return ll;
    }

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getXOffset() {
        return 50;
    }

    @Override
    public int getYOffset() {
        return -40;
    }
}
