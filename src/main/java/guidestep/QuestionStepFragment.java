/*
 * Base for the guide question pages. It builds the question text and one white RadioButton per
 * option inside option_group. Checking an option appends a GuideChoseMessage with the one-based
 * step and the option text to NetworkUtils.choiceMessages. It then calls the onPicked hook and
 * asks UserManage.guideStepListener to move to step + 1. Subclasses pass step, question and
 * options to the constructor and may override onPicked.
 */
package guidestep;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.base.BaseFragment;

import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.GuideChoseMessage;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.quatetor.R;

/**
 * One question of the A/B guides: picking an option stores the answer for GuideLoadingActivity
 * to send and moves the host (UserManage.guideStepListener) to the next step.
 */
public abstract class QuestionStepFragment extends BaseFragment<BasePresenter> implements RadioGroup.OnCheckedChangeListener {
    /**
     * Zero-based. It is sent as step + 1 and is also the index the host moves away from.
     */
    public final int step;
    public final String question;
    public final String[] options;

    protected QuestionStepFragment(int step, String question, String... options) {
        this.step = step;
        this.question = question;
        this.options = options;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.guide_step_question, parent, false);
        ((TextView) view.findViewById(R.id.question_text)).setText(question);
        RadioGroup group = view.findViewById(R.id.option_group);
        // Buttons are added in option order, so each button's child index equals its option index.
        for (int i = 0; i < options.length; i++) {
            RadioButton button = new RadioButton(view.getContext());
            button.setText(options[i]);
            button.setTextColor(Color.WHITE);
            // The buttons get no ids here. RadioGroup generates one for each child without an id,
            // and onCheckedChanged maps that id back by position.
            group.addView(button);
        }
        group.setOnCheckedChangeListener(this);
        return view;
    }

    @Override
    public final void initViews() {
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked id to a position. For example, the second button gives 1, which selects
        // options[1].
        int index = group.indexOfChild(group.findViewById(checkedId));
        // Appended on every check, so changing an answer adds a second entry rather than replacing
        // the first.
        NetworkUtils.choiceMessages.add(new GuideChoseMessage(String.valueOf(step + 1), options[index]));
        // The hook runs before the host moves on, so a subclass's stored value is ready for the
        // next step.
        onPicked(index);
        // With no listener set, the answer is still stored but the guide does not advance.
        if (UserManage.guideStepListener != null) {
            UserManage.guideStepListener.onStepChange(step + 1);
        }
    }

    /** Called with the picked option's index before the host moves on. */
    protected void onPicked(int index) {
    }
}
