package converters;

import android.net.Uri;

import com.galnenor.prayer_alarm.fragments.reminder.model.RepeatingDelay;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;

import java.util.Date;
import java.util.List;

import json.JsonHelper;

/**
 * The database's type converters: dates are stored as epoch milliseconds, a sound as its Uri
 * text, and lists, repetitions and locations as the JSON the write adapters make with JsonHelper.
 * A null column reads as null.
 */
public class DateConverter {

    public static Date toDate(Long value) {
        // Epoch milliseconds; 0 is the epoch itself, not null.
        return value == null ? null : new Date(value);
    }

    public static Date fromTimestamp(Long value) {
        return toDate(value);
    }

    /**
     * Inverse of toDate: toDate(toTimestamp(d)) equals d.
     */
    public static Long toTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }

    public static Long dateToTimestamp(Date date) {
        return toTimestamp(date);
    }

    /** The repeat days of an alarm. */
    public static List<Integer> toList(String value) {
        // The anonymous TypeToken keeps the element type Integer, so Gson does not read the
        // numbers as Double.
        return value == null ? null : new JsonHelper().fromJson(value, new TypeToken<List<Integer>>() { });
    }

    public static Uri toUri(String value) {
        // Uri.parse does not validate, so any text gives a Uri.
        return value == null ? null : Uri.parse(value);
    }

    /** The hash tags of a reminder. */
    public static List<String> toStringList(String value) {
        return value == null ? null : new JsonHelper().fromJson(value, new TypeToken<List<String>>() { });
    }

    public static List<String> toHashTags(String value) {
        return toStringList(value);
    }

    public static RepeatingDelay toRepeatingDelay(String value) {
        // An empty text also reads as null; JSON of the wrong shape throws JsonSyntaxException.
        return value == null ? null : new JsonHelper().fromJson(RepeatingDelay.class, value);
    }

    public static LatLng toLatLng(String value) {
        return value == null ? null : new JsonHelper().fromJson(LatLng.class, value);
    }
}
