package viewmodels;

import androidx.lifecycle.MutableLiveData;

import com.belmevel.baselib.net.HttpResult;
import com.belmevel.libaibless.entities.LorbeVikExampleEntity;
import com.google.gson.Gson;

import java.util.List;

import app.base.BaseViewModel;

/** Holds the blessing example list (null on failure). */
public class AiBlessExampleViewModel extends BaseViewModel {
    public final MutableLiveData<HttpResult<List<LorbeVikExampleEntity>>> exampleListResult = new MutableLiveData<>();
    public final Gson gson = new Gson();
}
