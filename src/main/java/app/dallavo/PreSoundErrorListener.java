/*
 * Handles a preview-sound playback error by showing a short toast, clearing the play flag on the
 * timbre entry at index and refreshing preSoundAdapter. All of this is skipped once the activity
 * is finishing.
 */
package app.dallavo;

import android.media.MediaPlayer;
import android.widget.Toast;

import app.base.BaseRecyclerAdapter;

import com.privatro.libaiperson.DallaVoMakeActivity;
import com.privatro.libaiperson.entities.AiPreCharacterEntity;

import kotlin.jvm.internal.Intrinsics;

public final class PreSoundErrorListener implements MediaPlayer.OnErrorListener {
	
	public final int index;
	public final DallaVoMakeActivity activity;

	public PreSoundErrorListener(DallaVoMakeActivity activity, int index) {
		this.index = index;
		this.activity = activity;
	}

	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		DallaVoMakeActivity activity = this.activity;
		int index = this.index;
		Intrinsics.checkNotNull(activity, "this$0");
		// A finishing activity gets no toast and no list update, because its views are being torn
		// down.
		if (!activity.isFinishing()) {
			Toast.makeText(activity, "请检查网络后重试播放", Toast.LENGTH_SHORT).show();
			BaseRecyclerAdapter adapter = activity.preSoundAdapter;
			if (adapter == null) {
				Intrinsics.throwUninitializedPropertyAccessException("preSoundAdapter");
				throw null;
			}
			((AiPreCharacterEntity.ResultBean.TimbreListBean) adapter.items.get(index)).setPlay(false);
			adapter.notifyDataChanged();
		}
		// Returning true marks the error as handled, so MediaPlayer does not go on to call its
		// completion listener. The method returns true even when the activity is finishing.
		return true;
	}
}
