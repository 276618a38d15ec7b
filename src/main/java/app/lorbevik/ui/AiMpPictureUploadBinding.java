/*
 * Holds final references to the child views of a picture-upload layout: an upload widget, a
 * preview and a thumbnail image, two recycler lists, a status text and an empty-state view. Each
 * reference is set once in the constructor and never changes afterwards.
 */
package app.lorbevik.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.viewbind.LayoutBinding;
import com.belmevel.libaibless.widgets.AiMpPictureUploadWidget;

public final class AiMpPictureUploadBinding implements LayoutBinding {


    public final AiMpPictureUploadWidget uploadWidget;

    public final ImageView previewImage;

    public final ImageView thumbImage;

    public final RecyclerView pictureList;

    public final RecyclerView templateList;

    public final TextView statusText;

    public final View emptyView;


    /**
     * Each child view argument is copied into the field with the same role. The root layout is
     * accepted as a parameter, but no field keeps it, so a caller that needs the root must hold it
     * separately.
     */
    public AiMpPictureUploadBinding(ConstraintLayout rootView,
                                    AiMpPictureUploadWidget uploadWidget,
                                    ImageView previewImage,
                                    ImageView thumbImage,
                                    RecyclerView pictureList,
                                    RecyclerView templateList,
                                    TextView statusText,
                                    View emptyView) {
        this.uploadWidget = uploadWidget;
        this.previewImage = previewImage;
        this.thumbImage = thumbImage;
        this.pictureList = pictureList;
        this.templateList = templateList;
        this.statusText = statusText;
        this.emptyView = emptyView;
    }
}
