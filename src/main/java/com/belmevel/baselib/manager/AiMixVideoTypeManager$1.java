package com.belmevel.baselib.manager;

import com.belmevel.quatetor.ui.ScriptTabsCallback;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.baselib.net.RequestCallback;

import app.json.JsonParser;
import java.util.List;

/**
 * Every outcome ends in exactly one showTabs call, and null means there are no tabs.
 */
public final class AiMixVideoTypeManager$1 extends RequestCallback {
   /**
    * Declared as Callback2, but the constructor only accepts a ScriptTabsCallback, so the casts
    * below always hold.
    */
   public final InstanceHolder.Callback2 val$callback;
   
   public AiMixVideoTypeManager$1(ScriptTabsCallback callback) {
      this.val$callback = callback;
   }
   
   @Override
   public final void onFailed(String error) {
      ((ScriptTabsCallback) this.val$callback).showTabs((List) null);
   }
   
   @Override
   public final void onSuccess(String response) {
      HttpResult result = (HttpResult) new JsonParser().fromJson(response, new AiMixVideoTypeManager$1$1().getType());
      if (result == null) {
         ((ScriptTabsCallback) this.val$callback).showTabs((List)null);
      } else if (result.code ==1) {
         InstanceHolder.Callback2 callback = this.val$callback;
         // result.result is passed on as is and may itself be null.
         List tabs = (List)result.result;
         ((ScriptTabsCallback) callback).showTabs(tabs);
      } else {
         ((ScriptTabsCallback) this.val$callback).showTabs((List)null);
      }

   }
}
