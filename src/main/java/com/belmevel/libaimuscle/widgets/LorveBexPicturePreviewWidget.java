/*
 * Stacks two full-size pictures and a square button in one layout, and places the button by hand
 * near the bottom-right corner in onLayout instead of by constraints. The muscle picture is added
 * after the normal picture, so it draws above it. Pressing the button hides the muscle picture to
 * show the normal one until the finger lifts or the gesture is cancelled. Once a listener is set,
 * a press anywhere else flips panelVisible and slides the detail activity's top bar and control
 * container in or out over 300 ms. The listener interface declares no methods, so the listener is
 * only null-checked and cast.
 */
package com.belmevel.libaimuscle.widgets;

import app.guide.AiFuncUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.baselib.utils.ViewAnimatorHelper;
import com.belmevel.libaimuscle.R;
import com.belmevel.libaimuscle.ui.LorveBexPicDetailActivity;

public class LorveBexPicturePreviewWidget extends ConstraintLayout {

    /**
     * Holds the value returned by AiFuncUtils.weakContext; it is used to create the children and
     * to read dimension resources.
     */
    public final Context context;
    public ImageView musclePicView;
    public ImageView previewButton;
    public ImageView normalPicView;

    /**
     * Starts true, so the first toggle slides the panels out of view.
     */
    public boolean panelVisible = true;
    /**
     * Picks the button's gap from the bottom edge in onLayout: dp_14 when true, dp_40 otherwise.
     */
    public boolean smallBottomMargin;

    public OnMusclePictureClickListener listener;

    public interface OnMusclePictureClickListener {
    }

    public LorveBexPicturePreviewWidget(@NonNull Context context) {
        this(context, null);
    }

    public LorveBexPicturePreviewWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LorveBexPicturePreviewWidget(
            @NonNull final Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);
        this.context = (Context) AiFuncUtils.weakContext(context);

        // All three children are built without this widget's attrs and defStyleAttr, so they do
        // not pick up its XML styling.
        normalPicView = new ImageView(this.context);
        musclePicView = new ImageView(this.context);
        previewButton = new ImageView(this.context);

        normalPicView.setId(R.id.img_normal_pic);
        musclePicView.setId(R.id.img_muscle_pic);
        previewButton.setId(R.id.img_preview_btn);

        previewButton.setImageResource(com.belmevel.baselib.R.mipmap.db_img);
        int btnWidthHeight =
                (int) this.context.getResources().getDimension(com.belmevel.baselib.R.dimen.dp_40);

        ConstraintLayout.LayoutParams layoutParams =
                new ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        normalPicView.setLayoutParams(layoutParams);

        layoutParams = new ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        musclePicView.setLayoutParams(layoutParams);

        // Sets a square button of dp_40 per side; onLayout reads this width back as the button's
        // size for both axes.
        layoutParams = new ConstraintLayout.LayoutParams(btnWidthHeight, btnWidthHeight);
        previewButton.setLayoutParams(layoutParams);

        // The order matters because later children draw over earlier ones: the muscle picture
        // covers the normal picture, and the button sits on top of both.
        addView(normalPicView);
        addView(musclePicView);
        addView(previewButton);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Lets ConstraintLayout place all children first, then overrides only the button's bounds.
        super.onLayout(changed, l, t, r, b);
        // The horizontal position is taken from the display width, not from this widget's own
        // width.
        int widthPixels = getResources().getDisplayMetrics().widthPixels;

        View view = (ImageView)findViewById(R.id.img_preview_btn);

        int dp14 = (int) context.getResources().getDimension(com.belmevel.baselib.R.dimen.dp_14);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        int dp40 = (int) context.getResources().getDimension(com.belmevel.baselib.R.dimen.dp_40);
        int oocBtnRightMargin;
        if (smallBottomMargin) {
            oocBtnRightMargin = (int) context.getResources().getDimension(com.belmevel.baselib.R.dimen.dp_14);
        } else {
            oocBtnRightMargin = dp40;
        }
        int measuredHeight = this.getMeasuredHeight();
        int viewWidth = layoutParams.width;
        widthPixels -= dp14;
        // Worked example: display width 1080, dp_14 = 42, dp_40 = 120, measured height 2000 and
        // smallBottomMargin false give left 918, right 1038, top 1760 and bottom 1880.
        int top = measuredHeight - (oocBtnRightMargin + viewWidth);
        int left = widthPixels - viewWidth;
        int right = left + viewWidth;
        int bottom = top + viewWidth;
        view.layout(left, top, right, bottom);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // The hit test uses strict inequalities, so a press exactly on the button's edge counts as
        // outside it.
        if (action == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            float previewLeft = previewButton.getLeft();
            float previewRight = previewButton.getRight();
            float previewTop = previewButton.getTop();
            float previewBottom = previewButton.getBottom();

            if (x > previewLeft && x < previewRight && y > previewTop && y < previewBottom) {
                // Returning true consumes the press and skips the panel toggle; the matching UP or
                // CANCEL below makes the picture visible again.
                musclePicView.setVisibility(GONE);
                return true;
            }
            if (listener != null) {
                // Flips the flag first; the branch below then animates toward the new state.
                panelVisible = !panelVisible;
                // The listener must be an LorveBexPicDetailActivity; the cast throws for any other
                // implementation.
                LorveBexPicDetailActivity activity = (LorveBexPicDetailActivity) listener;
                // Slide the top and bottom panels back in, or out of the screen
                if (panelVisible) {
                    // Panels come back: the top bar moves from minus its measured height and the
                    // control container from plus its measured height, both to zero translation.
                    ViewAnimatorHelper topAnimator = new ViewAnimatorHelper();
                    topAnimator.init(activity);
                    topAnimator.target = activity.topBarContainer;
                    topAnimator.addTranslationYAnimator(300, -topAnimator.target.getMeasuredHeight(), 0.0F);
                    topAnimator.startAnimation(0);
                    ViewAnimatorHelper bottomAnimator = new ViewAnimatorHelper();
                    bottomAnimator.init(activity);
                    bottomAnimator.target = activity.controlContainer;
                    bottomAnimator.addTranslationYAnimator(300, bottomAnimator.target.getMeasuredHeight(), 0.0F);
                    bottomAnimator.startAnimation(0);
                } else {
                    // Panels leave: the top bar moves from zero up by its measured height and the
                    // control container from zero down by its own.
                    ViewAnimatorHelper topAnimator = new ViewAnimatorHelper();
                    topAnimator.init(activity);
                    topAnimator.target = activity.topBarContainer;
                    topAnimator.addTranslationYAnimator(300, 0.0F, -topAnimator.target.getMeasuredHeight());
                    topAnimator.startAnimation(0);
                    ViewAnimatorHelper bottomAnimator = new ViewAnimatorHelper();
                    bottomAnimator.init(activity);
                    bottomAnimator.target = activity.controlContainer;
                    bottomAnimator.addTranslationYAnimator(300, 0.0F, bottomAnimator.target.getMeasuredHeight());
                    bottomAnimator.startAnimation(0);
                }
                return true;
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Every UP or CANCEL restores the muscle picture, including after a panel toggle.
            musclePicView.setVisibility(VISIBLE);
            return true;
        }
        // Moves, and presses outside the button while no listener is set, fall through to
        // ConstraintLayout.
        return super.onTouchEvent(event);
    }

    /**
     * Passing null turns off the panel toggle; presses outside the button then reach the
     * superclass.
     */
    public void setOnMusclePictureClickListener(OnMusclePictureClickListener listener) {
        this.listener = listener;
    }
}
