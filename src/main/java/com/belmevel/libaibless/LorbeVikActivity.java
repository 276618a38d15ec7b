package com.belmevel.libaibless;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.libaibless.ui.LorbeVikMakeActivity;
import com.belmevel.libaibless.ui.fragment.LorbeVikHistoryFragment;
import com.belmevel.quatetor.R;

import lorbevik.adapter.HistoryAdapter;

/**
 * Blessing-video home, opened from the explore tab: the user's blessing videos, an empty hint
 * while there are none, and a button that opens the making screen.
 */
public class LorbeVikActivity extends BaseBindActivity<BasePresenter> {
    public ImageView backButton;
    public TextView makeButton;
    public TextView emptyText;
    public FrameLayout historyContainer;
    /** The list adapter of the hosted history page, once its views exist. */
    public HistoryAdapter historyAdapter;

    /** Shows the list when there are videos, the empty hint otherwise. */
    public static void setHasData(LorbeVikActivity activity, boolean hasData) {
        activity.historyContainer.setVisibility(hasData ? View.VISIBLE : View.GONE);
        activity.emptyText.setVisibility(hasData ? View.GONE : View.VISIBLE);
    }

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public View inflateContentView() {
        View root = getLayoutInflater().inflate(R.layout.activity_ai_bless, null, false);
        backButton = root.findViewById(R.id.bless_back);
        makeButton = root.findViewById(R.id.bless_make);
        emptyText = root.findViewById(R.id.bless_empty);
        historyContainer = root.findViewById(R.id.bless_history_container);
        return root;
    }

    @Override
    public void initViews() {
        replaceFragment(getSupportFragmentManager(), LorbeVikHistoryFragment.class, historyContainer.getId());
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(this);
        makeButton.setOnClickListener(this);
    }

    @Override
    public void refreshData() {
        LorbeVikHistoryFragment page = (LorbeVikHistoryFragment) getSupportFragmentManager()
                .findFragmentByTag(LorbeVikHistoryFragment.class.getName());
        if (page != null) {
            historyAdapter = page.adapter;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == backButton) {
            finish();
        } else if (v == makeButton) {
            startActivity(new Intent(this, LorbeVikMakeActivity.class));
        }
    }

    @Override
    public void releaseData() {
    }
}
