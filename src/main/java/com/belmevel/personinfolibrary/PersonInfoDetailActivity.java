/*
 * Shows one collected entry passed in from PersonInfoActivity: its name as the title, plus those
 * of its child items that the current user has in personalCollect. inflateContentView builds the
 * binding, initViews reads the intent extra, sets the title, decides whether the transfer button
 * is visible and filters the child list, and initData attaches the back and transfer click
 * listeners. All views used here come from the binding created during inflation, so inflation must
 * come first.
 */
package com.belmevel.personinfolibrary;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import personinfo.PersonDetailAdapter;
import clicks.BackClickListener;
import app.personalcenter.handlers.PopAgreeOrTransferClickListener;
import bindings.ItemFailedBinding;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.personinfolibrary.bean.CollectBean;

import java.util.ArrayList;
import java.util.List;

public class PersonInfoDetailActivity extends BaseBindActivity<BasePresenter> {
    public ItemFailedBinding binding;
    public PersonDetailAdapter adapter;

    @Override
    public final void initViews() {
        ((RecyclerView) binding.recyclerView).setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new PersonDetailAdapter(this);
        ((RecyclerView) binding.recyclerView).setAdapter(adapter);

        Intent intentData = getIntent();

        // Reads the entry stored under "resultBean" by PersonInfoActivity.onItemClick; if no such
        // extra is present this is null and the next line throws.
        CollectBean.ResultBean.TowChildListBean resultBean = (CollectBean.ResultBean.TowChildListBean) intentData.getSerializableExtra("resultBean");

        binding.detailTitle.setText(resultBean.getName());
        // The transfer button can appear only for an entry with this one fixed name; every other
        // entry hides it.
        if (resultBean.getName().equals("个人资料")) {
            // Both conditions must hold: the stored user_state must be 0 (a missing key reads as
            // -1 and fails), and the user's showReplaceVip flag must be 1.
            if(SpConfig.getPrefs().getInt("user_state", -1) == 0 && UserManage.getUserBean().showReplaceVip == 1){
                binding.transfer.setVisibility(View.VISIBLE);
            }else{
                binding.transfer.setVisibility(View.GONE);
            }
        } else {
            binding.transfer.setVisibility(View.GONE);
        }
        List<CollectBean.ResultBean.TowChildListBean.ThreeChildListBean> data = resultBean.getThreeChildList();

        List<CollectBean.ResultBean.TowChildListBean.ThreeChildListBean> newData = new ArrayList<>();

        // Keeps the children whose name is a key in the user's personalCollect map, in their
        // original order; for example, children A, B, C with keys A and C give [A, C], and an
        // empty map gives an empty list.
        for (int i = 0; i < data.size(); i++) {
            if (UserManage.getUserBean().personalCollect.containsKey(data.get(i).getName())) {
                newData.add(data.get(i));
            }
        }
        adapter.setData(newData);
    }

    @Override
    public final void initData() {
        ((ImageView) binding.imgBack).setOnClickListener(new BackClickListener(3, this));
        // Clicks go to PopAgreeOrTransferClickListener; the listener is attached even when
        // initViews has hidden the button.
        binding.transfer.setOnClickListener(new PopAgreeOrTransferClickListener(1));
    }

    @Override
    public final View inflateContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_person_info_detail, null, false);
        // Each required view is looked up in turn; the first missing one is reported by its resource name.
        int id = R.id.img_back;
        ImageView imgBack = (ImageView) ViewFinder.findChildView(id, view);
        if (imgBack != null) {
            id = R.id.rl_header_layout;
            RelativeLayout headerLayout = (RelativeLayout) ViewFinder.findChildView(id, view);
            if (headerLayout != null) {
                id = R.id.rv_personinfo_detail_list;
                RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildView(id, view);
                if (recyclerView != null) {
                    id = R.id.tv_detail_title;
                    TextView detailTitle = (TextView) ViewFinder.findChildView(id, view);
                    if (detailTitle != null) {
                        id = R.id.tv_transfer;
                        TextView transfer = (TextView) ViewFinder.findChildView(id, view);
                        if (transfer != null) {
                            // Reached only when all five lookups succeed; the root view must be a
                            // ConstraintLayout for the cast, and binding stays unset otherwise.
                            return (binding = new ItemFailedBinding((ConstraintLayout) view, imgBack, headerLayout, recyclerView, detailTitle, transfer, 2)).getRoot();
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void releaseData() {

    }

}
