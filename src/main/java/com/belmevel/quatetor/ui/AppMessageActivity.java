/*
 * Shows the user's app messages in a list, or an empty-state group when there are none. initData
 * asks AppMessagePresenter, whose view is this activity, to load the messages for the app code.
 * onAppMessageResult then picks between the empty state and the list. When a non-empty list
 * arrives, the messages are also reported as read, and the back icon closes the screen.
 */
package com.belmevel.quatetor.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.QuateTorAppMessageEntity;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.presenters.AppMessageCallback;
import com.belmevel.baselib.presenters.AppMessagePresenter;
import com.belmevel.baselib.presenters.TipsReadCallback;
import com.belmevel.baselib.utils.AttributionHelper;

import app.ui.adapter.MessageFuncAdapter;
import app.core.AppContext;
import app.ui.binding.PanelBinding2;
import app.guide.AiFuncUtils;

import java.util.List;

public class AppMessageActivity extends BaseBindActivity implements Contact.AppMessageDataView {

    /**
     * Holds the views built by inflateContentView; initViews and onAppMessageResult read it, so it
     * must be set before either runs.
     */
    public PanelBinding2 viewBinding;
    public MessageFuncAdapter adapter;
    public RecyclerView messageList;
    public ImageView backButton;//返回键

    @Override
    public final void onAppMessageResult(int state, List<QuateTorAppMessageEntity> dataList, String noticeMsg) {
        // State 0, a null list and an empty list all show the empty group and hide the list.
        if (state == 0){
            ((Group) viewBinding.labelView).setVisibility(View.VISIBLE);
            ((RecyclerView) viewBinding.contentView).setVisibility(View.GONE);
        }else {
            if(dataList == null || dataList.isEmpty()){
                ((Group) viewBinding.labelView).setVisibility(View.VISIBLE);
                ((RecyclerView) viewBinding.contentView).setVisibility(View.GONE);
            }else {
                ((Group) viewBinding.labelView).setVisibility(View.GONE);
                ((RecyclerView) viewBinding.contentView).setVisibility(View.VISIBLE);
                BasePresenter presenter = (AppMessagePresenter) getPresenter();
                AppContext.getCurrentActivity();
                String acsParam = AttributionHelper.getAcsParam();
                // The read request is sent only on a non-empty result, so a reload with messages
                // marks them read again; TipsReadCallback handles its reply.
                presenter.subscribeObservable(DataService.getInstanceDebug().setAppMsgRead("quatetor", acsParam),
                        new TipsReadCallback());
                // A new adapter in mode 0 is built on each result, and the list gets a vertical
                // linear layout before the adapter is attached.
                adapter = new MessageFuncAdapter(this, 0);
                adapter.setItems(dataList);
                AiFuncUtils.setLinearLayout(RecyclerView.VERTICAL, messageList);
                messageList.setAdapter(adapter);
            }
        }
    }
    @Override
    public void onClick(View v) {
        // The base click handling runs first; then a click on the back icon finishes the screen.
        super.onClick(v);
        if (v == backButton){
            finish();
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new AppMessagePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        // id tracks the child being checked, so a failed lookup names it in the exception. Two
        // children only have to exist; the rest go into PanelBinding2 under a ConstraintLayout
        // root.
        View view = getLayoutInflater().inflate(2131558491, null, false);
        int id = 2131362885;
        ImageView backView = (ImageView) ViewFinder.findChildView(2131362885, view);
        if (backView != null) {
            id = 2131363079;
            if (ViewFinder.findChildView(2131363079, view) != null) {
                id = 2131363344;
                Group emptyGroup = (Group) ViewFinder.findChildView(2131363344, view);
                if (emptyGroup != null) {
                    id = 2131363499;
                    RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildView(2131363499, view);
                    if (recyclerView != null) {
                        id = 2131363790;
                        if (ViewFinder.findChildView(2131363790, view) != null) {
                            id = 2131364824;
                            View lastView = ViewFinder.findChildView(2131364824, view);
                            if (lastView != null) {
                                ConstraintLayout root = (ConstraintLayout) view;
                                viewBinding = new PanelBinding2(root, backView, emptyGroup, recyclerView, lastView);
                                return root;
                            }
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void initData() {
        // The cast holds because createPresenter returns an AppMessagePresenter.
        AppMessagePresenter presenter = (AppMessagePresenter) getPresenter();
        AppContext.getCurrentActivity();
        String acsParam = AttributionHelper.getAcsParam();
        // Requests the message list for the quatetor app code. The callback is given the presenter
        // and its view.
        presenter.subscribeObservable(DataService.getInstanceDebug().getAppMessage("quatetor", acsParam),
                new AppMessageCallback(presenter, presenter.view14));
    }

    @Override
    public final void releaseData() {

    }

    @Override
    public final void initViews() {
        // The header view is the back icon and the content view is the message list; both come
        // from viewBinding, so inflateContentView must have run first.
        backButton = (ImageView) viewBinding.headerView;
        messageList = (RecyclerView) viewBinding.contentView;
        backButton.setOnClickListener(this);
    }


}
