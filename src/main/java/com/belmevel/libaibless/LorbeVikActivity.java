/*
 * Shows a vertical list of blessing examples and opens LorbeVikMakeActivity with the example that
 * is tapped. inflateContentView finds the list and the empty-text view, and initViews then wires
 * the adapter and its click handler onto those views. initData observes the view model's example
 * list with a LorbeVikResultObserver that holds this activity, shows loading, and starts the load;
 * setHasData switches between the list and the hint.
 */
package com.belmevel.libaibless;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.libaibless.entities.LorbeVikExampleEntity;
import com.belmevel.libaibless.ui.LorbeVikMakeActivity;
import com.belmevel.quatetor.R;

import app.lifecycle.ViewModelFactory;
import app.lorbevik.LorbeVikResultObserver;
import lorbevik.adapter.DemoAdapter;
import viewmodels.AiBlessExampleViewModel;

/**
 * Blessing-video home, opened from the explore tab: the blessing examples (templates); an
 * example's go-born opens the making screen with that example.
 */
public class LorbeVikActivity extends BaseBindActivity<BasePresenter> {
    public RecyclerView exampleList;
    public TextView emptyText;
    /** The example list's adapter (LorbeVikResultObserver fills it). */
    public DemoAdapter historyAdapter;

    /** Shows the list when there are examples, the empty hint otherwise. */
    public static void setHasData(LorbeVikActivity activity, boolean hasData) {
        // After each call exactly one of the two views is visible, and GONE also frees the hidden
        // view's space.
        activity.exampleList.setVisibility(hasData ? View.VISIBLE : View.GONE);
        activity.emptyText.setVisibility(hasData ? View.GONE : View.VISIBLE);
    }

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public View inflateContentView() {
        // The view is inflated without a parent, and the base class receives the returned root.
        View root = getLayoutInflater().inflate(R.layout.activity_ai_bless, null, false);
        exampleList = root.findViewById(R.id.bless_example_list);
        emptyText = root.findViewById(R.id.bless_empty);
        return root;
    }

    @Override
    public void initViews() {
        historyAdapter = new DemoAdapter(this, 0);
        // The clicked example arrives untyped and is cast to LorbeVikExampleEntity so it can
        // travel as the KEY_BUNDLE_DATA extra; any other type would throw here.
        historyAdapter.itemClickListener = (holder, view, example, position) ->
                startActivity(new Intent(this, LorbeVikMakeActivity.class).putExtra("KEY_BUNDLE_DATA", (LorbeVikExampleEntity) example));
        exampleList.setLayoutManager(new LinearLayoutManager(this));
        exampleList.setAdapter(historyAdapter);
    }

    @Override
    public void initData() {
        AiBlessExampleViewModel viewModel = new ViewModelProvider(this, new ViewModelFactory()).get(AiBlessExampleViewModel.class);
        // The observer is tied to this activity's lifecycle, so it gets no updates after the
        // activity is destroyed.
        viewModel.exampleListResult.observe(this, new LorbeVikResultObserver(this));
        showLoading();
        viewModel.loadExampleList();
    }
}
