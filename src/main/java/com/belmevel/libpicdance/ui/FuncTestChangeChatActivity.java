/*
 * Edits the chat lines of one chat slot and saves them to the user profile. The slot index comes
 * from the intent. initData loads that slot's list from FuncTestChats.chatOf into a
 * ChatChangeAdapter. The confirm button writes the adapter's items back into one of two HashMaps
 * on the user bean, keyed by the same index, then persists, shows a toast and finishes. initData
 * reads topBar and chatList, which initViews assigns, so it relies on running after initViews;
 * both rely on the binding created in inflateContentView.
 */
package com.belmevel.libpicdance.ui;

import app.guide.AiFuncUtils;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.FuncTestChats;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.functest.FuncTestAnimChatEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.widgets.QuateTorTopBarView;
import com.belmevel.libpicdance.R;


import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.lorrotor.HomeTab;

import app.dance.ChatChangeAdapter;

import app.ui.binding.ListBinding2;

public class FuncTestChangeChatActivity extends BaseBindActivity<BasePresenter> {

    public RecyclerView chatList;
    public TextView confirmButton;
    public ListBinding2 binding;
    /**
     * Zero-based slot index. It is the map key on save and, plus one, the number shown in the
     * title.
     */
    public int position;

    public QuateTorTopBarView topBar;
    public ChatChangeAdapter chatAdapter;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == confirmButton) {

            // The adapter's current items, including the user's edits, are stored as they are. put
            // replaces any list saved earlier under this position.
            List<FuncTestAnimChatEntity> canshu = chatAdapter.items;
            // FuncTestChats.specialSet picks which map is written. initData passes the same flag to FuncTestChats.chatOf when it
            // loads the list.
            if (FuncTestChats.specialSet) {
                HashMap<Integer, List<FuncTestAnimChatEntity>> canShuCao = UserManage.getUserBean().animVideoFuncTestSpecialChatMap;
                canShuCao.put(position, canshu);
                UserManage.getUserBean().animVideoFuncTestSpecialChatMap = canShuCao;
                // Both branches persist through saveUserBean before the success toast and finish.
                UserManage.saveUserBean();
            } else {
                HashMap<Integer, List<FuncTestAnimChatEntity>> canShuCao = UserManage.getUserBean().animVideoFuncTestChatMap;
                canShuCao.put(position, canshu);
                UserManage.getUserBean().animVideoFuncTestChatMap = canShuCao;
                UserManage.saveUserBean();
            }
            Toast.makeText(this, "对话内容修改成功", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initData() {
        // Falls back to slot 0 when the extra is missing. The title shows position + 1, so slot 0
        // reads as 对话1.
        position = getIntent().getIntExtra("KEY_BUNDLE_DATA", 0);
        topBar.titleView.setText(String.format(Locale.CHINA, "对话%s", position + 1));
        List<FuncTestAnimChatEntity> chatList = FuncTestChats.chatOf(position, FuncTestChats.specialSet);
        chatAdapter = new ChatChangeAdapter(this);
        chatAdapter.setData(chatList);
        this.chatList.setAdapter(chatAdapter);
    }

    @Override
    public final View inflateContentView() {
        // Looks up each required view in order. id keeps the last ID requested, so the exception
        // names the view that was missing. view_bottom_bg is only checked for presence and is not
        // passed into ListBinding2.
        View view = getLayoutInflater().inflate(R.layout.activity_func_test_change_chat, null, false);
        int id = R.id.ai_top_bar;
        QuateTorTopBarView topBarView = (QuateTorTopBarView) ViewFinder.findChildViewById(id, view);
        if (topBarView != null) {
            id = R.id.recycler_view_chat;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(id, view);
            if (recyclerView != null) {
                id = R.id.tv_correct;
                TextView correctText = (TextView) ViewFinder.findChildViewById(id, view);
                if (correctText != null) {
                    id = R.id.view_bottom_bg;
                    if (ViewFinder.findChildViewById(id, view) != null) {
                        ConstraintLayout layout = (ConstraintLayout) view;
                        binding = new ListBinding2(layout, topBarView, recyclerView, correctText, 1);
                        return layout;
                    }
                }
            }
        }
        String s = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(s);
    }

    @Override
    public final void initViews() {
        topBar = (QuateTorTopBarView) binding.headerView;
        confirmButton = binding.titleText;
        // Ties the top bar to the FUNC_TEST_ANIM history tab.
        topBar.historyStep = HomeTab.FUNC_TEST_ANIM.id;

        chatList = binding.recyclerView;
        // The chat list scrolls vertically through a linear layout manager.
        AiFuncUtils.setLinearLayout(LinearLayoutManager.VERTICAL, this.chatList);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public final void releaseData() {

    }
}
