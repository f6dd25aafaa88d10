// Stand-in for com.google.android.gms:play-services-maps (Google-only AAR).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
