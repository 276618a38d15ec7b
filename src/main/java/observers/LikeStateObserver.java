/*
 * Applies a like state to the two buttons. Each icon is the chosen form only for its own state,
 * and the other button is hidden.
 */
package observers;

import android.view.View;

import androidx.lifecycle.Observer;

import com.belmevel.libaimusic.R;
import com.belmevel.libaimusic.widgets.BeltaRaControlWidget;

/** Music player: 1 shows only the chosen like, 2 only the chosen dislike, else both unchosen. */
public final class LikeStateObserver implements Observer<Integer> {
    public final BeltaRaControlWidget widget;

    public LikeStateObserver(BeltaRaControlWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onChanged(Integer state) {
        // A null state counts as 0, which shows both buttons unchosen. For example, state 1 shows
        // the chosen like icon and hides the dislike button.
        int s = state == null ? 0 : state;
        widget.likeView.setImageResource(s == 1 ? R.mipmap.music_zan_s : R.mipmap.music_zan);
        widget.dislikeView.setImageResource(s == 2 ? R.mipmap.music_lan_s : R.mipmap.music_lan);
        widget.likeView.setVisibility(s == 2 ? View.GONE : View.VISIBLE);
        widget.dislikeView.setVisibility(s == 1 ? View.GONE : View.VISIBLE);
    }
}
