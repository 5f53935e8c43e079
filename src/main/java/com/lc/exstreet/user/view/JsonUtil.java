package com.lc.exstreet.user.view;

import com.google.gson.Gson;

/**
 * Maps a whole response onto a bean class whose fields are named as the JSON keys.
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    /**
     * The bean of json; throws a JsonSyntaxException when json does not fit cls.
     */
    public static <T> T parseJsonToBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
