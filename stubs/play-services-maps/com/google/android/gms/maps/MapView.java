// Stand-in for com.google.android.gms:play-services-maps (Google-only AAR): the view that holds a
// map; once created it hands the map to getMapAsync callbacks on the main thread.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private GoogleMap map;

    public MapView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0xE5, 0xE3, 0xDF));
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE5, 0xE3, 0xDF));
    }

    public void onCreate(Bundle savedInstanceState) {
        if (map == null) map = new GoogleMap(getContext());
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        post(() -> {
            if (map == null) map = new GoogleMap(getContext());
            callback.onMapReady(map);
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map = null;
    }

    public void onLowMemory() {
    }
}
