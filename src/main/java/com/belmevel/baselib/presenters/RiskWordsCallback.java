/*
 * Parses an audit reply and hands the risk words, joined into one string, to a
 * LorbeVikResultCallback together with the violated flag. Entries are split on commas, empty
 * entries are skipped, and the pieces are joined with no separator. Every failure gives (null,
 * true). A passing audit with no risk words gives ("", false). A successful parse also sets
 * AliOssWarnCheckPresenter.textViolated.
 */
package com.belmevel.baselib.presenters;

import com.google.gson.Gson;
import android.text.TextUtils;

import app.core.AppContext;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.entities.WarnCheckEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.libaibless.widgets.LorbeVikResultCallback;
import app.callback.WarnCheckCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class RiskWordsCallback implements Callback {
    public final WarnCheckCallback callback;
    public final int contentType;

    /**
     * The LorbeVikResultCallback is stored as a WarnCheckCallback, and onResult(String, boolean)
     * is the only method called on it.
     */
    public RiskWordsCallback(int contentType, LorbeVikResultCallback callback, String text) {
        this.callback = callback;
        this.contentType = contentType;
    }


    @Override
    public void onFailure(Call call, IOException e) {
        callback.onResult(null,true);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            ResponseBody body = response.body();
            String s = body.string();
            Gson jsonParser = new Gson();
            WarnCheckEntity warnCheckEntity = (WarnCheckEntity) jsonParser.fromJson(s, new TypeToken<WarnCheckEntity>() {
            }.getType());
            if (warnCheckEntity == null) {
                callback.onResult(null,true);
                return;
            }
            if (warnCheckEntity.code == 1) {
                if (warnCheckEntity.result == null) {
                    // Logs under the "long_text_audit" tag.
                    UserManage.reportLogWithParam(AppContext.getCurrentActivity(), "long_text_audit", "&msg=result_is_null");
                    callback.onResult(null,true);
                    return;
                }
                warnCheckEntity.result.contentType = contentType;
                boolean textViolated = !warnCheckEntity.result.isPass;
                AliOssWarnCheckPresenter.textViolated = textViolated;
                // Entries with commas are split; for example, ["a,b", "", "c"] becomes [a, b, c].
                // split drops trailing empty pieces but keeps inner ones, so "a,,b" adds [a, "",
                // b], and the empty piece adds nothing when joined.
                ArrayList<String> riskWordsList=new ArrayList<>();
                List<String> riskWords = warnCheckEntity.result.riskWords;
                if (riskWords != null && riskWords.size() > 0) {
                    for (String str : warnCheckEntity.result.riskWords) {
                        if (!TextUtils.isEmpty(str)){
                            if (str.contains(",")) {
                                riskWordsList.addAll(Arrays.asList(str.split(",")));
                            }else {
                                riskWordsList.add(str);
                            }
                        }
                    }
                }
                // With an empty divider the words run together, so [a, b, c] gives "abc". The
                // substring copy keeps the whole string.
                String DIVIDER = "";
                StringBuilder sb = new StringBuilder("");
                for (int i = 0; i < riskWordsList.size(); i++) {
                    sb.append(riskWordsList.get(i));
                    sb.append(DIVIDER);
                }
                sb = new StringBuilder(sb.substring(0, sb.length()));
                String riskWordsString = sb.toString();
                // With no risk words the string is empty, not null, and it is sent with the
                // audit's flag.
                callback.onResult(riskWordsString,textViolated);
            } else {
                callback.onResult(null,true);
            }
            body.close();
        } catch (Exception e) {
            // Parse errors, and exceptions from the onResult call inside the try, give (null,
            // true).
            callback.onResult(null,true);
            e.printStackTrace();
        }
    }
}
