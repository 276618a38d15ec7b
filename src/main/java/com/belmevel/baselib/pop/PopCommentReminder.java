/*
 * A review prompt that asks the user to rate the app. Showing it, pressing back and tapping
 * "later" each send a report log. "Go comment" opens the app market only when the network is up,
 * and otherwise shows a toast. Outside taps cannot close it.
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
public class PopCommentReminder extends BasePopupWindow implements View.OnClickListener {

    public TextView goCommentView;
    public TextView afterMomentView;
    public final CommentManager statsManager = CommentManager.getInstance();

    public PopCommentReminder(Application application) {
        super(application);
        setContentView(R.layout.pop_comment_reminder);
        setBackPressEnable(false);
        setOutSideDismiss(false);
    }

    @Override
    public final boolean onBackPressed() {
        UserManage.reportLog(getContext(),"cancel_comment");
        // The cancel event is logged before the base class handles the back press.
        return super.onBackPressed();
    }

    @Override
    public final void onClick(View v) {
        // dismiss() runs before any branch, so it is called even when the network check below fails.
        dismiss();
        if (v == goCommentView) {
            // When offline the method returns right after the toast, so neither openAppMarket nor
            // the go_comment log runs.
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                Toast.makeText(getContext(),"无法连接到网络",Toast.LENGTH_SHORT).show();
                return;
            }
            statsManager.openAppMarket();
            UserManage.reportLog(getContext(),"go_comment");
        } else if (v == afterMomentView) {
            UserManage.reportLog(getContext(),"cancel_comment");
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
        // The show event is logged after super.showPopupWindow() has returned.
        UserManage.reportLog(getContext(),"show_comment");
    }
}
