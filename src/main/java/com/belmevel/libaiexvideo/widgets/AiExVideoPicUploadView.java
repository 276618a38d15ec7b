/*
 * A FrameLayout that inflates an upload-card layout and adds it as a child. Before adding it, the
 * constructor checks that eleven required child views exist. Their references are not kept, so the
 * check only confirms that the layout has the expected shape. A missing child makes construction
 * fail with a NullPointerException naming it.
 */
package com.belmevel.libaiexvideo.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;

import com.belmevel.baselib.widgets.QuateTorPointsView;
import com.belmevel.libaiexvideo.R;


import androidx.core.util.Preconditions;
import com.belmevel.quatetor.ui.ViewFinder;

public class AiExVideoPicUploadView extends FrameLayout {

    /**
     * Delegates to the full constructor with no attributes and a default style of 0.
     */
    public AiExVideoPicUploadView(Context context) {
        this(context, null);
    }

    public AiExVideoPicUploadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiExVideoPicUploadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is false, so the inflated root is only added by the explicit addView below,
        // once every check has passed. checkNotNull rejects a null context with a
        // NullPointerException.
        View view = LayoutInflater.from(Preconditions.checkNotNull(context))
                .inflate(R.layout.layout_ai_ex_video_pic_upload_view, this, false);
        // Required children are looked up in turn; the first missing one is reported by its id.
        int id = R.id.ai_box_points;
        // A null lookup result passes the cast and fails the null test. A non-null view of the
        // wrong type throws ClassCastException instead.
        if ((QuateTorPointsView) ViewFinder.findView(id, view) != null) {
            id = R.id.group_default_view;
            if ((Group) ViewFinder.findView(id, view) != null) {
                id = R.id.img_ai_tag;
                if ((ImageView) ViewFinder.findView(id, view) != null) {
                    id = R.id.img_func_frame;
                    if ((ImageView) ViewFinder.findView(id, view) != null) {
                        id = R.id.img_star_tag;
                        if ((ImageView) ViewFinder.findView(id, view) != null) {
                            id = R.id.tv_func_title;
                            if ((TextView) ViewFinder.findView(id, view) != null) {
                                id = R.id.tv_upload_tag;
                                if ((TextView) ViewFinder.findView(id, view) != null) {
                                    id = R.id.video_view_func;
                                    if ((VideoView) ViewFinder.findView(id, view) != null) {
                                        id = R.id.view_click_upload;
                                        if (ViewFinder.findView(id, view) != null) {
                                            id = R.id.view_holder;
                                            if (ViewFinder.findView(id, view) != null) {
                                                id = R.id.view_mask;
                                                if (ViewFinder.findView(id, view) != null) {
                                                    // The layout root is assumed to be a CardView, and
                                                    // the cast fails otherwise. Returning here skips the
                                                    // error path below.
                                                    addView((CardView) view);
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id names the first child that was not found. For example, if tv_upload_tag is absent,
        // every lookup through tv_func_title passed, and the name of tv_upload_tag is reported.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
