/*
 * Shows one status line from the list, then reposts itself on the progress bar's handler to step
 * through the list in order every 10 seconds.
 */
package app.personalcenter.handlers;

import com.belmevel.quatetor.widgets.QuateTorConvertProgressBar;

import java.util.List;

/**
 * 进度条状态文字定时轮播的处理器，每隔10秒切换显示下一条状态文字
 */
public final class ProgressTextCycler implements Runnable {
    public final QuateTorConvertProgressBar progressBar;
    public final List<String> infoList;
    public int index;

    public ProgressTextCycler(QuateTorConvertProgressBar progressBar, List<String> infoList) {
        this.progressBar = progressBar;
        this.infoList = infoList;
    }

    @Override
    public void run() {
        int size = infoList.size();
        // The modulo wraps the index: with 3 entries, runs 0 to 4 show items 0, 1, 2, 0, 1. The
        // list must be non-empty, because size 0 makes the modulo throw.
        this.progressBar.setTvProgressInfo(infoList.get(index % size));
        index++;
        this.progressBar.handler.postDelayed(this, 10000);
    }
}
