/*
 * Binds storyboard scenes. Each row has a checkbox tied to selectedPosition, an order label from
 * the entity's sort value, and one state view: a loading widget when isBorn is set, a failure
 * animation, a warning icon, or the loaded image. Clicks on the main frame go to the base
 * adapter's click handling. findBornEntity lets callers get the first scene still flagged isBorn.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.guide.AiFuncUtils;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.AiStoryBoardEntity;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.widgets.QuateTorCircleBallLoadWidget;

import java.util.Locale;

public final class StoryBoardAdapter extends BaseRecyclerAdapter {
    public final Context context;
    /**
     * Position whose checkbox is checked. It starts at the first scene.
     */
    public int selectedPosition = 0;

    public StoryBoardAdapter(Context context) {
        super(context);
        this.context = (Context) AiFuncUtils.weakContext(context);
    }

    /**
     * Returns the first entity in list order whose isBorn flag is set, or null when none is set or
     * the list is empty.
     */
    public final AiStoryBoardEntity findBornEntity() {
        for (int i = 0; i < getItems().size(); i++) {
            AiStoryBoardEntity aiStoryBoardEntity = (AiStoryBoardEntity) getItems().get(i);
            if (aiStoryBoardEntity.getIsBorn()) {
                return aiStoryBoardEntity;
            }
        }
        return null;
    }

    @Override
    public final int[] getSpacing() {
        return new int[]{0, dimenPx(R.dimen.dp_14), dimenPx(R.dimen.dp_4)};
    }

    @Override
    public final void bindItem(ViewHolder viewHolder, Object obj, final int i) {
        AiStoryBoardEntity aiStoryBoardEntity = (AiStoryBoardEntity) obj;
        CheckBox checkBox = (CheckBox) viewHolder.getView(R.id.checkbox);
        ImageView radiusImageView = (ImageView) viewHolder.getView(R.id.iv_storyboard);
        TextView textView = (TextView) viewHolder.getView(R.id.tv_order);
        QuateTorCircleBallLoadWidget quateTorCircleBallLoadWidget = (QuateTorCircleBallLoadWidget) viewHolder.getView(R.id.brv_loading);
        ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_warn);
        LottieAnimationView findView = (LottieAnimationView) viewHolder.getView(R.id.iv_persona_failed);
        View findView2 = viewHolder.getView(R.id.fl_main);
        checkBox.setChecked(this.selectedPosition == i);
        // The sort value is formatted into the label, so the number shown follows sort and not the
        // position.
        textView.setText(String.format(Locale.CHINA, "\u7b2c%s\u5e55", Integer.valueOf(aiStoryBoardEntity.sort)));
        // Only the main frame is bound for clicks. The checkbox just mirrors selectedPosition.
        bindViewClickListener(viewHolder, findView2, aiStoryBoardEntity, i);
        boolean isBorn = aiStoryBoardEntity.getIsBorn();
        boolean isFailed = aiStoryBoardEntity.getIsFailed();
        boolean isIllegal = aiStoryBoardEntity.getIsIllegal();
        // Every state view is reset first, so a reused holder shows only the state chosen below.
        quateTorCircleBallLoadWidget.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        findView.setVisibility(View.GONE);
        radiusImageView.setVisibility(View.VISIBLE);
        // States are checked in order, so a scene that is both born and failed shows the loading
        // widget. The image loads only when no flag is set.
        if (isBorn) {
            quateTorCircleBallLoadWidget.setVisibility(View.VISIBLE);
            radiusImageView.setVisibility(View.GONE);
        } else if (isFailed) {
            findView.setVisibility(View.VISIBLE);
            radiusImageView.setVisibility(View.GONE);
        } else if (isIllegal) {
            imageView.setVisibility(View.VISIBLE);
            radiusImageView.setVisibility(View.GONE);
        } else {
            ImageLoader.loadImageWithCacheFlag(this.context, radiusImageView, aiStoryBoardEntity.imgUrl, true);
        }
    }

    @Override
    public final int getLayoutId(int i) {
        return 2131558741;
    }
}
