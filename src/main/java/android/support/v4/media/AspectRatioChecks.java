package android.support.v4.media;

import android.text.TextUtils;

import com.belmevel.baselib.utils.NetworkUtils;

/**
 * Checks used before an image is sized by its aspect ratio.
 */
public final class AspectRatioChecks {

    private AspectRatioChecks() {
    }

    /**
     * True when the path is not empty and the image's width and height can be read, so that
     * NetworkUtils.getAspectRatio gives a ratio taken from the image rather than its "1:1"
     * fallback.
     */
    public static boolean hasAspectRatio(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        int[] size = NetworkUtils.getImageSize(null, null, path);
        return size != null && size.length >= 2 && size[0] > 0 && size[1] > 0;
    }
}
