/*
 * Shows a toast confirming the video was saved to the photo album.
 */
package app.calnovik.callbacks;

import app.util.ListUtils;
public final class SaveSuccessToast implements Runnable {
    @Override
    public final void run() {
        ListUtils.showToast("视频已保存至相册", 0);
    }
}
