package com.belmevel.quatetor.widgets;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.lorrotor.PayEnterSource;

import com.belmevel.quatetor.ui.VipPayActivity;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.NetworkUtils;

import java.lang.ref.WeakReference;

/**
 * Inflates a row with two image views and two text views, makes the first image and the first text
 * clickable, and opens VipPayActivity for result when either is tapped. All constructors chain to
 * the three-argument one, which requires the context to be a BaseBindActivity and then calls
 * initViews. A click passes a fast-click guard and a network check before the payment screen
 * starts with request code 1000 and entry source PERSONAL_ENTER.
 */
public class QuateTorActiveVipStateWidget extends FrameLayout implements View.OnClickListener {

    public final BaseBindActivity<?> activity;

    public ImageView vipIcon;

    public TextView vipStateText;

    public QuateTorActiveVipStateWidget(@NonNull Context context) {
        this(context, null);
    }

    public QuateTorActiveVipStateWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorActiveVipStateWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The cast requires the hosting context to be a BaseBindActivity; any other context throws
        // ClassCastException while the widget is built.
        BaseBindActivity<?> reference = new WeakReference<>((BaseBindActivity<?>) context).get();
        activity = reference;
        initViews();
    }

    public final void initViews() {
        // Clearing first means repeated calls replace the row instead of stacking copies.
        removeAllViews();
        // The row is inflated with attachToRoot false and added only after every required child is
        // found, so a bad layout never leaves a half-built row attached.
        View inflate = LayoutInflater.from(activity).inflate(0x7f0d02fc, this, false);

        // i always holds the id currently being looked up, so when a lookup returns null the
        // exception below names that first missing view.
        int i = 0x7f0a04c2;
        ImageView imageView = (ImageView) ViewFinder.findChildViewById(0x7f0a04c2, inflate);
        if (imageView != null) {
            i = 0x7f0a04d5;
            if (((ImageView) ViewFinder.findChildViewById(0x7f0a04d5, inflate)) != null) {
                i = 0x7f0a0865;
                TextView textView = (TextView) ViewFinder.findChildViewById(0x7f0a0865, inflate);
                if (textView != null) {
                    i = 0x7f0a08a5;
                    if (((TextView) ViewFinder.findChildViewById(0x7f0a08a5, inflate)) != null) {
                        // The layout root must be a ConstraintLayout, otherwise the cast throws.
                        ConstraintLayout layout = (ConstraintLayout) inflate;
                        vipIcon = imageView;
                        vipStateText = textView;
                        addView(layout);

                        vipIcon.setOnClickListener(this);
                        vipStateText.setOnClickListener(this);
                        return;
                    }
                }
            }
        }

        String name = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public void onClick(@NonNull View view) {
        if (app.click.ClickGuard.isFastClick(view)) return;
        // Without a network the user only gets a toast ("cannot connect to network") and the
        // payment screen is not opened.
        if (!NetworkUtils.isNetworkAvailable(this.activity)) {
            Toast.makeText(this.activity, "无法连接到网络", Toast.LENGTH_SHORT).show();
            return;
        }
        ComponentActivity host = this.activity;
        // The static flag is cleared before every launch from this widget, so a value set by
        // another entry point does not carry into this one.
        VipPayActivity.isNewPayFlow = false;
        Intent intent = new Intent(host, VipPayActivity.class);
        intent.putExtra("PAGE_FROM", 1);
        // The entry-source tag is set before the activity starts so the payment screen can read
        // where it was opened from.
        UserManage.setFrontTag(PayEnterSource.PERSONAL_ENTER.fromType);
        host.startActivityForResult(intent, 1000);
    }
}
