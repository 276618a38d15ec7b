/*
 * Holds final references to the views of a three-picture video page. Each position has a matching
 * set: album button, chosen-picture layout, choose and cancel images, violation text and crop
 * view. Shared views include the text input with its clear control and word count, the tab bar,
 * two lists and the scroll container. Everything is set once in the constructor, and getRoot
 * returns the root typed as ConstraintLayout.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belmevel.baselib.widgets.QuateTorPrinterEditText;
import com.google.android.material.tabs.TabLayout;

/** Views of fragment_ai_img_video_three (three pictures: left, middle and right). */
public final class FragmentBinding implements ViewBinding {
    /**
     * Returned by getRoot; the seven other ConstraintLayout fields are separate views.
     */
    public final ConstraintLayout rootView;
    public final NestedScrollView imgVideoScrollview;
    public final RecyclerView recommendMRv;
    public final ConstraintLayout selectThirdLeftAlbumBtn;
    public final ConstraintLayout selectThirdMiddleAlbumBtn;
    public final ConstraintLayout selectThirdRightAlbumBtn;
    public final TabLayout tabLayout;
    public final QuateTorPrinterEditText thirdQuateTorPrinter;
    public final ConstraintLayout thirdClearEdit;
    /**
     * Left, middle and right sets match field by field in type, so code touching one position has
     * same-named counterparts for the other two.
     */
    public final ImageView thirdLeftImgCancelChoose;
    public final ImageView thirdLeftImgChooseLocal;
    public final ConstraintLayout thirdLeftShowLocalView;
    public final TextView thirdLeftViolation;
    public final RecyclerView thirdLingganRv;
    public final ImageView thirdMiddleImgCancelChoose;
    public final ImageView thirdMiddleImgChooseLocal;
    public final ConstraintLayout thirdMiddleShowLocalView;
    public final TextView thirdMiddleViolation;
    public final ImageView thirdRightImgCancelChoose;
    public final ImageView thirdRightImgChooseLocal;
    public final ConstraintLayout thirdRightShowLocalView;
    public final TextView thirdRightViolation;
    public final TextView thirdTvWords;
    /**
     * The crop views are plain Views and use the three prefix rather than third, so a search for
     * the third prefix misses them.
     */
    public final View threeLeftCrop;
    public final View threeMiddleCrop;
    public final View threeRightCrop;
    public final TextView tvAiDes;
    public final TextView tvIdeaAll;
    public final View vBottom;

    /**
     * Twenty-nine arguments matched by position, with some parameter types split from their names
     * across lines. The three position sets share types, so a misplaced argument compiles but
     * binds the wrong position. No argument is null-checked.
     */
    public FragmentBinding(ConstraintLayout rootView, NestedScrollView imgVideoScrollview, RecyclerView recommendMRv, ConstraintLayout
            selectThirdLeftAlbumBtn, ConstraintLayout selectThirdMiddleAlbumBtn, ConstraintLayout
            selectThirdRightAlbumBtn, TabLayout tabLayout, QuateTorPrinterEditText thirdQuateTorPrinter,
            ConstraintLayout thirdClearEdit, ImageView thirdLeftImgCancelChoose, ImageView
            thirdLeftImgChooseLocal, ConstraintLayout thirdLeftShowLocalView, TextView thirdLeftViolation,
            RecyclerView thirdLingganRv, ImageView thirdMiddleImgCancelChoose, ImageView
            thirdMiddleImgChooseLocal, ConstraintLayout thirdMiddleShowLocalView, TextView
            thirdMiddleViolation, ImageView thirdRightImgCancelChoose, ImageView thirdRightImgChooseLocal,
            ConstraintLayout thirdRightShowLocalView, TextView thirdRightViolation, TextView thirdTvWords,
            View threeLeftCrop, View threeMiddleCrop, View threeRightCrop, TextView tvAiDes, TextView
            tvIdeaAll, View vBottom) {
        this.rootView = rootView;
        this.imgVideoScrollview = imgVideoScrollview;
        this.recommendMRv = recommendMRv;
        this.selectThirdLeftAlbumBtn = selectThirdLeftAlbumBtn;
        this.selectThirdMiddleAlbumBtn = selectThirdMiddleAlbumBtn;
        this.selectThirdRightAlbumBtn = selectThirdRightAlbumBtn;
        this.tabLayout = tabLayout;
        this.thirdQuateTorPrinter = thirdQuateTorPrinter;
        this.thirdClearEdit = thirdClearEdit;
        this.thirdLeftImgCancelChoose = thirdLeftImgCancelChoose;
        this.thirdLeftImgChooseLocal = thirdLeftImgChooseLocal;
        this.thirdLeftShowLocalView = thirdLeftShowLocalView;
        this.thirdLeftViolation = thirdLeftViolation;
        this.thirdLingganRv = thirdLingganRv;
        this.thirdMiddleImgCancelChoose = thirdMiddleImgCancelChoose;
        this.thirdMiddleImgChooseLocal = thirdMiddleImgChooseLocal;
        this.thirdMiddleShowLocalView = thirdMiddleShowLocalView;
        this.thirdMiddleViolation = thirdMiddleViolation;
        this.thirdRightImgCancelChoose = thirdRightImgCancelChoose;
        this.thirdRightImgChooseLocal = thirdRightImgChooseLocal;
        this.thirdRightShowLocalView = thirdRightShowLocalView;
        this.thirdRightViolation = thirdRightViolation;
        this.thirdTvWords = thirdTvWords;
        this.threeLeftCrop = threeLeftCrop;
        this.threeMiddleCrop = threeMiddleCrop;
        this.threeRightCrop = threeRightCrop;
        this.tvAiDes = tvAiDes;
        this.tvIdeaAll = tvIdeaAll;
        this.vBottom = vBottom;
    }

    /**
     * Covariant ConstraintLayout return spares a cast and still meets ViewBinding.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
