/*
 * Shows one image in a zoomable view. createView inflates the layout and requires the zoom image
 * view; then initViews loads the path from the "pic_path" argument into it and attaches a tap
 * listener built with the same path. initData and refreshData do nothing.
 */
package com.belmevel.quatetor.ui.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.BaseFragment;
import app.ui.binding.GroupViewBinding;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.widgets.ZoomImageView;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.utils.ImageLoader;

public class ImagePreviewFragment extends BaseFragment<BasePresenter> {
    public GroupViewBinding binding;
    public ZoomImageView imageView;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initViews() {
        // The arguments bundle must be present. A missing key yields an empty path, which is still
        // passed to the loader.
        String path = getArguments().getString("pic_path", "");
        imageView = (ZoomImageView) binding.view;
        ImageLoader.loadImageSimple(fragmentActivity, imageView, path);
        // The tap listener receives the same path that was loaded, together with the fixed value
        // 1001.
        imageView.setOnTapListener(new PictureTapListener(1001, path));
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void refreshData() {
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View inflate = inflater.inflate(R.layout.gallery_item_with_animation, container, false);
        // id holds the view being looked up, so the exception below names it when the layout lacks
        // it.
        int id = R.id.image_view_pic;
        ZoomImageView imageView = (ZoomImageView) ViewFinder.findView(R.id.image_view_pic, inflate);
        if (imageView != null) {
            ConstraintLayout root = (ConstraintLayout) inflate;
            binding = new GroupViewBinding(0, imageView, root);
            return root;
        }
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
