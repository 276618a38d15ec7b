/*
 * Runnable that shows the video-saved-to-album toast when posted.
 */
package app.zaltarel;

import app.util.ListUtils;

// 显示成功提示
public final class SaveSuccessToast implements Runnable {
    @Override
    public void run() {
        ListUtils.showToast("视频已保存至相册", 0);
    }
}
