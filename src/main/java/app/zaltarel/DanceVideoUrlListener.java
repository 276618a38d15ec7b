/*
 * Receives the path that ZaltaRelManager.downloadVideo reports for one history entity. When that
 * path is not the entity's own remote URL, it posts work to the current activity's UI thread: one
 * runnable for the loading view, if the holder has one, and one that carries the result path.
 */
package app.zaltarel;

import com.belmevel.quatetor.ui.ResultDispatchRunnable;
import com.belmevel.quatetor.ui.fragments.DispatchRunnable;
import com.belmevel.libpicdance.entities.ZaltaRelHistoryEntity;

import app.core.AppContext;

/**
 * Forwards the result of ZaltaRelManager.downloadVideo to the UI thread for one history entity and
 * its loading view.
 */
public final class DanceVideoUrlListener implements ZaltaRelManager.VideoReadyListener {
    public final LoadingViewHolder uiHolder;
    public final ZaltaRelHistoryEntity entity;

    public DanceVideoUrlListener(LoadingViewHolder holder, ZaltaRelHistoryEntity entity) {
        uiHolder = holder;
        this.entity = entity;
    }

    @Override
    public void onVideoReady(String videoPath) {
        // downloadVideo reports the remote URL itself when a download fails, so an equal path
        // means failure and nothing is dispatched; a cached or freshly downloaded local path
        // always differs and goes through.
        if (!entity.videoUrl.equals(videoPath)) {
            LoadingViewHolder holder = uiHolder;
            if (holder.loadingView != null) {
                // The loading-view runnable is posted only while the holder still references a
                // LoadingPopView.
                AppContext.getCurrentActivity().runOnUiThread(new DispatchRunnable(25, holder));
            }
            AppContext.getCurrentActivity().runOnUiThread(new ResultDispatchRunnable(this, 14, videoPath));
        }
    }
}
