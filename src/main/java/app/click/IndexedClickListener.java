package app.click;

import android.view.View;

import app.selection.StyleSelection;
import app.ui.adapter.PictureListAdapter;
import app.ui.adapter.PictureTopAdapter;

import com.belmevel.quatetor.ui.MainActivity;

/**
 * Click listener picked by kind; kind 4 is the drawing history header's "more examples" button,
 * which leaves edit state and switches the drawing tab to its example works, as the works title
 * does.
 */
public final class IndexedClickListener implements View.OnClickListener {
    private final int kind;
    private final Object target;

    public IndexedClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        if (kind == 4) {
            // The header's example list adapter reaches the picture list adapter through its
            // StyleSelection listener.
            PictureListAdapter.ExampleHeaderHolder holder = (PictureListAdapter.ExampleHeaderHolder) target;
            PictureTopAdapter topAdapter = (PictureTopAdapter) holder.exampleList.getAdapter();
            PictureListAdapter adapter = (PictureListAdapter) ((StyleSelection) topAdapter.listener).owner;
            MainActivity activity = (MainActivity) adapter.context;
            activity.setDrawPageState(1, false);
            activity.highlightDrawTab(1);
        }
    }
}
