/*
 * Inflates a screen layout and collects its nine required children into one binding, or accepts
 * views built elsewhere through the public constructor with a variant the caller chooses.
 * inflate() looks up each child in a fixed order, stops at the first one that is missing and
 * throws with that child's resource name. When all nine are found it tags the result as variant 1.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

/**
 * 屏幕配置绑定
 */
public final class ScreenBinding implements ViewBinding {
    // 布局变体，标记由哪个布局创建
    public final int layoutVariant;

    @NonNull
    public  final ConstraintLayout root;

    /**
     * The child fields are typed View or ViewGroup, so callers must cast to reach widget APIs.
     * inflate() passes QuateTorPrinterEditText, LottieAnimationView, NestedScrollView, TextView and
     * VideoView.
     */
    @NonNull
    public  final View firstView;

    @NonNull
    public  final View secondView;

    @NonNull
    public  final View thirdView;

    @NonNull
    public  final LinearLayout contentLayout;

    @NonNull
    public  final View animationView;

    @NonNull
    public  final ViewGroup scrollView;

    @NonNull
    public  final View firstText;

    @NonNull
    public  final View secondText;

    @NonNull
    public  final View videoView;

    /**
     * Accepts any views, as long as contentLayout is a LinearLayout and scrollView is a ViewGroup;
     * the variant value is stored unchanged.
     */
    public ScreenBinding(
            @NonNull ConstraintLayout root,
            @NonNull View firstView,
            @NonNull View secondView,
            @NonNull View thirdView,
            @NonNull LinearLayout contentLayout,
            @NonNull View animationView,
            @NonNull ViewGroup scrollView,
            @NonNull View firstText,
            @NonNull View secondText,
            @NonNull View videoView,
                int variant
            ) {
        this.layoutVariant = variant;
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.contentLayout = contentLayout;
        this.animationView = animationView;
        this.scrollView = scrollView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.videoView = videoView;
    }

    @NonNull
    public static ScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // parent only supplies layout params for the root's layout_ attributes; attachToRoot is
        // false, so the caller must add the returned root to a hierarchy itself. With a null
        // parent those attributes yield no layout params.
        View root = inflater.inflate(
                2131558667,
                parent,
                false
        );
        // id always holds the ID of the lookup in progress, so the message thrown after the nested
        // checks names the first missing child; for example, if the first two edit texts are found
        // and the third is not, the message names the third one's resource.
        int id;
        id = 2131361822;
        // The cast runs before the null check. A null result passes the cast, but a view of
        // another class throws ClassCastException here instead of reaching the missing-view error.
        QuateTorPrinterEditText firstView = (QuateTorPrinterEditText) ViewFinder.findChildViewById(id, root);
        if (firstView != null) {
            id = 2131361823;
            QuateTorPrinterEditText secondView = (QuateTorPrinterEditText) ViewFinder.findChildViewById(id, root);
            if (secondView != null) {
                id = 2131361824;
                QuateTorPrinterEditText thirdView = (QuateTorPrinterEditText) ViewFinder.findChildViewById(id, root);
                if (thirdView != null) {
                    id = 2131363113;
                    LinearLayout contentLayout = (LinearLayout) ViewFinder.findChildViewById(id, root);
                    if (contentLayout != null) {
                        id = 2131363220;
                        LottieAnimationView animationView = (LottieAnimationView) ViewFinder.findChildViewById(id, root);
                        if (animationView != null) {
                            id = 2131363334;
                            NestedScrollView scrollView = (NestedScrollView) ViewFinder.findChildViewById(id, root);
                            if (scrollView != null) {
                                id = 2131364114;
                                TextView firstText = (TextView) ViewFinder.findChildViewById(id, root);
                                if (firstText != null) {
                                    id = 2131364374;
                                    TextView secondText = (TextView) ViewFinder.findChildViewById(id, root);
                                    if (secondText != null) {
                                        id = 2131364715;
                                        VideoView videoView = (VideoView) ViewFinder.findChildViewById(id, root);
                                        if (videoView != null) {
                                            // Reached only when all nine lookups returned a view.
                                            // The root must be a ConstraintLayout or this cast
                                            // throws, and the variant is fixed at 1.
                                            return new ScreenBinding(
                                                    (ConstraintLayout) root,
                                                    firstView, secondView, thirdView, contentLayout, animationView, scrollView, firstText, secondText, videoView, 1
                                            );
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; the message reports the resource name rather than the
        // numeric ID.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Both branches return root; the value 1 set by inflate() takes the default branch and
        // gives the same result.
        switch (layoutVariant) {
            case 0:
                return root;
            default:
                return root;
        }
    }

}
