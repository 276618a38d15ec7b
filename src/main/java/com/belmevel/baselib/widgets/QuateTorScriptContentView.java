/*
 * Inflates a card layout, checks that it contains the script-content text view, and adds the card
 * as a child of this frame. If the text view is missing, construction fails with a
 * NullPointerException naming the resource ID.
 */
package com.belmevel.baselib.widgets;

import app.guide.AiFuncUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.R;

public class QuateTorScriptContentView extends FrameLayout {
    public QuateTorScriptContentView(@NonNull Context context) {
        this(context, null);
    }

    public QuateTorScriptContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorScriptContentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        context = (Context) AiFuncUtils.weakContext(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The card is inflated without attaching it, so that addView below adds it only after the
        // check passes.
        View view = inflater.inflate(R.layout.layout_ai_box_script_content_view, this, false);
        CardView root = (CardView) view;
        //校验布局中必须存在的控件
        int tvScriptContent = R.id.tv_script_content;
        // A missing view makes the constructor throw before anything is added.
        if ((TextView) ViewFinder.findChildViewById(tvScriptContent, view) == null) {
            String resourceName = view.getResources().getResourceName(tvScriptContent);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        addView(root);

    }
}
