/*
 * Builds the content view for a screen of upload and playback test widgets and packs its child
 * views into a FuncTestBinding. inflateContentView inflates one layout, then uses requireView to
 * look up every expected child by resource id and class, so a missing or mistyped view fails
 * during inflation rather than later. The views are passed, in a fixed order, to the binding,
 * whose root is the inflated ConstraintLayout. The presenter, data and view hooks of
 * BaseBindActivity are overridden, with the data and view hooks left as no-ops.
 */
package com.belmevel.quatetor.ui.test;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.core.AppContext;
import androidx.activity.result.contract.ActivityResultContracts;
import app.ui.binding.FuncTestBinding;
import app.lorrotor.HomeTab;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.DispatchRunnable;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.widgets.QuateTorFuncTestAudioUpload;
import com.belmevel.quatetor.widgets.QuateTorFuncTestVideoUploadView;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.manager.VideoManager;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.widgets.QuateTorVideoView;
import com.belmevel.libaimuscle.widgets.LorveBexPictureUploadWidget;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Activity bound to a plain BasePresenter; all of its shown work happens in inflateContentView,
 * and every overridden hook is final, so a subclass cannot replace them.
 */
public class FuncTestActivity extends BaseBindActivity<BasePresenter> {
    //默认index
    public static final int DEFAULT_INDEX = 0;
    /**
     * Assigned only at the end of inflateContentView, after every lookup has passed, so it stays
     * null if inflation throws.
     */
    public FuncTestBinding binding;
    /**
     * Declared with the raw launcher type, so the compiler does not check the input passed to
     * launch; callers must pass what the registered contract expects.
     */
    public androidx.activity.result.ActivityResultLauncher cropLauncher;
    public androidx.activity.result.ActivityResultLauncher imagePickLauncher;
    public androidx.activity.result.ActivityResultLauncher videoPickLauncher;
    public androidx.activity.result.ActivityResultLauncher permissionLauncher;
    /**
     * Java default false until set; nothing shown assigns the three selection flags.
     */
    public boolean isSingleVideoPick;
    public boolean isDoubleVideoPick;
    public boolean isThirdVideoPick;
    public ImageView singleVideoPreview;
    public ImageView doubleVideoPreview;
    public ImageView thirdVideoPreview;
    public ImageView singleVideoAdd;
    public ImageView doubleVideoAdd;
    public ImageView thirdVideoAdd;
    public EditText scriptEdit;
    public EditText musicNameEdit;
    public EditText musicTypeEdit;
    public LorveBexPictureUploadWidget musicPicWidget;
    public TextView debugModeButton;
    public QuateTorVideoView singleVideoView;
    public QuateTorVideoView doubleVideoView;
    public QuateTorVideoView thirdVideoView;
    public LorveBexPictureUploadWidget drawingPicWidget;
    /**
     * Java default zero until assigned.
     */
    public int videoCount;
    public LinearLayout listLayout;
    public QuateTorFuncTestVideoUploadView videoUploadB;
    public QuateTorFuncTestVideoUploadView videoUploadI;
    public QuateTorFuncTestVideoUploadView videoUploadG;
    public QuateTorFuncTestVideoUploadView videoUploadH;
    public LorveBexPictureUploadWidget mosaicNormalWidget;
    public LorveBexPictureUploadWidget mosaicResultWidget;
    public LorveBexPictureUploadWidget enhanceNormalWidget;
    public LorveBexPictureUploadWidget enhanceResultWidget;
    public LorveBexPictureUploadWidget blessResultWidget;
    public QuateTorFuncTestAudioUpload audioUpload;
    public QuateTorFuncTestVideoUploadView videoUploadA;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        // Inflated with no parent and attachToRoot false, so the call returns the layout's own
        // root view, which the cast below depends on.
        View root = getLayoutInflater().inflate(2131558498, null, false);
        // Each requireView checks both presence and class; a view of another class makes
        // Class.cast throw ClassCastException instead of returning null.
        QuateTorFuncTestAudioUpload audioUpload = requireView(root, 2131361898, QuateTorFuncTestAudioUpload.class);
        QuateTorFuncTestVideoUploadView videoUploadA = requireView(root, 2131361901, QuateTorFuncTestVideoUploadView.class);
        QuateTorVideoView videoViewA = requireView(root, 2131361943, QuateTorVideoView.class);
        QuateTorFuncTestVideoUploadView videoUploadB = requireView(root, 2131361945, QuateTorFuncTestVideoUploadView.class);
        LorveBexPictureUploadWidget pictureUploadA = requireView(root, 2131361947, LorveBexPictureUploadWidget.class);
        LorveBexPictureUploadWidget pictureUploadB = requireView(root, 2131361948, LorveBexPictureUploadWidget.class);
        LorveBexPictureUploadWidget pictureUploadC = requireView(root, 2131361949, LorveBexPictureUploadWidget.class);
        QuateTorFuncTestVideoUploadView videoUploadC = requireView(root, 2131361950, QuateTorFuncTestVideoUploadView.class);
        QuateTorFuncTestVideoUploadView videoUploadD = requireView(root, 2131361951, QuateTorFuncTestVideoUploadView.class);
        QuateTorFuncTestVideoUploadView videoUploadE = requireView(root, 2131361952, QuateTorFuncTestVideoUploadView.class);
        QuateTorFuncTestVideoUploadView videoUploadF = requireView(root, 2131361953, QuateTorFuncTestVideoUploadView.class);
        LorveBexPictureUploadWidget pictureUploadD = requireView(root, 2131361960, LorveBexPictureUploadWidget.class);
        LorveBexPictureUploadWidget pictureUploadE = requireView(root, 2131361971, LorveBexPictureUploadWidget.class);
        QuateTorFuncTestVideoUploadView videoUploadG = requireView(root, 2131361974, QuateTorFuncTestVideoUploadView.class);
        // The result is discarded, but the call still makes inflation fail if this view is missing
        // or of the wrong class.
        requireView(root, 2131361975, QuateTorFuncTestVideoUploadView.class);
        QuateTorFuncTestVideoUploadView videoUploadH = requireView(root, 2131361976, QuateTorFuncTestVideoUploadView.class);
        LorveBexPictureUploadWidget pictureUploadF = requireView(root, 2131361977, LorveBexPictureUploadWidget.class);
        QuateTorFuncTestVideoUploadView videoUploadI = requireView(root, 2131361978, QuateTorFuncTestVideoUploadView.class);
        LorveBexPictureUploadWidget pictureUploadG = requireView(root, 2131361979, LorveBexPictureUploadWidget.class);
        LorveBexPictureUploadWidget pictureUploadH = requireView(root, 2131361980, LorveBexPictureUploadWidget.class);
        LorveBexPictureUploadWidget pictureUploadI = requireView(root, 2131361981, LorveBexPictureUploadWidget.class);
        LorveBexPictureUploadWidget pictureUploadJ = requireView(root, 2131361982, LorveBexPictureUploadWidget.class);
        QuateTorFuncTestVideoUploadView videoUploadJ = requireView(root, 2131361983, QuateTorFuncTestVideoUploadView.class);
        QuateTorFuncTestVideoUploadView videoUploadK = requireView(root, 2131361984, QuateTorFuncTestVideoUploadView.class);
        LorveBexPictureUploadWidget pictureUploadK = requireView(root, 2131361985, LorveBexPictureUploadWidget.class);
        LorveBexPictureUploadWidget pictureUploadL = requireView(root, 2131361988, LorveBexPictureUploadWidget.class);
        QuateTorVideoView videoViewB = requireView(root, 2131361989, QuateTorVideoView.class);
        QuateTorVideoView videoViewC = requireView(root, 2131362001, QuateTorVideoView.class);
        QuateTorVideoView videoViewD = requireView(root, 2131362005, QuateTorVideoView.class);
        EditText textInputA = requireView(root, 2131362487, EditText.class);
        EditText textInputB = requireView(root, 2131362488, EditText.class);
        EditText textInputC = requireView(root, 2131362489, EditText.class);
        EditText textInputD = requireView(root, 2131362508, EditText.class);
        NestedScrollView scrollViewA = requireView(root, 2131362509, NestedScrollView.class);
        EditText textInputE = requireView(root, 2131362510, EditText.class);
        NestedScrollView scrollViewB = requireView(root, 2131362518, NestedScrollView.class);
        EditText textInputF = requireView(root, 2131362520, EditText.class);
        EditText textInputG = requireView(root, 2131362521, EditText.class);
        EditText textInputH = requireView(root, 2131362522, EditText.class);
        NestedScrollView scrollViewC = requireView(root, 2131362524, NestedScrollView.class);
        ImageView imageA = requireView(root, 2131362728, ImageView.class);
        ImageView imageB = requireView(root, 2131362729, ImageView.class);
        ImageView imageC = requireView(root, 2131362797, ImageView.class);
        ImageView imageD = requireView(root, 2131362798, ImageView.class);
        ImageView backButton = requireView(root, 2131362885, ImageView.class);
        ImageView imageF = requireView(root, 2131362953, ImageView.class);
        ImageView imageG = requireView(root, 2131362955, ImageView.class);
        ImageView imageH = requireView(root, 2131363040, ImageView.class);
        ImageView imageI = requireView(root, 2131363041, ImageView.class);
        // Checked for presence only; the layout container is not stored anywhere.
        requireView(root, 2131363084, LinearLayoutCompat.class);
        LinearLayout listLayout = requireView(root, 2131363126, LinearLayout.class);
        requireView(root, 2131363135, LinearLayout.class);
        // This run of text views is validated but not handed to the binding, so removing one of
        // them from the layout would still break inflation.
        requireView(root, 2131363963, TextView.class);
        requireView(root, 2131363969, TextView.class);
        requireView(root, 2131363970, TextView.class);
        requireView(root, 2131363972, TextView.class);
        requireView(root, 2131363973, TextView.class);
        requireView(root, 2131363975, TextView.class);
        requireView(root, 2131363978, TextView.class);
        requireView(root, 2131363980, TextView.class);
        TextView titleText = requireView(root, 2131364096, TextView.class);
        TextView subtitleText = requireView(root, 2131364114, TextView.class);
        requireView(root, 2131364159, TextView.class);
        requireView(root, 2131364166, TextView.class);
        requireView(root, 2131364409, TextView.class);
        requireView(root, 2131364413, TextView.class);
        requireView(root, 2131364527, TextView.class);
        requireView(root, 2131364629, TextView.class);
        requireView(root, 2131364664, TextView.class);
        // Throws ClassCastException if the layout's root is not a ConstraintLayout; the binding
        // and the return value both use this typed root.
        ConstraintLayout rootLayout = (ConstraintLayout) root;
        // Argument order must match the FuncTestBinding constructor exactly. Several parameters
        // share a type, so swapping two of them compiles but binds the wrong views.
        binding = new FuncTestBinding(rootLayout, audioUpload, videoUploadA, videoViewA,
                videoUploadB, pictureUploadA, pictureUploadB, pictureUploadC, videoUploadC,
                videoUploadD, videoUploadE, videoUploadF, pictureUploadD, pictureUploadE,
                videoUploadG, videoUploadH, pictureUploadF, videoUploadI, pictureUploadG,
                pictureUploadH, pictureUploadI, pictureUploadJ, videoUploadJ,
                videoUploadK, pictureUploadK, pictureUploadL, videoViewB,
                videoViewC, videoViewD, textInputA, textInputB, textInputC,
                textInputD, scrollViewA, textInputE, scrollViewB, textInputF,
                textInputG, textInputH, scrollViewC, imageA, imageB,
                imageC, imageD, backButton, imageF, imageG,
                imageH, imageI, listLayout, titleText, subtitleText);
        // Returns the same root that the binding holds, so the views the binding exposes are the
        // ones shown on screen.
        return rootLayout;
    }

    // Looks up a child of the inflated layout and fails with the resource name when it is missing
    private static <T extends View> T requireView(View root, int id, Class<T> type) {
        // Class.cast passes null through unchanged, so a missing child reaches the null check
        // below, while a present child of the wrong class throws here.
        T found = type.cast(ViewFinder.findChildView(id, root));
        if (found == null) {
            // getResourceName gives the id in package:type/entry form, so the message names the
            // missing view; if the id itself is not a known resource, this call throws
            // Resources.NotFoundException instead.
            String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(id));
            // A NullPointerException stops inflation at once, so no caller ever receives a partly
            // built binding.
            throw new NullPointerException(message);
        }
        return found;
    }

    @Override
    public final void releaseData() {
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initViews() {
    }
}
