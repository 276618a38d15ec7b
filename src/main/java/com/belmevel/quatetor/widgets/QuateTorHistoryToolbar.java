/*
 * Shows a toolbar with back and right icons and a title, inflated from a layout whose required
 * children are checked in the constructor. A click on back goes to the optional callback, or
 * finishes the hosting Activity when none is set. A click on right reaches historyDeleteAll only
 * when a callback is present.
 */
package com.belmevel.quatetor.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.net.Contact;

import bindings.HistoryToolbarBinding;
import androidx.core.util.Preconditions;
import com.belmevel.quatetor.ui.ViewFinder;

public class QuateTorHistoryToolbar extends FrameLayout implements View.OnClickListener {

    public final Context context;
    /**
     * Optional; without it, back finishes the activity and right does nothing.
     */
    public Contact.QuateTorHistoryToolbarCallBack callBack;
    public HistoryToolbarBinding binding;
    public com.belmevel.baselib.widgets.LoadingView loadingView;

    public QuateTorHistoryToolbar(Context context) {
        this(context, null);
    }

    public QuateTorHistoryToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorHistoryToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = Preconditions.checkNotNull(context);
        View view = LayoutInflater.from(this.context).inflate(R.layout.quate_tor_history_toolbar, QuateTorHistoryToolbar.this, false);
        // id always holds the last child looked up, so the exception names the first one that is
        // missing; pairView is only checked, not kept.
        int id = R.id.back;
        ImageView back = ViewFinder.findChildViewById(id, view);
        if (back != null){
            id = R.id.right;
            ImageView right = ViewFinder.findChildViewById(id, view);
            if (right != null){
                id = R.id.title;
                TextView title = ViewFinder.findChildViewById(id, view);
                if (title != null){
                    id = R.id.pairView;
                    View pairView = ViewFinder.findChildViewById(id, view);
                    if (pairView != null){
                        binding = new HistoryToolbarBinding((ConstraintLayout) view,back,right,title);
                        // Only the back icon is registered with this listener here.
                        back.setOnClickListener(this);
                        addView(binding.root);
                        return;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public void setPageTitle(String title){
        // binding is set whenever the constructor returns normally.
        binding.title.setText(title);
    }

    @Override
    public final void onClick(View v) {
        // The views are compared by identity with the ones held in the binding.
        if (v == binding.back){
            //返回键
            if (callBack != null){
                callBack.historyBack();
            }else {
                ((Activity) context).finish();
            }
        }else if (v == binding.right && callBack != null){
            callBack.historyDeleteAll();
        }
    }

    public void setCallBack(Contact.QuateTorHistoryToolbarCallBack callBack) {
        this.callBack = callBack;
    }
}
