/*
 * Applies a text-audit result to the lyrics screen and runs on the UI thread. A network error
 * opens the network popup. A missing result shows a toast worded for either the title or the
 * lyrics. A risk result first lists the flagged words, and with the Tg switch on it stops there.
 * Lyrics audits then submit the song. A title audit that is not a risk result stores the title and
 * clicks generate again.
 */
package com.belmevel.libaimusic;

import app.json.JsonParser;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.belmevel.baselib.entities.WarnCheckEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.DialogHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.lorrotor.AiTaskType;
import app.lorrotor.CreateMode;
import app.lorrotor.ResultCode;

public final class WarnCheckTask implements Runnable {
    private final int code;
    private final String result;
    private final int checkType;
    private final boolean isRiskCheck;
    private final BeltaRaScriptAnswerActivity activity;

    public WarnCheckTask(BeltaRaScriptAnswerActivity activity, int code, String string, int checkType, boolean riskFlag) {
        this.activity = activity;
        this.code = code;
        this.result = string;
        this.checkType = checkType;
        this.isRiskCheck = riskFlag;
    }

    @Override
    public final void run() {
        if (this.code == ResultCode.NetworkError.code) {
            activity.hideLoading();
            AiTaskType type = AiTaskType.RiskCheck;
            activity.showNetworkRemind(type);
            return;
        }
        if (result == null) {
            activity.hideLoading();
            Toast.makeText(
                    activity,
                    checkType == CreateMode.BeltaRaName.id ? "歌曲名称审核失败，请稍后重试" : "歌词内容审核失败，请稍后重试",
                    Toast.LENGTH_SHORT
            ).show();
        } else {
            WarnCheckEntity parsed = new JsonParser().fromJson(WarnCheckEntity.class, result);

            // Flagged entries may be comma-joined, so they are split, made unique through a
            // HashSet (their order is lost) and joined with commas. For example, ["a,b", "b"]
            // shows "a,b" in some order.
            if (isRiskCheck) {
                activity.hideLoading();
                ArrayList words = new ArrayList();

                List<String> riskWords = parsed.result.riskWords;
                if (riskWords != null && riskWords.size() > 0) {
                    for (String word : riskWords) {
                        if (!TextUtils.isEmpty(word)) {
                            if (word.contains(",")) {
                                words.addAll(Arrays.asList(word.split(",")));
                            } else {
                                words.add(word);
                            }
                        }
                    }
                }

                ArrayList uniqueWords = new ArrayList(new HashSet(words));
                StringBuilder content = new StringBuilder();
                for (int i = 0; i < uniqueWords.size(); i++) {
                    if (i == uniqueWords.size() - 1) {
                        content.append((String) uniqueWords.get(i));
                    } else {
                        content.append((String) uniqueWords.get(i));
                        content.append(",");
                    }
                }
                DialogHelper.showRiskWords(content.toString());
                if (UserManage.isTgSwitchOn()) {
                    return;
                }
            }
            // Lyrics are submitted even after a risk result when the Tg switch is off. Mode 3
            // marks that case, and the audit result is sent with it.
            if (checkType == CreateMode.BeltaRaWords.id) {
                if (UserManage.isTgSwitchOn()) {
                    activity.startMajorTask(true);
                    return;
                }

                String props = activity.getIdeaContent();
                activity.musicPresenter.reportMusicScript(true, result, isRiskCheck ? 3 : 1, NetworkUtils.encode(props), activity.getTruncatedWords(), activity.extraParam);
            } else if (!isRiskCheck) {
                // songName now equals the title field, so the repeated click skips the title audit
                // and goes on to the lyrics step.
                activity.songName = ((EditText) activity.binding.view2).getText().toString();
                activity.binding.constraintLayout4.performClick();
            }
        }
    }
}
