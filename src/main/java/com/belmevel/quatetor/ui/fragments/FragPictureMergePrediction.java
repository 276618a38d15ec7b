/*
 * A fragment whose whole view is one TextView built in code and held by Binding, so callers can
 * write streamed text into it. isStreaming is only a flag for those callers; nothing here reads
 * it.
 */
package com.belmevel.quatetor.ui.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.BaseFragment;

import com.belmevel.baselib.base.BasePresenter;

/** Shows a streamed merge prediction; the text grows chunk by chunk while isStreaming. */
public final class FragPictureMergePrediction extends BaseFragment<BasePresenter> {
    public boolean isStreaming;
    public Binding binding;

    /** The fragment's one view. */
    public static final class Binding {
        public final TextView tvContent;

        public Binding(TextView tvContent) {
            this.tvContent = tvContent;
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // The TextView comes from the inflater's context instead of a layout, so container goes
        // unused.
        binding = new Binding(new TextView(inflater.getContext()));
        return binding.tvContent;
    }

    @Override
    public void initViews() {
    }
}
