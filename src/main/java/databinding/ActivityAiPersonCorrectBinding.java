/*
 * Binds activity_ai_person_correct by lookup: inflate inflates the layout unattached, bind wraps
 * any root view, and the private constructor finds each child by its id. The screen then reaches
 * the video preview and its buttons by field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.privatro.libaiperson.R;

/** Views of activity_ai_person_correct: recorded video preview, back-to-record and born buttons. */
public final class ActivityAiPersonCorrectBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final CardView cardVideo;
    public final ImageView imgFirstFrame;
    public final ImageView imgPageClose;
    public final ImageView imgPlay;
    public final TextView tvBackRecord;
    public final TextView tvClickBorn;
    public final VideoView videoView;

    private ActivityAiPersonCorrectBinding(View root) {
        // The cast needs the layout's root to be a ConstraintLayout; any other root throws
        // ClassCastException here.
        rootView = (ConstraintLayout) root;
        // findViewById returns null for an id that is not under this root, and that null is stored
        // without a check.
        cardVideo = root.findViewById(R.id.card_video);
        imgFirstFrame = root.findViewById(R.id.img_first_frame);
        imgPageClose = root.findViewById(R.id.img_page_close);
        imgPlay = root.findViewById(R.id.img_play);
        tvBackRecord = root.findViewById(R.id.tv_back_record);
        tvClickBorn = root.findViewById(R.id.tv_click_born);
        videoView = root.findViewById(R.id.video_view);
    }

    public static ActivityAiPersonCorrectBinding inflate(LayoutInflater inflater) {
        // The root comes back unattached, so the caller must add it to a window or parent.
        return bind(inflater.inflate(R.layout.activity_ai_person_correct, null, false));
    }

    public static ActivityAiPersonCorrectBinding bind(View root) {
        return new ActivityAiPersonCorrectBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
