package app.json;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.belmevel.baselib.manager.UserManage;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/** Reads and writes JSON: Gson for beans, fastjson for loose objects (JsonObjectWrapper). */
public class JsonParser {

    private static final Gson GSON = new Gson();

    public static JsonObjectWrapper parse(String json) {
        return JsonObjectWrapper.of(JSON.parseObject(json));
    }

    public static JsonObjectWrapper parseObject(String json) {
        return parse(json);
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static String toJsonString(Object obj) {
        return GSON.toJson(obj);
    }

    /** The timeline list as the JSON text a TaskEntity stores. */
    public static String toStoryboardList(List<?> list) {
        return GSON.toJson(list);
    }

    /** A response must be there before anyone reads it. */
    public static void checkResult(Object result) {
        if (result == null) {
            throw new NullPointerException("result");
        }
    }

    public <T> T fromJson(Class<T> cls, String json) {
        return GSON.fromJson(json, cls);
    }

    public <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public <T> T parse(Class<T> cls, String json) {
        return GSON.fromJson(json, cls);
    }

    public <T> T parse(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public <T> T parseObject(Class<T> cls, String json) {
        return GSON.fromJson(json, cls);
    }

    public <T> T parseType(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public <T> List<T> fromJsonList(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    /** The list lives in the user bean: saving the bean saves it. */
    public void saveList(List<?> list) {
        UserManage.saveUserBean();
    }

    public void logJson(Object obj) {
        Log.d("JsonParser", GSON.toJson(obj));
    }

    public void logResult(Object result) {
        Log.d("JsonParser", GSON.toJson(result));
    }
}
