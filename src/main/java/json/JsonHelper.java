package json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * The app's Gson: writes any object as JSON and reads it back, the type given first.
 */
public final class JsonHelper {

    /**
     * A Gson instance is thread-safe, yet each JsonHelper builds its own.
     */
    private final Gson gson = new Gson();

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    /** Null for a null or empty text. */
    public <T> T fromJson(Class<T> type, String json) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(String json, TypeToken<T> type) {
        // The TypeToken carries generic element types, e.g. List<Integer>, that a Class cannot.
        return gson.fromJson(json, type);
    }
}
