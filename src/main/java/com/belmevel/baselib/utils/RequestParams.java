/*
 * Puts a script answer step's ten values into one JSON object and returns it as a string for the
 * report_task request.
 */
package com.belmevel.baselib.utils;

import org.json.JSONException;
import org.json.JSONObject;

/** Request contents built from a screen's values. */
public final class RequestParams {

    /** The script answer step as the report_task content. */
    public static String buildReportTaskParams(String title, String content, int step, int scriptType, String sourceTag,
                                               String keywords, int likeOrDislike, String taskId, String videoTypeId,
                                               int ownScript) {
        // JSONObject.put with a null value removes the key, so a null title, content, sourceTag,
        // keywords, taskId or videoTypeId is left out of the output instead of being written as
        // null.
        JSONObject params = new JSONObject();
        try {
            params.put("title", title);
            params.put("content", content);
            params.put("step", step);
            params.put("scriptType", scriptType);
            params.put("sourceTag", sourceTag);
            // The keywords argument is sent under the key scriptMainKeywords.
            params.put("scriptMainKeywords", keywords);
            params.put("likeOrDislike", likeOrDislike);
            params.put("taskId", taskId);
            params.put("videoTypeId", videoTypeId);
            params.put("ownScript", ownScript);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params.toString();
    }
}
