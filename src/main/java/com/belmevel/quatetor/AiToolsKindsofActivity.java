/*
 * Shows a two-pane catalogue: a category list and the tools of the selected category. onCreate
 * wires both adapters, seeds the selection from the index extra and starts the catalogue load.
 * onAiToolsResult stores the categories and fills the right pane for the seeded index. The
 * adapters' listeners route taps back to this activity.
 */
package com.belmevel.quatetor;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.ActionCallback;
import app.dispatch.ActivityHolder;
import app.ui.adapter.AiToolsDirAdapter;
import app.ui.adapter.ChildDirAdapter;

import com.belmevel.baselib.entities.AiToolsDirEntity;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.presenters.AiToolsCatalogPresenter;

import java.util.List;

/**
 * AI tools by kind: the categories on the left, the tools of the chosen one on the right; a tool
 * opens its chat.
 */
public class AiToolsKindsofActivity extends AppCompatActivity implements Contact.AiToolsCatalogueView {
    private AiToolsDirAdapter parentAdapter;
    private ChildDirAdapter childAdapter;
    /**
     * Null until the catalogue arrives; selectCategory checks it, so a call before then does
     * nothing.
     */
    private List<AiToolsDirEntity> dirs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_tools_kindsof);
        RecyclerView parentList = findViewById(R.id.rv_parent_dir);
        RecyclerView childList = findViewById(R.id.rv_child_dir);
        parentList.setLayoutManager(new LinearLayoutManager(this));
        childList.setLayoutManager(new LinearLayoutManager(this));
        parentAdapter = new AiToolsDirAdapter(this);
        parentAdapter.listener = new ActionCallback(0, this);
        // A tools row's "more" label opens this screen on its category.
        parentAdapter.selectedIndex = getIntent().getIntExtra("index", 0);
        childAdapter = new ChildDirAdapter(this);
        childAdapter.listener = new ActivityHolder(0, this);
        parentList.setAdapter(parentAdapter);
        childList.setAdapter(childAdapter);
        new AiToolsCatalogPresenter(this).loadAiToolsCatalogue();
    }

    /** Shows the tools of the category at position. */
    public void selectCategory(int position) {
        // A position at or past the end, for example 5 with 3 categories, leaves the right pane
        // unchanged.
        if (dirs != null && position < dirs.size()) {
            childAdapter.setData(dirs.get(position).getChildDir());
        }
    }

    @Override
    public void onAiToolsResult(int code, String message, List<AiToolsDirEntity> result) {
        // Only a null list counts as failure; code and message are not checked, and the screen
        // keeps its previous content.
        if (result == null) {
            Toast.makeText(this, "服务器异常,请稍后重试！", Toast.LENGTH_SHORT).show();
            return;
        }
        dirs = result;
        parentAdapter.setData(result);
        // Uses the index seeded from the intent, so the requested category opens with its tools
        // already shown.
        selectCategory(parentAdapter.selectedIndex);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
