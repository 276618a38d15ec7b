/*
 * Binds a ConstraintLayout root and one view, frameList, plus a viewType tag recording which
 * layout it came from. inflate() builds the clip layout, which has a line card and a RecyclerView
 * of frames, and tags it 2. The caption constructor tags 1 and stores the caption view in
 * frameList, and the general constructor takes any tag.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.widgets.QuateTorCaptionView;

public final class VideoClipBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final View frameList;
    /** Which of the merged layouts this binding was built for. */
    public final int viewType;

    public VideoClipBinding(ConstraintLayout root, View lineView, View frameList, int viewType) {
        this.viewType = viewType;
        this.root = root;
        this.frameList = frameList;
    }

    /**
     * frameList holds the caption view here rather than a list, so cast it only once you know
     * which constructor built the object.
     */
    public VideoClipBinding(ConstraintLayout root, QuateTorCaptionView captionView, ImageView settingsMark) {
        this.viewType = 1;
        this.root = root;
        this.frameList = captionView;
    }

    /**
     * Looks up the card first, then the RecyclerView. id follows the lookup in progress, so a null
     * result reports the right resource name. On success the RecyclerView becomes frameList and
     * viewType is 2; the cast of root to ConstraintLayout throws if the layout's root is another
     * type.
     */
    public static VideoClipBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        final View root = inflater.inflate(com.belmevel.baselib.R.layout.layout_ai_box_video_clip_view, parent, false);
        int id = com.belmevel.baselib.R.id.img_line;
        CardView lineView = (CardView) ViewFinder.find(com.belmevel.baselib.R.id.img_line, root);
        if (lineView != null) {
            id = com.belmevel.baselib.R.id.recycler_view_frame;
            RecyclerView frameList = (RecyclerView) ViewFinder.find(com.belmevel.baselib.R.id.recycler_view_frame, root);
            if (frameList != null) {
                return new VideoClipBinding((ConstraintLayout) root, lineView, frameList, 2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /**
     * Every case, 0 to 2 and any other value, returns the same root field.
     */
    public final ConstraintLayout selectRoot() {
        switch (viewType) {
            case 0: return root;
            case 1: return root;
            case 2: return root;
            default: return root;
        }
    }

    public final ConstraintLayout getRoot() {
        return root;
    }
}
