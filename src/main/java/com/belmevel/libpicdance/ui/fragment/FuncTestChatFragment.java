/*
 * Shows a vertical list of chat items for one page and opens a screen to change that page's chat.
 * createView inflates the layout and wraps the list and text view in a binding. initViews reads
 * both views back, sets the click handler and builds the adapter. onResume then fills the adapter
 * for the page id in the arguments and attaches it. A click sends the page id last read in
 * onResume, which is 0 if no resume with arguments has happened yet.
 */
package com.belmevel.libpicdance.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.FuncTestChats;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.libpicdance.R;
import com.belmevel.libpicdance.ui.FuncTestChangeChatActivity;

import app.base.BaseFragment;
import app.core.AppContext;
import app.dance.AnimVideoChatAdapter;
import app.guide.AiFuncUtils;
import app.ui.binding.ContainerBinding2;

import java.util.List;

public class FuncTestChatFragment extends BaseFragment<BasePresenter> {
    public ContainerBinding2 binding;
    public RecyclerView chatRecyclerView;
    public TextView changeChatView; // 切换聊天

    public int pageId;
    public AnimVideoChatAdapter chatAdapter;
    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_func_test_chat, container, false);
        // id always holds the last id looked up, so the thrown message names the view that was not
        // found; for example, if the list exists but the text view does not, it names
        // tv_change_chat.
        int id = R.id.recycler_view_chat;
        RecyclerView recyclerViewChat = (RecyclerView) ViewFinder.findChildViewById(id, view);
        if (recyclerViewChat != null) {
            id = R.id.tv_change_chat;
            TextView tvChangeChat = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvChangeChat != null) {
                binding = new ContainerBinding2((ConstraintLayout) view, recyclerViewChat, tvChangeChat, 6);
                return binding.getRoot();
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    public final void loadData() {
        // The adapter is built here but attached to the list only in onResume, after it has data;
        // the list gets its vertical layout manager now.
        chatAdapter = new AnimVideoChatAdapter(activity);
        AiFuncUtils.setLinearLayout(RecyclerView.VERTICAL, chatRecyclerView);
    }

    @Override
    public final void initViews() {
        // binding is set in createView, so that method must run before this one; the casts rely on
        // the binding holding the list and the text view in these two fields.
        chatRecyclerView = (RecyclerView) binding.boundObject;
        changeChatView = (TextView) binding.childView;

        changeChatView.setOnClickListener(this);
        loadData();
    }


    @Override
    public final void onResume() {
        super.onResume();
        Bundle arguments = getArguments();
        if (arguments == null) return;
        pageId = arguments.getInt("KEY_PAGE_ID");
        // The list is looked up and given to the adapter on every resume; with no arguments, the
        // adapter keeps what it had and may stay unattached.
        List chatList = FuncTestChats.chatOf(pageId, FuncTestChats.specialSet);
        chatAdapter.setData(chatList);
        chatRecyclerView.setAdapter(chatAdapter);
    }

    @Override
    public final void onClick(View v) {
        if (v == changeChatView) {
            // The screen is started from the app's current activity, not from this fragment, and
            // the page id goes under KEY_BUNDLE_DATA.
            Activity activity = AppContext.getCurrentActivity();
            Intent intent = new Intent(activity, FuncTestChangeChatActivity.class);
            intent.putExtra("KEY_BUNDLE_DATA", pageId);
            activity.startActivity(intent);
        }
    }

    @Override
    public final void initListener() {

    }
}
