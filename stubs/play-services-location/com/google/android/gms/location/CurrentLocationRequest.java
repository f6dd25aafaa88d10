// Stand-in for com.google.android.gms:play-services-location (Google-only AAR): a one-off
// location request.
package com.google.android.gms.location;

/**
 * Holds only the duration; the priority, granularity and maximum age of the real request are
 * absent.
 */
public final class CurrentLocationRequest {
    private final long durationMillis;

    private CurrentLocationRequest(long durationMillis) {
        this.durationMillis = durationMillis;
    }

    public long getDurationMillis() {
        return durationMillis;
    }

    public static final class Builder {
        private long durationMillis = Long.MAX_VALUE;

        public Builder setDurationMillis(long durationMillis) {
            this.durationMillis = durationMillis;
            return this;
        }

        public CurrentLocationRequest build() {
            return new CurrentLocationRequest(durationMillis);
        }
    }
}
