// Stands in for the guide view library com.binioter.guideview, which no registry serves: called members only.
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A view shown next to the highlighted target. getAnchor: which side of the target it sits on;
 * getFitPosition: how it lines up with the target along that side; offsets are in dp.
 */
public interface Component {

    int FIT_START = 16;
    int FIT_CENTER = 32;
    int FIT_END = 48;

    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;

    int CIRCLE = 0;
    int ROUNDRECT = 1;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
