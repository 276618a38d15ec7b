package guidestep;

import android.content.Intent;
import android.view.View;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.guide.GuideLoadActivity;
import com.belmevel.quatetor.ui.guide.SecondGuideActivityV2;

/**
 * Shows page of SecondGuideActivityV2 (kind 0, the only case used) with the back icon and the
 * one-based counter; past the last page the guide goes on to GuideLoadActivity.
 */
public final class GoToPageRunnable implements Runnable {
    public final int page;
    public final SecondGuideActivityV2 activity;

    public GoToPageRunnable(int page, int kind, SecondGuideActivityV2 activity) {
        this.page = page;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (page >= activity.guidePages.size()) {
            activity.startActivity(new Intent(activity, GuideLoadActivity.class));
            activity.finish();
            return;
        }
        activity.binding.backView.setVisibility(page > 0 ? View.VISIBLE : View.INVISIBLE);
        activity.binding.pageText.setText(activity.getString(R.string.guide_page_num, String.valueOf(page + 1), String.valueOf(activity.guidePages.size())));
        activity.showPage(activity.guidePages.get(page));
    }
}
