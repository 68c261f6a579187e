// Stands in for the guide view library com.binioter.guideview, which no registry serves: called members only.
package com.binioter.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {

    public interface OnVisibilityChangedListener {

        void onShown();

        void onDismiss();
    }

    View targetView;
    int alpha = 255;
    int graphStyle = Component.ROUNDRECT;
    int exitAnimationId = -1;
    OnVisibilityChangedListener listener;
    final List<Component> components = new ArrayList<>();

    public GuideBuilder setTargetView(View v) {
        targetView = v;
        return this;
    }

    /** Alpha (0-255) of the dark layer over everything but the target. */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    /** Component.CIRCLE or Component.ROUNDRECT: the shape left clear around the target. */
    public GuideBuilder setHighTargetGraphStyle(int style) {
        graphStyle = style;
        return this;
    }

    /** An animation resource played on the overlay before it is removed. */
    public GuideBuilder setExitAnimationId(int id) {
        exitAnimationId = id;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }
}
