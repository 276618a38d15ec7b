/*
 * Custom FrameLayout that inflates the dance picture-picker layout, binds its three required child
 * views and opens AiPicDetailActivity when the widget itself is clicked. The shorter constructors
 * chain to the three-argument one, which does all setup, including registering the widget as its
 * own click listener that onClick relies on.
 */
package com.belmevel.libpicdance.widgets;

import app.guide.AiFuncUtils;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.dallavo.AppUtils;
import app.ui.binding.FourViewBinding;

import com.belmevel.quatetor.IApplication;
import com.belmevel.quatetor.ui.AiPicDetailActivity;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.libpicdance.R;

import app.core.AppContext;

public class AiZaltaRelPicPicker extends FrameLayout implements View.OnClickListener {
    public FourViewBinding binding;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The widget registers itself as its listener, so this check passes only for clicks
        // delivered to the widget as a whole.
        if (view == this) {
            ActionRouter.AppDelegate appDelegate = ActionRouter.getInstance().appDelegate;
            new Intent();
            ((IApplication) appDelegate).getClass();
            // Launches from the activity returned by AppContext.getCurrentActivity, not from this
            // view's context.
            AppUtils.startActivity(AppContext.getCurrentActivity(), AiPicDetailActivity.class);
        }
    }

    public AiZaltaRelPicPicker(Context context) {
        this(context, null);
    }

    public AiZaltaRelPicPicker(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AiZaltaRelPicPicker(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Context weakContext = (Context) AiFuncUtils.weakContext(context);
        // attachToRoot is false, so inflate returns the layout's own root, which is searched below
        // and added to this widget only after every required child is found.
        View inflate = LayoutInflater.from(weakContext).inflate(R.layout.layout_ai_pic_dance_pic_picker, this, false);
        // i2 is updated before each lookup so that, on failure, it holds the ID of the first
        // missing view; e.g. if img_back is absent, the exception message names img_back.
        int i2 = R.id.container_func;
        LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(i2, inflate);
        if (linearLayout != null) {
            i2 = R.id.img_back;
            ImageView imageView = (ImageView) ViewFinder.findChildViewById(i2, inflate);
            if (imageView != null) {
                i2 = R.id.img_picker_pic;
                ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(i2, inflate);
                if (imageView2 != null) {
                    this.binding = new FourViewBinding((ConstraintLayout) inflate, linearLayout, imageView, imageView2, 4);
                    setOnClickListener(this);
                    addView(this.binding.selectRoot());
                    return;
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i2);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
