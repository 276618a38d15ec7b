package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds the raw JSON of the collected-information list for PersonInfoActivity.
 */
public class PersonInfoViewModel extends ViewModel {
    public final MutableLiveData<String> collectLiveData = new MutableLiveData<>();
}
