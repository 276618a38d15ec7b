/*
 * Shows both special-effect background images on RecordVideoActivity when the button is checked
 * and hides them with GONE (8) when unchecked. The two ternaries reduce to the same condition,
 * with VISIBLE being 0.
 */
package app.dallavo;

import android.widget.CompoundButton;
import android.widget.ImageView;

import com.privatro.libaiperson.RecordVideoActivity;

public final class RecordVideoCheckedListener implements CompoundButton.OnCheckedChangeListener {
	
	public final RecordVideoActivity activity;
	
	public RecordVideoCheckedListener(RecordVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.binding.imgSpecialEffects1Bg.setVisibility(isChecked ? 0 : 8);
		activity.binding.imgSpecialEffects2Bg.setVisibility(!isChecked ? 8 : 0);
	}
}
