package androidx.activity;

import com.belmevel.quatetor.ui.AiChangeBoardListActivity;

/**
 * Runs one of several deferred actions, selected by {@link #id}, on the object held in {@link #target}.
 */
public final class BoardRowsRefreshTask implements Runnable {
    public final int id;
    public final Object target;

    public BoardRowsRefreshTask(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (id) {
            case 28:
                // The board rows are drawn again, so each shows its stored task state.
                AiChangeBoardListActivity activity = (AiChangeBoardListActivity) target;
                if (activity.boardAdapter != null) {
                    activity.boardAdapter.notifyDataSetChanged();
                }
                return;
        }
    }
}
