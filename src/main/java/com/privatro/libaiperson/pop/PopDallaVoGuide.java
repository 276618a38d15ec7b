/*
 * Guide popup on a translucent dark background that reports a funnel event, plays a banner video
 * with sound and routes clicks. The constructor inflates the content and onViewCreated binds the
 * views, so the click fields are null until then. Any click dismisses the popup, and only the make
 * button also opens the make screen.
 */
package com.privatro.libaiperson.pop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.privatro.libaiperson.DallaVoMakeActivity;
import com.privatro.libaiperson.R;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.ShowLimitGate;
import com.belmevel.baselib.widgets.QuateTorVideoView;
import app.core.AppContext;
import app.dallavo.AppUtils;

import java.io.File;

import razerdp.basepopup.BasePopupWindow;

/**
 * Guide popup with a banner video and a make button that opens DallaVoMakeActivity.
 */
public class PopDallaVoGuide extends BasePopupWindow implements View.OnClickListener {
    public ImageView closeButton;
    public QuateTorVideoView videoView;
    public TextView makeButton;

    public PopDallaVoGuide(FragmentActivity activity) {
        super(activity);
        setBackgroundColor(activity.getColor(com.belmevel.baselib.R.color.color_trans_black_90));
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_ai_person_guide);
    }

    @Override
    public void onViewCreated(View view) {
        // Reports event 2 under funnelId1702, the same funnel in which the record guide popup
        // reports event 3.
        FunnelEventReporter.getInstance().reportEvent(2, FunnelEventReporter.funnelId1702);
        closeButton = view.findViewById(R.id.img_pop_close);
        videoView = view.findViewById(R.id.ai_video_view);
        makeButton = view.findViewById(R.id.tv_make);
        closeButton.setOnClickListener(this);
        makeButton.setOnClickListener(this);
        videoView.loadCover(com.belmevel.baselib.R.mipmap.ai_person_guide_v);

        // Play the downloaded banner if present, otherwise stream it
        File videoFile = new File(FileUtils.getQuatetorDir(AppContext.getCurrentActivity(), "download_resources"),
                FileUtils.buildParentAndNameKey("https://aires.example/quatetor/Avatars/avatar_banner.mp4"));
        // This check alone chooses the source: if it passes, the local path is played, otherwise
        // the remote URL.
        if (ShowLimitGate.isWithinLimit(videoFile.getPath())) {
            videoView.playWithSound(videoFile.getPath());
        } else {
            ShowLimitGate.getInstance();
            FileUtils.buildParentAndNameKey("https://aires.example/quatetor/Avatars/avatar_banner.mp4");
            videoView.playWithSound("https://aires.example/quatetor/Avatars/avatar_banner.mp4");
        }
    }

    @Override
    public final void onClick(View view) {
        // dismiss runs first on every click, so the close button needs no branch of its own.
        dismiss();
        if (view == makeButton) {
            int initialPosition = DallaVoMakeActivity.initialPosition;
            // The activity is started from AppContext's current activity, not from the popup's own
            // context.
            AppUtils.startActivity(AppContext.getCurrentActivity(), DallaVoMakeActivity.class);
        }
    }
}
