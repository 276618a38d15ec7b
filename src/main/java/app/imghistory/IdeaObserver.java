package app.imghistory;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.entities.aiimgvideo.InspirationListDTO;
import com.belmevel.libimgvideo.ui.AiImgVideoSameIdeaActivity;

import app.json.JsonParser;

/** An inspiration applied on the "same idea" screen goes back to the caller as JSON, and the screen closes. */
public final class IdeaObserver implements Observer<InspirationListDTO> {
    public final AiImgVideoSameIdeaActivity activity;

    public IdeaObserver(AiImgVideoSameIdeaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(InspirationListDTO item) {
        if (item == null) return;
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("KEY_BUNDLE_DATA", JsonParser.toJson(item)));
        activity.finish();
    }
}
