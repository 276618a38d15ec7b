/*
 * Inflates a layout holding a slide-out panel, a toggle button, a more button and three entry
 * views, registers this view as the click handler of all five, and adds the inflated root to
 * itself. Toggle and more both flip isExpanded and animate the panel along X by its own width
 * while fading the toggle button in or out. Each of the three entries builds its own payload and
 * starts a different activity from the app's current activity. The constructor must finish first,
 * because onClick compares against fields it fills in.
 */
package com.belmevel.quatetor.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.privatro.libaipicsing.CalnoVikMakeActivity;
import com.privatro.libaipicsing.entities.CalnoVikHistoryItemEntity;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.MainActivity;
import com.belmevel.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.belmevel.baselib.utils.ViewAnimatorHelper;
import com.belmevel.baselib.utils.UiHelper;
import com.belmevel.libpicdance.AiZaltaRelActivity;

import app.core.AppContext;
import app.guide.AiFuncUtils;
import databinding.ActivityAiPicDanceBinding;
import com.alibaba.fastjson.JSON;
import com.belmevel.quatetor.ui.ViewFinder;

public class QuateTorExpandFuncView extends FrameLayout
        implements View.OnClickListener {
    public final Context context;
    public LinearLayout panelLayout;
    public ImageView toggleButton;
    public ImageView moreButton;
    /**
     * Starts true, matching a panel at translation 0, so the first tap on toggle or more collapses
     * it.
     */
    public boolean isExpanded = true;
    public ActivityAiPicDanceBinding binding;

    public QuateTorExpandFuncView(Context context) {
        this(context, null);
    }

    public QuateTorExpandFuncView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorExpandFuncView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The inflater and every animator use this stored value, which is whatever
        // AiFuncUtils.weakContext returns, cast back to Context.
        this.context = (Context) AiFuncUtils.weakContext(context);
        UiHelper.init();
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Not attached here, so the root can first be handed to the binding and then attached once
        // by addView below.
        View view = inflater.inflate(R.layout.ai_box_expand_func_view, this, false);

        // Initialize views; a missing child view fails with its resource name
        int id = R.id.funcPanelLayout;
        // The six lookups are nested so the first null stops the chain while id still holds that
        // view's resource id; only when all six are found does the method return early.
        LinearLayout panel = (LinearLayout) ViewFinder.findChildViewById(id, view);
        if (panel != null) {
            id = R.id.moreBtn;
            ImageView more = (ImageView) ViewFinder.findChildViewById(id, view);
            if (more != null) {
                id = R.id.toggleButton;
                ImageView toggle = (ImageView) ViewFinder.findChildViewById(id, view);
                if (toggle != null) {
                    id = R.id.tagVideoFunc;
                    LinearLayout linearLayoutTagVideoFuncBinding = (LinearLayout) ViewFinder.findChildViewById(id, view); // 标签生成视频
                    if (linearLayoutTagVideoFuncBinding != null) {
                        id = R.id.singPicCard;
                        LinearLayout linearLayoutSingPicCardBinding = (LinearLayout) ViewFinder.findChildViewById(id, view); // 照片唱歌
                        if (linearLayoutSingPicCardBinding != null) {
                            id = R.id.danceLayout;
                            LinearLayout linearLayoutDanceLayoutBinding = (LinearLayout) ViewFinder.findChildViewById(id, view); // 照片跳舞
                            if (linearLayoutDanceLayoutBinding != null) {
                                // onClick compares against binding.videoEntry, danceEntry and
                                // singEntry, so the binding has to exist before any listener can
                                // fire; the listeners are registered only after this assignment.
                                this.binding = new ActivityAiPicDanceBinding(
                                        (ConstraintLayout) view,
                                        panel,
                                        more,
                                        toggle,
                                        linearLayoutTagVideoFuncBinding,
                                        linearLayoutSingPicCardBinding,
                                        linearLayoutDanceLayoutBinding,
                                        1
                                );
                                this.panelLayout = panel;
                                this.toggleButton = toggle;
                                this.moreButton = more;

                                // Set click listeners
                                toggleButton.setOnClickListener(this);
                                moreButton.setOnClickListener(this);
                                binding.videoEntry.setOnClickListener(this);
                                binding.danceEntry.setOnClickListener(this);
                                binding.singEntry.setOnClickListener(this);

                                // Add view to this FrameLayout
                                addView(binding.getRoot());
                                // Skips the throw below, which is reached only when some lookup
                                // returned null.
                                return;
                            }
                        }
                    }
                }
            }
        }
        // id names the first missing view; for example, if moreBtn is absent, the panel lookup has
        // passed, id was last set to R.id.moreBtn, and the message ends with that resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The state is flipped first, so each branch animates toward the new state. With a panel 240
     * px wide, collapsing moves it from X offset 0 to 240 and expanding moves it back from 240 to
     * 0. getWidth() is 0 before layout, so a toggle before the first layout moves nothing.
     */
    public final void toggleExpanded() {
        isExpanded = !isExpanded;

        if (isExpanded) {
            // Expand the layout
            var animator = new ViewAnimatorHelper();
            animator.init(context);
            animator.target = panelLayout;
            animator.addTranslationXAnimator(300, panelLayout.getWidth(), 0);
            animator.startAnimation(0);
            // The button is never made INVISIBLE or GONE here; its hidden state is alpha 0, so it
            // is set VISIBLE in both branches and only the alpha animation changes.
            toggleButton.setVisibility(VISIBLE);

            // 隐藏收起按钮
            animator = new ViewAnimatorHelper();
            animator.init(context);
            animator.target = toggleButton;
            // Both animators in a branch get the same first argument, 300, and start together;
            // expanding fades the toggle out while the panel slides in.
            animator.addAlphaAnimator(300, 1f, 0f);
            animator.startAnimation(0);
        } else {
            // Collapse the layout
            var animator = new ViewAnimatorHelper();
            animator.init(context);
            animator.target = panelLayout;
            animator.addTranslationXAnimator(300, 0, panelLayout.getWidth());
            animator.startAnimation(0);
            toggleButton.setVisibility(VISIBLE);

            // 显示收起按钮
            animator = new ViewAnimatorHelper();
            animator.init(context);
            animator.target = toggleButton;
            // Collapsing does the reverse: the panel slides out and the toggle fades in from alpha
            // 0 to 1.
            animator.addAlphaAnimator(300, 0f, 1f);
            animator.startAnimation(0);

        }
    }

    @Override
    public final void onClick(View v) {
        // Toggle and more do the same thing; both only flip the panel state.
        if (v == toggleButton) {
            toggleExpanded();
        } else if (v == moreButton) {
            toggleExpanded();
        } else if (v == binding.videoEntry) {
            // 标签生成视频

            AiImgVideoHistoryEntity.ListDTO dto = new AiImgVideoHistoryEntity.ListDTO();
            dto.setTkPhotoId();
            dto.videoType = 1;
            dto.cfg = 0.5f;
            dto.prompt = "";
            dto.firstImageUrl = null;
            // The activity comes from AppContext, not from this view's context; startActivity is
            // called on it without a null check.
            Activity activity = AppContext.getCurrentActivity();
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("param", JSON.toJSONString(dto));
            activity.startActivity(intent);

        } else if (v == binding.danceEntry) {
            // 照片跳舞
            Activity activity = AppContext.getCurrentActivity();
            Intent intent = new Intent(activity, AiZaltaRelActivity.class);
            // The extra is put explicitly as a null String, so the key is present with no value.
            intent.putExtra("KEY_NEW_DATA", (String) null);
            activity.startActivity(intent);

        } else if (v == binding.singEntry) {
            // 照片唱歌
            CalnoVikHistoryItemEntity entity = new CalnoVikHistoryItemEntity();
            entity.setAiDrawFuncId();
            entity.videoPath = null;
            Activity activity = AppContext.getCurrentActivity();
            Intent intent = new Intent(activity, CalnoVikMakeActivity.class);
            intent.putExtra("KEY_BUNDLE_DATA", entity);
            activity.startActivity(intent);
        }
    }
}
