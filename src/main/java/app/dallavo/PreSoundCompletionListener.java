/*
 * When a preview sound finishes playing, clears the play flag on the timbre entry at index in the
 * activity's preSoundAdapter and asks the adapter to refresh. It pairs with PreSoundErrorListener,
 * which does the same reset after a playback error.
 */
package app.dallavo;

import android.media.MediaPlayer;

import app.base.BaseRecyclerAdapter;

import com.privatro.libaiperson.DallaVoMakeActivity;
import com.privatro.libaiperson.entities.AiPreCharacterEntity;

import kotlin.jvm.internal.Intrinsics;

public final class PreSoundCompletionListener implements MediaPlayer.OnCompletionListener {

	public final int index;
	public final DallaVoMakeActivity activity;

	public PreSoundCompletionListener(DallaVoMakeActivity activity, int index) {
		this.index = index;
		this.activity = activity;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		DallaVoMakeActivity activity = this.activity;
		int index = this.index;
		Intrinsics.checkNotNull(activity, "this$0");
		BaseRecyclerAdapter adapter = activity.preSoundAdapter;
		// An unset preSoundAdapter makes the Intrinsics call throw
		// UninitializedPropertyAccessException, so the throw null after it is never reached.
		if (adapter == null) {
			Intrinsics.throwUninitializedPropertyAccessException("preSoundAdapter");
			throw null;
		}
		((AiPreCharacterEntity.ResultBean.TimbreListBean) adapter.items.get(index)).setPlay(false);
		adapter.notifyDataChanged();
	}
}
