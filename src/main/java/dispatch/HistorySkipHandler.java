package dispatch;

import com.belmevel.baselib.widgets.QuateTorTopBarView;
import com.belmevel.quatetor.ui.QuateTorHistoryPagerActivityV2;

/**
 * History icon of a top bar. Type 17: the storyboard editor opens the one-click video history.
 */
public final class HistorySkipHandler implements QuateTorTopBarView.OnHistorySkipListener {
    private final int type;

    /** owner: the page that holds the top bar. */
    public HistorySkipHandler(int type, Object owner) {
        this.type = type;
    }

    @Override
    public void onHistorySkip() {
        if (type == 17) {
            QuateTorHistoryPagerActivityV2.launch();
        }
    }
}
