/*
 * Handles a tap on a word chip: it records the chip's index as selected, rebinds the whole list,
 * and then shows or hides the listener's edit text.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.EditText;

import com.belmevel.baselib.entities.ChatSceneModeEntity;

public final class WordClickListener implements View.OnClickListener {
    public final int index;
    public final ChatWordAdapter host;
    public final ChatSceneModeEntity.TitlesBean.WordsBean word;

    public WordClickListener(
            ChatWordAdapter host,
            int index,
            ChatSceneModeEntity.TitlesBean.WordsBean bean

    ) {
        this.host = host;
        this.word = bean;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        ChatWordAdapter adapter = host;
        int position = index;
        ChatSceneModeEntity.TitlesBean.WordsBean item = word;
        adapter.selectedIndex = position;
        // The full refresh lets the previously selected chip redraw as unselected.
        adapter.notifyDataSetChanged();
        if (adapter.listener != null) {
            ChatWordAdapter.WordSelectListener listener = adapter.listener;
            // The listener must be an EditTextHolder, or this cast throws ClassCastException.
            EditTextHolder etHolder = EditTextHolder.class.cast(listener);
            // Only the word "其他" enables and shows the free-text field. Any other word disables
            // and hides it.
            if (item.getWord().equals("其他")) {
                EditText t = etHolder.editText;
                t.setEnabled(true);
                t.setVisibility(View.VISIBLE);
            } else {
                EditText t = etHolder.editText;
                t.setEnabled(false);
                t.setVisibility(View.GONE);
            }
        }
    }
}
