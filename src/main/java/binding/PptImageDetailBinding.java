/*
 * Plain holder for the views of a detail screen: a RecyclerView, a ProgressBar, several
 * ConstraintLayout and RelativeLayout containers, three ImageViews and nine TextViews. It does not
 * implement ViewBinding, so code that accepts a ViewBinding cannot take it, though it still offers
 * getRoot. The constructor stores all 23 references once, and the class never changes them.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/** Views bound from the screen's layout (the screen inflates it and finds each view). */
public final class PptImageDetailBinding {

    public final ConstraintLayout rootView;
    public final ConstraintLayout cDownloadView;
    public final ConstraintLayout cMasterM;
    public final ConstraintLayout cShareSave;
    public final ImageView imgClosePage;
    public final ImageView imgMoreMenu;
    public final ImageView imgTrumpet;
    public final LinearLayout linearVideoTools;
    /**
     * Typed as a ConstraintLayout rather than a button widget, so any click handling is attached
     * to the container as a whole.
     */
    public final ConstraintLayout makePptBtnView;
    public final ProgressBar pProgressbar;
    public final RelativeLayout rlDynamicPlayTip;
    public final RelativeLayout rlWebTopLayout;
    /**
     * The RecyclerView shows nothing until the screen gives it a layout manager and an adapter;
     * the binding sets neither.
     */
    public final RecyclerView rvDetailList;
    public final TextView tvDownload;
    public final TextView tvDownloadPlay;
    public final TextView tvDownloadProgress;
    public final TextView tvOtherAppOpen;
    public final TextView tvPlay;
    public final TextView tvPowerPointName;
    public final TextView tvShare;
    public final TextView tvTrumpetContent;
    public final TextView tvUseTemplate;
    public final View vH;

    /**
     * All 23 views are passed in one call and assigned by position. Many share a type, nine
     * TextViews and five ConstraintLayouts, so an out-of-order argument compiles silently and
     * binds the wrong view.
     */
    public PptImageDetailBinding(ConstraintLayout rootView, ConstraintLayout cDownloadView, ConstraintLayout cMasterM, ConstraintLayout cShareSave, ImageView imgClosePage, ImageView imgMoreMenu, ImageView imgTrumpet, LinearLayout linearVideoTools, ConstraintLayout makePptBtnView, ProgressBar pProgressbar, RelativeLayout rlDynamicPlayTip, RelativeLayout rlWebTopLayout, RecyclerView rvDetailList, TextView tvDownload, TextView tvDownloadPlay, TextView tvDownloadProgress, TextView tvOtherAppOpen, TextView tvPlay, TextView tvPowerPointName, TextView tvShare, TextView tvTrumpetContent, TextView tvUseTemplate, View vH) {
        this.rootView = rootView;
        this.cDownloadView = cDownloadView;
        this.cMasterM = cMasterM;
        this.cShareSave = cShareSave;
        this.imgClosePage = imgClosePage;
        this.imgMoreMenu = imgMoreMenu;
        this.imgTrumpet = imgTrumpet;
        this.linearVideoTools = linearVideoTools;
        this.makePptBtnView = makePptBtnView;
        this.pProgressbar = pProgressbar;
        this.rlDynamicPlayTip = rlDynamicPlayTip;
        this.rlWebTopLayout = rlWebTopLayout;
        this.rvDetailList = rvDetailList;
        this.tvDownload = tvDownload;
        this.tvDownloadPlay = tvDownloadPlay;
        this.tvDownloadProgress = tvDownloadProgress;
        this.tvOtherAppOpen = tvOtherAppOpen;
        this.tvPlay = tvPlay;
        this.tvPowerPointName = tvPowerPointName;
        this.tvShare = tvShare;
        this.tvTrumpetContent = tvTrumpetContent;
        this.tvUseTemplate = tvUseTemplate;
        this.vH = vH;
    }

    /**
     * Not an override, since the class implements no ViewBinding interface. It returns the
     * concrete ConstraintLayout root, so callers need no cast.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
