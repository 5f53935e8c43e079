package com.lc.exstreet.user.utils;

import org.json.JSONObject;

import java.util.Map;

/**
 * Builds the JSON frames that the live room sends over its socket.
 */
public class JsonUtil {

    private JsonUtil() {
    }

    /**
     * The map as a JSON object, e.g. {type=login, room_id="7"} gives {"type":"login","room_id":"7"}.
     */
    public static JSONObject jsonEnclose(Map<String, ?> map) {
        return new JSONObject(map);
    }
}
