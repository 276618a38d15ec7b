/*
 * Shows a list of collected entries fetched from the server and opens a detail screen for the
 * tapped one. inflateContentView builds the binding from the layout, initViews wires the
 * RecyclerView, adapter, observer and back button, and initData posts the form request whose
 * callback is given the view model. When the view model's collectLiveData emits, the value is
 * parsed into a CollectBean and the first result's child list is handed to the adapter. Taps come
 * back through onItemClick, which passes the tapped entry on to PersonInfoDetailActivity.
 */
package com.belmevel.personinfolibrary;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import personinfo.PersonMessageAdapter;
import app.ui.binding.PersonInfoBinding;
import clicks.BackClickListener;
import app.json.JsonParser;
import app.lifecycle.ViewModelFactory;
import app.base.ViewHolder;
import com.belmevel.baselib.utils.ActivityStack;
import viewmodel.CollectListCallback;
import viewmodel.PersonInfoViewModel;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.net.DataService;
import com.belmevel.personinfolibrary.bean.CollectBean;

import okhttp3.FormBody;

public class PersonInfoActivity extends BaseBindActivity<BasePresenter> implements ViewHolder.OnItemClickListener2 {
    /**
     * Only the result at this index of the parsed response is shown; any further results are
     * ignored.
     */
    private static final int DEFAULT_INDEX = 0;
    public PersonInfoBinding binding;
    public PersonInfoViewModel viewModel;
    public PersonMessageAdapter adapter;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_person_info, null, false);
        // Each required view is looked up in turn; the first missing one is reported by its resource name.
        int id = R.id.img_back;
        ImageView imgBack = (ImageView) ViewFinder.findChildView(id, view);
        if (imgBack != null) {
            id = R.id.rv_personal_list;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildView(id, view);
            if (recyclerView != null) {
                id = R.id.tv_hint;
                TextView tvHint = (TextView) ViewFinder.findChildView(id, view);
                if (tvHint != null) {
                    id = R.id.view_top_bg;
                    View viewTopBg = ViewFinder.findChildView(id, view);
                    if (viewTopBg != null) {
                        // Reached only when all four lookups succeed; the root view must be a
                        // ConstraintLayout for the cast, and binding stays unset if any lookup
                        // fails.
                        return (binding = new PersonInfoBinding((ConstraintLayout) view, imgBack, recyclerView, tvHint, viewTopBg)).getRoot();
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        // The indicator shown here is hidden only inside the collectLiveData observer, so it stays
        // up until the callback delivers a value.
        showLoading();
        // The callback receives viewModel, which is assigned in initViews, so initViews must have
        // run before this request is sent.
        DataService.postEnqueue("https://app.example/collect/collectlist",
                new FormBody.Builder().add("appId", "").add("appCode", "quatetor").build(), new CollectListCallback(viewModel));
    }

    @Override
    public final void releaseData() {

    }

    @Override
    public final void initViews() {
        // Obtained through ViewModelFactory; this is the same instance later handed to the request
        // callback in initData.
        viewModel = new ViewModelProvider(this, new ViewModelFactory()).get(PersonInfoViewModel.class);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new PersonMessageAdapter(this);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener2(this);
        // The observer is tied to this activity's lifecycle, and each emitted value is parsed into
        // a CollectBean.
        viewModel.collectLiveData.observe(this, data -> {
            hideLoading();
            CollectBean collectBean = new JsonParser().fromJson(CollectBean.class, data);
            // Only code 1 fills the list; any other code leaves the adapter's data unchanged, with
            // the loading indicator already hidden.
            if (collectBean.getCode() == 1) {
                // Expects at least one result: with an empty result list, get(DEFAULT_INDEX)
                // throws IndexOutOfBoundsException.
                adapter.setData(collectBean.getResult().get(DEFAULT_INDEX).getTowChildList());
            }
        });
        // The back button uses the same BackClickListener arguments as the detail screen's back
        // button.
        binding.imgBack.setOnClickListener(new BackClickListener(3, this));
    }

    @Override
    public final void onItemClick(ViewHolder holder, View v, Object data, int position) {
        // 列表点击 跳转详情
        CollectBean.ResultBean.TowChildListBean resultBean = (CollectBean.ResultBean.TowChildListBean) data;
        // The intent is built and started from the top activity on ActivityStack rather than from
        // this instance.
        Activity activity = ActivityStack.getTopActivity();
        Intent intent = new Intent(activity, PersonInfoDetailActivity.class);
        // This key must match the one PersonInfoDetailActivity reads with getSerializableExtra.
        intent.putExtra("resultBean", resultBean);
        activity.startActivity(intent);
    }
}
