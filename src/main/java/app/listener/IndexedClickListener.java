package app.listener;

import android.content.Intent;
import android.view.View;

import app.ui.adapter.ToolsDirAdapter;

import com.belmevel.quatetor.AiToolsKindsofActivity;

/**
 * Click listener for the item at index of an owner, picked by kind; kind 1 is a tools row's
 * "more" label, which opens the tools-by-kind screen on that row's category.
 */
public final class IndexedClickListener implements View.OnClickListener {
    private final Object owner;
    private final int index;
    private final int kind;

    public IndexedClickListener(Object owner, int index, int kind) {
        this.owner = owner;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 1) {
            ToolsDirAdapter adapter = (ToolsDirAdapter) owner;
            Intent intent = new Intent(adapter.context, AiToolsKindsofActivity.class);
            intent.putExtra("index", index);
            adapter.context.startActivity(intent);
        }
    }
}
