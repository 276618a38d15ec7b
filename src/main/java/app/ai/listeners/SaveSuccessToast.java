/*
 * Shows a short toast saying the video was saved to the album.
 */
package app.ai.listeners;

import app.util.ListUtils;
public final class SaveSuccessToast implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        ListUtils.showToast("视频已保存至相册", 0);
    }
}
