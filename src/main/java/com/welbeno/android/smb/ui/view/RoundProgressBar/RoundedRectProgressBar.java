package com.welbeno.android.smb.ui.view.RoundProgressBar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The download progress bar: a RoundCornerProgressBar whose progress is a percentage
 * (setProgress(0..100)), which the download thread may set.
 */
public class RoundedRectProgressBar extends RoundCornerProgressBar {

    public RoundedRectProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
