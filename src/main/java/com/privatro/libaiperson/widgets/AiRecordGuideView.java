/*
 * Builds a two-tab recording guide. The constructor inflates a layout, checks each required child
 * by id, wraps the found views in a binding and attaches the binding's root. onClick then switches
 * between an image tab and a sound tab. Each tab's icon and its label share this view as click
 * listener, so either one selects the same tab. The image tab shows the container and removes the
 * image layout; the sound tab does the reverse. The active label gets the lighter color and the
 * other label gets the darker one.
 */
package com.privatro.libaiperson.widgets;

import app.guide.AiFuncUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import databinding.AiRecordGuideBinding;

import com.privatro.libaiperson.R;
import com.belmevel.quatetor.ui.ViewFinder;

public class AiRecordGuideView extends FrameLayout implements View.OnClickListener {

    /**
     * The context returned by AiFuncUtils.weakContext, cast to Context; it inflates the layout
     * here and resolves the label colors in onClick.
     */
    public final Context context;
    /**
     * Assigned once, only when every lookup succeeds and before any click listener is attached, so
     * onClick never sees it null.
     */
    public AiRecordGuideBinding binding;

    public AiRecordGuideView(@NonNull Context context) {
        this(context, null);
    }

    public AiRecordGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiRecordGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (Context) AiFuncUtils.weakContext(context);
        Handler mHandler = new Handler(Looper.getMainLooper());
        // Inflated with this as parent only for layout params and not attached (false); it is
        // added with addView only after every required child is found.
        View root = LayoutInflater.from(this.context).inflate(R.layout.ai_record_guide_view_layout, this, false);

        // 逐个查找子视图，缺少任何一个时抛出异常
        int id;
        // Each step stores its id before the null check, so a break leaves id naming the first
        // missing view and the code after the block builds the error from it; on success the block
        // returns before reaching the throw.
        missingId:
        {
            id = R.id.container_record_guide;
            ConstraintLayout container = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
            if (container == null) {
                break missingId;
            }
            id = R.id.img_image_tab;
            ImageView imgImageTab = (ImageView) ViewFinder.findChildViewById(id, root);
            if (imgImageTab == null) {
                break missingId;
            }
            id = R.id.img_sound_tab;
            ImageView imgSoundTab = (ImageView) ViewFinder.findChildViewById(id, root);
            if (imgSoundTab == null) {
                break missingId;
            }
            // linear_right and linear_wrong must exist in the layout, but they are neither kept
            // nor passed to the binding.
            id = R.id.linear_right;
            if ((LinearLayout) ViewFinder.findChildViewById(id, root) == null) {
                break missingId;
            }
            id = R.id.linear_wrong;
            if ((LinearLayout) ViewFinder.findChildViewById(id, root) == null) {
                break missingId;
            }
            id = R.id.ll_image_layout;
            LinearLayout llImageLayout = (LinearLayout) ViewFinder.findChildViewById(id, root);
            if (llImageLayout == null) {
                break missingId;
            }
            id = R.id.tv_guide_image;
            TextView tvGuideImage = (TextView) ViewFinder.findChildViewById(id, root);
            if (tvGuideImage == null) {
                break missingId;
            }
            id = R.id.tv_guide_sound;
            TextView tvGuideSound = (TextView) ViewFinder.findChildViewById(id, root);
            if (tvGuideSound == null) {
                break missingId;
            }

            binding = new AiRecordGuideBinding((ConstraintLayout) root, container, imgImageTab, imgSoundTab,
                    llImageLayout, tvGuideImage, tvGuideSound);

            // imgImageTab is the same object as binding.imgImageTab, so all four tab views route
            // their clicks to onClick.
            imgImageTab.setOnClickListener(this);
            binding.imgSoundTab.setOnClickListener(this);
            binding.tvGuideSound.setOnClickListener(this);
            binding.tvGuideImage.setOnClickListener(this);

            addView(binding.getRoot());
            return;
        }
        // getResourceName returns the id in "package:type/entry" form, which makes the exception
        // name the missing view.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onClick(View v) {
        // INVISIBLE hides the sound icon but keeps its layout space, so the tab row does not
        // shift; GONE removes llImageLayout from layout entirely.
        if (v == binding.imgImageTab || v == binding.tvGuideImage) {
            binding.imgImageTab.setVisibility(View.VISIBLE);
            binding.imgSoundTab.setVisibility(INVISIBLE);
            binding.llImageLayout.setVisibility(GONE);
            binding.container.setVisibility(VISIBLE);
            binding.tvGuideImage.setTextColor(ContextCompat.getColor(context, com.belmevel.baselib.R.color.color_F6F6F6));
            binding.tvGuideSound.setTextColor(ContextCompat.getColor(context, com.belmevel.baselib.R.color.color_B7B7B7));
        } else if (v == binding.imgSoundTab || v == binding.tvGuideSound) {
            binding.imgImageTab.setVisibility(INVISIBLE);
            binding.imgSoundTab.setVisibility(VISIBLE);

            binding.tvGuideSound.setTextColor(ContextCompat.getColor(context, com.belmevel.baselib.R.color.color_F6F6F6));
            binding.tvGuideImage.setTextColor(ContextCompat.getColor(context, com.belmevel.baselib.R.color.color_B7B7B7));

            binding.llImageLayout.setVisibility(VISIBLE);
            binding.container.setVisibility(GONE);
        }
    }

}
