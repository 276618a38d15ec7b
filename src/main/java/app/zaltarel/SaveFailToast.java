/*
 * Runnable that shows the video-save failure toast when posted.
 */
package app.zaltarel;

import app.util.ListUtils;

// 显示失败提示
public final class SaveFailToast implements Runnable {
    @Override
    public void run() {
        ListUtils.showToast("视频保存失败，请稍后重试", 0);
    }
}
