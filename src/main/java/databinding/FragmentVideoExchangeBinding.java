/*
 * Holds the views of one inflated fragment_video_exchange tree. inflate builds the tree without
 * attaching it, the private constructor looks up each child by id once, and getRoot hands back the
 * LinearLayout for the caller to attach.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belmevel.quatetor.R;

/** Views of fragment_video_exchange: preview, list, batch delete and the bottom bar. */
public final class FragmentVideoExchangeBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final VideoView videoView;
    public final RecyclerView recyclerView;
    public final TextView tvBatchAction;
    public final LinearLayout llBottomBar;
    public final TextView tvEmpty;

    /**
     * Private, so every instance comes from inflate and root is always that freshly inflated
     * layout.
     */
    private FragmentVideoExchangeBinding(LinearLayout root) {
        rootView = root;
        // findViewById returns null when the layout has no view with the id, so any field can be
        // null if the layout and this class drift apart.
        videoView = root.findViewById(R.id.video_view);
        recyclerView = root.findViewById(R.id.recycler_view);
        tvBatchAction = root.findViewById(R.id.tv_batch_action);
        llBottomBar = root.findViewById(R.id.ll_bottom_bar);
        tvEmpty = root.findViewById(R.id.tv_empty);
    }

    public static FragmentVideoExchangeBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout params and the caller adds the
        // view itself; the cast throws ClassCastException if the layout's root is not a
        // LinearLayout.
        return new FragmentVideoExchangeBinding(
                (LinearLayout) inflater.inflate(R.layout.fragment_video_exchange, parent, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
