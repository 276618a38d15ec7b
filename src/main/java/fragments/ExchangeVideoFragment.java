/*
 * One exchange page, keyed by KEY_PAGE_FROM. The picker fills picturePath and the preview image,
 * and make() checks the path and permission before showing the analysis popup and submitting. The
 * view model then drives the rest: an exchange id records the use and starts a query. A query
 * result closes the popup and opens history, while an error closes it and may toast. The page's
 * example video plays once loaded.
 */
package fragments;

import com.belmevel.baselib.utils.FileUtils;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.libaiexvideo.R;
import com.belmevel.libaiexvideo.pop.PopVideoAnalysis;
import com.belmevel.libaiexvideo.vm.AiExVideoViewModel;

import java.io.File;

/**
 * One video exchange page (KEY_PAGE_FROM): shows the page's example video, takes a picture and
 * submits it; once the task is confirmed the page's history opens.
 */
public class ExchangeVideoFragment extends Fragment {
    public int pageFrom;
    public AiExVideoViewModel viewModel;
    public View uploadView;
    public String picturePath;
    public PopVideoAnalysis analysisPop;
    /**
     * Registered as a field initializer, because result launchers must be registered before the
     * fragment is started.
     */
    public final ActivityResultLauncher<String> pickLauncher =
            registerForActivityResult(new ActivityResultContracts.GetContent(), this::onPicked);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exchange_video, container, false);
        // requireArguments throws when the fragment was created without arguments.
        // ExchangeContainerFragment.showPage always supplies them.
        pageFrom = requireArguments().getInt("KEY_PAGE_FROM");
        uploadView = view.findViewById(R.id.ex_video_upload);
        uploadView.findViewById(R.id.view_click_upload).setOnClickListener(v -> pickLauncher.launch("image/*"));
        view.findViewById(R.id.tv_ex_video_make).setOnClickListener(v -> make());
        // Scoped to this fragment, so each page gets its own view model.
        viewModel = new ViewModelProvider(this).get(AiExVideoViewModel.class);
        viewModel.exampleData.observe(getViewLifecycleOwner(), example -> {
            if (example != null && !TextUtils.isEmpty(example.videoUrl)) {
                VideoView videoView = uploadView.findViewById(R.id.video_view_func);
                videoView.setVideoPath(example.videoUrl);
                videoView.start();
            }
        });
        // Fires after submitVideo yields an id. The use is recorded before the status query
        // starts.
        viewModel.exchangeId.observe(getViewLifecycleOwner(), id -> {
            UserManage.recordFuncUse(pageFrom);
            viewModel.queryExchange(pageFrom, id);
        });
        // Any query result ends the wait, whatever task holds.
        viewModel.queryData.observe(getViewLifecycleOwner(), task -> {
            dismissPop();
            ActionRouter.getInstance().openHistory(pageFrom);
        });
        // An empty message still closes the popup but shows no toast.
        viewModel.errorMsg.observe(getViewLifecycleOwner(), msg -> {
            dismissPop();
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
        // Requested only after all observers are registered, so the result is not missed.
        viewModel.loadExample(pageFrom);
        return view;
    }

    /** The picked picture's file path (content without one is copied into the cache), since the upload needs a file. */
    public final void onPicked(Uri uri) {
        // GetContent delivers null when the user cancels the picker.
        if (uri == null) {
            return;
        }
        picturePath = FileUtils.getDataColumnPath(requireContext(), uri);
        // picturePath is left null, so make() refuses until a later pick succeeds.
        if (picturePath == null) {
            Toast.makeText(requireContext(), "无法获取图片路径", Toast.LENGTH_SHORT).show();
            return;
        }
        ((ImageView) uploadView.findViewById(R.id.img_func_frame)).setImageURI(Uri.fromFile(new File(picturePath)));
    }

    public final void make() {
        // No picture has been picked yet.
        if (TextUtils.isEmpty(picturePath)) {
            Toast.makeText(requireContext(), "请先上传照片", Toast.LENGTH_SHORT).show();
            return;
        }
        // Blocked: the points popup or the VIP pay page is already shown.
        if (FuncUsePermHelper.checkFuncUsePerm(pageFrom)) {
            return;
        }
        // Created once and reused on later taps.
        if (analysisPop == null) {
            analysisPop = new PopVideoAnalysis(requireActivity());
        }
        // Shown before submitting. The queryData or errorMsg observer dismisses it.
        analysisPop.showPopupWindow();
        viewModel.submitVideo(pageFrom, picturePath);
    }

    public final void dismissPop() {
        // Safe to call when the popup was never created or is already hidden.
        if (analysisPop != null && analysisPop.isShowing()) {
            analysisPop.dismiss();
        }
    }
}
