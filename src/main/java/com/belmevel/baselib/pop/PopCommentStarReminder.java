/*
 * The star-rating prompt: it works like the plain review prompt but has its own layout and reports
 * show_star_comment, go_star_comment and cancel_star_comment. The market opens only when the
 * network is available, and outside taps cannot close it.
 */
package com.belmevel.baselib.pop;

import android.app.Application;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevel.baselib.R;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.CommentManager;
import com.belmevel.baselib.utils.NetworkUtils;

import razerdp.basepopup.BasePopupWindow;

/**
 * 引导评论
 */
public class PopCommentStarReminder extends BasePopupWindow implements View.OnClickListener {

    public TextView goCommentView;
    public TextView afterMomentView;
    public final CommentManager statsManager = CommentManager.getInstance();

    public PopCommentStarReminder(Application application) {
        super(application);
        setContentView(R.layout.pop_comment_star_reminder);
        setBackPressEnable(false);
        setOutSideDismiss(false);
    }

    @Override
    public final boolean onBackPressed() {
        // The same cancel event as the "later" button is logged here, so back and "later" cannot
        // be told apart in the logs.
        UserManage.reportLog(getContext(), "cancel_star_comment");
        return super.onBackPressed();
    }

    @Override
    public final void onClick(View v) {
        // dismiss() is called for both buttons, before the network check, so it has run even when the
        // check fails.
        dismiss();
        if (v == goCommentView) {
            // If this check fails, the market is not opened and go_star_comment is not logged;
            // only the toast appears.
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                Toast.makeText(getContext(), "无法连接到网络", Toast.LENGTH_SHORT).show();
                return;
            }
            statsManager.openAppMarket();
            UserManage.reportLog(getContext(), "go_star_comment");
        } else if (v == afterMomentView) {
            UserManage.reportLog(getContext(), "cancel_star_comment");
        }
    }

    @Override
    public final void onViewCreated(View contentView) {
        goCommentView = contentView.findViewById(R.id.tv_go_comment);
        afterMomentView = contentView.findViewById(R.id.tv_after_moment);
        goCommentView.setOnClickListener(this);
        afterMomentView.setOnClickListener(this);

    }

    @Override
    public final void showPopupWindow() {
        super.showPopupWindow();
        // Logging follows super.showPopupWindow(), so this event is recorded after the base show
        // call has run.
        UserManage.reportLog(getContext(), "show_star_comment");
    }
}
