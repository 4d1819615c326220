// Stand-in for com.google.android.gms.location.LocationRequest (Play services location): the update interval;
// the priority is taken but every enabled provider is used.
package com.google.android.gms.location;

public class LocationRequest {
    private long mInterval = 3600000L;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }

    public LocationRequest setInterval(long millis) {
        mInterval = millis;
        return this;
    }

    public long getInterval() {
        return mInterval;
    }
}
