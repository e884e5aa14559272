// Stand-in for the Baidu Map SDK (not served by any registry): a plain stand-in for the map renderer that
// keeps what the app hands it (overlays, map status, listeners) and draws nothing; a tap goes to the
// map's OnMapClickListener at the point under the finger.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    private BaiduMap map;
    private boolean paused;
    private boolean destroyed;
    private float downX;
    private float downY;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The same map every time. */
    public BaiduMap getMap() {
        if (map == null) {
            map = new BaiduMap();
        }
        return map;
    }

    /** A tap (down and up within 20 px) is a click on the map. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.hypot(event.getX() - downX, event.getY() - downY) < 20) {
            BaiduMap.OnMapClickListener listener = getMap().getOnMapClickListener();
            if (listener != null) {
                listener.onMapClick(fromScreen(event.getX(), event.getY()));
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** The point at a pixel of the view: the map status centre is the view's centre, 256 px span 360 degrees at zoom 0. */
    private LatLng fromScreen(float x, float y) {
        MapStatus status = getMap().getMapStatus();
        LatLng centre = status.target == null ? new LatLng(0, 0) : status.target;
        double degreesPerPixel = 360 / (256 * Math.pow(2, status.zoom));
        double lat = centre.latitude - (y - getHeight() / 2f) * degreesPerPixel * Math.cos(Math.toRadians(centre.latitude));
        return new LatLng(lat, centre.longitude + (x - getWidth() / 2f) * degreesPerPixel);
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public void onDestroy() {
        destroyed = true;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
