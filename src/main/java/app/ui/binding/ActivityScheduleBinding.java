/*
 * Gathers the views of the schedule screen into one object so the activity can address each by a
 * typed final field: the video players and clip views, the download and save panels, the adjust
 * panel, the script entry and the text labels. The activity builds it once, passing every view
 * already resolved, and then reads the fields. Nothing here inflates, finds or validates a view.
 * getRoot narrows its return type to ConstraintLayout, so the caller can use layout-specific
 * methods on the root without a cast.
 */
package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.widget.LinearLayoutCompat;
import com.airbnb.lottie.LottieAnimationView;
import android.widget.ProgressBar;
import com.belmevel.quatetor.widgets.QuateTorEffectProgressBar;
import com.belmevel.baselib.widgets.QuateTorVideoClipView;
import com.belmevel.baselib.widgets.QuateTorVideoLoadClipView;
import com.belmevel.baselib.widgets.QuateTorVideoView;
import android.widget.TextView;
import android.view.View;
import androidx.viewbinding.ViewBinding;

/**
 * Views of activity_mivo_via_schedule, looked up by MivoViaScheduleActivity.inflateContentView.
 */
public final class ActivityScheduleBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * effectProgressBar, videoClipView, videoLoadClipView and videoView are project widgets; the
     * binding only holds them and calls none of their methods.
     */
    public final QuateTorEffectProgressBar effectProgressBar;
    public final QuateTorVideoClipView videoClipView;
    public final QuateTorVideoLoadClipView videoLoadClipView;
    public final QuateTorVideoView videoView;
    public final ConstraintLayout layoutDownloading;
    public final ConstraintLayout layoutSaveShare;
    public final ConstraintLayout layoutAdjust;
    public final LinearLayout layoutTip;
    public final ConstraintLayout layoutVideo;
    public final ConstraintLayout layoutControls;
    public final LinearLayoutCompat layoutActions;
    public final ConstraintLayout layoutScriptEntry;
    /**
     * The three Group fields are ConstraintLayout helpers. Setting visibility on one applies it to
     * each view it references, so a single call can hide or show several views together.
     */
    public final Group group;
    public final Group groupPlaceholder;
    public final Group groupAdjust;
    public final ImageView ivIcon;
    public final ImageView ivFullscreen;
    public final ImageView ivBack;
    public final ImageView ivMore;
    public final ImageView ivPlay;
    public final LottieAnimationView lottieView;
    public final LinearLayout layoutRow;
    public final ProgressBar pbDownload;
    public final TextView tvAdjust;
    public final TextView tvChangeBoard;
    public final TextView tvScript;
    public final TextView tvChannelEntry;
    public final TextView tvDownloadProgress;
    public final TextView tvCaption;
    public final TextView tvDuration;
    public final TextView tvLabel;
    public final TextView tvReload;
    public final TextView tvScriptContent;
    public final TextView tvSave;
    public final TextView tvSubtitle;
    public final TextView tvTime;
    /**
     * viewTapArea and viewGeneratingMask are typed as plain View, so only View methods such as
     * visibility and click listeners are available on them without a cast.
     */
    public final View viewTapArea;
    public final View viewGeneratingMask;

    /**
     * The constructor takes 39 views by position and stores them unchecked. Many share a type:
     * thirteen TextView, five ImageView and seven ConstraintLayout. Swapping two arguments of the
     * same type therefore still compiles, so the caller's argument order must match the field each
     * value is meant for.
     */
    public ActivityScheduleBinding(ConstraintLayout rootView, QuateTorEffectProgressBar effectProgressBar, QuateTorVideoClipView videoClipView, QuateTorVideoLoadClipView videoLoadClipView, QuateTorVideoView videoView, ConstraintLayout layoutDownloading, ConstraintLayout layoutSaveShare, ConstraintLayout layoutAdjust, LinearLayout layoutTip, ConstraintLayout layoutVideo, ConstraintLayout layoutControls, LinearLayoutCompat layoutActions, ConstraintLayout layoutScriptEntry, Group group, Group groupPlaceholder, Group groupAdjust, ImageView ivIcon, ImageView ivFullscreen, ImageView ivBack, ImageView ivMore, ImageView ivPlay, LottieAnimationView lottieView, LinearLayout layoutRow, ProgressBar pbDownload, TextView tvAdjust, TextView tvChangeBoard, TextView tvScript, TextView tvChannelEntry, TextView tvDownloadProgress, TextView tvCaption, TextView tvDuration, TextView tvLabel, TextView tvReload, TextView tvScriptContent, TextView tvSave, TextView tvSubtitle, TextView tvTime, View viewTapArea, View viewGeneratingMask) {
        this.rootView = rootView;
        this.effectProgressBar = effectProgressBar;
        this.videoClipView = videoClipView;
        this.videoLoadClipView = videoLoadClipView;
        this.videoView = videoView;
        this.layoutDownloading = layoutDownloading;
        this.layoutSaveShare = layoutSaveShare;
        this.layoutAdjust = layoutAdjust;
        this.layoutTip = layoutTip;
        this.layoutVideo = layoutVideo;
        this.layoutControls = layoutControls;
        this.layoutActions = layoutActions;
        this.layoutScriptEntry = layoutScriptEntry;
        this.group = group;
        this.groupPlaceholder = groupPlaceholder;
        this.groupAdjust = groupAdjust;
        this.ivIcon = ivIcon;
        this.ivFullscreen = ivFullscreen;
        this.ivBack = ivBack;
        this.ivMore = ivMore;
        this.ivPlay = ivPlay;
        this.lottieView = lottieView;
        this.layoutRow = layoutRow;
        this.pbDownload = pbDownload;
        this.tvAdjust = tvAdjust;
        this.tvChangeBoard = tvChangeBoard;
        this.tvScript = tvScript;
        this.tvChannelEntry = tvChannelEntry;
        this.tvDownloadProgress = tvDownloadProgress;
        this.tvCaption = tvCaption;
        this.tvDuration = tvDuration;
        this.tvLabel = tvLabel;
        this.tvReload = tvReload;
        this.tvScriptContent = tvScriptContent;
        this.tvSave = tvSave;
        this.tvSubtitle = tvSubtitle;
        this.tvTime = tvTime;
        this.viewTapArea = viewTapArea;
        this.viewGeneratingMask = viewGeneratingMask;
    }

    /**
     * Overrides ViewBinding.getRoot with the narrower ConstraintLayout return type, which Java
     * allows as a covariant return. Code that holds the binding as a plain ViewBinding still sees
     * a View.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
