/*
 * Shows a short toast saying the video could not be saved.
 */
package app.ai.listeners;

import app.util.ListUtils;
public final class SaveFailToast implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        ListUtils.showToast("视频保存失败，请稍后重试", 0);
    }
}
