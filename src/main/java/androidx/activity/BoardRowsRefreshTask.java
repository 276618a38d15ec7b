package androidx.activity;

import com.belmevel.quatetor.ui.AiChangeBoardListActivity;

/**
 * Runs one of several deferred actions, selected by {@link #a}, on the object held in {@link #b}.
 */
public final class BoardRowsRefreshTask implements Runnable {
    public final int a;
    public final Object b;

    public BoardRowsRefreshTask(int id, Object target) {
        a = id;
        b = target;
    }

    @Override
    public final void run() {
        switch (a) {
            case 28:
                // The board rows are drawn again, so each shows its stored task state.
                AiChangeBoardListActivity activity = (AiChangeBoardListActivity) b;
                if (activity.boardAdapter != null) {
                    activity.boardAdapter.notifyDataSetChanged();
                }
                return;
        }
    }
}
