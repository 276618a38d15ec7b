/*
 * Turns a voice-emotion HTTP reply into exactly one callback call. Code 1 with a List passes that
 * list on, any other reply passes its code with an empty list, and an error passes code 0 with an
 * empty list.
 */
package observers;

import app.base.BaseHttpPresenter;

import com.belmevel.baselib.entities.QuateTorEmotionEntity;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.HttpResult;

import java.util.ArrayList;
import java.util.List;

/** Hands the voice-emotion list of the reply to the callback; a failure gives it an empty list. */
public class EmotionListObserver extends BaseHttpPresenter<Object> {

    private final Contact.VoiceEmotionCallback view;

    public EmotionListObserver(Contact.VoiceEmotionCallback view) {
        super(view);
        this.view = view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object data) {
        HttpResult<?> result = (HttpResult<?>) data;
        // The instanceof test guards the unchecked cast. A code-1 reply whose result is not a List
        // takes the else branch and reports code 1 with an empty list.
        if (result.code == 1 && result.result instanceof List) {
            view.onVoiceEmotionResult(1, (List<QuateTorEmotionEntity>) result.result);
        } else {
            view.onVoiceEmotionResult(result.code, new ArrayList<>());
        }
    }

    @Override
    public void onError(String msg) {
        view.onVoiceEmotionResult(0, new ArrayList<>());
    }
}
