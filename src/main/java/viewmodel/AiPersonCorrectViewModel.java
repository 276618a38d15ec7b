package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.json.JsonParser;

/** Figure correction: resultData gets the created figure's id, "" when creating failed. */
public final class AiPersonCorrectViewModel extends ViewModel {
    public final JsonParser gson = new JsonParser();
    public final MutableLiveData<String> resultData = new MutableLiveData<>();
}
