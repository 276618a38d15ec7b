/*
 * loadExampleList sends a form POST carrying the attribution parameter and the fixed app code. It
 * hands this view model to BlessExampleListCallback, which answers the request. exampleListResult
 * is the LiveData that holds the list.
 */
package viewmodels;

import androidx.lifecycle.MutableLiveData;

import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.libaibless.vm.BlessExampleListCallback;
import com.belmevel.libaibless.entities.LorbeVikExampleEntity;
import com.google.gson.Gson;

import java.util.List;

import app.base.BaseViewModel;
import okhttp3.FormBody;

/** Holds the blessing example list (null on failure). */
public class AiBlessExampleViewModel extends BaseViewModel {
    public final MutableLiveData<HttpResult<List<LorbeVikExampleEntity>>> exampleListResult = new MutableLiveData<>();
    public final Gson gson = new Gson();

    /** Fetches the blessing examples (templates) into exampleListResult. */
    public void loadExampleList() {
        // acsparam is read from AttributionHelper each time the list is loaded, so every request
        // carries the value current at that moment.
        FormBody body = new FormBody.Builder()
                .add("acsparam", AttributionHelper.getAcsParam())
                .add("appCode", "quatetor")
                .build();
        // The callback gets this view model, so the result can be put into exampleListResult.
        DataService.postEnqueue("https://api.example/papp/ai_greet/template_list", body, new BlessExampleListCallback(this));
    }
}
