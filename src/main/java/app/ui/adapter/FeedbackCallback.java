/*
 * Handles the result of the feedback popup for one video item: a successful submit swaps the row's
 * two icons, hiding the first and showing the second, and passes code 2, the item and the typed
 * content to the fragment held as the adapter's action listener.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.fragments.VideoHistoryFragment;
import com.belmevel.baselib.entities.VideoDetailEntity;
import com.belmevel.baselib.pop.PopFeedbackWindow;

public final class FeedbackCallback implements PopFeedbackWindow.FeedbackSubmitListener {
    public final VideoDetailAdapter2 owner;
    public final ImageView firstView;
    public final ImageView secondView;
    public final VideoDetailEntity entity;


    public FeedbackCallback(ImageView firstView, ImageView secondView, VideoDetailAdapter2 owner,VideoDetailEntity entity) {
        this.owner = owner;
        this.firstView = firstView;
        this.secondView = secondView;
        this.entity=entity;
    }

    @Override
    public void onSubmit(String content, boolean isSuccess) {
        // A failed submit changes nothing and drops the content; the success path needs
        // owner.actionListener to be a VideoHistoryFragment, since the cast below has no check.
        if (isSuccess){
            //反馈成功后切换图标并通知页面
            firstView.setImageDrawable(owner.context.getDrawable(R.drawable.cion_aiduihua_daitupian));
            firstView.setVisibility(View.GONE);
            secondView.setImageDrawable(ContextCompat.getDrawable(owner.context, R.drawable.cion_aiduihua_yitupian));
            secondView.setVisibility(View.VISIBLE);
            ((VideoHistoryFragment)owner.actionListener).reportDeleteResult(2,entity,content);
        }
    }

}
