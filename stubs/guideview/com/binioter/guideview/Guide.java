// Stands in for the guide view library com.binioter.guideview, which no registry serves: called members only.
package com.binioter.guideview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * show() lays a MaskView over the activity's content; a click on it dismisses the guide: the exit
 * animation plays, then the mask is removed and the listener's onDismiss runs.
 */
public class Guide {

    private final GuideBuilder builder;
    private MaskView maskView;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    /**
     * Unlike the library, which adds the mask to the window's decor view when no overlay is given,
     * this stub adds it to the activity's content view, so the dim layer leaves out the area above
     * the content.
     */
    public void show(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        maskView = new MaskView(activity, builder.targetView, builder.alpha, builder.graphStyle);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component c : builder.components) {
            maskView.addComponent(c.getView(inflater), c);
        }
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.listener != null) {
            builder.listener.onShown();
        }
    }

    public void dismiss() {
        final ViewGroup parent = (ViewGroup) maskView.getParent();
        if (parent == null) {
            return;
        }
        if (builder.exitAnimationId == -1) {
            remove(parent);
            return;
        }
        Animation anim = AnimationUtils.loadAnimation(maskView.getContext(), builder.exitAnimationId);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                remove(parent);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        maskView.startAnimation(anim);
    }

    private void remove(ViewGroup parent) {
        parent.removeView(maskView);
        if (builder.listener != null) {
            builder.listener.onDismiss();
        }
    }
}
