/*
 * Test popup for picking an attribution ad type and three switches, all stored in the user bean
 * through UserManage. onViewCreated finds the views, registers this popup as radio, checkbox and
 * click listener, and checks all three boxes. The radio listener keeps selectedAdType and the flag
 * box keeps adFlag; a confirm click writes them, along with the ad box state, through
 * setAbTestInfo and the bean. Cancel stores ad type 0 instead. Either way the popup is dismissed,
 * and onDismiss sends the note text to the guide activity's view model when dismissCallback is
 * set.
 */
package com.belmevel.quatetor.ui.test;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.guide.GuideActivityCallback;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.guide.GuideActivity;
import com.belmevel.baselib.manager.UserManage;

import razerdp.basepopup.BasePopupWindow;

public class PopAiTypeTest extends BasePopupWindow implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {
    public RadioGroup typeGroup;
    public RadioButton typeRadio2;
    public RadioButton typeRadio3;
    public RadioButton typeRadio4;
    public RadioButton typeRadio5;
    public RadioButton typeRadio6;
    public RadioButton typeRadio9;
    public RadioButton typeRadio10;
    public RadioButton typeRadio11;
    public RadioButton typeRadio12;
    public TextView confirmButton;
    /**
     * Stays 0 until a radio button is chosen, so confirming without a choice stores 0, the same
     * value cancel writes.
     */
    public int selectedAdType;
    public RadioButton typeRadio13;
    public RadioButton typeRadio14;
    public CheckBox flagCheckBox;
    /**
     * Starts at 1 to match flagCheckBox, which onViewCreated checks; the flag box listener sets it
     * to 1 or 0, and confirm passes it as the first argument of setAbTestInfo.
     */
    public int adFlag = 1;
    public CheckBox adEnabledBox;
    public CheckBox abTestCheckBox;
    /**
     * Null unless set from outside; onDismiss casts it to GuideActivityCallback, so any value
     * assigned must be of that type or the cast throws.
     */
    public PopDismissListener dismissCallback;
    public EditText typeNoteInput;

    /**
     * Declares no methods; it serves only as the type of dismissCallback.
     */
    public interface PopDismissListener{
    }

    public PopAiTypeTest(GuideActivity activity){
        super(activity);
        setContentView(createContentView());
        // With outside taps and back press both disabled, only cancel or confirm close the popup;
        // onBackPressed returning true also consumes the key.
        setOutSideDismiss(false);
        setBackPressEnable(false);
    }

    public final View createContentView() {
        return createPopupById(R.layout.pop_ai_type_test);
    }

    @Override
    public final void onViewCreated(View contentView) {
        TextView cancelButton = (TextView) contentView.findViewById(R.id.cancel_button);
        typeGroup = (RadioGroup) contentView.findViewById(R.id.type_radio_group);
        typeRadio2 = (RadioButton) contentView.findViewById(R.id.type_radio_2);
        typeRadio3 = (RadioButton) contentView.findViewById(R.id.type_radio_3);
        typeRadio4 = (RadioButton) contentView.findViewById(R.id.type_radio_4);
        typeRadio5 = (RadioButton) contentView.findViewById(R.id.type_radio_5);
        typeRadio6 = (RadioButton) contentView.findViewById(R.id.type_radio_6);
        typeRadio9 = (RadioButton) contentView.findViewById(R.id.type_radio_9);
        typeRadio10 = (RadioButton) contentView.findViewById(R.id.type_radio_10);
        typeRadio11 = (RadioButton) contentView.findViewById(R.id.type_radio_11);
        typeRadio12 = (RadioButton) contentView.findViewById(R.id.type_radio_12);
        confirmButton = (TextView) contentView.findViewById(R.id.confirm_button);

        typeRadio13 = (RadioButton) contentView.findViewById(R.id.type_radio_13);
        typeRadio14 = (RadioButton) contentView.findViewById(R.id.type_radio_14);
        flagCheckBox = (CheckBox) contentView.findViewById(R.id.flag_radio_group);
        adEnabledBox = (CheckBox) contentView.findViewById(R.id.ad_enabled_radio_group);
        abTestCheckBox = (CheckBox) contentView.findViewById(R.id.ab_test_google_radio_group);
        typeNoteInput = (EditText) contentView.findViewById(R.id.type_note_text);

        // Cancel resets attributionAdType to 0 and saves it; dismiss() still runs onDismiss, so
        // the guide fetch happens on cancel too.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserManage.getUserBean().attributionAdType = 0;
                UserManage.saveUserBean();
                dismiss();
            }
        });

        typeGroup.setOnCheckedChangeListener(this);
        flagCheckBox.setOnCheckedChangeListener(this);
        adEnabledBox.setOnCheckedChangeListener(this);
        abTestCheckBox.setOnCheckedChangeListener(this);
        confirmButton.setOnClickListener(this);
        // The listeners are registered before these setChecked calls, so a box that changes state
        // fires onCheckedChanged (the flag box sets adFlag to 1, the A/B box saves switchAbTest).
        // CompoundButton notifies only on a change, so the explicit write below keeps switchAbTest
        // true even when the box started out checked.
        flagCheckBox.setChecked(true);
        adEnabledBox.setChecked(true);
        abTestCheckBox.setChecked(true);
        UserManage.getUserBean().switchAbTest = true;
        UserManage.saveUserBean();
    }

    @Override
    public final void onClick(View v) {
        if(v == confirmButton){
            int openAd = 0;
            if(adEnabledBox.isChecked()){
                openAd = 1;
            }

            int openBank = 0;
            // openBank is always 0 here, and openAd is 1 only when adEnabledBox is checked; for
            // example, all boxes checked gives setAbTestInfo(1, 1, 0).
            UserManage.setAbTestInfo(adFlag, openAd, openBank);

            UserManage.getUserBean().attributionAdType = selectedAdType;
            UserManage.saveUserBean();

            // The checkbox listener has already kept switchAbTest in step; this write stores the
            // final box state once more at confirm.
            boolean googleTestSwitch = abTestCheckBox.isChecked();
            UserManage.getUserBean().switchAbTest = googleTestSwitch;
            UserManage.saveUserBean();
            abTestCheckBox.isChecked();

            dismiss();
        }
    }

    @Override
    public final void onDismiss() {
        super.onDismiss();

        // The note text is read at dismiss time, so whatever was typed before cancel or confirm is
        // what goes to fetchGuideInfo.
        if (dismissCallback != null) {
        String text = typeNoteInput.getText().toString();
        ((GuideActivityCallback) dismissCallback).activity.viewModel.fetchGuideInfo(text);
        }
    }

    @Override
    public final boolean onBackPressed() {
        return true;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Each radio id maps to the number in its field name; an id that matches none, such as -1
        // after clearCheck, leaves selectedAdType unchanged.
        if(i == typeRadio2.getId()){
            selectedAdType = 2;
        }else if(i == typeRadio3.getId()){
            selectedAdType = 3;
        }else if(i == typeRadio4.getId()){
            selectedAdType = 4;
        }else if(i == typeRadio5.getId()){
            selectedAdType = 5;
        }else if(i == typeRadio6.getId()){
            selectedAdType = 6;
        }else if(i == typeRadio9.getId()){
            selectedAdType = 9;
        }else if(i == typeRadio10.getId()){
            selectedAdType = 10;
        }else if(i == typeRadio11.getId()){
            selectedAdType = 11;
        }else if(i == typeRadio12.getId()){
            selectedAdType = 12;
        }else if(i == typeRadio13.getId()){
            selectedAdType = 13;
        }else if(i == typeRadio14.getId()){
            selectedAdType = 14;
        }
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Branches on the id of the changed box: the A/B box saves at once, while the flag box
        // only updates adFlag for use at confirm.
        int checkedId = compoundButton.getId();
        if(checkedId == adEnabledBox.getId()){
            // The ad switch is read when the confirm button is clicked
        }else if(checkedId == abTestCheckBox.getId()){
            UserManage.getUserBean().switchAbTest = b;
            UserManage.saveUserBean();
        }else if(checkedId == flagCheckBox.getId()){
            if(b){
                adFlag = 1;
            }else{
                adFlag = 0;
            }
        }
    }
}
