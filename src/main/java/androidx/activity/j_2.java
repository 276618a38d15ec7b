/*
 * Runs one small UI task chosen by classId against the captured object, which each case casts to
 * the type that case expects. The tasks include moving a selected item to the front of an adapter,
 * expanding a container with a transition, dismissing a popup, resetting video playback, showing
 * toasts and fading in a hint. The default branch builds a highlight guide over a video container
 * for a VideoHistoryFragment and attaches it to the window's decor view. Most branches touch
 * views, popups or toasts, so run() has to execute on the thread that owns them.
 */
package androidx.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ralritra.adapter.RalriTraMkSameAdapter;
import androidx.transition.TransitionManager;
import app.core.AppContext;

import com.privatro.libaiperson.RecordMeiyanVideoActivity;
import com.privatro.libaipicsing.CalnoVikMakeActivity;
import com.privatro.libaipicsing.entities.CalnoVikMkSameEntity;
import com.privatro.libaipicsing.widgets.CalnoVikModeUploadWidget;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.manage.ExternalOpenManager;
import com.belmevel.quatetor.ui.AiFuncTestVideoScheduleActivity;
import com.belmevel.quatetor.ui.AiInspirationBannerVideoV2Activity;
import com.belmevel.quatetor.ui.AiPicExampleDetailActivity;
import com.belmevel.quatetor.ui.MivoViaPlayActivity;
import com.belmevel.quatetor.ui.MivoViaScheduleActivity;
import com.belmevel.quatetor.ui.RetryDownloadCallback;
import com.belmevel.quatetor.ui.VipPayActivity;
import com.belmevel.quatetor.ui.fragments.AiDrawingFragment;
import com.belmevel.quatetor.ui.fragments.VideoHistoryFragment;
import com.belmevel.quatetor.ui.fragments.GuideHideClickListener;
import com.belmevel.quatetor.ui.fragments.InspirationFragment2;
import com.belmevel.quatetor.widgets.GuideView;
import com.belmevel.baselib.manager.UserManage;

import java.util.List;

/**
 * Runnable that performs one of several small tasks, selected by {@code classId},
 * on the captured object.
 */
public final class j_2 implements Runnable {
    /**
     * Selects the branch in run(). Ids 0 to 28 have their own case; every other value runs the
     * default branch, so an unknown id is handled as a guide request for a VideoHistoryFragment.
     */
    public final int classId;
    /**
     * Target of the task, cast inside run() to whatever the selected case needs; a mismatched type
     * throws ClassCastException there rather than in the constructor.
     */
    public final Object captured;

    /**
     * Only stores the id and target; nothing runs until run() is called.
     */
    public j_2(int i, Object obj) {
        this.classId = i;
        this.captured = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Ids without a case here, such as 13 or 24, also fall to the default branch, so their
        // captured object must then be a VideoHistoryFragment.
        switch (this.classId) {
            case 12:
                RecordMeiyanVideoActivity recordMeiyanVideoActivity = (RecordMeiyanVideoActivity) this.captured;
                // The loading indicator is hidden before capture starts, so capture begins with
                // the loading view already gone.
                recordMeiyanVideoActivity.hideLoading();
                recordMeiyanVideoActivity.startCapture();
                return;
            case 14:
                CalnoVikMakeActivity calnoVikMakeActivity = (CalnoVikMakeActivity) this.captured;
                RalriTraMkSameAdapter ralriTraMkSameAdapter = calnoVikMakeActivity.adapter;
                CalnoVikMkSameEntity calnoVikMkSameEntity = calnoVikMakeActivity.selectedEntity;
                List<CalnoVikMkSameEntity> list = ralriTraMkSameAdapter.getItems();
                // Nothing happens when no entity is selected, or when the selected entity is
                // already first (index 0) or is not in the list (index -1).
                if (calnoVikMkSameEntity != null) {
                    int indexOf = list.indexOf(calnoVikMkSameEntity);
                    // Example: items [A, B, C] with C selected gives index 2, so C is removed and
                    // reinserted to make [C, A, B], and selection index 0 again points at C.
                    if (indexOf > 0) {
                        list.remove(indexOf);
                        list.add(0, calnoVikMkSameEntity);
                        ralriTraMkSameAdapter.selectedIndex = 0;
                        // The whole list is refreshed because every position after the moved item
                        // shifts by one.
                        ralriTraMkSameAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                return;
            case 15:
                CalnoVikModeUploadWidget calnoVikModeUploadWidget = (CalnoVikModeUploadWidget) this.captured;
                // Both transitions are started before the height change so the next layout pass,
                // triggered by requestLayout, animates the container and the play widget instead
                // of jumping; a height of -1 is MATCH_PARENT.
                TransitionManager.beginDelayedTransition((ConstraintLayout) calnoVikModeUploadWidget.binding.containerView, null);
                TransitionManager.beginDelayedTransition(calnoVikModeUploadWidget.playWidget, null);
                ((ConstraintLayout) calnoVikModeUploadWidget.binding.containerView).getLayoutParams().height = -1;
                ((ConstraintLayout) calnoVikModeUploadWidget.binding.containerView).requestLayout();
                return;
            case 16:
                // Closes the permission tip that the caller checked for.
                ((ExternalOpenManager) this.captured).permissionTipWindow.dismiss();
                return;
            case 17:
                AiFuncTestVideoScheduleActivity aiFuncTestVideoScheduleActivity = (AiFuncTestVideoScheduleActivity) this.captured;
                // Same reset as case 23 but without pausing first.
                aiFuncTestVideoScheduleActivity.updateTimeText();
                // The playback position and the clip strip are both reset to the start after the
                // time text is updated.
                aiFuncTestVideoScheduleActivity.videoView.seekTo(0);
                aiFuncTestVideoScheduleActivity.progressClipView.recyclerView.scrollToPosition(0);
                return;
            case 18:
                AiInspirationBannerVideoV2Activity aiInspirationBannerVideoV2Activity = (AiInspirationBannerVideoV2Activity) this.captured;
                // The activity itself serves as the toast's Context.
                Toast.makeText(aiInspirationBannerVideoV2Activity, "请更换右侧图片后重试", Toast.LENGTH_SHORT).show();
                return;
            case 19:
                // The target only needs to be a Context, so any activity or application context
                // works for this case.
                Toast.makeText((Context) this.captured, "记录删除失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            case 20:
                AiPicExampleDetailActivity aiPicExampleDetailActivity = (AiPicExampleDetailActivity) this.captured;
                Toast.makeText(aiPicExampleDetailActivity, "图片生成成功", Toast.LENGTH_SHORT).show();
                // The toast is shown first, then the view pager is rebuilt.
                aiPicExampleDetailActivity.setupViewPager();
                return;
            case 21:
                // The callback is not a Context, so its activity field supplies the toast's
                // Context.
                Toast.makeText(((RetryDownloadCallback) this.captured).activity, "图片下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            // GONE rather than INVISIBLE, so the failure view also gives up its layout space.
            case 22:
                ((MivoViaPlayActivity) this.captured).downloadFailedView.setVisibility(View.GONE);
                return;
            case 25:
                // Only a toast is shown here.
                Toast.makeText((Context) this.captured, "正在尝试打开微信，请稍候...", Toast.LENGTH_SHORT).show();
                return;
            case 26:
                VipPayActivity vipPayActivity = (VipPayActivity) this.captured;
                boolean z = VipPayActivity.isNewPayFlow;
                // Fades the hint from fully transparent to fully opaque over 1200 ms; fill-after
                // keeps it opaque when the animation ends instead of snapping back.
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation.setDuration(1200L);
                alphaAnimation.setFillAfter(true);
                // The hint is made visible before the animation starts, otherwise the fade would
                // run on a view that is not drawn.
                vipPayActivity.binding.hintView.setVisibility(View.VISIBLE);
                vipPayActivity.binding.hintView.startAnimation(alphaAnimation);
                return;
            case 27:
                AiDrawingFragment aiDrawingFragment = (AiDrawingFragment) this.captured;
                // The points value is read from the current user each time the task runs, so it
                // reflects the latest value stored there.
                aiDrawingFragment.setPointsDisplay(UserManage.getUserBean().aiDrawImg2ImgPoints);
                return;
            case 28:
                InspirationFragment2 inspirationFragment2 = (InspirationFragment2) this.captured;
                // Each run flips the panel, so posting this task twice returns the panel to its
                // earlier state.
                inspirationFragment2.toggleBottomPanel();
                return;
            case 23:
                MivoViaScheduleActivity mivoViaScheduleActivity = (MivoViaScheduleActivity) this.captured;
                // Playback is paused before seeking, so the video rests on its first frame while
                // the clip strip scrolls back to the start.
                mivoViaScheduleActivity.pausePlayback();
                mivoViaScheduleActivity.videoView.seekTo(0);
                mivoViaScheduleActivity.clipView.recyclerView.scrollToPosition(0);
                return;
            default:
                // Builds and shows a guide overlay only when none exists yet or the stored one is
                // not shown; a guide already on screen is left alone.
                VideoHistoryFragment mivoViaTaskFragment = (VideoHistoryFragment) this.captured;
                GuideView guideView = mivoViaTaskFragment.guideView;
                if (guideView == null || !guideView.shown) {
                    // The list must have at least one child, because the target is looked up
                    // from that child's root view.
                    View childAt = mivoViaTaskFragment.binding.recyclerView.getChildAt(0);
                    // The hint layout is inflated without a parent; it gets its layout params
                    // later, when it is added to the guide.
                    View inflate = View.inflate(mivoViaTaskFragment.context, R.layout.layout_guide_hint, null);
                    // The guide and its padding use the current activity's Context, while the hint
                    // inflation and stroke width use the fragment's context.
                    Context context = AppContext.getCurrentActivity();
                    // An empty array makes the extraViews loop in case 40 skip, so the margins
                    // come from the target view alone.
                    View[] viewArr = new View[0];
                    // The lookup runs from the root view, so the container id may be found
                    // anywhere in the window, not only inside the first list item.
                    View findViewById = childAt.getRootView().findViewById(R.id.ID_LAYOUT_VIDEO_CONTAINER);
                    int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.dp_6);
                    int dimensionPixelSize2 = mivoViaTaskFragment.context.getResources().getDimensionPixelSize(R.dimen.dp_1);
                    GuideHideClickListener guideHideClickListener = new GuideHideClickListener(mivoViaTaskFragment);
                    // A missing container aborts the whole task before any guide is created or
                    // stored.
                    if (findViewById == null) {
                        throw new RuntimeException("please set a targetView");
                    }
                    GuideView guideView2 = new GuideView(context);
                    Log.i("GuideView", "initParams");
                    guideView2.targetView = findViewById;
                    guideView2.highlightListener = null;
                    guideView2.extraViews = viewArr;
                    guideView2.hintView = inflate;
                    guideView2.padding = dimensionPixelSize;
                    // Position 40 selects the case-40 margin rule below; it is the only hint
                    // position this branch sets.
                    guideView2.hintPosition = 40;
                    // The mask color, shape and stroke are passed through unchanged for GuideView
                    // to use.
                    guideView2.maskColor = -870507492;
                    guideView2.maskShape = 2;
                    guideView2.strokeWidth = dimensionPixelSize2;
                    // A click anywhere on the guide goes to a listener holding the fragment.
                    guideView2.setOnClickListener(guideHideClickListener);
                    // This fills targetLocation, size and targetMeasured, which the margin math
                    // and the show check below depend on, so it must run after targetView and
                    // padding are set.
                    guideView2.getTargetViewPosition();
                    // The guide is stored before the show check, so it is kept even when it cannot
                    // be attached yet.
                    mivoViaTaskFragment.guideView = guideView2;
                    // Show the guide: place the hint view around the target, then attach to the decor view.
                    if (!guideView2.shown && guideView2.targetMeasured) {
                        // If the target was not measured, the guide is stored but never attached
                        // here; since the default branch rebuilds only when the stored guide is
                        // not shown, a later run can create it again.
                        Log.i("GuideView", "show : add GuideView into DecorView");
                        // Color 0 is fully transparent, so the guide's own background adds
                        // nothing.
                        guideView2.setBackgroundColor(0);
                        // The hintAdded flag keeps the hint from being added to the guide a second
                        // time.
                        if (!guideView2.hintAdded) {
                            Log.i("GuideView", " --- addHintView");
                            if (guideView2.hintView != null) {
                                // -2 is WRAP_CONTENT for both sides, so the hint keeps its own
                                // size and only its margins position it.
                                ViewGroup.MarginLayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                                // Each position pairs a gravity with margins built from the
                                // target's screen location, its size, the screen size and padding.
                                switch (guideView2.hintPosition) {
                                    case 10:
                                        guideView2.setGravity(5);
                                        // Example: screenWidth 1080, target x 600, padding 18
                                        // gives a right margin of 1080 - 600 + 18 = 498, so the
                                        // hint ends 18 px left of the target, level with its top.
                                        layoutParams.setMargins(0, guideView2.targetLocation[1],
                                                guideView2.screenWidth - guideView2.targetLocation[0] + guideView2.padding, 0);
                                        break;
                                    case 11:
                                        guideView2.setGravity(85);
                                        layoutParams.setMargins(0, 0,
                                                guideView2.screenWidth - guideView2.targetLocation[0] + guideView2.padding,
                                                guideView2.screenHeight - guideView2.targetLocation[1] + guideView2.padding);
                                        break;
                                    case 12:
                                        guideView2.setGravity(53);
                                        layoutParams.setMargins(0,
                                                guideView2.targetLocation[1] + guideView2.targetHeight + guideView2.padding,
                                                guideView2.screenWidth - guideView2.targetLocation[0] + guideView2.padding, 0);
                                        break;
                                    case 13:
                                        guideView2.setGravity(85);
                                        layoutParams.setMargins(0, guideView2.targetLocation[1],
                                                guideView2.screenWidth - guideView2.targetLocation[0] + guideView2.padding,
                                                guideView2.screenHeight - guideView2.targetLocation[1] - guideView2.targetHeight);
                                        break;
                                    case 20:
                                        guideView2.setGravity(3);
                                        layoutParams.setMargins(
                                                guideView2.targetLocation[0] + guideView2.targetWidth + guideView2.padding,
                                                guideView2.targetLocation[1], 0, 0);
                                        break;
                                    case 21:
                                        guideView2.setGravity(83);
                                        layoutParams.setMargins(
                                                guideView2.targetWidth + guideView2.targetLocation[0] + guideView2.padding, 0, 0,
                                                guideView2.screenHeight - guideView2.targetLocation[1] + guideView2.padding);
                                        break;
                                    case 22:
                                        guideView2.setGravity(51);
                                        layoutParams.setMargins(
                                                guideView2.targetLocation[0] + guideView2.targetWidth + guideView2.padding,
                                                guideView2.targetLocation[1] + guideView2.targetHeight + guideView2.padding, 0, 0);
                                        break;
                                    case 23:
                                        guideView2.setGravity(83);
                                        layoutParams.setMargins(
                                                guideView2.targetLocation[0] + guideView2.targetWidth + guideView2.padding, 0, 0,
                                                guideView2.screenHeight - guideView2.targetLocation[1] - guideView2.targetHeight);
                                        break;
                                    case 30:
                                        guideView2.setGravity(17);
                                        layoutParams.setMargins(0, 0, 0, 0);
                                        break;
                                    case 31:
                                        guideView2.setGravity(83);
                                        layoutParams.setMargins(guideView2.targetLocation[0], 0, 0,
                                                guideView2.screenHeight - guideView2.targetLocation[1] + guideView2.padding);
                                        break;
                                    case 32:
                                        guideView2.setGravity(85);
                                        layoutParams.setMargins(0, 0,
                                                guideView2.screenWidth - guideView2.targetLocation[0] - guideView2.targetWidth,
                                                guideView2.screenHeight - guideView2.targetLocation[1] + guideView2.padding);
                                        break;
                                    case 40:
                                        guideView2.setGravity(49);
                                        // With no extra views, as in this branch, the hint sits
                                        // below the target.
                                        if (guideView2.extraViews.length > 0) {
                                            // The last extra view decides the margins.
                                            for (int i3 = 0; i3 < guideView2.extraViews.length; i3++) {
                                                View extraView = guideView2.extraViews[i3];
                                                // extraViewLocations is indexed in step with
                                                // extraViews; each entry's [1] is that view's top,
                                                // so this is the view's bottom edge.
                                                int extraBottom = guideView2.extraViewLocations[i3][1] + extraView.getHeight();
                                                layoutParams.setMargins(0, extraBottom + guideView2.padding,
                                                        guideView2.padding, guideView2.padding);
                                            }
                                        } else {
                                            // Example: target top 300, height 200, padding 18
                                            // gives a top margin of 300 + 200 + 18 = 518, so the
                                            // hint starts 18 px below the target, with padding on
                                            // the right and bottom.
                                            layoutParams.setMargins(0,
                                                    guideView2.targetLocation[1] + guideView2.targetHeight + guideView2.padding,
                                                    guideView2.padding, guideView2.padding);
                                        }
                                        break;
                                    case 41:
                                        guideView2.setGravity(51);
                                        layoutParams.setMargins(guideView2.targetLocation[0],
                                                guideView2.targetLocation[1] + guideView2.targetHeight + guideView2.padding,
                                                0, guideView2.padding);
                                        break;
                                    case 42:
                                        guideView2.setGravity(53);
                                        layoutParams.setMargins(0,
                                                guideView2.targetLocation[1] + guideView2.targetHeight + guideView2.padding,
                                                guideView2.screenWidth - guideView2.targetLocation[0] - guideView2.targetWidth,
                                                guideView2.padding);
                                        break;
                                    default:
                                        break;
                                }
                                // The hint is added only when hintView is not null; with a null
                                // hint the guide still attaches, showing just the mask.
                                guideView2.addView(guideView2.hintView, layoutParams);
                                guideView2.hintAdded = true;
                            }
                        }
                        // Attaching to the decor view places the guide above the whole activity
                        // content, not only the fragment.
                        guideView2.decorView.addView(guideView2);
                        // Marking it shown makes later runs of this branch skip rebuilding while
                        // this guide stays on screen.
                        guideView2.shown = true;
                    }
                }
                return;
        }
    }
}
