/*
 * Builds a scene-mode form from title beans, binding each as one of four row kinds chosen from its
 * words: a grid of word choices, a grid paired with a disabled input field, a plus/minus counter,
 * or a plain input. Nested word adapters, input fields and counter text views are added to the
 * public lists as rows bind. getItemViewType decides the kind, bindItem calls it again for each
 * branch, and getLayoutId maps the kind to a layout.
 */
package app.ui.adapter;

import android.content.Context;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.guide.AiFuncUtils;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.ChatSceneModeEntity;

import java.util.ArrayList;

public final class SceneModeAdapter extends BaseRecyclerAdapter {
    /**
     * ChatWordAdapter instances for types 0 and 1, added in bind order.
     */
    public final ArrayList wordAdapters = new ArrayList();
    public final Context context;
    /**
     * Input fields for types 1 and 3.
     */
    public final ArrayList<EditText> inputViews = new ArrayList<>();
    /**
     * Counter text views for type 2, added as title then content for each row.
     */
    public final ArrayList<TextView> counterViews = new ArrayList<>();

    public SceneModeAdapter(Context context) {
        super(context);
        this.context = (Context) AiFuncUtils.weakContext(context);
    }

    @Override
    public final int[] getSpacing() { return new int[0]; }

    /**
     * 0: word choices, 1: word choices with an input field, 2: time limit counter, 3: plain input field.
     */
    @Override
    public final int getItemViewType(int i) {
        // Every bean needs at least one word, because get(0) throws on an empty list.
        ChatSceneModeEntity.TitlesBean titlesBean = (ChatSceneModeEntity.TitlesBean) getItems().get(i);
        // The first word's wordType picks the kind. For wordType 1, a last word with inputType 2
        // adds the input field; for example, words whose last entry has inputType 2 give type 1,
        // otherwise type 0.
        if (titlesBean.getWords().get(0).getWordType().intValue() == 1) {
            return titlesBean.getWords().get(titlesBean.getWords().size() - 1).getInputType().intValue() == 2 ? 1 : 0;
        }
        if (titlesBean.getWords().get(0).getWordType().intValue() == 2) {
            return 3;
        }
        // wordType 3 gives the counter, and any other value falls back to plain word choices.
        return titlesBean.getWords().get(0).getWordType().intValue() == 3 ? 2 : 0;
    }

    @Override
    public final void bindItem(ViewHolder viewHolder, Object obj, final int position) {
        ChatSceneModeEntity.TitlesBean titlesBean = (ChatSceneModeEntity.TitlesBean) obj;
        ((TextView) viewHolder.getView(R.id.tv_title)).setText(titlesBean.getTitle());
        if (getItemViewType(position) == 0) {
            RecyclerView recyclerView = (RecyclerView) viewHolder.getView(R.id.recycler_view);
            // Three-column vertical grid of word choices. A new ChatWordAdapter is created on each
            // bind.
            recyclerView.setLayoutManager(new GridLayoutManager(this.context, 3, RecyclerView.VERTICAL, false));
            BaseRecyclerAdapter chatWordAdapter = new ChatWordAdapter(this.context);
            this.wordAdapters.add(chatWordAdapter);
            recyclerView.setAdapter(chatWordAdapter);
            chatWordAdapter.setItems(titlesBean.getWords());
            return;
        }
        if (getItemViewType(position) == 3) {
            EditText editText = (EditText) viewHolder.getView(R.id.et_input);
            // The hint comes from the last word's inputTitle.
            editText.setHint(titlesBean.getWords().get(titlesBean.getWords().size() - 1).getInputTitle());
            this.inputViews.add(editText);
        } else {
            if (getItemViewType(position) != 1) {
                TextView textView = (TextView) viewHolder.getView(R.id.tv_time_limit_title);
                TextView textView2 = (TextView) viewHolder.getView(R.id.tv_time_limit_content);
                RelativeLayout relativeLayout = (RelativeLayout) viewHolder.getView(R.id.rl_minus);
                RelativeLayout relativeLayout2 = (RelativeLayout) viewHolder.getView(R.id.rl_plus);
                // Plus and minus get separate listeners, and both receive the title and content
                // views.
                relativeLayout2.setOnClickListener(new TextActionClickListener(this, textView, textView2));
                relativeLayout.setOnClickListener(new TextHintClickListener(this, textView, textView2));
                this.counterViews.add(textView);
                this.counterViews.add(textView2);
                return;
            }
            RecyclerView recyclerView2 = (RecyclerView) viewHolder.getView(R.id.recycler_view);
            EditText editText2 = (EditText) viewHolder.getView(R.id.et_input);
            // The field is disabled, and it is handed to the EditTextHolder that becomes the word
            // adapter's listener below.
            editText2.setEnabled(false);
            editText2.setHint(titlesBean.getWords().get(titlesBean.getWords().size() - 1).getInputTitle());
            this.inputViews.add(editText2);
            recyclerView2.setLayoutManager(new GridLayoutManager(this.context, 3, RecyclerView.VERTICAL, false));
            final ChatWordAdapter chatWordAdapter2 = new ChatWordAdapter(this.context);
            this.wordAdapters.add(chatWordAdapter2);
            recyclerView2.setAdapter(chatWordAdapter2);
            chatWordAdapter2.setItems(titlesBean.getWords());
            chatWordAdapter2.listener = new EditTextHolder(editText2);
        }
    }

    @Override
    public final int getLayoutId(int i) {
        // Types 0 and 1 use their own layouts, type 3 the input layout, and type 2 (the counter)
        // the remaining one.
        if (i == 0) {
            return 2131558577;
        }
        if (i == 1) {
            return 2131558578;
        }
        if (i == 3) {
            return 2131558575;
        }
        return 2131558576;
    }
}
