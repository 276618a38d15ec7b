package app.ui.adapter;

import android.view.View;

import com.belmevel.quatetor.ui.fragments.VideoHistoryFragment;
import com.belmevel.baselib.entities.VideoDetailEntity;

/**
 * Opens the video schedule for its item through the adapter's action listener. It does nothing
 * while the adapter is in select mode or when no listener is set.
 */
public final class VideoScheduleClickListener implements View.OnClickListener {
   public final VideoDetailEntity item;
   public final VideoDetailAdapter2 adapter;

   public VideoScheduleClickListener(VideoDetailAdapter2 adapter, VideoDetailEntity item) {
      super();
      this.adapter = adapter;
      this.item = item;
   }

   @Override
   public final void onClick(View v) {
      VideoDetailAdapter2 adapter = this.adapter;
      if (!adapter.selectMode) {
         // The listener is stored as an Object and cast to VideoHistoryFragment, so it must be
         // that type.
         Object listener = adapter.actionListener;
         if (listener != null) {
            ((VideoHistoryFragment) listener).openVideoSchedule(this.item);
         }
      }
   }
}
