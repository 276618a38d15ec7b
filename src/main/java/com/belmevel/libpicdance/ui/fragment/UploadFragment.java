/*
 * Lets the user pick a photo, resolves it to a file path, then submits it with the style held in
 * the activity-scoped view model. Tapping the image opens the system content picker, and onPicked
 * stores the path and previews it. Tapping make checks, in order, that a picture exists, that the
 * function may be used and that a style JSON parses. Only then does it show loading and call
 * startGeneration. picturePath stays null until a pick resolves, so make refuses to run before
 * that.
 */
package com.belmevel.libpicdance.ui.fragment;

import com.belmevel.baselib.utils.FileUtils;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSON;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.libaimusic.viewmodel.ViewModelFactory;
import com.belmevel.libpicdance.R;
import com.belmevel.libpicdance.entities.DanceStyleConfigEntity;
import com.belmevel.libpicdance.ui.AiZaltaRelUploadActivity;
import com.belmevel.libpicdance.viewmodel.AiZaltaRelViewModel;

import java.io.File;

import app.lorrotor.HomeTab;

/** Upload part of AiZaltaRelUploadActivity: pick a full-body photo and submit it with the page's style. */
public class UploadFragment extends Fragment {
    public AiZaltaRelViewModel viewModel;
    public ImageView picView;
    public String picturePath;
    /**
     * Registered as a field initializer because the result API needs registration before the
     * fragment starts; a cancelled pick delivers null.
     */
    public final ActivityResultLauncher<String> pickLauncher =
            registerForActivityResult(new ActivityResultContracts.GetContent(), this::onPicked);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ai_pic_dance_upload, container, false);
        // The activity's instance, so styleParam set by the page reaches this fragment.
        viewModel = new ViewModelProvider(requireActivity(), new ViewModelFactory()).get(AiZaltaRelViewModel.class);
        picView = view.findViewById(R.id.img_upload_pic);
        picView.setOnClickListener(v -> pickLauncher.launch("image/*"));
        view.findViewById(R.id.tv_upload_make).setOnClickListener(v -> make());
        return view;
    }

    /** The picked picture's file path (content without one is copied into the cache), since the upload needs a file. */
    public final void onPicked(Uri uri) {
        if (uri == null) {
            return;
        }
        // When no path resolves, picturePath becomes null, so make asks for a photo again.
        picturePath = FileUtils.getDataColumnPath(requireContext(), uri);
        if (picturePath == null) {
            Toast.makeText(requireContext(), "无法获取图片路径", Toast.LENGTH_SHORT).show();
            return;
        }
        picView.setImageURI(Uri.fromFile(new File(picturePath)));
    }

    public final void make() {
        if (TextUtils.isEmpty(picturePath)) {
            Toast.makeText(requireContext(), "请先上传照片", Toast.LENGTH_SHORT).show();
            return;
        }
        // Blocked: the points popup or the VIP pay page is already shown.
        if (FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_PIC_DANCE.id)) {
            return;
        }
        // A missing or empty value, or JSON that parses to null, ends with the choose-dance toast.
        String json = viewModel.styleParam.getValue();
        DanceStyleConfigEntity style = TextUtils.isEmpty(json) ? null : JSON.parseObject(json, DanceStyleConfigEntity.class);
        if (style == null) {
            Toast.makeText(requireContext(), "请选择舞蹈", Toast.LENGTH_SHORT).show();
            return;
        }
        ((AiZaltaRelUploadActivity) requireActivity()).showLoading();
        // An empty sameId is sent as the sameId2 part; picturePath is a file path here, so
        // startGeneration takes its file-upload branch.
        viewModel.startGeneration(style.id, picturePath, "");
    }
}
