/*
 * Shows a short toast saying the video was saved to the album; SaveVideoCallback runs it on the UI
 * thread.
 */
package app.lorbevik.listener;

import app.util.ListUtils;
public class SaveSuccessToast implements Runnable {
    public SaveSuccessToast() {
    }

    @Override
    public void run() {
        ListUtils.showToast("视频已保存至相册", 0);
    }
}
