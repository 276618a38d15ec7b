/*
 * Loads a set of writing-inspiration labels and story prompts from a downloaded JSON text file and
 * hands the labels to the inspiration screen. downloadInspirationTxt saves the file, records its
 * path in shared preferences and passes the path to applyInspirationText. applyInspirationText
 * parses the file's "result" object into inspirationEntity, or falls back to the JSON built into
 * loadDefaultInspiration when the path is empty or reading and parsing throw. It then pushes the
 * label list into the registered fragment and schedules a UI refresh. inspirationEntity is the
 * state the methods share: every load path overwrites it, and only applyInspirationText forwards
 * it to the listener.
 */
package com.belmevel.baselib.manager;

import android.text.TextUtils;

import app.json.JsonParser;
import jsonutil.JsonUtil;
import com.belmevel.quatetor.ui.fragments.InspirationFragment2;
import com.belmevel.baselib.entities.InspirationBean;
import com.belmevel.baselib.entities.InspirationEntity;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.SpConfig;
import app.core.AppContext;

import androidx.activity.d_2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Keeps the last parsed inspiration data in inspirationEntity and the one screen to notify in
 * listener. Both are plain public fields with no locking, so a download callback and other code
 * touching them from different threads see no ordering guarantees beyond what the caller provides.
 */
public final class InspirationManager {
    public static InspirationManager instance;

    /**
     * Screen that receives the labels after each applyInspirationText call; when null, loading
     * still updates inspirationEntity but nobody is told. applyInspirationText casts this value to
     * InspirationFragment2 without a check, so whatever is stored here must be that fragment type,
     * or notification throws ClassCastException.
     */
    public Listener listener;

    /**
     * Parsed data from the most recent load: the downloaded file when it parsed, otherwise the
     * built-in default. Stays null until loadDefaultInspiration or applyInspirationText first
     * runs, and each later load replaces the whole object rather than merging lists.
     */
    public InspirationEntity inspirationEntity;

    /**
     * Declares no methods; a listener is only a tag, and the manager reaches the real screen by
     * casting it to InspirationFragment2.
     */
    public interface Listener {
    }

    /**
     * Sets no state, so listener and inspirationEntity start as null and a caller must assign
     * listener before loading for the screen to be refreshed.
     */
    public InspirationManager() {
    }

    /**
     * Starts the download and leaves all further work to the callback, so the method returns
     * before any file exists and before inspirationEntity changes. Success and failure both end in
     * applyInspirationText, which means the screen is refreshed either way, with the default data
     * when nothing usable was written.
     */
    public final void downloadInspirationTxt() {
        // The target directory is an "ai_inspiration" folder resolved from the current activity,
        // and the file name is "inspiration_" plus NetworkUtils.formatTimestamp applied to the
        // local time as fourteen digits from year down to seconds, then ".txt". SimpleDateFormat
        // here uses the device's default locale and time zone. The thread on which onFileWritten
        // runs is decided inside FileUtils, not here.
        FileUtils.downloadToDir("https://assets.example/inspiration/json.txt", FileUtils.getQuatetorDir(AppContext.getCurrentActivity(), "ai_inspiration"), "inspiration_" + NetworkUtils.formatTimestamp(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())) + ".txt", new FileUtils.OnFileWrittenListener() {
            // Receives the written file's path; a null or empty string is treated as a failed
            // download.
            @Override
            public final void onFileWritten(String str) {
                // TextUtils.isEmpty is true for both null and zero-length strings, so either one
                // takes the failure branch.
                if (!TextUtils.isEmpty(str)) {
                    // The path is saved before it is parsed, so a file that later fails to parse
                    // is still the one recorded under "inspiration_txt_path". commit writes
                    // synchronously on the calling thread and its boolean result is ignored, so a
                    // failed write is not noticed here.
                    SpConfig.getPrefs().edit().putString("inspiration_txt_path", str).commit();
                    // Parses the newly written file and notifies the listener; on a read or parse
                    // error the method itself falls back to the default data.
                    applyInspirationText(str);
                } else {
                    // Logs the failed download with the key "inspirationTxt" and the parameter
                    // "&download=fail" against the current activity. No path is stored in
                    // preferences on this branch, so any earlier saved path is left as it was.
                    UserManage.reportLogWithParam(AppContext.getCurrentActivity(), "inspirationTxt", "&download=fail");
                    // Passing the empty or null path on is what triggers the fallback:
                    // applyInspirationText sees an empty path, loads the built-in JSON and still
                    // refreshes the screen.
                    applyInspirationText(str);
                }
            }
        });

    }

    // Built-in fallback used when the downloaded file is missing or unreadable.
    public final void loadDefaultInspiration() {
        // Holds the same envelope a downloaded file carries: "code", "msg" and "enMsg" beside a
        // "result" object, of which only "result" is read below. "result" holds nine labelList
        // entries with ids, sort keys, type 3 and empty icons, and a contentList in which each
        // prompt names its label by the label's text in "labelContent", not by id. A prompt
        // therefore belongs to a label only while the two strings match exactly. Editing a label's
        // text here means editing every matching labelContent too.
        String inspirationTxt = "{\n" +
                "    \"code\": 1,\n" +
                "    \"msg\": null,\n" +
                "    \"enMsg\": null,\n" +
                "    \"result\": {\n" +
                "        \"labelList\": [\n" +
                "            {\n" +
                "                \"id\": 44,\n" +
                "                \"icon\": \"\",\n" +
                "                \"content\": \"热门灵感\",\n" +
                "                \"sort\": 1,\n" +
                "                \"addTime\": \"2024-06-27T06:03:04.007+00:00\",\n" +
                "                \"type\": 3\n" +
                "            },\n" +
                "            {\n" +
                "                \"id\": 45,\n" +
                "                \"icon\": \"\",\n" +
                "                \"content\": \"玄幻\",\n" +
                "                \"sort\": 2,\n" +
                "                \"addTime\": \"2024-06-27T06:03:04.007+00:00\",\n" +
                "                \"type\": 3\n" +
                "            },\n" +
                "            {\n" +
                "                \"id\": 46,\n" +
                "                \"icon\": \"\",\n" +
                "                \"content\": \"现代言情\",\n" +
                "                \"sort\": 3,\n" +
                "                \"addTime\": \"2024-06-27T06:03:04.007+00:00\",\n" +
                "                \"type\": 3\n" +
                "            },\n" +
                "            {\n" +
                "                \"id\": 47,\n" +
                "                \"icon\": \"\",\n" +
                "                \"content\": \"悬疑\",\n" +
                "                \"sort\": 4,\n" +
                "                \"addTime\": \"2024-06-27T06:03:04.007+00:00\",\n" +
                "                \"type\": 3\n" +
                "            },\n" +
                "            {\n" +
                "                \"id\": 48,\n" +
                "                \"icon\": \"\",\n" +
                "                \"content\": \"古代言情\",\n" +
                "                \"sort\": 5,\n" +
                "                \"addTime\": \"2024-06-27T06:03:04.007+00:00\",\n" +
                "                \"type\": 3\n" +
                "            },\n" +
                "            {\n" +
                "                \"id\": 49,\n" +
                "                \"icon\": \"\",\n" +
                "                \"content\": \"恐怖\",\n" +
                "                \"sort\": 6,\n" +
                "                \"addTime\": \"2024-06-27T06:03:04.007+00:00\",\n" +
                "                \"type\": 3\n" +
                "            },\n" +
                "            {\n" +
                "                \"id\": 51,\n" +
                "                \"icon\": \"\",\n" +
                "                \"content\": \"科幻\",\n" +
                "                \"sort\": 8,\n" +
                "                \"addTime\": \"2024-06-27T06:03:04.010+00:00\",\n" +
                "                \"type\": 3\n" +
                "            },\n" +
                "            {\n" +
                "                \"id\": 52,\n" +
                "                \"icon\": \"\",\n" +
                "                \"content\": \"童话\",\n" +
                "                \"sort\": 9,\n" +
                "                \"addTime\": \"2024-06-27T06:03:04.010+00:00\",\n" +
                "                \"type\": 3\n" +
                "            },\n" +
                "            {\n" +
                "                \"id\": 53,\n" +
                "                \"icon\": \"\",\n" +
                "                \"content\": \"东方神话\",\n" +
                "                \"sort\": 10,\n" +
                "                \"addTime\": \"2024-06-27T06:03:04.010+00:00\",\n" +
                "                \"type\": 3\n" +
                "            }\n" +
                "        ],\n" +
                "        \"contentList\": [\n" +
                "            {\n" +
                "                \"content\": \"\u795e\u79d8\u7684\u6e56\u6cca\u4e2d\u6709\u4e00\u79cd\u7075\u9c7c\uff0c\u98df\u4e4b\u53ef\u589e\u5f3a\u8bb0\u5fc6\u529b\u3002\u4e00\u5b66\u5b50\u8bef\u6355\u6b64\u9c7c\uff0c\u98df\u7528\u540e\u5b66\u8bc6\u5927\u589e\uff0c\u6210\u4e3a\u4e00\u4ee3\u5927\u5112\u3002\",\n" +
                "                \"labelContent\": \"东方神话\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u84ec\u83b1\u4ed9\u5c9b\u6709\u4ed9\u8349\uff0c\u53ef\u6cbb\u767e\u75c5\u3002\u4e00\u533b\u8005\u95fb\u4e4b\uff0c\u51b3\u5fc3\u5bfb\u627e\u3002\u7ecf\u5e74\u7d2f\u6708\uff0c\u7ec8\u5728\u5c9b\u4e0a\u627e\u5230\u4ed9\u8349\uff0c\u6cbb\u6108\u4e86\u65e0\u6570\u75c5\u60a3\uff0c\u6210\u4e3a\u4e00\u4ee3\u540d\u533b\u3002\",\n" +
                "                \"labelContent\": \"东方神话\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u9ec4\u6cb3\u4e4b\u6c34\u5929\u4e0a\u6765\uff0c\u6bcf\u6b21\u6d2a\u6c34\u8fc7\u540e\uff0c\u90fd\u4f1a\u7559\u4e0b\u4e00\u79cd\u795e\u5947\u7684\u6ce5\u571f\u3002\u6709\u4eba\u53d1\u73b0\uff0c\u7528\u8fd9\u79cd\u6ce5\u571f\u5236\u4f5c\u7684\u9676\u5668\uff0c\u80fd\u591f\u51c0\u5316\u6c34\u8d28\u3002\u4e8e\u662f\uff0c\u8fd9\u79cd\u9676\u5668\u6210\u4e3a\u5f53\u5730\u7684\u7279\u4ea7\uff0c\u8fdc\u9500\u56db\u65b9\u3002\",\n" +
                "                \"labelContent\": \"东方神话\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u5929\u4e0a\u661f\u8fb0\u5760\u843d\uff0c\u5316\u4e3a\u795e\u77f3\u3002\u4e00\u6a35\u592b\u5076\u7136\u62fe\u5f97\uff0c\u53d1\u73b0\u5176\u80fd\u9884\u77e5\u5929\u6c14\u3002\u6a35\u592b\u51ed\u6b64\u795e\u77f3\uff0c\u6307\u5bfc\u6751\u6c11\u519c\u8015\uff0c\u4f7f\u5f97\u5e74\u5e74\u4e30\u6536\uff0c\u6751\u5e84\u65e5\u6e10\u5bcc\u9976\u3002\",\n" +
                "                \"labelContent\": \"东方神话\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u795e\u79d8\u7684\u6e56\u6cca\u4e2d\u4f4f\u7740\u4e00\u6761\u795e\u9f99\uff0c\u5b83\u5b88\u62a4\u7740\u6e56\u4e2d\u7684\u5b9d\u85cf\u3002\u4e00\u52c7\u58eb\u901a\u8fc7\u667a\u6167\u4e0e\u52c7\u6c14\uff0c\u83b7\u5f97\u4e86\u795e\u9f99\u7684\u8ba4\u53ef\uff0c\u5f97\u5230\u4e86\u5b9d\u85cf\uff0c\u4ece\u6b64\u6751\u5e84\u7e41\u8363\u660c\u76db\u3002\",\n" +
                "                \"labelContent\": \"东方神话\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u4f20\u8bf4\u4e2d\u7684\u84ec\u83b1\u4ed9\u5c9b\uff0c\u6709\u4ed9\u4eba\u5c45\u4f4f\u3002\u4e00\u5c11\u5e74\u5192\u9669\u524d\u5f80\uff0c\u7ecf\u8fc7\u91cd\u91cd\u8003\u9a8c\uff0c\u7ec8\u5f97\u4ed9\u4eba\u4f20\u6388\u957f\u751f\u4e4b\u672f\uff0c\u5f52\u6765\u540e\u9020\u798f\u4e00\u65b9\u3002\",\n" +
                "                \"labelContent\": \"东方神话\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u53e4\u4ee3\u6218\u573a\u9057\u5740\u4e2d\u57cb\u85cf\u7740\u4e00\u628a\u795e\u5251\uff0c\u636e\u8bf4\u80fd\u591f\u6307\u6325\u5343\u519b\u4e07\u9a6c\u3002\u4e00\u5c06\u519b\u5728\u9057\u5740\u4e2d\u5bfb\u5f97\u6b64\u5251\uff0c\u6325\u821e\u4e4b\u95f4\uff0c\u58eb\u6c14\u5927\u589e\uff0c\u6218\u65e0\u4e0d\u80dc\u3002\",\n" +
                "                \"labelContent\": \"东方神话\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u6df1\u5c71\u4e4b\u4e2d\uff0c\u6709\u795e\u5947\u7684\u7075\u6cc9\uff0c\u53ef\u6cbb\u6108\u4e00\u5207\u773c\u75be\u3002\u4e00\u76f2\u5973\u5728\u4eb2\u4eba\u7684\u5e2e\u52a9\u4e0b\uff0c\u627e\u5230\u6b64\u6cc9\uff0c\u91cd\u83b7\u5149\u660e\u3002\",\n" +
                "                \"labelContent\": \"东方神话\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u4f20\u8bf4\u4e2d\u7684\u795e\u6728\uff0c\u80fd\u53d1\u51fa\u60a0\u626c\u7684\u97f3\u4e50\u3002\u4e00\u6728\u5320\u5076\u7136\u53d1\u73b0\u6b64\u6728\uff0c\u5c06\u5176\u5236\u6210\u4e50\u5668\uff0c\u5176\u97f3\u8272\u7edd\u7f8e\uff0c\u6210\u4e3a\u4f20\u4e16\u4e4b\u5b9d\u3002\",\n" +
                "                \"labelContent\": \"东方神话\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u51e4\u51f0\u5c71\u6709\u795e\u9e1f\uff0c\u5176\u7fbd\u7480\u74a8\u593a\u76ee\u3002\u52c7\u58eb\u6155\u540d\u524d\u5f80\uff0c\u5386\u7ecf\u8003\u9a8c\uff0c\u7ec8\u83b7\u795e\u9e1f\u8ba4\u53ef\uff0c\u8d50\u5176\u4e00\u6839\u795e\u7fbd\u3002\u52c7\u58eb\u6301\u6b64\u7fbd\uff0c\u6240\u5411\u62ab\u9761\uff0c\u6218\u65e0\u4e0d\u80dc\u3002\",\n" +
                "                \"labelContent\": \"东方神话\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u5728\u4e00\u4e2a\u504f\u8fdc\u7684\u6751\u5e84\uff0c\u6709\u4e00\u68f5\u80fd\u591f\u8bf4\u8bdd\u7684\u795e\u5947\u4e4b\u6811\u3002\u6751\u6c11\u4eec\u7eb7\u7eb7\u524d\u6765\u5bfb\u6c42\u5efa\u8bae\u3002\u4e00\u5929\uff0c\u4e00\u4e2a\u5931\u843d\u7684\u9752\u5e74\u5728\u6811\u4e0b\u503e\u8bc9\uff0c\u6811\u7ed9\u4e88\u4ed6\u52c7\u6c14\u4e0e\u5e0c\u671b\uff0c\u9752\u5e74\u91cd\u65b0\u627e\u56de\u4e86\u4eba\u751f\u7684\u65b9\u5411\u3002\",\n" +
                "                \"labelContent\": \"童话\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u4ece\u524d\u6709\u4e2a\u61d2\u60f0\u7684\u56fd\u738b\uff0c\u4ed6\u547d\u4ee4\u9b54\u6cd5\u5e08\u4e3a\u4ed6\u53d8\u51fa\u65e0\u5c3d\u7684\u91d1\u5e01\u3002\u9b54\u6cd5\u5e08\u7b54\u5e94\u4e86\uff0c\u4f46\u6761\u4ef6\u662f\u56fd\u738b\u5fc5\u987b\u4eb2\u81ea\u79cd\u4e0b\u4e00\u9897\u91d1\u5e01\u6811\u3002\u56fd\u738b\u7167\u505a\uff0c\u679c\u7136\u5f97\u5230\u4e86\u91d1\u5e01\uff0c\u4e5f\u5b66\u4f1a\u4e86\u52e4\u52b3\u3002\",\n" +
                "                \"labelContent\": \"童话\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u52c7\u6562\u7684\u5c0f\u738b\u5b50\u8e0f\u4e0a\u5bfb\u627e\u795e\u9f99\u7684\u65c5\u7a0b\uff0c\u60f3\u8981\u89e3\u6551\u88ab\u56f0\u7684\u516c\u4e3b\u3002\u7ecf\u5386\u91cd\u91cd\u56f0\u96be\uff0c\u4ed6\u7ec8\u4e8e\u627e\u5230\u4e86\u795e\u9f99\uff0c\u89e3\u6551\u4e86\u516c\u4e3b\u5e76\u83b7\u5f97\u4e86\u771f\u7231\u3002\",\n" +
                "                \"labelContent\": \"童话\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u5c0f\u7ea2\u5e3d\u53bb\u7ed9\u5976\u5976\u9001\u70b9\u5fc3\uff0c\u8def\u4e0a\u9047\u5230\u4e86\u5927\u7070\u72fc\u3002\u5979\u673a\u667a\u5730\u8eb2\u8fc7\u4e86\u72fc\u7684\u8ffd\u6355\uff0c\u5b89\u5168\u5230\u8fbe\u5976\u5976\u5bb6\u3002\",\n" +
                "                \"labelContent\": \"童话\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u72fc\u548c\u5c0f\u7f8a\u5728\u6cb3\u8fb9\u76f8\u9047\uff0c\u72fc\u65e0\u7406\u5730\u6307\u8d23\u5c0f\u7f8a\u5f04\u810f\u4e86\u5b83\u7684\u6c34\uff0c\u5e76\u4f01\u56fe\u5403\u6389\u5c0f\u7f8a\u3002\u5c0f\u7f8a\u867d\u7136\u65e0\u8f9c\uff0c\u4f46\u6700\u7ec8\u8fd8\u662f\u6ca1\u80fd\u9003\u8131\u72fc\u7684\u9b54\u722a\u3002\u7136\u800c\uff0c\u5728\u5173\u952e\u65f6\u523b\uff0c\u4e00\u4f4d\u730e\u4eba\u51fa\u73b0\u5e76\u6551\u4e0b\u4e86\u5c0f\u7f8a\u3002\",\n" +
                "                \"labelContent\": \"童话\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u5728\u4e00\u4e2a\u9065\u8fdc\u7684\u661f\u7403\u4e0a\uff0c\u6709\u5ea7\u88ab\u65bd\u4e86\u9b54\u6cd5\u7684\u57ce\u5821\u3002\u53ea\u6709\u771f\u5fc3\u76f8\u7231\u7684\u4eba\u624d\u80fd\u89e3\u5f00\u9b54\u6cd5\u3002\u7ec8\u4e8e\u6709\u4e00\u5929\uff0c\u4e00\u5bf9\u604b\u4eba\u7528\u771f\u7231\u89e3\u9664\u4e86\u9b54\u6cd5\uff0c\u57ce\u5821\u6062\u590d\u4e86\u5f80\u65e5\u7684\u8f89\u714c\u3002\",\n" +
                "                \"labelContent\": \"童话\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u5c0f\u767d\u5154\u548c\u5c0f\u7070\u5154\u662f\u597d\u670b\u53cb\u3002\u4e00\u5929\uff0c\u5c0f\u7070\u5154\u751f\u75c5\u4e86\uff0c\u5c0f\u767d\u5154\u5192\u7740\u5927\u96e8\u53bb\u91c7\u8349\u836f\u3002\u5c0f\u7070\u5154\u5403\u4e86\u8349\u836f\u75c5\u6108\uff0c\u4e24\u5154\u7684\u53cb\u60c5\u66f4\u6df1\u4e86\u3002\",\n" +
                "                \"labelContent\": \"童话\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u5c0f\u732a\u76d6\u4e86\u4e09\u5ea7\u623f\u5b50\uff0c\u5206\u522b\u7528\u7a3b\u8349\u3001\u6728\u5934\u548c\u7816\u5757\u3002\u6700\u540e\uff0c\u53ea\u6709\u7816\u5757\u623f\u5b50\u7ecf\u53d7\u4f4f\u4e86\u5927\u7070\u72fc\u7684\u8003\u9a8c\u3002\",\n" +
                "                \"labelContent\": \"童话\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u4ece\u524d\u6709\u4e2a\u5c0f\u5973\u5b69\uff0c\u5979\u62e5\u6709\u4e00\u53cc\u795e\u5947\u7684\u978b\u5b50\uff0c\u6bcf\u5f53\u5979\u7a7f\u4e0a\u8fd9\u53cc\u978b\u5b50\u8df3\u821e\u65f6\uff0c\u5468\u56f4\u7684\u4e00\u5207\u90fd\u4f1a\u53d8\u5f97\u7f8e\u597d\u8d77\u6765\u3002\u5979\u7528\u821e\u8e48\u7ed9\u4eba\u4eec\u5e26\u6765\u6b22\u4e50\uff0c\u4e5f\u8ba9\u81ea\u5df1\u6210\u4e3a\u4e86\u6700\u53d7\u6b22\u8fce\u7684\u821e\u8005\u3002\",\n" +
                "                \"labelContent\": \"童话\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u9b54\u6cd5\u68ee\u6797\u91cc\u4f4f\u7740\u4e00\u4f4d\u5584\u826f\u7684\u5973\u5deb\uff0c\u5979\u80fd\u7528\u9b54\u6cd5\u5e2e\u52a9\u9700\u8981\u5e2e\u52a9\u7684\u4eba\u3002\u4e00\u5929\uff0c\u5979\u5e2e\u52a9\u4e86\u4e00\u4e2a\u8ff7\u8def\u7684\u5c0f\u5973\u5b69\u627e\u5230\u56de\u5bb6\u7684\u8def\uff0c\u5c0f\u5973\u5b69\u7684\u5bb6\u4eba\u975e\u5e38\u611f\u6fc0\u5979\u3002\",\n" +
                "                \"labelContent\": \"童话\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u4e00\u540d\u65f6\u95f4\u65c5\u884c\u8005\u7a7f\u8d8a\u5230\u672a\u6765\uff0c\u53d1\u73b0\u5730\u7403\u56e0\u73af\u5883\u6076\u5316\u800c\u6fd2\u4e34\u6bc1\u706d\u3002\u4ed6\u5e26\u56de\u91cd\u8981\u4fe1\u606f\uff0c\u4fc3\u4f7f\u73b0\u4ee3\u793e\u4f1a\u5f00\u59cb\u91cd\u89c6\u73af\u5883\u4fdd\u62a4\u3002\",\n" +
                "                \"labelContent\": \"科幻\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u4e00\u4f4d\u79d1\u5b66\u5bb6\u7814\u53d1\u51fa\u80fd\u6a21\u62df\u4eba\u7c7b\u60c5\u611f\u7684\u673a\u5668\u4eba\u3002\u673a\u5668\u4eba\u7231\u4e0a\u4e86\u4e00\u4e2a\u771f\u5b9e\u7684\u5973\u5b69\uff0c\u5f15\u53d1\u4e86\u4e00\u573a\u5173\u4e8e\u4eba\u5de5\u667a\u80fd\u60c5\u611f\u7684\u4f26\u7406\u8ba8\u8bba\u3002\",\n" +
                "                \"labelContent\": \"科幻\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u79d1\u5b66\u5bb6\u5728\u6d77\u5e95\u53d1\u73b0\u4e86\u4e00\u79cd\u65b0\u80fd\u6e90\uff0c\u80fd\u6709\u6548\u89e3\u51b3\u5168\u7403\u80fd\u6e90\u5371\u673a\u3002\u7136\u800c\uff0c\u5f00\u91c7\u8fc7\u7a0b\u4e2d\u5374\u610f\u5916\u89e6\u53d1\u4e86\u4e00\u573a\u6d77\u5e95\u707e\u96be\u3002\u6551\u63f4\u961f\u594b\u52c7\u62a2\u9669\uff0c\u6700\u7ec8\u5316\u9669\u4e3a\u5937\u3002\",\n" +
                "                \"labelContent\": \"科幻\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u4e00\u9897\u9668\u77f3\u5760\u843d\u5730\u7403\uff0c\u5e26\u6765\u4e86\u4e00\u79cd\u795e\u79d8\u7684\u5916\u661f\u75c5\u6bd2\u3002\u79d1\u5b66\u5bb6\u4e0e\u65f6\u95f4\u8d5b\u8dd1\uff0c\u7814\u7a76\u51fa\u6297\u75c5\u6bd2\u75ab\u82d7\uff0c\u62ef\u6551\u4e86\u5168\u4eba\u7c7b\u3002\",\n" +
                "                \"labelContent\": \"科幻\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u672a\u6765\u57ce\u5e02\uff0c\u4e00\u4f4d\u8b66\u5bdf\u5229\u7528\u9ad8\u79d1\u6280\u624b\u6bb5\u6210\u529f\u8ffd\u6355\u5230\u4e00\u540d\u9ad8\u667a\u5546\u7f6a\u72af\u3002\u5728\u5ba1\u8baf\u8fc7\u7a0b\u4e2d\uff0c\u8b66\u5bdf\u53d1\u73b0\u7f6a\u72af\u7adf\u662f\u81ea\u5df1\u5931\u6563\u591a\u5e74\u7684\u4eb2\u5144\u5f1f\u3002\",\n" +
                "                \"labelContent\": \"科幻\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u592a\u7a7a\u65c5\u884c\u5df2\u6210\u4e3a\u65e5\u5e38\uff0c\u4e00\u8258\u8f7d\u6ee1\u65c5\u5ba2\u7684\u98de\u8239\u5374\u7a81\u7136\u5931\u8054\u3002\u6551\u63f4\u961f\u5c55\u5f00\u7d27\u6025\u641c\u6551\uff0c\u63ed\u793a\u4e86\u98de\u8239\u906d\u9047\u5916\u661f\u751f\u7269\u7684\u771f\u76f8\u3002\",\n" +
                "                \"labelContent\": \"科幻\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u5728\u9065\u8fdc\u7684\u672a\u6765\uff0c\u4eba\u7c7b\u901a\u8fc7\u57fa\u56e0\u6539\u9020\u5b9e\u73b0\u4e86\u4e0e\u52a8\u690d\u7269\u7684\u6c9f\u901a\u3002\u4e00\u4f4d\u5c11\u5e74\u4e0e\u4e00\u53ea\u667a\u6167\u975e\u51e1\u7684\u72fc\u7ed3\u4e3a\u670b\u53cb\uff0c\u5171\u540c\u5b88\u62a4\u68ee\u6797\u7684\u548c\u5e73\u3002\",\n" +
                "                \"labelContent\": \"科幻\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u79d1\u5b66\u5bb6\u7814\u53d1\u51fa\u9690\u5f62\u8863\uff0c\u7a7f\u4e0a\u540e\u80fd\u9690\u8eab\u3002\u4e00\u4f4d\u4fa6\u63a2\u5229\u7528\u8fd9\u4e00\u6280\u672f\uff0c\u6210\u529f\u7834\u89e3\u4e86\u4e00\u8fde\u4e32\u795e\u79d8\u6848\u4ef6\u3002\",\n" +
                "                \"labelContent\": \"科幻\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u4e00\u4f4d\u79d1\u5b66\u5bb6\u7814\u53d1\u51fa\u80fd\u9884\u6d4b\u672a\u6765\u7684\u88c5\u7f6e\u3002\u7136\u800c\uff0c\u9884\u6d4b\u7ed3\u679c\u5374\u663e\u793a\u4e16\u754c\u5c06\u9762\u4e34\u6bc1\u706d\u3002\u79d1\u5b66\u5bb6\u594b\u529b\u5bfb\u627e\u62ef\u6551\u4e16\u754c\u7684\u65b9\u6cd5\uff0c\u6700\u7ec8\u63ed\u793a\u4e86\u9884\u6d4b\u80cc\u540e\u7684\u771f\u76f8\u3002\",\n" +
                "                \"labelContent\": \"科幻\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u5916\u661f\u6587\u660e\u5411\u5730\u7403\u53d1\u9001\u4e86\u4e00\u8258\u98de\u8239\uff0c\u4e0a\u9762\u88c5\u8f7d\u7740\u5148\u8fdb\u7684\u79d1\u6280\u8d44\u6599\u3002\u5730\u7403\u79d1\u5b66\u5bb6\u901a\u8fc7\u7814\u7a76\u8fd9\u4e9b\u8d44\u6599\uff0c\u63a8\u52a8\u4e86\u4eba\u7c7b\u79d1\u6280\u7684\u98de\u901f\u53d1\u5c55\u3002\",\n" +
                "                \"labelContent\": \"科幻\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u5c0f\u6797\u5728\u68ee\u6797\u91cc\u8ff7\u8def\uff0c\u9047\u5230\u4e00\u4e2a\u8001\u4eba\u7ed9\u4ed6\u6307\u8def\u3002\u56de\u5230\u5bb6\u540e\uff0c\u4ed6\u53d1\u73b0\u8001\u4eba\u7684\u8138\u51fa\u73b0\u5728\u5bb6\u91cc\u7684\u6bcf\u4e00\u4e2a\u89d2\u843d\u3002\",\n" +
                "                \"labelContent\": \"恐怖\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u591c\u665a\uff0c\u674e\u534e\u542c\u5230\u7a97\u5916\u6709\u547c\u5524\u4ed6\u540d\u5b57\u7684\u58f0\u97f3\uff0c\u6253\u5f00\u7a97\u5374\u4ec0\u4e48\u4e5f\u6ca1\u6709\u3002\u4f46\u58f0\u97f3\u8d8a\u6765\u8d8a\u8fd1\uff0c\u4eff\u4f5b\u5728\u8033\u8fb9\u3002\",\n" +
                "                \"labelContent\": \"恐怖\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u6df1\u591c\uff0c\u738b\u4e3d\u88ab\u4e00\u9635\u51b7\u98ce\u5439\u9192\uff0c\u53d1\u73b0\u5e8a\u5934\u7ad9\u7740\u4e00\u4e2a\u9ed1\u5f71\uff0c\u6b63\u6162\u6162\u5411\u5979\u9760\u8fd1\u3002\",\n" +
                "                \"labelContent\": \"恐怖\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u738b\u8273\u665a\u4e0a\u5f00\u8f66\u56de\u5bb6\uff0c\u603b\u611f\u89c9\u540e\u5ea7\u6709\u4eba\u3002\u505c\u8f66\u67e5\u770b\u5374\u4ec0\u4e48\u4e5f\u6ca1\u6709\uff0c\u4f46\u8f66\u5ea7\u660e\u663e\u6709\u51f9\u9677\u3002\",\n" +
                "                \"labelContent\": \"恐怖\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u5c0f\u660e\u5728\u5b66\u6821\u7684\u56fe\u4e66\u9986\u627e\u5230\u4e00\u672c\u7981\u4e66\uff0c\u6253\u5f00\u540e\uff0c\u4e66\u9875\u4e0a\u7684\u6587\u5b57\u53d8\u6210\u4e86\u9c9c\u8840\u3002\",\n" +
                "                \"labelContent\": \"恐怖\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u8d75\u660e\u5728\u5c71\u4e0a\u9047\u5230\u4e00\u4e2a\u5947\u602a\u7684\u8001\u4eba\uff0c\u544a\u8bc9\u4ed6\u4e00\u4e2a\u8bc5\u5492\u3002\u56de\u5bb6\u540e\uff0c\u4ed6\u53d1\u73b0\u5bb6\u91cc\u5e03\u6ee1\u4e86\u5947\u602a\u7684\u7b26\u53f7\u3002\",\n" +
                "                \"labelContent\": \"恐怖\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u5c0f\u7ea2\u5728\u955c\u5b50\u524d\u68b3\u5934\uff0c\u955c\u5b50\u91cc\u7684\u5979\u7a81\u7136\u52a8\u4e86\u52a8\uff0c\u9732\u51fa\u4e86\u4e00\u4e2a\u8be1\u5f02\u7684\u5fae\u7b11\u3002\u4ece\u6b64\uff0c\u5979\u518d\u4e5f\u4e0d\u6562\u770b\u90a3\u9762\u955c\u5b50\u3002\",\n" +
                "                \"labelContent\": \"恐怖\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u5c0f\u7ea2\u5728\u591c\u6df1\u4eba\u9759\u65f6\u603b\u542c\u5230\u6709\u4eba\u5728\u8033\u8fb9\u4f4e\u8bed\uff0c\u4f46\u5468\u56f4\u4e00\u4e2a\u4eba\u4e5f\u6ca1\u6709\u3002\",\n" +
                "                \"labelContent\": \"恐怖\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u674e\u8389\u665a\u4e0a\u72ec\u81ea\u5728\u5bb6\uff0c\u7a81\u7136\u542c\u5230\u95e8\u5916\u6709\u811a\u6b65\u58f0\u3002\u6253\u5f00\u95e8\u5374\u4ec0\u4e48\u4e5f\u6ca1\u6709\uff0c\u4f46\u811a\u6b65\u58f0\u4ecd\u5728\u7ee7\u7eed\u3002\",\n" +
                "                \"labelContent\": \"恐怖\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u5f20\u6d9b\u5728\u6d77\u8fb9\u6e38\u6cf3\uff0c\u7a81\u7136\u611f\u89c9\u88ab\u4ec0\u4e48\u4e1c\u897f\u62c9\u4f4f\u4e86\u811a\u3002\u56de\u5934\u4e00\u770b\uff0c\u4e00\u4e2a\u6a21\u7cca\u7684\u8eab\u5f71\u8fc5\u901f\u6d88\u5931\u5728\u6d77\u91cc\u3002\",\n" +
                "                \"labelContent\": \"恐怖\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u7d2b\u8587\u4e0e\u4f8d\u536b\u5c55\u662d\u76f8\u8bc6\u4e8e\u5bab\u4e2d\uff0c\u5171\u540c\u89e3\u5f00\u4e86\u4e00\u4e2a\u53c8\u4e00\u4e2a\u8c1c\u56e2\u3002\u5728\u8fd9\u8fc7\u7a0b\u4e2d\uff0c\u4e24\u4eba\u6e10\u751f\u60c5\u612b\uff0c\u6700\u7ec8\u7687\u5e1d\u8d50\u5a5a\uff0c\u4e24\u4eba\u7ed3\u4e3a\u592b\u59bb\u3002\",\n" +
                "                \"labelContent\": \"古代言情\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u6c11\u5973\u5c0f\u82b3\u4e0e\u4e66\u751f\u674e\u660e\u76f8\u8bc6\u4e8e\u5e99\u4f1a\uff0c\u4e24\u4eba\u4e00\u89c1\u949f\u60c5\u3002\u5728\u7ecf\u5386\u79cd\u79cd\u6ce2\u6298\u540e\uff0c\u4e24\u4eba\u559c\u7ed3\u8fde\u7406\uff0c\u8fc7\u4e0a\u4e86\u5e73\u51e1\u4e14\u5e78\u798f\u7684\u751f\u6d3b\u3002\",\n" +
                "                \"labelContent\": \"古代言情\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u5973\u626e\u7537\u88c5\u7684\u5b66\u5b50\u6587\u8f69\u4e0e\u540c\u7a97\u597d\u53cb\u4e91\u9038\u5728\u4e66\u9662\u4e2d\u76f8\u77e5\u76f8\u8bc6\uff0c\u5171\u540c\u8ffd\u6c42\u5b66\u95ee\u4e0e\u771f\u7406\u3002\u8eab\u4efd\u63ed\u6653\u540e\uff0c\u4e91\u9038\u4e0d\u4ec5\u672a\u8d23\u602a\u6587\u8f69\uff0c\u53cd\u800c\u60c5\u6839\u6df1\u79cd\u3002\u6700\u7ec8\u4e24\u4eba\u7a81\u7834\u4e16\u4fd7\u675f\u7f1a\uff0c\u7ed3\u4e3a\u8fde\u7406\u3002\",\n" +
                "                \"labelContent\": \"古代言情\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u73b2\u73d1\u4e0e\u98de\u71d5\u5e08\u51fa\u540c\u95e8\uff0c\u60c5\u540c\u59d0\u59b9\u3002\u540e\u73b2\u73d1\u8bef\u5165\u6b67\u9014\uff0c\u98de\u71d5\u4e0d\u79bb\u4e0d\u5f03\uff0c\u7ec8\u4e8e\u4f7f\u73b2\u73d1\u8ff7\u9014\u77e5\u8fd4\u3002\u4e24\u4eba\u643a\u624b\u95ef\u8361\u6c5f\u6e56\uff0c\u6210\u4e3a\u4e00\u4ee3\u4fa0\u5973\u53cc\u5a07\u3002\",\n" +
                "                \"labelContent\": \"古代言情\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u5a49\u6e05\u662f\u540d\u95e8\u4e4b\u540e\uff0c\u5374\u56e0\u5bb6\u65cf\u8870\u8d25\u6d41\u843d\u98ce\u5c18\u3002\u5e78\u5f97\u4fa0\u58eb\u65e0\u53cc\u642d\u6551\uff0c\u4e24\u4eba\u6e10\u751f\u60c5\u612b\u3002\u65e0\u53cc\u4e3a\u5a49\u6e05\u6d17\u6e05\u51a4\u5c48\uff0c\u6062\u590d\u540d\u8a89\uff0c\u6700\u7ec8\u4e24\u4eba\u7ed3\u4e3a\u8fde\u7406\u3002\",\n" +
                "                \"labelContent\": \"古代言情\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u4fa0\u76d7\u7ea2\u5f71\u4e0e\u6355\u5feb\u767d\u98de\u5728\u8ffd\u6355\u4e2d\u76f8\u8bc6\uff0c\u5386\u7ecf\u8270\u9669\u540e\u76f8\u77e5\u76f8\u7231\u3002\u6700\u7ec8\u4e24\u4eba\u653e\u4e0b\u6c5f\u6e56\u6069\u6028\uff0c\u5f52\u9690\u5c71\u6797\u3002\",\n" +
                "                \"labelContent\": \"古代言情\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u821e\u59ec\u7fe0\u7fd8\u4e0e\u624d\u5b50\u67f3\u751f\u56e0\u821e\u7ed3\u7f18\uff0c\u4e24\u4eba\u76f8\u77e5\u76f8\u7231\u3002\u5728\u5386\u7ecf\u6218\u4e71\u548c\u5bb6\u65cf\u7eb7\u4e89\u540e\uff0c\u4e24\u4eba\u6700\u7ec8\u76f8\u5b88\u4e00\u751f\u3002\",\n" +
                "                \"labelContent\": \"古代言情\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u6885\u82b1\u4ed9\u5b50\u843d\u96ea\u4e0e\u4e66\u751f\u68a6\u7b19\u7ed3\u7f18\uff0c\u68a6\u7b19\u4ee5\u8bd7\u4f1a\u53cb\uff0c\u624d\u534e\u6a2a\u6ea2\u3002\u843d\u96ea\u52a9\u4ed6\u79d1\u4e3e\u5f97\u4e2d\uff0c\u5374\u5728\u4ed6\u529f\u6210\u540d\u5c31\u65f6\u9009\u62e9\u6084\u7136\u79bb\u53bb\uff0c\u7559\u4e0b\u4e00\u679d\u6885\u82b1\u4f5c\u4e3a\u6c38\u6052\u7684\u56de\u5fc6\u3002\",\n" +
                "                \"labelContent\": \"古代言情\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u4fa0\u5973\u7ea2\u62c2\u4e0e\u624d\u5b50\u674e\u9756\u76f8\u8bc6\u4e8e\u6c5f\u6e56\uff0c\u5171\u540c\u7ecf\u5386\u4e86\u751f\u6b7b\u79bb\u522b\u3002\u5728\u6218\u6597\u4e2d\uff0c\u4e24\u4eba\u76f8\u77e5\u76f8\u7231\uff0c\u6700\u7ec8\u8fc7\u4e0a\u4e86\u5e78\u798f\u7684\u751f\u6d3b\u3002\",\n" +
                "                \"labelContent\": \"古代言情\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u82b1\u5f71\u4e0e\u5251\u5ba2\u900d\u9065\u5b50\u9082\u9005\u4e8e\u6c5f\u6e56\uff0c\u5171\u540c\u7ecf\u5386\u751f\u6b7b\u3002\u5728\u6218\u6597\u4e2d\uff0c\u4e24\u4eba\u4e92\u751f\u60c5\u612b\uff0c\u6700\u7ec8\u7ed3\u4e3a\u4f34\u4fa3\uff0c\u5f52\u9690\u5c71\u6797\u3002\",\n" +
                "                \"labelContent\": \"古代言情\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u5c0f\u738b\u5728\u56fe\u4e66\u9986\u53d1\u73b0\u4e00\u672c\u65e0\u540d\u53e4\u4e66\uff0c\u6bcf\u7ffb\u4e00\u9875\u5c31\u6709\u5947\u602a\u7684\u4e8b\u53d1\u751f\u3002\u5f53\u4ed6\u8bfb\u5230\u67d0\u4e00\u9875\u65f6\uff0c\u7a81\u7136\u53d1\u73b0\u81ea\u5df1\u7f6e\u8eab\u4e8e\u4e66\u4e2d\u7684\u4e16\u754c\uff0c\u4ed6\u5fc5\u987b\u89e3\u5f00\u4e66\u4e2d\u7684\u8c1c\u56e2\u624d\u80fd\u8fd4\u56de\u73b0\u5b9e\u3002\",\n" +
                "                \"labelContent\": \"悬疑\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u4e00\u540d\u5386\u53f2\u5b66\u8005\u5728\u7814\u7a76\u53e4\u4ee3\u6587\u732e\u65f6\uff0c\u53d1\u73b0\u4e86\u4e00\u4e2a\u88ab\u9057\u5fd8\u7684\u738b\u671d\u7684\u79d8\u5bc6\u3002\u4f46\u8fd9\u4e2a\u79d8\u5bc6\u4f3c\u4e4e\u4e0e\u4e00\u4e2a\u73b0\u4ee3\u72af\u7f6a\u56e2\u4f19\u6709\u5173\uff0c\u4ed6\u4eec\u6b63\u5728\u5bfb\u627e\u8fd9\u4e2a\u738b\u671d\u7684\u5b9d\u85cf\u3002\",\n" +
                "                \"labelContent\": \"悬疑\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u5c0f\u7ea2\u5728\u9601\u697c\u91cc\u53d1\u73b0\u4e86\u4e00\u672c\u7956\u6bcd\u7684\u65e5\u8bb0\uff0c\u91cc\u9762\u8bb0\u5f55\u4e86\u4e00\u4e2a\u5173\u4e8e\u5bb6\u65cf\u5b9d\u85cf\u7684\u79d8\u5bc6\u3002\u4f46\u5bfb\u5b9d\u8fc7\u7a0b\u4e2d\uff0c\u5979\u53d1\u73b0\u81ea\u5df1\u5e76\u4e0d\u662f\u552f\u4e00\u4e00\u4e2a\u77e5\u9053\u8fd9\u4e2a\u79d8\u5bc6\u7684\u4eba\u3002\",\n" +
                "                \"labelContent\": \"悬疑\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u4e00\u4e2a\u53e4\u8001\u7684\u6751\u5e84\u7a81\u7136\u51fa\u73b0\u591a\u8d77\u65e0\u6cd5\u89e3\u91ca\u7684\u602a\u4e8b\uff0c\u6751\u6c11\u4eec\u7eb7\u7eb7\u6c42\u52a9\u4e8e\u795e\u79d8\u4fa6\u63a2\u3002\u4fa6\u63a2\u53d1\u73b0\uff0c\u8fd9\u4e00\u5207\u90fd\u4e0e\u6751\u5e84\u7684\u4e00\u4e2a\u53e4\u8001\u4f20\u8bf4\u6709\u5173\u3002\",\n" +
                "                \"labelContent\": \"悬疑\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u5c0f\u738b\u5728\u56fe\u4e66\u9986\u5076\u7136\u7ffb\u5230\u4e00\u672c\u4ecb\u7ecd\u5bc6\u7801\u5b66\u7684\u4e66\uff0c\u4e66\u4e2d\u7adf\u7136\u5939\u7740\u4e00\u4e32\u770b\u4f3c\u968f\u673a\u7684\u6570\u5b57\u3002\u4ed6\u7814\u7a76\u53d1\u73b0\uff0c\u8fd9\u4e9b\u6570\u5b57\u7adf\u7136\u6307\u5411\u4e00\u4e2a\u5386\u53f2\u60ac\u6848\u3002\",\n" +
                "                \"labelContent\": \"悬疑\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u4e00\u4e2a\u504f\u8fdc\u5c0f\u9547\u7684\u5c45\u6c11\u63a5\u8fde\u5931\u8e2a\uff0c\u552f\u4e00\u7684\u7ebf\u7d22\u662f\u4e00\u5757\u51fa\u73b0\u5728\u6bcf\u4e2a\u5931\u8e2a\u73b0\u573a\u7684\u795e\u79d8\u94dc\u724c\u3002\u4fa6\u63a2\u53d1\u73b0\uff0c\u94dc\u724c\u80cc\u540e\u9690\u85cf\u7740\u4e00\u4e2a\u53e4\u8001\u7684\u8bc5\u5492\u3002\",\n" +
                "                \"labelContent\": \"悬疑\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u4e00\u540d\u4fa6\u63a2\u5728\u8c03\u67e5\u8fde\u73af\u5931\u8e2a\u6848\u65f6\uff0c\u53d1\u73b0\u6240\u6709\u5931\u8e2a\u8005\u90fd\u66fe\u53c2\u89c2\u8fc7\u540c\u4e00\u5e45\u753b\u3002\u753b\u4e2d\u4f3c\u4e4e\u9690\u85cf\u7740\u67d0\u79cd\u8bc5\u5492\uff0c\u5f15\u5bfc\u4fa6\u63a2\u6df1\u5165\u4e00\u4e2a\u53e4\u8001\u7684\u79d8\u5bc6\u3002\",\n" +
                "                \"labelContent\": \"悬疑\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u4fa6\u63a2\u5728\u8c03\u67e5\u4e00\u8d77\u79bb\u5947\u7684\u76d7\u7a83\u6848\u65f6\uff0c\u53d1\u73b0\u88ab\u76d7\u7269\u54c1\u90fd\u4e0e\u4e00\u4e2a\u53e4\u8001\u7684\u4f20\u8bf4\u6709\u5173\u3002\u4ed6\u5fc5\u987b\u63ed\u5f00\u8fd9\u4e2a\u4f20\u8bf4\u7684\u771f\u76f8\uff0c\u624d\u80fd\u627e\u5230\u5931\u7a83\u7684\u7269\u54c1\u3002\",\n" +
                "                \"labelContent\": \"悬疑\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u4fa6\u63a2\u5728\u8c03\u67e5\u4e00\u8d77\u5931\u8e2a\u6848\u65f6\uff0c\u53d1\u73b0\u5931\u8e2a\u8005\u90fd\u66fe\u8bbf\u95ee\u8fc7\u4e00\u4e2a\u795e\u79d8\u7684\u7f51\u7ad9\u3002\u968f\u7740\u4ed6\u7684\u6df1\u5165\u8c03\u67e5\uff0c\u4e00\u4e2a\u7f51\u7edc\u72af\u7f6a\u7ec4\u7ec7\u9010\u6e10\u6d6e\u51fa\u6c34\u9762\u3002\",\n" +
                "                \"labelContent\": \"悬疑\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u4e00\u540d\u8003\u53e4\u5b66\u5bb6\u5728\u6316\u6398\u8fc7\u7a0b\u4e2d\u53d1\u73b0\u4e86\u4e00\u5177\u5343\u5e74\u53e4\u5c38\uff0c\u624b\u4e2d\u7d27\u63e1\u4e00\u5f20\u85cf\u5b9d\u56fe\u3002\u4f46\u968f\u4e4b\u800c\u6765\u7684\u662f\u4e00\u8fde\u4e32\u7684\u8be1\u5f02\u4e8b\u4ef6\uff0c\u4f3c\u4e4e\u6709\u4eba\u4e0d\u5e0c\u671b\u8fd9\u4e2a\u79d8\u5bc6\u88ab\u63ed\u5f00\u3002\",\n" +
                "                \"labelContent\": \"悬疑\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u5c0f\u96e8\u5728\u4e66\u5e97\u4e0e\u5c0f\u674e\u9082\u9005\uff0c\u5171\u540c\u559c\u6b22\u7684\u4e00\u672c\u4e66\u8ba9\u4ed6\u4eec\u627e\u5230\u4e86\u5171\u540c\u8bdd\u9898\uff0c\u6700\u7ec8\u6210\u4e3a\u60c5\u4fa3\u3002\",\n" +
                "                \"labelContent\": \"现代言情\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u5c0f\u7ea2\u5728\u5065\u8eab\u623f\u9047\u89c1\u4e86\u5065\u8eab\u6559\u7ec3\u5c0f\u660e\uff0c\u4e24\u4eba\u5728\u5171\u540c\u953b\u70bc\u7684\u8fc7\u7a0b\u4e2d\u4ea7\u751f\u4e86\u611f\u60c5\uff0c\u51b3\u5b9a\u5171\u5ea6\u4f59\u751f\u3002\",\n" +
                "                \"labelContent\": \"现代言情\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u767d\u9886\u4e3d\u4eba\u6797\u9759\u4e0e\u540c\u4e8b\u5f20\u4f1f\u6e10\u751f\u60c5\u612b\uff0c\u7ecf\u5386\u804c\u573a\u98ce\u6ce2\u540e\uff0c\u4e24\u4eba\u76f8\u4e92\u6276\u6301\uff0c\u7ec8\u6210\u7737\u5c5e\u3002\",\n" +
                "                \"labelContent\": \"现代言情\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u5c0f\u5170\u5728\u7f51\u7edc\u4e0a\u7ed3\u8bc6\u4e86\u5c0f\u5f20\uff0c\u957f\u65f6\u95f4\u7684\u5728\u7ebf\u4ea4\u6d41\u8ba9\u4ed6\u4eec\u4ea7\u751f\u4e86\u6df1\u539a\u7684\u611f\u60c5\uff0c\u7ebf\u4e0b\u89c1\u9762\u540e\u51b3\u5b9a\u5728\u4e00\u8d77\u3002\",\n" +
                "                \"labelContent\": \"现代言情\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u5c0f\u9732\u5728\u65c5\u884c\u4e2d\u4e0e\u5c0f\u5f3a\u76f8\u8bc6\uff0c\u65c5\u9014\u4e2d\u7684\u76f8\u4e92\u7167\u987e\u8ba9\u4ed6\u4eec\u5fc3\u751f\u7231\u610f\uff0c\u51b3\u5b9a\u7275\u624b\u4e00\u751f\u3002\",\n" +
                "                \"labelContent\": \"现代言情\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u5076\u50cf\u6b4c\u624b\u5c0f\u82b8\u4e0e\u7c89\u4e1d\u5c0f\u674e\u610f\u5916\u9082\u9005\uff0c\u7ecf\u5386\u79cd\u79cd\u8bef\u4f1a\u540e\uff0c\u53d1\u73b0\u771f\u7231\u5c31\u5728\u8eab\u8fb9\u3002\",\n" +
                "                \"labelContent\": \"现代言情\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u5c0f\u96c5\u5728\u5496\u5561\u5e97\u5076\u9047\u795e\u79d8\u7537\u5b50\u738b\u6770\uff0c\u4e00\u6765\u4e8c\u53bb\uff0c\u4e24\u4eba\u9677\u5165\u7231\u6cb3\u3002\u7ecf\u5386\u79cd\u79cd\u6ce2\u6298\uff0c\u6700\u7ec8\u786e\u8ba4\u5f7c\u6b64\uff0c\u5e78\u798f\u751f\u6d3b\u5f00\u542f\u3002\",\n" +
                "                \"labelContent\": \"现代言情\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u5c0f\u9759\u5728\u5496\u5561\u5e97\u5076\u9047\u4e86\u97f3\u4e50\u5bb6\u5c0f\u521a\uff0c\u88ab\u4ed6\u7684\u624d\u534e\u6240\u5438\u5f15\uff0c\u4e24\u4eba\u7ecf\u5386\u79cd\u79cd\u6ce2\u6298\u540e\u8d70\u5230\u4e00\u8d77\u3002\",\n" +
                "                \"labelContent\": \"现代言情\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u5c0f\u96ea\u5728\u827a\u672f\u5c55\u4e0a\u9047\u89c1\u4e86\u753b\u5bb6\u5c0f\u5434\uff0c\u5171\u540c\u7684\u827a\u672f\u8ffd\u6c42\u8ba9\u4ed6\u4eec\u5fc3\u7075\u76f8\u901a\uff0c\u6700\u7ec8\u6210\u4e3a\u4f34\u4fa3\u3002\",\n" +
                "                \"labelContent\": \"现代言情\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u5b89\u5a1c\u5728\u65c5\u884c\u4e2d\u9082\u9005\u5f02\u56fd\u7537\u5b50\u9a6c\u53ef\uff0c\u4e24\u4eba\u8de8\u8d8a\u6587\u5316\u5dee\u5f02\uff0c\u52c7\u6562\u8d70\u5230\u4e00\u8d77\u3002\",\n" +
                "                \"labelContent\": \"现代言情\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u5c11\u5e74\u4e3a\u5bfb\u627e\u5931\u8e2a\u7684\u7236\u4eb2\uff0c\u8e0f\u4e0a\u5192\u9669\u4e4b\u8def\u3002\u5386\u7ecf\u5343\u8f9b\u4e07\u82e6\uff0c\u7ec8\u4e8e\u627e\u5230\u7236\u4eb2\uff0c\u5e76\u63ed\u9732\u4e86\u4e00\u4e2a\u5de8\u5927\u7684\u9634\u8c0b\u3002\",\n" +
                "                \"labelContent\": \"玄幻\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u5c11\u5973\u62e5\u6709\u63a7\u5236\u690d\u7269\u751f\u957f\u7684\u80fd\u529b\uff0c\u5979\u7528\u6b64\u529b\u91cf\u5e2e\u52a9\u6751\u6c11\u6539\u5584\u751f\u6d3b\uff0c\u4f7f\u6751\u5e84\u53d8\u5f97\u7e41\u8363\u5bcc\u88d5\u3002\",\n" +
                "                \"labelContent\": \"玄幻\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u5c11\u5973\u88ab\u9009\u4e3a\u795e\u5973\u7684\u5019\u9009\u4eba\uff0c\u7ecf\u5386\u91cd\u91cd\u8003\u9a8c\uff0c\u6700\u7ec8\u6210\u4e3a\u771f\u6b63\u7684\u795e\u5973\uff0c\u5b88\u62a4\u7740\u5979\u7684\u4fe1\u4ef0\u4e0e\u65cf\u4eba\u3002\",\n" +
                "                \"labelContent\": \"玄幻\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u5e9f\u6750\u5c11\u5e74\u610f\u5916\u89c9\u9192\u795e\u79d8\u8840\u8109\uff0c\u4ece\u6b64\u4fee\u4e3a\u7a81\u98de\u731b\u8fdb\u3002\u4e3a\u5bb6\u65cf\u590d\u4ec7\uff0c\u4ed6\u8e0f\u4e0a\u5f81\u9014\uff0c\u6700\u7ec8\u6210\u4e3a\u4e00\u4ee3\u4f20\u5947\u3002\",\n" +
                "                \"labelContent\": \"玄幻\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u4ed9\u5b50\u4e0b\u51e1\uff0c\u4e0e\u4e66\u751f\u7ed3\u7f18\u3002\u5386\u7ecf\u4e09\u4e16\uff0c\u6bcf\u4e16\u90fd\u4e3a\u6551\u4e66\u751f\u800c\u6b7b\u3002\u7b2c\u56db\u4e16\uff0c\u4e66\u751f\u4fee\u884c\u6210\u4ed9\uff0c\u53ea\u4e3a\u5b88\u62a4\u5979\u4e00\u751f\u3002\",\n" +
                "                \"labelContent\": \"玄幻\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u5e9f\u6750\u5c11\u5e74\u88ab\u5bb6\u65cf\u629b\u5f03\uff0c\u5374\u5728\u68ee\u6797\u4e2d\u5076\u9047\u9ad8\u4eba\uff0c\u4e60\u5f97\u7edd\u4e16\u6b66\u529f\u3002\u4ed6\u91cd\u56de\u5bb6\u65cf\uff0c\u8bc1\u660e\u4e86\u81ea\u5df1\u7684\u4ef7\u503c\u3002\",\n" +
                "                \"labelContent\": \"玄幻\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u5c11\u5e74\u5728\u5c71\u4e2d\u5076\u9047\u4e00\u4f4d\u9ad8\u4eba\uff0c\u4e60\u5f97\u7edd\u4e16\u5251\u6cd5\u3002\u4ed6\u51ed\u501f\u5251\u6cd5\u884c\u4fa0\u4ed7\u4e49\uff0c\u6210\u4e3a\u6c5f\u6e56\u4e0a\u7684\u4e00\u4ee3\u4fa0\u5ba2\u3002\",\n" +
                "                \"labelContent\": \"玄幻\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u5c11\u5973\u62e5\u6709\u51c0\u5316\u4e4b\u529b\uff0c\u80fd\u6d17\u51c0\u4e00\u5207\u90aa\u6076\u3002\u5728\u4e00\u6b21\u610f\u5916\u4e2d\uff0c\u5979\u62ef\u6551\u4e86\u4e00\u4e2a\u88ab\u9ed1\u6697\u52bf\u529b\u4fb5\u8680\u7684\u6751\u5e84\u3002\",\n" +
                "                \"labelContent\": \"玄幻\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u5c11\u5973\u5929\u751f\u5f02\u80fd\uff0c\u80fd\u9884\u89c1\u672a\u6765\u3002\u4e3a\u6551\u6751\u5e84\uff0c\u5979\u9884\u89c1\u81ea\u5df1\u5c06\u727a\u7272\u3002\u5979\u4e49\u65e0\u53cd\u987e\uff0c\u6700\u7ec8\u5316\u4e3a\u795e\u6811\uff0c\u5b88\u62a4\u5bb6\u4e61\u3002\",\n" +
                "                \"labelContent\": \"玄幻\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u5c11\u5973\u8eab\u60a3\u91cd\u75c5\uff0c\u5374\u56e0\u6b64\u89c9\u9192\u7279\u6b8a\u80fd\u529b\u3002\u5979\u7528\u81ea\u5df1\u7684\u529b\u91cf\u6cbb\u6108\u4e86\u6751\u6c11\uff0c\u6210\u4e3a\u6751\u91cc\u7684\u5b88\u62a4\u8005\u3002\",\n" +
                "                \"labelContent\": \"玄幻\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u5728\u9065\u8fdc\u7684\u672a\u6765\uff0c\u4eba\u7c7b\u901a\u8fc7\u57fa\u56e0\u6539\u9020\u5b9e\u73b0\u4e86\u957f\u751f\u4e0d\u8001\u3002\u7136\u800c\uff0c\u4e00\u4f4d\u79d1\u5b66\u5bb6\u5374\u5076\u7136\u53d1\u73b0\uff0c\u8fd9\u79cd\u6539\u9020\u53ef\u80fd\u5bfc\u81f4\u4eba\u7c7b\u5931\u53bb\u67d0\u4e9b\u73cd\u8d35\u7684\u4eba\u7c7b\u7279\u8d28\u3002\u4ed6\u51b3\u5fc3\u5bfb\u627e\u6062\u590d\u8fd9\u4e9b\u7279\u8d28\u7684\u65b9\u6cd5\u3002\",\n" +
                "                \"labelContent\": \"热门灵感\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u4ece\u524d\uff0c\u6709\u4e2a\u5584\u826f\u7684\u5c0f\u5973\u5b69\u6bcf\u5929\u7ed9\u68ee\u6797\u91cc\u7684\u52a8\u7269\u5206\u4eab\u98df\u7269\u3002\u4e00\u5929\uff0c\u5979\u8ff7\u8def\u4e86\uff0c\u52a8\u7269\u4eec\u7eb7\u7eb7\u524d\u6765\u5e2e\u52a9\uff0c\u6700\u7ec8\u5e26\u5979\u627e\u5230\u4e86\u56de\u5bb6\u7684\u8def\u3002\",\n" +
                "                \"labelContent\": \"热门灵感\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u96e8\u591c\uff0c\u674e\u8b66\u5b98\u63a5\u5230\u533f\u540d\u4fe1\uff0c\u6307\u5f15\u4ed6\u6765\u5230\u5e9f\u65e7\u5de5\u5382\u3002\u4e00\u5177\u65e0\u5934\u5c38\u4f53\uff0c\u8eab\u65c1\u4ec5\u6709\u4e00\u628a\u8840\u6dcb\u6dcb\u7684\u65a7\u5934\u3002\u8c01\u662f\u771f\u51f6\uff1f\u7ebf\u7d22\u4e2d\u65ad\uff0c\u8c1c\u56e2\u91cd\u91cd\u3002\",\n" +
                "                \"labelContent\": \"热门灵感\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u672b\u65e5\u6765\u4e34\uff0c\u57ce\u5e02\u6ca6\u9677\uff0c\u5e78\u5b58\u8005\u4eec\u5728\u5e9f\u589f\u4e2d\u82df\u5ef6\u6b8b\u5598\u3002\u4e00\u961f\u52c7\u6562\u7684\u4eba\u8e0f\u4e0a\u5bfb\u627e\u65b0\u5bb6\u56ed\u7684\u5f81\u9014\uff0c\u5386\u7ecf\u8270\u9669\uff0c\u7ec8\u4e8e\u53d1\u73b0\u4e86\u4e00\u7247\u672a\u88ab\u6c61\u67d3\u7684\u51c0\u571f\u3002\",\n" +
                "                \"labelContent\": \"热门灵感\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u5c0f\u96c5\u5076\u9047\u4e86\u9ad8\u4e2d\u6697\u604b\u5bf9\u8c61\u674e\u6d69\uff0c\u4e24\u4eba\u91cd\u71c3\u65e7\u60c5\u3002\u7ecf\u5386\u79cd\u79cd\u8bef\u4f1a\u4e0e\u6311\u6218\uff0c\u6700\u7ec8\u5766\u8bda\u76f8\u5f85\uff0c\u6b65\u5165\u5a5a\u59fb\u6bbf\u5802\u3002\",\n" +
                "                \"labelContent\": \"热门灵感\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u4ed9\u5b50\u4e0b\u51e1\uff0c\u9082\u9005\u51e1\u95f4\u5c11\u5e74\u3002\u4e24\u4eba\u643a\u624b\u95ef\u5929\u6daf\uff0c\u5386\u7ecf\u751f\u6b7b\uff0c\u60c5\u611f\u6df1\u539a\u3002\u6700\u7ec8\u51fb\u8d25\u90aa\u6076\u52bf\u529b\uff0c\u5b88\u62a4\u4e16\u95f4\u548c\u5e73\u3002\",\n" +
                "                \"labelContent\": \"热门灵感\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u4e00\u8258\u592a\u7a7a\u63a2\u9669\u8239\u5728\u672a\u77e5\u661f\u7cfb\u53d1\u73b0\u4e00\u9897\u795e\u79d8\u661f\u7403\uff0c\u8868\u9762\u8986\u76d6\u7740\u5947\u5f02\u7684\u6676\u4f53\u3002\u8239\u5458\u4eec\u63a2\u7d22\u65f6\u53d1\u73b0\uff0c\u8fd9\u4e9b\u6676\u4f53\u7adf\u80fd\u9884\u77e5\u672a\u6765\uff0c\u5f15\u53d1\u4e86\u4e00\u573a\u5173\u4e8e\u65f6\u95f4\u4e0e\u547d\u8fd0\u7684\u6df1\u523b\u601d\u8003\u3002\",\n" +
                "                \"labelContent\": \"热门灵感\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u7f51\u7edc\u4f5c\u5bb6\u5c0f\u68a6\u4e0e\u8bfb\u8005\u5c0f\u674e\u56e0\u4e66\u7ed3\u7f18\uff0c\u7ebf\u4e0a\u4ea4\u6d41\u8f6c\u4e3a\u7ebf\u4e0b\u604b\u60c5\uff0c\u5171\u540c\u8ffd\u6c42\u68a6\u60f3\uff0c\u7ec8\u6210\u7737\u5c5e\u3002\",\n" +
                "                \"labelContent\": \"热门灵感\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u52c7\u6562\u7684\u5c0f\u738b\u5b50\u4e3a\u4e86\u62ef\u6551\u88ab\u56f0\u7684\u516c\u4e3b\uff0c\u8e0f\u4e0a\u4e86\u5bfb\u627e\u9b54\u6cd5\u77f3\u7684\u5192\u9669\u4e4b\u65c5\u3002\u5728\u670b\u53cb\u4eec\u7684\u5e2e\u52a9\u4e0b\uff0c\u4ed6\u6210\u529f\u627e\u5230\u4e86\u9b54\u6cd5\u77f3\uff0c\u89e3\u6551\u4e86\u516c\u4e3b\u3002\",\n" +
                "                \"labelContent\": \"热门灵感\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"content\": \"\u5c11\u5e74\u5076\u5f97\u795e\u79d8\u53e4\u7389\uff0c\u7a7f\u8d8a\u5f02\u754c\uff0c\u9886\u609f\u65e0\u4e0a\u5251\u9053\uff0c\u4e00\u5251\u7834\u82cd\u7a79\u3002\u5386\u7ecf\u78e8\u96be\uff0c\u7ec8\u65a9\u5996\u738b\uff0c\u6210\u5c31\u5251\u795e\u4f20\u8bf4\u3002\",\n" +
                "                \"labelContent\": \"热门灵感\"\n" +
                "            }\n" +
                "        ]\n" +
                "    }\n" +
                "}";
        // Extracts the "result" member as JSON text so the envelope fields never reach the entity
        // mapper. The literal is a compile-time constant, so this parse does not depend on device
        // state. It also runs outside any try block, so any exception from it reaches the caller
        // unhandled.
        String data = JsonUtil.parse(inspirationTxt).getString("result");

        // A new parser is created on each load and no instance is kept between calls.
        JsonParser jsonParser = new JsonParser();
        // Maps the "result" text onto InspirationEntity, whose labelList the notifier reads.
        // String.valueOf turns a null data into the four-character text "null" rather than passing
        // null on.
        InspirationEntity bean = jsonParser.fromJson(InspirationEntity.class, String.valueOf(data));
        // Overwrites any earlier data, including a downloaded set, and does not notify the
        // listener. Only applyInspirationText refreshes the screen, so a direct call to this
        // method changes inspirationEntity without the fragment seeing it.
        inspirationEntity = bean;
    }

    /**
     * Fills inspirationEntity from the file at the given path, or from the default JSON, and then
     * updates the screen. The steps run in a fixed order: load, then hand off. As a result the
     * fragment always receives the data from this same call and never a half-updated state. The
     * method is called from the download callback, so it runs on whatever thread that callback
     * uses.
     */
    public final void applyInspirationText(String localTxtFilePath) {
        // A null or empty path skips file access entirely, since there is nothing to read.
        if (TextUtils.isEmpty(localTxtFilePath)) {
            // No failure is logged on this branch; the download callback has already reported an
            // empty path before calling here.
            loadDefaultInspiration();
        } else {
            // The try covers reading, parsing and mapping together. A missing file, unreadable
            // text or JSON without a usable "result" all end in the same catch block and the same
            // fallback.
            try {
                // Reads the entire file into one string before parsing, so the whole document must
                // fit in memory.
                String str = FileUtils.readTextFile(localTxtFilePath);
                // Uses the same envelope as the built-in JSON. Only the "result" member is passed
                // on, and the file's "code" and message fields are not checked, so a file
                // reporting an error code is still parsed as if it were data.
                String data = JsonUtil.parse(str).getString("result");

                // Same mapping as the default path, so downloaded and built-in data reach the
                // fragment in the same InspirationEntity shape.
                JsonParser jsonParser = new JsonParser();
                // Unlike the default path, data is passed to fromJson without String.valueOf.
                InspirationEntity bean = jsonParser.fromJson(InspirationEntity.class, data);
                // Assigned only once mapping has returned, so an exception in any earlier step
                // leaves the previous entity in place until the fallback below replaces it.
                inspirationEntity = bean;

            } catch (Exception e) {
                // Prints the stack trace to standard error so the cause shows in the device log as
                // well as in the remote report.
                e.printStackTrace();
                // getMessage can be null for some exceptions. The concatenation on the next line
                // then sends "&msg=null".
                String msg = e.getMessage();
                // Reports the parse failure under the key "setInspirationEntity" with the
                // exception message, against whatever activity is current at that moment.
                UserManage.reportLogWithParam(AppContext.getCurrentActivity(), "setInspirationEntity", "&msg="+msg);
                // Replaces whatever partly loaded state there was with the built-in set, so the
                // screen still gets labels after a bad file. This call is inside the catch block,
                // so an exception thrown by it is not caught here and leaves the method before the
                // listener is notified.
                loadDefaultInspiration();
            }
        }

        // Hand the label list to the fragment and refresh it on the UI thread.
        if (listener != null) {
            // A null entity is passed on as a null inspirations list rather than skipped, so the fragment
            // must accept null.
            if (inspirationEntity != null) {
                // Only the label list is handed over; the entity's contentList stays on this
                // manager.
                List<InspirationBean> labelList = inspirationEntity.labelList;
                // Unchecked cast: a listener of any other Listener type throws ClassCastException
                // here.
                InspirationFragment2 fragment = (InspirationFragment2) listener;
                // The field is set on the calling thread, before the UI task is queued, so the
                // queued refresh reads the new list. The list object is shared, not copied, so
                // later changes to the entity's list are visible to the fragment.
                fragment.inspirations = labelList;
                // runOnUiThread runs the runnable at once on the main thread, or posts it there
                // from any other thread. The download callback's thread is not fixed here.
                // A fragment no longer attached to an activity is not refreshed.
                if (fragment.getActivity() != null) {
                    // Queues a d_2 built from 25 and the fragment on the activity's UI thread.
                    // Only the activity present at this call is used; if it goes away after
                    // queuing, the runnable still runs through that activity's runOnUiThread.
                    fragment.getActivity().runOnUiThread(new d_2(25, fragment));
                }
            } else {
                // Same unchecked cast as the non-null branch, so the listener type rule holds here
                // too.
                InspirationFragment2 fragment = (InspirationFragment2) listener;
                // Clears the fragment's list so it no longer shows labels from an earlier load
                // that the manager has since replaced.
                fragment.inspirations = null;
                // Same attachment check as above: without an activity there is nothing to refresh,
                // and the null list waits for the fragment's next own redraw.
                if (fragment.getActivity() != null) {
                    // Queues the same refresh as the non-null branch, so the fragment redraws with
                    // its null list the same way it redraws with data.
                    fragment.getActivity().runOnUiThread(new d_2(25, fragment));
                }
            }
        }

    }
}
