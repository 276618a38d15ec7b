/*
 * Shows a short toast saying the video could not be saved; SaveVideoCallback runs it on the UI
 * thread.
 */
package app.lorbevik.listener;

import app.util.ListUtils;
public class SaveFailToast implements Runnable {
    public SaveFailToast() {
    }

    @Override
    public void run() {
        ListUtils.showToast("视频保存失败，请稍后重试", 0);
    }
}
