/*
 * Keeps a small subset of an audio-playback layout's views as final fields: the root layout and
 * four text views. The constructor receives every view of the layout but stores only five of them.
 * The audio play views, the click view, the image views and the remaining text views are not kept.
 */
package app.lorbevik.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.viewbind.LayoutBinding;
import com.belmevel.baselib.widgets.QuateTorAudioPlayView;
import com.belmevel.baselib.widgets.QuateTorBornClickView;

public final class AudioPlayBinding implements LayoutBinding {

    public final ConstraintLayout rootLayout;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView timeText;

    public final TextView actionText;

    /**
     * Fields are picked by argument position. Of the seven TextView arguments, the first becomes
     * titleText, the third subtitleText, the fourth timeText and the sixth actionText. Reordering
     * TextView arguments at a call site therefore changes which views these fields point to
     * without any compile error.
     */
    public AudioPlayBinding(ConstraintLayout rootView,
                            QuateTorAudioPlayView playView1,
                            QuateTorBornClickView bornBootVideoOptionView,
                            QuateTorAudioPlayView playView2,
                            ConstraintLayout masterCardLayout,
                            ConstraintLayout masterInfoLayout,
                            ImageView infoImageView,
                            ImageView startupCardOneImageView,
                            ImageView startupCardTwoImageView,
                            TextView titleTextView,
                            TextView dividerTextView,
                            TextView infoTitleTextView,
                            TextView infoValueTextView,
                            TextView infoKeyTextView,
                            TextView bornTaskTextView2,
                            TextView bornTaskTextView3,
                            View startupContentView,
                            View taskContentView
    ) {
        this.rootLayout = rootView;
        this.titleText = titleTextView;
        // The subtitle field refers to the info title view; there is no separate subtitle view.
        this.subtitleText = infoTitleTextView;
        this.timeText = infoValueTextView;
        this.actionText = bornTaskTextView2;
    }
}
