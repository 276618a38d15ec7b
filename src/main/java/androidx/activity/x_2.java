package androidx.activity;

import com.belmevel.baselib.entities.ResponseDataEntity;

import org.json.JSONObject;

/** Shrinker-merged helpers; L parses a server answer. */
public class x_2 {
    /** {"code":1,"result":...}: normal when code is 1; result is the result's JSON text. */
    public static ResponseDataEntity L(String json) {
        ResponseDataEntity entity = new ResponseDataEntity();
        try {
            JSONObject object = new JSONObject(json);
            entity.isNormal = object.optInt("code") == 1;
            Object result = object.opt("result");
            entity.result = result == null || result == JSONObject.NULL ? null : result.toString();
        } catch (Exception e) {
            entity.isNormal = false;
        }
        return entity;
    }

    /** Key of the stored MAC address in the device-id preferences. */
    public static String A() {
        return "mac";
    }
}
