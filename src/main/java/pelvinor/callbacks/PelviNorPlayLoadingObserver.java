/*
 * Mirrors a loading flag onto the play activity, showing the loading animation for true and hiding
 * it for false; the observed value must be a non-null Boolean because it is unboxed directly.
 */
package pelvinor.callbacks;

import androidx.lifecycle.Observer;

import com.belmevel.libaipicmosaic.ui.PelviNorPlayActivity;

/**
 * AI 马赛克图片 加载状态
 */
public final class PelviNorPlayLoadingObserver implements Observer {
    public final PelviNorPlayActivity playActivity;

    public PelviNorPlayLoadingObserver(PelviNorPlayActivity pelviNorPlayActivity) {
        this.playActivity = pelviNorPlayActivity;
    }

    @Override
    public void onChanged(Object o) {
        // 处理加载状态，加载中时显示动画，加载完成时隐藏动画
        boolean isLoading = (Boolean) o;
        if (isLoading) {
            this.playActivity.showLoading();
        } else {
            this.playActivity.hideLoading();
        }
    }
}
