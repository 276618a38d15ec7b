/*
 * Handles a click on a video row's save action: it does nothing while the adapter is in select
 * mode or has no action listener; otherwise it records the entity as the fragment's current
 * detail, then calls ensureVideoDownloaded and saveVideoToPhone in that order.
 */
package app.ui.adapter;

import android.view.View;

import com.belmevel.quatetor.ui.fragments.VideoHistoryFragment;
import com.belmevel.baselib.entities.VideoDetailEntity;

public final class SaveVideoClickListener implements View.OnClickListener {
  public final VideoDetailAdapter2 presenter;
  public final VideoDetailEntity entity;
  
  public SaveVideoClickListener(final VideoDetailAdapter2 presenter, final VideoDetailEntity entity) {
    this.presenter = presenter;
    this.entity = entity;
  }
  
  @Override
  public final void onClick(final View view) {
    final VideoDetailAdapter2 presenter = this.presenter;
    if (!presenter.selectMode) {
      final VideoDetailAdapter2.VideoActionListener listener = presenter.actionListener;
      if (listener != null) {
        final VideoDetailEntity entity = this.entity;
        // The cast throws ClassCastException if actionListener is any other VideoActionListener
        // implementation.
        final VideoHistoryFragment videoHistoryFragment = (VideoHistoryFragment)listener;
        videoHistoryFragment.detailEntity = entity;
        videoHistoryFragment.ensureVideoDownloaded(entity);
        videoHistoryFragment.saveVideoToPhone(entity);
      }
    }
  }
}
