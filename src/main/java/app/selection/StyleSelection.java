package app.selection;

import app.ui.adapter.PictureTopAdapter;

import com.belmevel.baselib.pop.PopSelectCornerVideoPreview;

/** Which item (index) of which owner a listener stands for; the owner reads it back by cast. */
public final class StyleSelection implements PictureTopAdapter.TopExampleListener, PopSelectCornerVideoPreview.StyleSwitchListener {
    public final int index;
    public final Object owner;

    public StyleSelection(int index, Object owner) {
        this.index = index;
        this.owner = owner;
    }
}
