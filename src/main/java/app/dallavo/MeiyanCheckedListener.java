/*
 * Shows both special-effect background images on RecordMeiyanVideoActivity when the button is
 * checked and hides them with GONE (8) when unchecked. The two ternaries reduce to the same
 * condition, with VISIBLE being 0.
 */
package app.dallavo;

import android.widget.CompoundButton;

import com.privatro.libaiperson.RecordMeiyanVideoActivity;

public final class MeiyanCheckedListener implements CompoundButton.OnCheckedChangeListener {
	
	public final RecordMeiyanVideoActivity activity;

	public MeiyanCheckedListener(RecordMeiyanVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.binding.imgSpecialEffects1Bg.setVisibility(isChecked ? 0 : 8);
		activity.binding.imgSpecialEffects2Bg.setVisibility(!isChecked ? 8 : 0);
	}
}
