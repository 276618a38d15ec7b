/*
 * Wraps a fastjson JSONObject and hands every read and write to it. Several getters repeat one
 * another under other names (getInt/getInteger, and getJsonObject/getJSONObject/getObject). Nested
 * objects and arrays come back wrapped, or as null when the key has no such value.
 */
package app.json;

import com.alibaba.fastjson.JSONObject;

import json.JsonArrayWrapper;

/** A JSON object (fastjson underneath) with the accessors the app reads responses through. */
public class JsonObjectWrapper {

    private final JSONObject obj;

    public JsonObjectWrapper() {
        this(new JSONObject());
    }

    JsonObjectWrapper(JSONObject obj) {
        this.obj = obj;
    }

    /**
     * A null JSONObject gives null rather than an empty wrapper, so callers can still tell that
     * the value is absent.
     */
    static JsonObjectWrapper of(JSONObject obj) {
        return obj == null ? null : new JsonObjectWrapper(obj);
    }

    /** Value first, then key. */
    public void put(Object value, String key) {
        // The arguments are swapped here into fastjson's key-then-value order.
        obj.put(key, value);
    }

    public Object get(String key) {
        return obj.get(key);
    }

    public String getString(String key) {
        return obj.getString(key);
    }

    public Integer getInteger(String key) {
        return obj.getInteger(key);
    }

    public Integer getInt(String key) {
        return obj.getInteger(key);
    }

    /**
     * The primitive form gives 0 for a missing key, where getInteger and getInt give null.
     */
    public int getIntValue(String key) {
        return obj.getIntValue(key);
    }

    public JsonObjectWrapper getJsonObject(String key) {
        return of(obj.getJSONObject(key));
    }

    public JsonObjectWrapper getJSONObject(String key) {
        return getJsonObject(key);
    }

    public JsonObjectWrapper getObject(String key) {
        return getJsonObject(key);
    }

    public JsonArrayWrapper getJsonArray(String key) {
        com.alibaba.fastjson.JSONArray array = obj.getJSONArray(key);
        return array == null ? null : new JsonArrayWrapper(array);
    }

    public String toJsonString() {
        return obj.toJSONString();
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
