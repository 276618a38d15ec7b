/*
 * Holds seven views of the upload page as given to the constructor; getRoot returns the
 * ConstraintLayout root. Besides the title bar's close and history images, it keeps the points
 * widget, the frame image and a plain View for the upload tap.
 */
package uploadbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.belmevel.baselib.widgets.QuateTorPointsView;

/** Views of activity_ai_pic_dance_upload_inspiration: points, upload frame, close, history, title. */
public final class ActivityAiPicDanceUploadInspirationBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final QuateTorPointsView quateTorPoints;
    public final ImageView imgFuncFrame;
    public final ImageView imgPageClose;
    public final ImageView zaltaRelHistory;
    public final TextView tvTitle;
    /**
     * The upload tap area is a plain View, not an ImageView, so only View methods apply to it
     * without a cast.
     */
    public final View viewClickUpload;

    public ActivityAiPicDanceUploadInspirationBinding(ConstraintLayout rootView, QuateTorPointsView quateTorPoints, ImageView imgFuncFrame, ImageView imgPageClose, ImageView zaltaRelHistory, TextView tvTitle, View viewClickUpload) {
        this.rootView = rootView;
        this.quateTorPoints = quateTorPoints;
        this.imgFuncFrame = imgFuncFrame;
        this.imgPageClose = imgPageClose;
        this.zaltaRelHistory = zaltaRelHistory;
        this.tvTitle = tvTitle;
        this.viewClickUpload = viewClickUpload;
    }

    /**
     * Returns the ConstraintLayout root under the View type that ViewBinding declares.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
