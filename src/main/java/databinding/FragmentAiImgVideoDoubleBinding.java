/*
 * Holds final references to the views of a two-picture video page, mirrored for the left and right
 * picture: album button, chosen-picture layout, choose and cancel images and a violation text.
 * Alongside them sit the text input with its clear control and word count, the tab bar, two lists
 * and the scroll container. The constructor fixes all references, and getRoot returns the root
 * already typed as ConstraintLayout.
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

/** Views of fragment_ai_img_video_double (two pictures: left and right). */
public final class FragmentAiImgVideoDoubleBinding implements ViewBinding {
    /**
     * Named rootLayout; it is what getRoot returns, not any of the other ConstraintLayout fields.
     */
    public final ConstraintLayout rootLayout;
    public final QuateTorPrinterEditText doubleQuateTorPrinter;
    public final ConstraintLayout doubleClearEdit;
    /**
     * Left and right fields come in matching sets, so each left field has a same-named right
     * counterpart that a change to one side usually must mirror.
     */
    public final ImageView doubleLeftImgCancelChoose;
    public final ImageView doubleLeftImgChooseLocal;
    public final ConstraintLayout doubleLeftShowLocalView;
    public final TextView doubleLeftViolation;
    public final RecyclerView doubleLingganRv;
    public final ImageView doubleRightImgCancelChoose;
    public final ImageView doubleRightImgChooseLocal;
    public final ConstraintLayout doubleRightShowLocalView;
    public final TextView doubleRightViolation;
    public final TextView doubleTvWords;
    public final ImageView imgSetDsDoor;
    /**
     * A NestedScrollView, which supports nested scrolling with scrollable children.
     */
    public final NestedScrollView imgVideoScrollview;
    public final RecyclerView recommendMRv;
    public final ConstraintLayout selectDoubleLeftAlbumBtn;
    public final ConstraintLayout selectDoubleRightAlbumBtn;
    public final TabLayout tabLayout;
    public final TextView tvAiDes;
    public final TextView tvIdeaAll;
    public final View vBottom;

    /**
     * Twenty-two arguments by position. The left and right sets have identical types, so passing
     * them in the wrong order compiles but swaps the sides. No argument is null-checked.
     */
    public FragmentAiImgVideoDoubleBinding(ConstraintLayout rootLayout, QuateTorPrinterEditText doubleQuateTorPrinter,
            ConstraintLayout doubleClearEdit, ImageView doubleLeftImgCancelChoose, ImageView doubleLeftImgChooseLocal,
            ConstraintLayout doubleLeftShowLocalView, TextView doubleLeftViolation, RecyclerView doubleLingganRv,
            ImageView doubleRightImgCancelChoose, ImageView doubleRightImgChooseLocal, ConstraintLayout doubleRightShowLocalView,
            TextView doubleRightViolation, TextView doubleTvWords, ImageView imgSetDsDoor, NestedScrollView imgVideoScrollview,
            RecyclerView recommendMRv, ConstraintLayout selectDoubleLeftAlbumBtn, ConstraintLayout selectDoubleRightAlbumBtn,
            TabLayout tabLayout, TextView tvAiDes, TextView tvIdeaAll, View vBottom) {
        this.rootLayout = rootLayout;
        this.doubleQuateTorPrinter = doubleQuateTorPrinter;
        this.doubleClearEdit = doubleClearEdit;
        this.doubleLeftImgCancelChoose = doubleLeftImgCancelChoose;
        this.doubleLeftImgChooseLocal = doubleLeftImgChooseLocal;
        this.doubleLeftShowLocalView = doubleLeftShowLocalView;
        this.doubleLeftViolation = doubleLeftViolation;
        this.doubleLingganRv = doubleLingganRv;
        this.doubleRightImgCancelChoose = doubleRightImgCancelChoose;
        this.doubleRightImgChooseLocal = doubleRightImgChooseLocal;
        this.doubleRightShowLocalView = doubleRightShowLocalView;
        this.doubleRightViolation = doubleRightViolation;
        this.doubleTvWords = doubleTvWords;
        this.imgSetDsDoor = imgSetDsDoor;
        this.imgVideoScrollview = imgVideoScrollview;
        this.recommendMRv = recommendMRv;
        this.selectDoubleLeftAlbumBtn = selectDoubleLeftAlbumBtn;
        this.selectDoubleRightAlbumBtn = selectDoubleRightAlbumBtn;
        this.tabLayout = tabLayout;
        this.tvAiDes = tvAiDes;
        this.tvIdeaAll = tvIdeaAll;
        this.vBottom = vBottom;
    }

    /**
     * Covariant ConstraintLayout return spares callers a cast while still meeting ViewBinding.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
