/*
 * A two-choice picker between an abbreviated and a non-abbreviated option. A tap on either choice
 * shows that choice's check mark, hides the other one and reports the choice's index to the
 * listener. The two check views act as a single selection; onClick always makes exactly one of
 * them visible after a tap on a choice.
 */
package com.belmevel.baselib.pop;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.guide.AiFuncUtils;
import com.belmevel.quatetor.ui.ScriptAnswerOptionListener;
import com.belmevel.baselib.R;
import com.belmevel.baselib.widgets.QuateTorPointsView;

import java.util.HashMap;

import razerdp.basepopup.BasePopupWindow;

public class PopAbbreviatedContextTool extends BasePopupWindow implements View.OnClickListener {

    public View rootView;
    public View checkAbbreviationItem;
    public View checkNoAbbreviationItem;
    public ConstraintLayout chooseNoAbbreviation;
    public ConstraintLayout chooseAbbreviation;
    public QuateTorPointsView noAbbreviationBoxPoints;
    public QuateTorPointsView abbreviationBoxPoints;
    /**
     * Declared as the empty Listener, but onClick casts it to ScriptAnswerOptionListener, so the
     * object set here must implement that type.
     */
    public Listener listener;

    /**
     * The caller sets these indices; if it does not, both keep the int default 0, and
     * onSelectionChanged then gets 0 for either choice.
     */
    public int noAbbreviationIndex;
    public int abbreviationIndex;
    public int selectedIndex;
    public HashMap<String, Integer> itemMap;


    public PopAbbreviatedContextTool(Context context) {
        super(context);
        setContentView(R.layout.pop_abbreviation_context_tool);
        AiFuncUtils.weakContext(context);
        setBackgroundColor(context.getColor(R.color.color_trans_0));
    }

    @Override
    public final void onClick(View v) {
        // Example: a tap on chooseAbbreviation shows its check, hides the other, then calls
        // onSelectionChanged(abbreviationIndex, true); the other choice passes false instead.
        if (v == chooseAbbreviation) {
            checkAbbreviationItem.setVisibility(View.VISIBLE);
            checkNoAbbreviationItem.setVisibility(View.GONE);
            if (listener != null) {
                ((ScriptAnswerOptionListener) listener).onSelectionChanged(abbreviationIndex, true);
            }
        } else if (v == chooseNoAbbreviation) {
            checkNoAbbreviationItem.setVisibility(View.VISIBLE);
            checkAbbreviationItem.setVisibility(View.GONE);
            if (listener != null) {
                ((ScriptAnswerOptionListener) listener).onSelectionChanged(noAbbreviationIndex, false);
            }
        }
    }

    @Override
    public final void onViewCreated(View contentView) {
        rootView=contentView;
        RelativeLayout animationLayout = rootView.findViewById(R.id.rl_animation_layout);
        checkAbbreviationItem = rootView.findViewById(R.id.view_check_abbreviation_item);
        checkNoAbbreviationItem = rootView.findViewById(R.id.view_check_no_abbreviation_item);
        chooseAbbreviation = rootView.findViewById(R.id.chose_abbreviation);
        chooseNoAbbreviation = rootView.findViewById(R.id.chose_no_abbreviation);
        abbreviationBoxPoints = rootView.findViewById(R.id.ai_box_simple_points);
        noAbbreviationBoxPoints = rootView.findViewById(R.id.ai_no_abbreviation_box_points);
        // Only the two choice layouts get click listeners, so onClick never sees taps from the
        // other views found here.
        chooseAbbreviation.setOnClickListener(this);
        chooseNoAbbreviation.setOnClickListener(this);


    }


    public interface Listener {

    }
}
