/*
 * Holds twenty-three views of a camera recording screen as final fields, including a CameraX
 * PreviewView, a RecyclerView, a CheckBox and a plain View. Unlike most bindings here it does not
 * implement ViewBinding, so it cannot be passed where a ViewBinding is expected, though getRoot
 * still returns rootView. The constructor stores each argument in declared order. Many arguments
 * share a type (eight TextViews, five ImageViews, four LinearLayoutCompats, two
 * ConstraintLayouts), so a swapped argument compiles and wires the wrong view.
 */
package cb;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/** Views bound from the screen's layout (the screen inflates it and finds each view). */
public final class PptImageDetailBinding {

    public final ConstraintLayout rootView;
    public final TextView buttonOverRecord;
    public final TextView buttonRecord;
    public final CheckBox cbOpenSpecialEffects;
    public final ConstraintLayout clContentLayout;
    /**
     * These two fields are LinearLayoutCompat, unlike clContentLayout above, which is a
     * ConstraintLayout.
     */
    public final LinearLayoutCompat clHideContentLayout;
    public final LinearLayoutCompat clUnfoldContentLayout;
    public final ImageView imgFinsih;
    public final ImageView imgFlipCamera;
    public final ImageView imgSpecialEffects;
    public final ImageView imgSpecialEffects1Bg;
    public final ImageView imgSpecialEffects2Bg;
    public final LinearLayoutCompat llRecordEndLayout;
    public final LinearLayoutCompat llRecordTime;
    /**
     * A CameraX PreviewView. The binding only holds it, so attaching a camera preview use case to
     * it is up to the screen.
     */
    public final PreviewView previewView;
    public final RecyclerView rvTipList;
    public final TextView tvCountDown;
    public final TextView tvNormalRecord;
    public final TextView tvReRecord;
    public final TextView tvRecordNext;
    public final TextView tvRecordTimeShow;
    public final TextView tvRecordTip;
    /**
     * Typed as a plain View, so only View methods such as changing its layout params or visibility
     * are available without a cast.
     */
    public final View viewStatusBar;

    public PptImageDetailBinding(ConstraintLayout rootView, TextView buttonOverRecord, TextView buttonRecord, CheckBox cbOpenSpecialEffects, ConstraintLayout clContentLayout, LinearLayoutCompat clHideContentLayout, LinearLayoutCompat clUnfoldContentLayout, ImageView imgFinsih, ImageView imgFlipCamera, ImageView imgSpecialEffects, ImageView imgSpecialEffects1Bg, ImageView imgSpecialEffects2Bg, LinearLayoutCompat llRecordEndLayout, LinearLayoutCompat llRecordTime, PreviewView previewView, RecyclerView rvTipList, TextView tvCountDown, TextView tvNormalRecord, TextView tvReRecord, TextView tvRecordNext, TextView tvRecordTimeShow, TextView tvRecordTip, View viewStatusBar) {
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
        this.llRecordTime = llRecordTime;
        this.previewView = previewView;
        this.rvTipList = rvTipList;
        this.tvCountDown = tvCountDown;
        this.tvNormalRecord = tvNormalRecord;
        this.tvReRecord = tvReRecord;
        this.tvRecordNext = tvRecordNext;
        this.tvRecordTimeShow = tvRecordTimeShow;
        this.tvRecordTip = tvRecordTip;
        this.viewStatusBar = viewStatusBar;
    }

    /**
     * Returns the concrete ConstraintLayout type rather than View.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
