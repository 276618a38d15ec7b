package databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.privatro.libaiperson.record.AYPreviewView;
import com.privatro.libaiperson.widgets.CustomSeekBar;

/** Views of activity_record_meiyan_video: camera preview, record controls and tips. */
public final class ActivityRecordMeiyanVideoBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView buttonOverRecord;
    public final TextView buttonRecord;
    public final CheckBox cbOpenSpecialEffects;
    public final ConstraintLayout clContentLayout;
    /**
     * clHideContentLayout and clUnfoldContentLayout are LinearLayoutCompat despite the cl prefix,
     * so casting either one to ConstraintLayout fails at run time.
     */
    public final LinearLayoutCompat clHideContentLayout;
    public final LinearLayoutCompat clUnfoldContentLayout;
    public final ImageView imgFinsih;
    public final ImageView imgFlipCamera;
    public final ImageView imgSpecialEffects;
    public final ImageView imgSpecialEffects1Bg;
    public final ImageView imgSpecialEffects2Bg;
    public final LinearLayoutCompat llRecordEndLayout;
    /**
     * preview and progressBar are classes from the libaiperson package, not platform widgets, so
     * the methods available on them are those of that library.
     */
    public final AYPreviewView preview;
    public final CustomSeekBar progressBar;
    public final RecyclerView rvTipList;
    public final TextView tvCountDown;
    public final TextView tvNormalRecord;
    public final TextView tvReRecord;
    public final TextView tvRecordNext;
    public final TextView tvRecordTimeShow;
    /**
     * viewStatusBar is held as a plain View, so only View methods apply to it without a cast.
     */
    public final View viewStatusBar;

    /**
     * Arguments are matched by position only. Five ImageViews and later five TextViews sit back to
     * back, so a swap among them compiles and attaches the wrong view to a field.
     */
    public ActivityRecordMeiyanVideoBinding(ConstraintLayout rootView, TextView buttonOverRecord, TextView buttonRecord, CheckBox cbOpenSpecialEffects, ConstraintLayout clContentLayout, LinearLayoutCompat clHideContentLayout, LinearLayoutCompat clUnfoldContentLayout, ImageView imgFinsih, ImageView imgFlipCamera, ImageView imgSpecialEffects, ImageView imgSpecialEffects1Bg, ImageView imgSpecialEffects2Bg, LinearLayoutCompat llRecordEndLayout, AYPreviewView preview, CustomSeekBar progressBar, RecyclerView rvTipList, TextView tvCountDown, TextView tvNormalRecord, TextView tvReRecord, TextView tvRecordNext, TextView tvRecordTimeShow, View viewStatusBar) {
        this.rootView = rootView;
        this.buttonOverRecord = buttonOverRecord;
        this.buttonRecord = buttonRecord;
        this.cbOpenSpecialEffects = cbOpenSpecialEffects;
        this.clContentLayout = clContentLayout;
        this.clHideContentLayout = clHideContentLayout;
        this.clUnfoldContentLayout = clUnfoldContentLayout;
        this.imgFinsih = imgFinsih;
        this.imgFlipCamera = imgFlipCamera;
        this.imgSpecialEffects = imgSpecialEffects;
        this.imgSpecialEffects1Bg = imgSpecialEffects1Bg;
        this.imgSpecialEffects2Bg = imgSpecialEffects2Bg;
        this.llRecordEndLayout = llRecordEndLayout;
        this.preview = preview;
        this.progressBar = progressBar;
        this.rvTipList = rvTipList;
        this.tvCountDown = tvCountDown;
        this.tvNormalRecord = tvNormalRecord;
        this.tvReRecord = tvReRecord;
        this.tvRecordNext = tvRecordNext;
        this.tvRecordTimeShow = tvRecordTimeShow;
        this.viewStatusBar = viewStatusBar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
