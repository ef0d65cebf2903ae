/*
 * Immutable record of one prayer computation: when it was taken, the location data and settings
 * used, the coordinates and a method number, all stored as passed.
 */
package app.prayer.model;

import data.LocationData;

public final class PrayerSnapshot {
    public final long timestamp;
    public final LocationData location;
    public final PrayerSettings settings;
    public final double latitude;
    public final double longitude;
    public final int method;

    public PrayerSnapshot(long timestamp, LocationData location, PrayerSettings settings, double latitude, double longitude, int method) {
        this.timestamp = timestamp;
        this.location = location;
        this.settings = settings;
        this.latitude = latitude;
        this.longitude = longitude;
        this.method = method;
    }
}
