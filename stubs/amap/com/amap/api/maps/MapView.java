// Stands in for the AMap SDK (com.amap.api.*): no map renderer, location device or search servers here; called members only.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

/**
 * A placeholder map: a plain light background with the circles (rings) and markers (dots) of its
 * AMap, and the device position as a blue dot when the style shows it. Dragging pans, tapping
 * clicks a marker or the map. The lifecycle calls need nothing here except onDestroy, which stops
 * the map's location.
 */
public class MapView extends FrameLayout {
    static final float DOT_RADIUS = 12;

    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Empty in this stub, like the other lifecycle methods except onDestroy; in the AMap SDK,
     * onCreate sets up the map view and must be called before the map can show, and onResume,
     * onPause and onSaveInstanceState pass the lifecycle on to it.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        map.destroy();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFF2EFE9);
        for (Circle circle : map.circles) {
            if (circle.getCenter() == null) {
                continue;
            }
            float[] p = map.toScreen(circle.getCenter());
            float r = map.metersToPixels(circle.getRadius());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circle.getFillColor());
            canvas.drawCircle(p[0], p[1], r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(circle.getStrokeWidth());
            paint.setColor(circle.getStrokeColor());
            canvas.drawCircle(p[0], p[1], r, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : map.markers) {
            if (marker.getPosition() == null) {
                continue;
            }
            float[] p = map.toScreen(marker.getPosition());
            paint.setColor(Color.WHITE);
            canvas.drawCircle(p[0], p[1], DOT_RADIUS, paint);
            paint.setColor(0xFFE5484D);
            canvas.drawCircle(p[0], p[1], DOT_RADIUS - 3, paint);
        }
        if (map.myLocation != null && map.getMyLocationStyle().isMyLocationShowing()) {
            float[] p = map.toScreen(new LatLng(
                    map.myLocation.getLatitude(), map.myLocation.getLongitude()));
            paint.setColor(Color.WHITE);
            canvas.drawCircle(p[0], p[1], DOT_RADIUS, paint);
            paint.setColor(0xFF2F80ED);
            canvas.drawCircle(p[0], p[1], DOT_RADIUS - 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.touched(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the scroll setting is checked. Pinch, rotate and tilt gestures do nothing
                // in this stub, even when enabled, whereas in AMap they zoom, rotate and tilt the
                // camera.
                if (!dragging && map.scrollEnabled() && Math.hypot(x - downX, y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    map.panBy(lastX - x, lastY - y);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.panFinished();
                } else {
                    map.tap(x, y, DOT_RADIUS * 2);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    map.panFinished();
                }
                break;
        }
        return true;
    }
}
