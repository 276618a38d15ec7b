package com.belmevel.baselib.manager;

import com.belmevel.quatetor.ui.ScriptTabsCallback;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.baselib.net.RequestCallback;
import app.json.JsonParser;
import java.util.List;
import com.belmevel.baselib.entities.aimixvideo.AiMixVideoTabEntity;
import com.google.gson.reflect.TypeToken;

/**
 * The mix-video tag list owner: one shared instance, created by the script page before it asks the
 * server for the tag list (the answer is handled by TagListCallback).
 */
public final class AiMixVideoTypeManager {
    public static volatile AiMixVideoTypeManager instance;

    /**
     * Every outcome ends in exactly one showTabs call, and null means there are no tabs.
     */
    public static final class TagListCallback extends RequestCallback {
       /**
        * Declared as Callback2, but the constructor only accepts a ScriptTabsCallback, so the casts
        * below always hold.
        */
       public final InstanceHolder.Callback2 tabsCallback;

       public TagListCallback(ScriptTabsCallback callback) {
          this.tabsCallback = callback;
       }

       @Override
       public final void onFailed(String error) {
          ((ScriptTabsCallback) this.tabsCallback).showTabs((List) null);
       }

       @Override
       public final void onSuccess(String response) {
          HttpResult result = (HttpResult) new JsonParser().fromJson(response, new TagListType().getType());
          if (result == null) {
             ((ScriptTabsCallback) this.tabsCallback).showTabs((List)null);
          } else if (result.code ==1) {
             InstanceHolder.Callback2 callback = this.tabsCallback;
             // result.result is passed on as is and may itself be null.
             List tabs = (List)result.result;
             ((ScriptTabsCallback) callback).showTabs(tabs);
          } else {
             ((ScriptTabsCallback) this.tabsCallback).showTabs((List)null);
          }

       }
    }

    /**
     * The subclass keeps the generic type readable at runtime; the tab-list callback uses it.
     */
    static class TagListType extends TypeToken<HttpResult<List<AiMixVideoTabEntity>>> {
        public TagListType() {
        }
    }
}
