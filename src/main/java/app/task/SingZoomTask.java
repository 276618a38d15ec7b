/*
 * Zooms the activity's photoView about its centre to a scale picked from the source image's ratio
 * string. The view size is read when the task runs, so running it before layout gives a zero-sized
 * view and a centre of 0,0.
 */
package app.task;

import com.belmevel.baselib.ui.CalnoVikRestoreActivity;
import com.belmevel.baselib.utils.NetworkUtils;

public final class SingZoomTask implements Runnable {
    public final CalnoVikRestoreActivity activity;
    public final String sourceImgPath;
    public final int sourceWidth;
    public final int sourceHeight;
    public SingZoomTask(CalnoVikRestoreActivity activity, String path, int width, int height) {
        this.activity = activity;
        sourceImgPath = path;
        sourceWidth = width;
        sourceHeight = height;
    }

    @Override
    public final void run() {
        int viewWidth = activity.photoView.getWidth();
        int viewHeight = activity.photoView.getHeight();
        float centerX = (float) viewWidth / 2f;
        float centerY = (float) viewHeight / 2f;
        // getImageRatio must not return null, because equals is called on its result.
        String imageRatio = NetworkUtils.getImageRatio(sourceImgPath);
        float scale = 0;
        // Each named ratio, and any unrecognised one, gives 1.3; only '1:1' can differ.
        if (imageRatio.equals("9:16")) {
            scale = 1.3f;
        } else if (imageRatio.equals("4:3")) {
            scale = 1.3f;
        } else if (imageRatio.equals("3:4")) {
            scale = 1.3f;
        } else if (imageRatio.equals("16:9")) {
            scale = 1.3f;
        } else if (imageRatio.equals("1:1")) {
            // For '1:1', unequal sides such as 1000 by 1001 give 1.2, and an exact square such as
            // 1080 by 1080 gives 1.8.
            if (sourceWidth > sourceHeight) {
                scale = 1.2f;
            } else if (sourceWidth < sourceHeight) {
                scale = 1.2f;
            } else {
                scale = 1.8f;
            }
        } else {
            scale = 1.3f;
        }
        // The final true asks PhotoView to animate the zoom.
        activity.photoView.setScale(scale, centerX, centerY, true);
    }
}
