/*
 * Shows a toast saying the video save failed and to retry later.
 */
package app.calnovik.callbacks;

import app.util.ListUtils;
public final class SaveFailToast implements Runnable {
    @Override
    public final void run() {
        ListUtils.showToast("视频保存失败，请稍后重试", 0);
    }
}
