// Stand-in for com.google.android.gms:play-services-location (Google-only AAR).
package com.google.android.gms.location;

public class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
