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
public class PopCommentReminder extends BasePopupWindow implements View.OnClickListener {

    public TextView goCommentView;
    public TextView afterMomentView;
    public final CommentManager statsManager = CommentManager.getInstance();

    public PopCommentReminder(Application application) {
        super(application);
        v(false);
        w(false);
    }

    /**
     * Each i call logs cancel_comment before deferring to super.i.
     */
    @Override
    public final boolean i() {
        UserManage.reportLog(d,"cancel_comment");
        return super.i();
    }

    @Override
    public final View k() {
        return d(R.layout.pop_comment_reminder);
    }

    @Override
    public final void onClick(View v) {
        // e() runs before any branch, so it is called even when the network check below fails.
        e();
        if (v == goCommentView) {
            if (!NetworkUtils.isNetworkAvailable(d)) {
                // When offline only the toast appears: the market is not opened and go_comment is
                // not logged.
                Toast.makeText(d,"无法连接到网络",Toast.LENGTH_SHORT).show();
                return;
            }
            statsManager.openAppMarket();
            UserManage.reportLog(d,"go_comment");
        } else if (v == afterMomentView) {
            // This is the same event that i() logs, so both cancel paths are counted together.
            UserManage.reportLog(d,"cancel_comment");
        }
    }

    @Override
    public final void r(View contentView) {
        goCommentView = contentView.findViewById(R.id.tv_go_comment);
        afterMomentView = contentView.findViewById(R.id.tv_after_moment);
        goCommentView.setOnClickListener(this);
        afterMomentView.setOnClickListener(this);

    }

    @Override
    public final void x() {
        super.x();
        // show_comment is logged after super.x on every call.
        UserManage.reportLog(d,"show_comment");
    }
}
