package app.util.json;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.HashMap;

public class JsonUtils {

    public static final Gson gson = new Gson();

    public static String toJson(HashMap<String, Object> map) {
        return gson.toJson(map);
    }

    /**
     * Returns null when the text is not JSON of that shape.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
