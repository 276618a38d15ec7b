/*
 * Bottom-sliding popup that lists extracted people. On confirm it writes that list back into the
 * person select widget and starts extraction again. Outside taps and back presses are disabled, so
 * closeButton and confirmButton are the only exits this class provides. onViewCreated() builds the
 * list, its adapter and its spacing. The caller fills personAdapter and sets selectListener, which
 * must wrap the widget for confirm to work.
 */
package com.belmevel.quatetor.pop;

import com.belmevel.quatetor.pop.PersonSelectCallback;
import app.guide.AiFuncUtils;
import app.ui.adapter.PeopleListAdapter;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.widgets.QuateTorPersonSelectWidget;
import com.belmevel.baselib.entities.ExtractPersonEntity;


import java.util.List;

import app.dispatch.ActivityHolder;
import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class PopSelectPerson extends BasePopupWindow implements View.OnClickListener {

    /**
     * Must be an ActivityHolder whose target is a QuateTorPersonSelectWidget. Confirm casts to
     * both types, and any other object throws ClassCastException there.
     */
    public PersonSelectListener selectListener;
    public RecyclerView personList;
    public ImageView closeButton;
    public LottieAnimationView loadingView;
    public PeopleListAdapter personAdapter;
    public Handler handler;
    public TextView confirmButton;
    public List<ExtractPersonEntity.ResultBean.PeopleListBean> selectedPeople;

    public PopSelectPerson(Context context) {
        super(context);
        setContentView(onCreateContentView());
        setBackgroundColor(context.getColor(2131100155));
        // Together with the next line, this keeps the popup open until one of its two buttons
        // calls dismiss().
        setOutSideDismiss(false);
        setBackPressEnable(false);
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.window_select_person);
    }

    @Override
    public void onViewCreated(View contentView) {
        handler = new Handler(Looper.getMainLooper());
        closeButton = contentView.findViewById(R.id.ivClose);
        confirmButton = contentView.findViewById(R.id.btnRight);
        personList = contentView.findViewById(R.id.rvPerson);
        loadingView = contentView.findViewById(R.id.loadingView);
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        personAdapter = new PeopleListAdapter(getContext());
        AiFuncUtils.setLinearLayout(1, personList);
        // The spacing comes from dp_15 in pixels. The decoration adds it only below the last item.
        personList.addItemDecoration(new SpaceItemDecoration(getContext().getResources().getDimensionPixelSize(R.dimen.dp_15)));
        personList.setAdapter(personAdapter);
    }

    @Override
    protected Animator onCreateShowAnimator() {
        // Slides in from the bottom. The dismiss animator below slides it back out the same way.
        return AnimationHelper.asAnimator().withTranslation(TranslationConfig.FROM_BOTTOM).toShow();
    }

    @Override
    protected Animator onCreateDismissAnimator() {
        return AnimationHelper.asAnimator().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss();
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        } else if (v == confirmButton) {
            // Confirm writes the adapter's current list into the widget's entry for videoStyle,
            // then calls extraction again before dismiss().
            List<ExtractPersonEntity.ResultBean.PeopleListBean> peopleList = personAdapter.items;
            // The listener wraps the person select widget that opened this popup
            QuateTorPersonSelectWidget widget = (QuateTorPersonSelectWidget) ((ActivityHolder) selectListener).target;
            // The map must hold an entry for videoStyle; a missing one ends in a
            // NullPointerException at getResult().
            ExtractPersonEntity entity = widget.personCache.get(widget.videoStyle);
            entity.getResult().setPeopleList(peopleList);
            widget.personCache.put(widget.videoStyle, entity);
            widget.getExtractPersonByVideo();
            dismiss();
        }
    }

    /**
     * Declares no methods. Here it only types selectListener, which confirm casts to
     * ActivityHolder.
     */
    public interface PersonSelectListener {
    }

    /**
     * Adds bottom spacing below the last adapter item so it does not sit flush with the list's
     * edge.
     */
    public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        public final int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // For a view with no adapter position this is RecyclerView.NO_POSITION (-1). That
            // equals count - 1 only when the adapter is empty.
            int index = parent.getChildAdapterPosition(view);
            // Only the last item gets extra bottom spacing
            if (index == parent.getAdapter().getItemCount() - 1) {
                // With 5 items, only index 4 gets bottom = spacing. Other items keep the offsets
                // from super, which the base ItemDecoration sets to zero.
                outRect.bottom = spacing;
            }
        }
    }
}
