package androidx.activity;

import com.belmevel.baselib.entities.ResponseDataEntity;

import android.graphics.Matrix;

import org.json.JSONObject;

/** Shrinker-merged helpers; parseResponse parses a server answer. */
public class x_2 {
    /** {"code":1,"result":...}: normal when code is 1; result is the result's JSON text. */
    public static ResponseDataEntity parseResponse(String json) {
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
    public static String macKey() {
        return "mac";
    }

    /** The action of an instance (a delete-record callback); subclasses supply it. */
    public void onDelete() {
    }

    /** The zoom of a matrix (its x scale, skew included). */
    public static float scaleOf(Matrix matrix) {
        float[] v = new float[9];
        matrix.getValues(v);
        return (float) Math.sqrt(v[Matrix.MSCALE_X] * v[Matrix.MSCALE_X] + v[Matrix.MSKEW_Y] * v[Matrix.MSKEW_Y]);
    }

    public static void translate(Matrix matrix, float dx, float dy) {
        matrix.postTranslate(dx, dy);
    }

    /** Zooms the matrix to the given scale around (px, py). */
    public static void zoomTo(Matrix matrix, float scale, float px, float py) {
        float ratio = scale / scaleOf(matrix);
        matrix.postScale(ratio, ratio, px, py);
    }

    /** A blurred copy of the bitmap (scaled down to an eighth and back up). */
    public static android.graphics.Bitmap blur(android.content.Context context, android.graphics.Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        android.graphics.Bitmap small = android.graphics.Bitmap.createScaledBitmap(bitmap, Math.max(1, w / 8), Math.max(1, h / 8), true);
        return android.graphics.Bitmap.createScaledBitmap(small, w, h, true);
    }
}
