/*
 * Context menu for one entry of an outline stored as a flat list. Each entry's content caste gives
 * its level (1, 2 or 3), and an entry's deeper-level descendants follow it contiguously. The
 * SceneEditListener given as callback supplies the tapped entry, its index and the fragment that
 * owns templateContents and structureAdapter. Each action dismisses first, then edits
 * templateContents in place to insert a blank entry or remove a subtree, and finally hands the
 * same list back to the adapter and refreshes it.
 */
package com.belmevel.quatetor.pop;

import app.guide.AiFuncUtils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.fragments.SceneEditListener;
import com.belmevel.baselib.entities.TemplateContentEntity;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class PopEditContetnWindow extends BasePopupWindow implements View.OnClickListener {

    /**
     * Set to the inflated content view in onViewCreated; its measured size drives placement in
     * showAtPosition.
     */
    public View anchorView;
    /**
     * Must be a SceneEditListener, because every action casts it and reads entity, position and
     * fragment from it.
     */
    public EditContentCallback callback;
    public TextView addSiblingButton;
    public TextView addChildButton;
    public TextView deleteButton;
    public TextView cancelButton;


    public interface EditContentCallback {

    }

    /**
     * addChildButton is read right after super(), so onViewCreated() must already have bound it by then.
     * Caste-3 items hide add-child because that level takes no children.
     */
    public PopEditContetnWindow(FragmentActivity fragmentActivity, int itemType) {
        super(fragmentActivity);
        setContentView(onCreateContentView());
        Activity activity = (Activity) AiFuncUtils.weakFragmentActivity(fragmentActivity);
        addChildButton.setVisibility(itemType == 3 ? View.GONE : View.VISIBLE);
    }

    /**
     * Centres the menu horizontally on x with its bottom edge at y. Before the content is measured
     * its size is 0, so the dp_105 by dp_38 dimensions are used instead. Example: x 300, y 500,
     * width 210, height 76 gives left 195 and top 424.
     */
    public final void showAtPosition(int x, int y) {
        int width = 0;
        int height = 0;
        if (anchorView != null) {
            width = anchorView.getMeasuredWidth();
            height = anchorView.getMeasuredHeight();
        }
        if (width == 0 || height == 0) {
            width = (int) getContext().getResources().getDimension(R.dimen.dp_105);
            height = (int) getContext().getResources().getDimension(R.dimen.dp_38);
        }

        int left = x - width / 2;
        int top = y - height;
        // Shown with its corner at (left, top).
        showPopupWindow(left, top);
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_edit_content_rule);
    }

    @Override
    public final void onClick(View view) {
        if (view == addSiblingButton) {
            dismiss();
            SceneEditListener listener = (SceneEditListener) callback;
            // A new level-1 entry goes before the next level-1 entry, which places it after this
            // entry's whole subtree. Example: with levels [1,2,3,1] and position 0, the scan stops
            // at index 3 and the blank entry is inserted there.
            if (listener.entity.getContentCaste() == 1) { //父级
                for (int i = listener.position + 1; i < listener.fragment.templateContents.size(); i++) {
                    if (listener.fragment.templateContents.get(i).getContentCaste() == 1) {
                        listener.fragment.templateContents.add(i, new TemplateContentEntity("", 1));
                        break;
                    } else {
                        // Reaching the last index without meeting a level-1 entry appends at the
                        // end. The break keeps the loop from scanning the grown list.
                        if (i == listener.fragment.templateContents.size() - 1) {
                            listener.fragment.templateContents.add(new TemplateContentEntity("", 1));
                            int resultPosition = listener.fragment.templateContents.size();
                            break;
                        }
                    }
                }
                // Handles the tapped entry being last, when the loop never runs. After an append
                // inside the loop the size has grown, so this test cannot add a second entry.
                if (listener.position + 1 == listener.fragment.templateContents.size()) {
                    listener.fragment.templateContents.add(new TemplateContentEntity("", 1));
                    int resultPosition = listener.fragment.templateContents.size();
                }
            } else if (listener.entity.getContentCaste() == 2) { //子级
                // A level-2 sibling goes before the next entry of level 2 or 1, so it lands after
                // this entry's level-3 children.
                for (int i = listener.position + 1; i < listener.fragment.templateContents.size(); i++) { //添加子级
                    if (listener.fragment.templateContents.get(i).getContentCaste() == 2 || listener.fragment.templateContents.get(i).getContentCaste() == 1) {
                        listener.fragment.templateContents.add(i, new TemplateContentEntity("", 2));
                        break;
                    } else {
                        if (i == listener.fragment.templateContents.size() - 1) {
                            listener.fragment.templateContents.add(new TemplateContentEntity("", 2));
                            int resultPosition = listener.fragment.templateContents.size();
                            break;
                        }
                    }
                }
                if (listener.position + 1 == listener.fragment.templateContents.size()) {
                    listener.fragment.templateContents.add(new TemplateContentEntity("", 2));
                    int resultPosition = listener.fragment.templateContents.size();
                }
            } else {
                // A level-3 entry has no descendants, so the sibling is inserted directly after
                // it.
                listener.fragment.templateContents.add(listener.position + 1, new TemplateContentEntity("", 3));
            }
            listener.fragment.structureAdapter.items = listener.fragment.templateContents;
            listener.fragment.structureAdapter.notifyDataSetChanged();
        } else if (view == addChildButton) {
            dismiss();
            SceneEditListener listener = (SceneEditListener) callback;
            if (listener.entity.getContentCaste() == 1) { //父级
                // The new child is inserted right after its parent, so it becomes the first child
                // rather than the last.
                listener.fragment.templateContents.add(listener.position + 1, new TemplateContentEntity("", 2));
            } else if (listener.entity.getContentCaste() == 2) { //子级
                listener.fragment.templateContents.add(listener.position + 1, new TemplateContentEntity("", 3));
            } else { //孙级
                // Nothing is added for level 3, but the adapter refresh below still runs.
                Toast.makeText(listener.fragment.activity, "不可添加子级", Toast.LENGTH_SHORT).show();
            }
            listener.fragment.structureAdapter.items = listener.fragment.templateContents;
            listener.fragment.structureAdapter.notifyDataSetChanged();
        } else if (view == deleteButton) {
            dismiss();
            SceneEditListener listener = (SceneEditListener) callback;
            List<Integer> deletePositionList = new ArrayList<>();
            deletePositionList.add(listener.position);
            // Collects the tapped index plus the run of deeper-level entries right after it,
            // stopping at the first entry of the same or a higher level.
            if (listener.entity.getContentCaste() == 1) { //父级
                for (int i = listener.position + 1; i < listener.fragment.templateContents.size(); i++) {
                    if (listener.fragment.templateContents.get(i).getContentCaste() == 2 || listener.fragment.templateContents.get(i).getContentCaste() == 3) {
                        deletePositionList.add(i);
                    } else {
                        break;
                    }
                }
            } else if (listener.entity.getContentCaste() == 2) { //子级
                for (int i = listener.position + 1; i < listener.fragment.templateContents.size(); i++) {
                    if (listener.fragment.templateContents.get(i).getContentCaste() == 3) {
                        deletePositionList.add(i);
                    } else {
                        break;
                    }
                }
            }

            // Entries are removed from the highest index down so the earlier indices stay valid,
            // and intValue() selects remove(int) by index rather than remove(Object). Example:
            // levels [1,2,3,1], deleting index 0 collects [0,1,2] and leaves only the last entry.
            for (int i = deletePositionList.size() - 1; i >= 0; i--) {
                listener.fragment.templateContents.remove(deletePositionList.get(i).intValue());
            }
            // Deleting the last remaining subtree leaves one blank level-1 entry, so the list is
            // never left empty.
            if (listener.fragment.templateContents.size() == 0) {
                listener.fragment.templateContents.add(new TemplateContentEntity("", 1));
            }
            listener.fragment.structureAdapter.items = listener.fragment.templateContents;
            listener.fragment.structureAdapter.notifyDataSetChanged();
        } else if (view == cancelButton) {
            dismiss();
        }
    }

    @Override
    public final void onViewCreated(View contentView) {
        anchorView = contentView;
        setPopupFadeEnable(false);
        addSiblingButton = contentView.findViewById(R.id.tv_add_sibling_node);
        addChildButton = contentView.findViewById(R.id.tv_add_child_node);
        deleteButton = contentView.findViewById(R.id.tv_delete);
        cancelButton = contentView.findViewById(R.id.tv_cancel);
        addChildButton.setOnClickListener(this);
        addSiblingButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }
}
