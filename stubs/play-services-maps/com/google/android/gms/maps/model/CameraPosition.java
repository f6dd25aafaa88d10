// Stand-in for com.google.android.gms:play-services-maps (Google-only AAR): where the map camera
// looks and how close.
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
