/*
 * Shows editable template content entries, choosing one of three layouts from each entity's
 * content type, and writes user edits back into the entity. A TextWatcher is made on each bind but
 * is attached only while the EditText has focus: the focus listener adds it on focus and removes
 * it on blur. Bind first removes the holder's previous watcher, so the setText during bind does
 * not write into any entity. showDelete shows or hides the delete button on each row as it is
 * bound.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.TemplateContentEntity;

import java.util.ArrayList;
import java.util.List;

public final class TemplateContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public List<TemplateContentEntity> items = new ArrayList<>();

    public Boolean showDelete = false;

    public ContentListener handler;

    public interface ContentListener {
    }

    public TemplateContentAdapter(FragmentActivity context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 maps to 101, 2 to 102 and 3 to 103. Any other value, such as 0 or 4, falls back
        // to 101.
        TemplateContentEntity item = items.get(position);
        int contenttype = item.getContentCaste();
        switch (contenttype) {
            case 1:
                return 101;
            case 2:
                return 102;
            case 3:
                return 103;
            default:
                return 101;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ContentViewHolder viewHolder = (ContentViewHolder) holder;
        TemplateContentEntity content = items.get(position);
        // The old watcher may belong to another entity. Removing it before setText keeps a
        // focused, recycled row from copying this text into that entity.
        viewHolder.contentEdit.removeTextChangedListener(viewHolder.textWatcher);
        // The shown text is trimmed, so surrounding spaces stored in the entity do not appear.
        viewHolder.contentEdit.setText(content.getContent().trim());

        // Add TextWatcher to handle text changes and update the content
        TextWatcher textWatcher = new ContentTextWatcher(viewHolder, content);
        viewHolder.textWatcher = textWatcher;
        // A holder that is already focused gets no new focus event, so its watcher must be
        // attached here directly.
        if (viewHolder.contentEdit.hasFocus()) {
            viewHolder.contentEdit.addTextChangedListener(textWatcher);
        }
        // Replacing the focus listener means focus changes add and remove the current watcher, not
        // one tied to an earlier entity.
        viewHolder.contentEdit.setOnFocusChangeListener(new ContentFocusListener(viewHolder, (ContentTextWatcher) textWatcher));

        viewHolder.deleteButton.setVisibility(showDelete ? View.VISIBLE : View.GONE);

        viewHolder.deleteButton.setOnClickListener(new TemplateEditClickListener(this, content, position, holder));
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // This default covers any viewType other than 101, 102 and 103.
        int layout = 2131559154;
        if (viewType == 101) {
            layout = 2131559156;
        } else if (viewType == 102) {
            layout = 2131559155;
        } else if (viewType == 103) {
            layout = 2131559154;
        }
        // With a null root, the layout's own layout_width and layout_height attributes are not
        // applied to the inflated view.
        view = View.inflate(context, layout, null);
        return new ContentViewHolder(view);
    }

    public final class ContentViewHolder extends RecyclerView.ViewHolder {
        public EditText contentEdit;
        public ImageView deleteButton;
        /**
         * Holds the watcher currently tied to this holder, so the next bind can detach it.
         */
        TextWatcher textWatcher;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            contentEdit = itemView.findViewById(R.id.et_content_info);
            deleteButton = itemView.findViewById(R.id.iv_delete_text);
        }
    }

    private class ContentTextWatcher implements TextWatcher {
        private final ContentViewHolder holder;
        private final TemplateContentEntity content;

        public ContentTextWatcher(ContentViewHolder holder, TemplateContentEntity content) {
            this.holder = holder;
            this.content = content;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Focus is checked again, so only edits made while focused update the entity. The
            // stored text is trimmed.
            if (holder.contentEdit.hasFocus()) {
                content.setContent(s.toString().trim());
            }
        }
    }

    private class ContentFocusListener implements View.OnFocusChangeListener {
        private final ContentViewHolder holder;
        private final TextWatcher textWatcher;

        public ContentFocusListener(ContentViewHolder holder, TextWatcher textWatcher) {
            this.holder = holder;
            this.textWatcher = textWatcher;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Attaching on focus and detaching on blur keeps programmatic text changes on an
            // unfocused field out of the entity.
            if (hasFocus) {
                holder.contentEdit.addTextChangedListener(textWatcher);
            } else {
                holder.contentEdit.removeTextChangedListener(textWatcher);
            }
        }
    }
}
