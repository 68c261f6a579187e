// Stands in for the AMap SDK (com.amap.api.*): no map renderer, location device or search servers here; called members only.
package com.amap.api.maps.model;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

/** A marker the map holds; its info window is shown inside the map view. */
public final class Marker {
    private static int count;

    private final AMap map;
    private final String id;
    private final MarkerOptions options;
    private LatLng position;
    private boolean infoWindowShown;
    private Animation animation;
    private Animation.AnimationListener animationListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Made by AMap.addMarker; the map is told when the position or info window changes. */
    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
        this.position = options.position;
        synchronized (Marker.class) {
            this.id = "Marker" + (++count);
        }
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        map.markerChanged(this);
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    /** Does nothing for a marker made with infoWindowEnable(false). */
    public void showInfoWindow() {
        if (options.infoWindowEnable) {
            infoWindowShown = true;
            map.markerChanged(this);
        }
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        map.markerChanged(this);
    }

    /** Called by AMap.clear: stops the animation and closes the info window. */
    public void remove() {
        handler.removeCallbacksAndMessages(null);
        infoWindowShown = false;
        map.markerChanged(this);
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        this.animationListener = listener;
    }

    /**
     * Runs the animation set last: on the main thread, the listener hears the start at once and
     * the end after the animation's duration. A new start replaces a running animation.
     */
    public void startAnimation() {
        final Animation started = animation;
        if (started == null) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (animationListener != null) {
                    animationListener.onAnimationStart();
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (animationListener != null) {
                            animationListener.onAnimationEnd();
                        }
                    }
                }, started.getDuration());
            }
        });
    }
}
