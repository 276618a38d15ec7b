/*
 * Holds final references to the views of one word-to-video screen: input and clear control, scroll
 * container and content column, two lists, a horizontal scroller, and the generate and count
 * texts. They are set once in the constructor, and getRoot returns the root typed as
 * ConstraintLayout.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belmevel.baselib.widgets.QuateTorPrinterEditText;
import com.belmevel.libimgvideo.widgets.CustomHorizontalScrollView;

/** Views of fragment_ai_word_video_outer (the text-to-video page). */
public final class FragmentAiWordVideoOuterBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final QuateTorPrinterEditText inputText;
    public final ConstraintLayout clearButton;
    public final ImageView dsModeButton;
    public final NestedScrollView scrollView;
    public final LinearLayout contentView;
    public final RecyclerView videoListView;
    public final RecyclerView wordListView;
    public final CustomHorizontalScrollView horizontalScroll;
    public final TextView generateButton;
    public final TextView tvWordCount;

    /**
     * videoListView and wordListView are both RecyclerView and adjacent, so swapping them compiles
     * but mixes the lists. No null checks are made.
     */
    public FragmentAiWordVideoOuterBinding(ConstraintLayout root, QuateTorPrinterEditText inputText, ConstraintLayout clearButton,
            ImageView dsModeButton, NestedScrollView scrollView, LinearLayout contentView, RecyclerView videoListView,
            RecyclerView wordListView, CustomHorizontalScrollView horizontalScroll, TextView generateButton, TextView tvWordCount) {
        this.root = root;
        this.inputText = inputText;
        this.clearButton = clearButton;
        this.dsModeButton = dsModeButton;
        this.scrollView = scrollView;
        this.contentView = contentView;
        this.videoListView = videoListView;
        this.wordListView = wordListView;
        this.horizontalScroll = horizontalScroll;
        this.generateButton = generateButton;
        this.tvWordCount = tvWordCount;
    }

    /**
     * Covariant return spares callers a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
