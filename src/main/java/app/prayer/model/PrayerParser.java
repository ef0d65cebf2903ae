/*
 * Turns a JSON object plus a time source into a PrayerSnapshot; JSONException propagates to the
 * caller.
 */
package app.prayer.model;

import org.json.JSONException;
import org.json.JSONObject;

import time.TimeSource;

public interface PrayerParser {
    PrayerSnapshot parse(TimeSource timeSource, JSONObject json) throws JSONException;
}
