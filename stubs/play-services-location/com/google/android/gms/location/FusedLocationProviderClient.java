// Stand-in for com.google.android.gms:play-services-location (Google-only AAR): the fused location
// provider, answered from the platform LocationManager (under Robolectric, the locations a test
// or the device stand-in sets on its providers). Without a location permission its calls fail
// with a SecurityException, as the real client's do.
package com.google.android.gms.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {
    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    public Task<Location> getLastLocation() {
        if (!permitted()) return Tasks.forException(new SecurityException("Client must have location permission"));
        return Tasks.forResult(newest());
    }

    public Task<Location> getCurrentLocation(CurrentLocationRequest request, CancellationToken token) {
        if (!permitted()) return Tasks.forException(new SecurityException("Client must have location permission"));
        if (token != null && token.isCancellationRequested()) return Tasks.forResult(null);
        // Answers at once with the freshest last known fix and ignores the request's duration,
        // where the real client obtains a new fix and may give null once the duration passes.
        return Tasks.forResult(newest());
    }

    public Task<Location> getCurrentLocation(int priority, CancellationToken token) {
        // The priority is dropped; the real client uses it to choose the accuracy and power of the
        // fix.
        return getCurrentLocation(new CurrentLocationRequest.Builder().build(), token);
    }

    private boolean permitted() {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressWarnings("MissingPermission")
    private Location newest() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return null;
        Location best = null;
        for (String provider : manager.getAllProviders()) {
            if (!manager.isProviderEnabled(provider)) continue;
            Location l = manager.getLastKnownLocation(provider);
            if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
        }
        return best == null ? null : new Location(best);
    }
}
