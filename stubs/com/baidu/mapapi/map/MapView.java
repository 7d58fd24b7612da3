/*
 * Stand-in for the map SDK's renderer view: a plain FrameLayout holding the map's four built-in
 * parts (map surface, logo, zoom controls, scale bar) as empty views; it draws no map.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap();

    public MapView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < 4; i++) {
            this.addView(new View(context));
        }
    }

    public BaiduMap getMap() {
        return this.map;
    }

    /**
     * The zoom controls are the third child.
     */
    public void showZoomControls(final boolean show) {
        this.getChildAt(2).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Nothing renders here, so there is nothing to pause, resume or release.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
