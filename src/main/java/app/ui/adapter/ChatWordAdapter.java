/*
 * Lists chat scene words as tappable text chips. The chip whose viewType argument equals
 * selectedIndex is painted green and every other chip gray, and each chip gets a WordClickListener
 * holding this adapter, that index and the word.
 */
package app.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.guide.AiFuncUtils;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.ChatSceneModeEntity;

public final class ChatWordAdapter extends BaseRecyclerAdapter {
    /**
     * Starts at -1, which matches no index, so no chip is highlighted until the value is changed.
     */
    public int selectedIndex = -1;
    public final Context context;
    public WordSelectListener listener;

    public ChatWordAdapter(Context context) {
        super(context);
        this.context = (Context) AiFuncUtils.weakContext(context);
    }

    @Override
    public final void bindItem(ViewHolder holder, Object obj, int viewType) {
        ChatSceneModeEntity.TitlesBean.WordsBean data = (ChatSceneModeEntity.TitlesBean.WordsBean) obj;

        TextView wordTv = (TextView) holder.getView(R.id.wordTv);

        // Example: with selectedIndex 2, only the item bound with viewType 2 gets the green
        // background, and all others get the gray one.
        int bgRes = (selectedIndex == viewType) ? R.drawable.divide_bg_green : R.drawable.divide_bg_gray;
        wordTv.setBackground(context.getDrawable(bgRes));
        wordTv.setText(data.getWord());
        wordTv.setOnClickListener(new WordClickListener(this, viewType, data));
    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_chat_talk_word_41;
    }

    /**
     * Declares no methods.
     */
    public interface WordSelectListener {

    }

}
