/*
 * Parses JSON text and pulls typed values out of org.json objects and arrays, returning a neutral
 * value in place of every exception. The String overloads parse first and pass the result to the
 * JSONObject overloads, so a parse failure flows on as null and ends as null, false or 0. Callers
 * can chain calls without checks, but cannot tell a missing key from a stored false or 0.
 */
package com.syretra.inception.common.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Null-safe reads over org.json. A null source, a missing key, a bad index or a value of the wrong
 * type gives null (objects, arrays, strings), false or 0; no JSONException escapes. getString
 * gives the text of any value, "null" for a JSON null.
 */
public class JsonUtil {

    /**
     * Only text whose top level is an object parses here; an array text gives null and must go
     * through getJsonArray(String).
     */
    public static JSONObject getJsonObject(String json) {
        if (json == null) return null;
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject getJsonObject(String json, String key) {
        // Parses on every call, so reading several keys of one text this way parses it once per
        // key.
        return getJsonObject(getJsonObject(json), key);
    }

    public static JSONObject getJsonObject(JSONObject object, String key) {
        if (object == null || key == null) return null;
        try {
            // A key holding a JSON null or any non-object value throws, so it also comes back as
            // null.
            return object.getJSONObject(key);
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject getJsonObject(JSONArray array, int index) {
        if (array == null) return null;
        try {
            return array.getJSONObject(index);
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONArray getJsonArray(String json) {
        if (json == null) return null;
        try {
            return new JSONArray(json);
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONArray getJsonArray(JSONObject object, String key) {
        if (object == null || key == null) return null;
        try {
            return object.getJSONArray(key);
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONArray getJsonArray(JSONArray array, int index) {
        if (array == null) return null;
        try {
            return array.getJSONArray(index);
        } catch (JSONException e) {
            return null;
        }
    }

    public static String getString(JSONObject object, String key) {
        if (object == null || key == null) return null;
        try {
            return object.getString(key);
        } catch (JSONException e) {
            return null;
        }
    }

    public static String getString(JSONArray array, int index) {
        if (array == null) return null;
        try {
            return array.getString(index);
        } catch (JSONException e) {
            return null;
        }
    }

    public static boolean getBoolean(String json, String key) {
        return getBoolean(getJsonObject(json), key);
    }

    public static boolean getBoolean(JSONObject object, String key) {
        if (object == null || key == null) return false;
        try {
            return object.getBoolean(key);
        } catch (JSONException e) {
            return false;
        }
    }

    public static int getInt(JSONObject object, String key) {
        if (object == null || key == null) return 0;
        try {
            // org.json coerces here: a numeric string such as "5" gives 5, and a double such as
            // 5.9 is truncated to 5.
            return object.getInt(key);
        } catch (JSONException e) {
            return 0;
        }
    }
}
