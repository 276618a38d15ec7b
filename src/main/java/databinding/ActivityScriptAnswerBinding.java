package databinding;

import android.widget.CheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.widget.LinearLayoutCompat;
import com.airbnb.lottie.LottieAnimationView;
import androidx.core.widget.NestedScrollView;
import com.belmevel.quatetor.widgets.QuateTorBgmVoiceSelectWidget;
import com.belmevel.quatetor.widgets.QuateTorMixVideoStyleWidget;
import com.belmevel.quatetor.widgets.QuateTorPersonSelectWidget;
import com.belmevel.baselib.widgets.QuateTorPointsView;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;
import com.belmevel.quatetor.widgets.QuateTorSecondLevelToolbar;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of activity_script_answer, looked up by AiScriptAnswerActivity.inflateContentView.
 */
public final class ActivityScriptAnswerBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * The five custom widgets come first, from the app's quatetor and baselib widget packages.
     * Their behavior lives in those classes; this binding only keeps the references.
     */
    public final QuateTorBgmVoiceSelectWidget bgmVoiceSelect;
    public final QuateTorPersonSelectWidget personSelect;
    public final QuateTorPointsView pointsView;
    public final QuateTorSecondLevelToolbar toolbar;
    public final QuateTorMixVideoStyleWidget mixStyleWidget;
    public final ImageView likeIv;
    public final ImageView reportIv;
    public final ImageView dislikeIv;
    public final CheckBox abbreviationCb;
    public final ConstraintLayout abbreviationLayout;
    public final ConstraintLayout toggleLayout;
    public final ConstraintLayout pictureSizeLayout;
    public final ConstraintLayout captionLayout;
    public final ConstraintLayout videoStyleLayout;
    /**
     * headerLayout is a LinearLayout placed among ConstraintLayout fields. Its constructor
     * argument sits at the same spot, between videoStyleLayout and rewriteLayout, and the two
     * orders must stay in step.
     */
    public final LinearLayout headerLayout;
    public final ConstraintLayout rewriteLayout;
    public final QuateTorPrinterEditText scriptEdit;
    public final ImageView toggleArrowIv;
    public final ImageView tipIv;
    public final ImageView scrollBottomIv;
    /**
     * loadingLottie is a LottieAnimationView from the Lottie library, so any animation on it is
     * played through that library's calls.
     */
    public final LottieAnimationView loadingLottie;
    public final ImageView generateStateIv;
    public final LinearLayoutCompat settingsContainer;
    public final LinearLayout regenerateLayout;
    public final LinearLayout simplifyLayout;
    public final LinearLayout stopGenerateLayout;
    /**
     * pictureSizeRv and videoStyleRv are RecyclerViews. Each needs an adapter and a layout manager
     * from its user before it shows any rows.
     */
    public final RecyclerView pictureSizeRv;
    public final RecyclerView videoStyleRv;
    public final RelativeLayout collapseLayout;
    /**
     * contentScroll is an androidx NestedScrollView, while settingsScroll is a platform
     * ScrollView, so casting either one to the other's type fails at run time.
     */
    public final NestedScrollView contentScroll;
    public final ScrollView settingsScroll;
    /**
     * Sixteen TextViews follow in one run, from abbreviationInfoTv to aiModeTv. The constructor
     * takes them in that order too. Because they share a type, a swap still compiles and shows
     * text in the wrong place.
     */
    public final TextView abbreviationInfoTv;
    public final TextView titleTv;
    public final TextView wordCountTv;
    public final TextView hintTv;
    public final TextView generateVideoTv;
    public final TextView clearTv;
    public final TextView autoStartTipTv;
    public final TextView copyTv;
    public final TextView makingTipTv;
    public final TextView descTv;
    public final TextView mixModeTv;
    public final TextView rewritePointsTipTv;
    public final TextView toggleTv;
    public final TextView generateStateTv;
    public final TextView captionConfigTv;
    public final TextView aiModeTv;
    /** Style list loading tip, style list title and its "more" label; set by the activity after binding. */
    public TextView loadingTipTv, styleTitleTv, moreStyleTv;

    /**
     * Every argument is copied into the field of the same name in declaration order. The three
     * extra TextViews are left untouched here.
     */
    public ActivityScriptAnswerBinding(ConstraintLayout rootView, QuateTorBgmVoiceSelectWidget bgmVoiceSelect, QuateTorPersonSelectWidget personSelect, QuateTorPointsView pointsView, QuateTorSecondLevelToolbar toolbar, QuateTorMixVideoStyleWidget mixStyleWidget, ImageView likeIv, ImageView reportIv, ImageView dislikeIv, CheckBox abbreviationCb, ConstraintLayout abbreviationLayout, ConstraintLayout toggleLayout, ConstraintLayout pictureSizeLayout, ConstraintLayout captionLayout, ConstraintLayout videoStyleLayout, LinearLayout headerLayout, ConstraintLayout rewriteLayout, QuateTorPrinterEditText scriptEdit, ImageView toggleArrowIv, ImageView tipIv, ImageView scrollBottomIv, LottieAnimationView loadingLottie, ImageView generateStateIv, LinearLayoutCompat settingsContainer, LinearLayout regenerateLayout, LinearLayout simplifyLayout, LinearLayout stopGenerateLayout, RecyclerView pictureSizeRv, RecyclerView videoStyleRv, RelativeLayout collapseLayout, NestedScrollView contentScroll, ScrollView settingsScroll, TextView abbreviationInfoTv, TextView titleTv, TextView wordCountTv, TextView hintTv, TextView generateVideoTv, TextView clearTv, TextView autoStartTipTv, TextView copyTv, TextView makingTipTv, TextView descTv, TextView mixModeTv, TextView rewritePointsTipTv, TextView toggleTv, TextView generateStateTv, TextView captionConfigTv, TextView aiModeTv) {
        this.rootView = rootView;
        this.bgmVoiceSelect = bgmVoiceSelect;
        this.personSelect = personSelect;
        this.pointsView = pointsView;
        this.toolbar = toolbar;
        this.mixStyleWidget = mixStyleWidget;
        this.likeIv = likeIv;
        this.reportIv = reportIv;
        this.dislikeIv = dislikeIv;
        this.abbreviationCb = abbreviationCb;
        this.abbreviationLayout = abbreviationLayout;
        this.toggleLayout = toggleLayout;
        this.pictureSizeLayout = pictureSizeLayout;
        this.captionLayout = captionLayout;
        this.videoStyleLayout = videoStyleLayout;
        this.headerLayout = headerLayout;
        this.rewriteLayout = rewriteLayout;
        this.scriptEdit = scriptEdit;
        this.toggleArrowIv = toggleArrowIv;
        this.tipIv = tipIv;
        this.scrollBottomIv = scrollBottomIv;
        this.loadingLottie = loadingLottie;
        this.generateStateIv = generateStateIv;
        this.settingsContainer = settingsContainer;
        this.regenerateLayout = regenerateLayout;
        this.simplifyLayout = simplifyLayout;
        this.stopGenerateLayout = stopGenerateLayout;
        this.pictureSizeRv = pictureSizeRv;
        this.videoStyleRv = videoStyleRv;
        this.collapseLayout = collapseLayout;
        this.contentScroll = contentScroll;
        this.settingsScroll = settingsScroll;
        this.abbreviationInfoTv = abbreviationInfoTv;
        this.titleTv = titleTv;
        this.wordCountTv = wordCountTv;
        this.hintTv = hintTv;
        this.generateVideoTv = generateVideoTv;
        this.clearTv = clearTv;
        this.autoStartTipTv = autoStartTipTv;
        this.copyTv = copyTv;
        this.makingTipTv = makingTipTv;
        this.descTv = descTv;
        this.mixModeTv = mixModeTv;
        this.rewritePointsTipTv = rewritePointsTipTv;
        this.toggleTv = toggleTv;
        this.generateStateTv = generateStateTv;
        this.captionConfigTv = captionConfigTv;
        this.aiModeTv = aiModeTv;
    }

    /**
     * The covariant ConstraintLayout return lets callers use layout-specific methods on the root
     * without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
