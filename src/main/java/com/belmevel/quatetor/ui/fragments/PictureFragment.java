/*
 * Displays one stored picture in a zoomable image view. createView inflates the layout and builds
 * the binding. initViews needs that binding: it reads the picture id from the arguments, looks up
 * the file path in the database, loads the image and installs a PictureTapListener that posts a
 * picture event on tap. The listener, data and refresh hooks are empty.
 */
package com.belmevel.quatetor.ui.fragments;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.BaseFragment;
import app.ui.binding.ImageViewBinding;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.widgets.ZoomImageView;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.utils.ImageLoader;

public class PictureFragment extends BaseFragment<BasePresenter> {

    public ZoomImageView imageView;
    public ImageViewBinding binding;

    public PictureFragment() {
        new Matrix();
        new Matrix();
        new PointF();
        new PointF();
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(2131558632, parent, false);
        int i = R.id.image;
        ZoomImageView image = (ZoomImageView) ViewFinder.findChildViewById(i, root);
        // A layout without the image id fails at once with that id's resource name, rather than
        // with a later null dereference.
        if (image == null) {
            String missingId = root.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        ConstraintLayout layout = (ConstraintLayout) root;
        binding = new ImageViewBinding(layout, image, 1);
        return layout;
    }

    @Override
    public final void initViews() {
        Bundle bundle = getArguments();
        String keyBornPicId = "KEY_BORN_PIC_ID";
        // getArguments() returns null if no bundle was set, so this fragment must be created with
        // one; an absent key yields id 0.
        long bornPicId = bundle.getLong(keyBornPicId, 0L);
        String filePicPath = GreenDaoMigrator.loadAiPicDbDataEntity(bornPicId).picFilePath;
        imageView = (ZoomImageView) binding.image;
        ImageLoader.loadImageWithCacheFlag(fragmentActivity, imageView,
                filePicPath, true);
        imageView.setOnTapListener(new PictureTapListener(filePicPath));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void initListener() {

    }

    @Override
    public final void initData() {

    }

    @Override
    public final void refreshData() {
    }
}
