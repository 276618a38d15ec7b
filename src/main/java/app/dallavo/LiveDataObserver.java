/*
 * Routes a LiveData change to one of seven targets chosen by type. listener holds that target, and
 * each branch casts it to the class it expects, so a mismatched type and listener throw
 * ClassCastException. Types 0 and the default branch parse a JSON string into adapter data,
 * swapping in hard-coded JSON when the response is unusable. Types 2, 3 and 4 post the string
 * value to a handler in a runnable. Types 1 and 5 drive a loading indicator.
 */
package app.dallavo;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import app.guide.ActionRunnable;

import app.json.JsonParser;

import com.privatro.libaiperson.RecordMeiyanVideoActivity;
import com.privatro.libaiperson.entities.AiRecordTipEntity;
import com.belmevel.quatetor.ui.AiPicDetailActivity;
import com.belmevel.quatetor.ui.CalnoVikDanceInspirationActivity;
import com.belmevel.quatetor.ui.DispatchRunnable;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.libaibless.ui.SoundRecordActivity;
import com.belmevel.libaibless.widgets.AudioRecordView;
import com.belmevel.libimgvideo.ui.AiImgVideoPlayActivity;
import com.lorvozo.libaippt.entities.PowerPointTemplateTagsEntity;
import com.lorvozo.libaippt.ui.fragment.PowerPointConfigFragment;

import app.lorbevik.listener.UploadResultTask;

import db.VideoUrlDispatcher;

import java.util.Arrays;
import java.util.List;

public final class LiveDataObserver implements Observer {
	
	public final View.OnClickListener listener;
	
	public final int type;

	public LiveDataObserver(View.OnClickListener activity, int type) {
		this.type = type;
		this.listener = activity;
	}

	@Override
	public void onChanged(Object value) {
		switch (type) {
		case 0:
			RecordMeiyanVideoActivity activity = (RecordMeiyanVideoActivity) listener;
			int defaultPosition = RecordMeiyanVideoActivity.defaultPosition;
			JsonParser parser = new JsonParser();
			// value must be the response JSON string; any other type throws ClassCastException at
			// the cast.
			AiRecordTipEntity resultBean = parser.fromJson(AiRecordTipEntity.class, (String) value);
			// Fall back to built-in tips when the response is not successful
			if (resultBean.getCode() != 1) {
				VideoUrlDispatcher.Companion companion = VideoUrlDispatcher.Companion;
				resultBean = parser.fromJson(AiRecordTipEntity.class,
						"{\"code\":1,\"msg\":null,\"result\":{\"text\":\"12345\\n123123123\\n\\n23456\\n123123123\\n\\n34567\\n123123123\",\"times\":30}}");
			}
			activity.hideLoading();
			// Tips are split on a blank line, so the fallback text yields three entries, such as
			// "12345\n123123123".
			String[] tips = resultBean.getResult().getText().split("\n\n");
			activity.tipAdapter.setData(Arrays.asList(tips));
			return;

		case 1:
			AiPicDetailActivity aiPicDetailActivity = (AiPicDetailActivity) listener;
			int defaultInt = AiPicDetailActivity.DEFAULT_INT;
			String addition = (String) value;
			// TextUtils.isEmpty is true for both null and "", and either case only ends the
			// loading state without regenerating.
			if (TextUtils.isEmpty(addition)) {
				aiPicDetailActivity.hideLoading();
			} else {
				aiPicDetailActivity.regenerateWithPrompt(addition);
			}
			return;
		case 2:
			CalnoVikDanceInspirationActivity inspirationActivity = (CalnoVikDanceInspirationActivity) listener;
			// Types 2, 3 and 4 do not handle the string here; they queue it on the target's own
			// handler, which runs the runnable on that handler's thread.
			inspirationActivity.handler.post((Runnable) (new DispatchRunnable(inspirationActivity, 3, (String) value)));
			return;
		case 3:
			SoundRecordActivity soundRecordActivity = (SoundRecordActivity) listener;
			soundRecordActivity.timerHandler.post((Runnable) (new UploadResultTask(soundRecordActivity, (String) value)));
			return;
		case 4:
			AudioRecordView recordView = (AudioRecordView) listener;
			recordView.uiHandler.post((Runnable) (new ActionRunnable(recordView, 7, (String) value)));
			return;
		case 5:
			BaseBindActivity playActivity = (AiImgVideoPlayActivity) listener;
			// value must be a Boolean; a null value throws NullPointerException when unboxed.
			boolean loading = ((Boolean) value).booleanValue();
			int defaultValue = AiImgVideoPlayActivity.DEFAULT_VALUE;
			if (loading) {
				playActivity.showLoading();
			} else {
				playActivity.hideLoading();
			}
			return;
		// Takes every type other than 0 to 5, including negative values.
		default:
			PowerPointConfigFragment fragment = (PowerPointConfigFragment) listener;
			String tagsJson = (String) value;
			int defaultTab = PowerPointConfigFragment.DEFAULT_ZERO;
			// Loading is hidden before parsing, so the indicator is cleared even if parsing
			// throws.
			fragment.hideLoading();
			JsonParser tagParser = new JsonParser();
			PowerPointTemplateTagsEntity tagsEntity = tagParser.fromJson(PowerPointTemplateTagsEntity.class, tagsJson);
			// Fall back to the default tag list when the response has no tags
			if (tagsEntity.getCode() != 1 || tagsEntity.getResult() == null || tagsEntity.getResult().size() == 0) {
				tagsEntity = tagParser.fromJson(PowerPointTemplateTagsEntity.class,
						"{\"code\":1,\"msg\":null,\"enMsg\":null,\"result\":[\"全部\",\"\"]}");
			}
			List<String> tags = tagsEntity.getResult();
			fragment.styleTagAdapter.setData(tags);
			// The fallback list is never empty, so get(0) always finds a first tag, and templates
			// load for that first tag.
			fragment.viewModel.loadTemplates(tags.get(0));
		}
	}
}
