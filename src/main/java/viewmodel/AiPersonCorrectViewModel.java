package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.AttributionHelper;
import com.privatro.libaiperson.vm.CharacterTaskCallback;

import java.io.File;

import app.json.JsonParser;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Figure correction: resultData gets the created figure's id, "" when creating failed. */
public final class AiPersonCorrectViewModel extends ViewModel {
    public final JsonParser gson = new JsonParser();
    public final MutableLiveData<String> resultData = new MutableLiveData<>();

    /** Uploads the recorded figure video with appCode and param, as the other figure requests go; CharacterTaskCallback answers. */
    public final void submitCharacter(String videoPath) {
        File file = new File(videoPath);
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("appCode", "quatetor")
                .addFormDataPart("param", AttributionHelper.getAcsParam())
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("video/mp4"), file))
                .build();
        DataService.postEnqueue("https://api.service.example/papp/submithumanfigure", body, new CharacterTaskCallback(this));
    }
}
