/*
 * Runs one deferred UI task chosen by an integer code, and casts the target and argument to the
 * types that code expects. The tasks cover updating an owner voice entry, posting JSON to a view
 * model, showing extracted lyrics, showing a loading popup, toasts, a blurred image and handling a
 * template-list response. If the code and the argument types don't match, the cast throws a
 * ClassCastException when the task runs. Each code runs only its own branch, and every value
 * outside 0 to 6 falls to the template-list case.
 */
package com.belmevel.libaibless.widgets;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.x_2;

import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.widgets.LoadingPopView;
import com.belmevel.libaibless.entities.LorbeVikQueryOwnerEntity;
import com.belmevel.libaimuscle.viewmodel.PictureUploadCallback;
import com.belmevel.libaimusic.BeltaRaScriptAnswerActivity;
import com.belmevel.libaimusic.ChatSendRunnable;
import com.belmevel.libaimusic.mgr.LoadingHolder;
import com.belmevel.libaimusic.ui.fragment.MusicCreateResultObserver;

import app.zaltarel.LoadingViewHolder;

import org.json.JSONObject;

import app.quatetor.network.AiPptViewModel;

import app.json.JsonObjectWrapper;
import app.json.JsonParser;
/**
 * Runs one of several deferred UI actions; {@code action} selects which one and
 * {@code target} / {@code argument} carry its inputs.
 */
public final class LorbeVikDispatchRunnable implements Runnable {
    public final int action;
    public final Object target;
    public final Object argument;

    public LorbeVikDispatchRunnable(Object target, int action, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                LorbeVikAiVoiceView lorbeVikAiVoiceView = (LorbeVikAiVoiceView) this.target;
                LorbeVikQueryOwnerEntity lorbeVikQueryOwnerEntity = (LorbeVikQueryOwnerEntity) this.argument;
                // The entry's status is set to 4 before the adapter is asked to update it, so the
                // adapter sees the new status.
                lorbeVikQueryOwnerEntity.status = 4;
                lorbeVikAiVoiceView.voiceAdapter.updateOwnerVoice(lorbeVikQueryOwnerEntity);
                break;
            case 1:
                ((PictureUploadCallback) this.target).viewModel.jsonLiveData.postValue((JSONObject) this.argument);
                break;
            case 2:
                BeltaRaScriptAnswerActivity beltaRaScriptAnswerActivity = (BeltaRaScriptAnswerActivity) this.target;
                String str = (String) this.argument;
                // Keep only the lyrics section, dropping the song parameter block that follows it
                int iIndexOf = str.indexOf("歌词：");
                String strSubstring;
                if (iIndexOf >= 0) {
                    // Adding 3 skips the three-character marker with its full-width colon. The
                    // bare two-character marker below skips 2.
                    strSubstring = str.substring(iIndexOf + 3);
                    // The first pass cuts the lyrics at a parameter heading and trims them. For
                    // example, "x 歌词：la la 歌曲参数：y" becomes "la la".
                    int iIndexOf2 = strSubstring.indexOf("### 歌曲参数");
                    if (iIndexOf2 >= 0) {
                        strSubstring = strSubstring.substring(0, iIndexOf2).trim();
                    } else {
                        int iIndexOf3 = strSubstring.indexOf("歌曲参数");
                        if (iIndexOf3 >= 0) {
                            strSubstring = strSubstring.substring(0, iIndexOf3).trim();
                        } else {
                            strSubstring = strSubstring.trim();
                        }
                    }
                } else {
                    int iIndexOf4 = str.indexOf("歌词");
                    if (iIndexOf4 >= 0) {
                        strSubstring = str.substring(iIndexOf4 + 2);
                        int iIndexOf5 = strSubstring.indexOf("### 歌曲参数");
                        if (iIndexOf5 >= 0) {
                            strSubstring = strSubstring.substring(0, iIndexOf5).trim();
                        } else {
                            int iIndexOf6 = strSubstring.indexOf("歌曲参数");
                            if (iIndexOf6 >= 0) {
                                strSubstring = strSubstring.substring(0, iIndexOf6).trim();
                            } else {
                                strSubstring = strSubstring.trim();
                            }
                        }
                    } else {
                        // With no lyrics marker, the whole text is kept and trimmed, and only the
                        // second pass below can shorten it.
                        strSubstring = str.trim();
                    }
                }
                // The second pass cuts at a parameter marker with a full-width colon, then with an
                // ASCII colon, then with no colon, and does not trim. For example, "la la\n歌曲参数:y"
                // with no lyrics marker leaves "la la\n".
                int iIndexOf7 = strSubstring.indexOf("歌曲参数：");
                int iIndexOf8 = strSubstring.indexOf("歌曲参数:");
                if (iIndexOf7 >= 0) {
                    strSubstring = strSubstring.substring(0, iIndexOf7);
                } else if (iIndexOf8 >= 0) {
                    strSubstring = strSubstring.substring(0, iIndexOf8);
                } else {
                    int iIndexOf9 = strSubstring.indexOf("歌曲参数");
                    if (iIndexOf9 >= 0) {
                        strSubstring = strSubstring.substring(0, iIndexOf9);
                    }
                }
                beltaRaScriptAnswerActivity.binding.printerEditText.setTextNow(strSubstring);
                // The chat send task is queued to run 300 ms later, while the two views below
                // become visible right away.
                beltaRaScriptAnswerActivity.uiHandler.postDelayed(new ChatSendRunnable(beltaRaScriptAnswerActivity, 1), 300L);
                ((RelativeLayout) beltaRaScriptAnswerActivity.binding.viewGroup9).setVisibility(View.VISIBLE);
                beltaRaScriptAnswerActivity.binding.linearLayoutCompat.setVisibility(View.VISIBLE);
                break;
            case 3:
                LoadingHolder loadingHolder = (LoadingHolder) this.target;
                Activity activity = (Activity) this.argument;
                // The popup is created once per holder and reused by later runs, so repeated runs
                // show the same popup.
                if (loadingHolder.loadingView == null) {
                    loadingHolder.loadingView = new LoadingPopView(activity);
                }
                loadingHolder.loadingView.showPopupWindow();
                break;
            case 4:
                MusicCreateResultObserver musicCreateResultObserver = (MusicCreateResultObserver) this.target;
                // The argument is the message text, shown on the observer's fragment context.
                Toast.makeText(musicCreateResultObserver.fragment.context, (String) this.argument, Toast.LENGTH_SHORT).show();
                break;
            case 5:
                Object obj = this.target;
                ImageView imageView = (ImageView) this.argument;
                try {
                    // The target's string form is taken as a file path, and the decoded bitmap is
                    // blurred using the current activity.
                    Bitmap bitmap = BitmapFactory.decodeFile(obj.toString());
                    imageView.setImageBitmap(x_2.blur(app.core.AppContext.getCurrentActivity(), bitmap));
                } catch (Exception unused) {
                    // Any exception during decoding or blurring falls back to loading the target
                    // through the image loader with the cache flag set.
                    ImageLoader.loadImageWithCacheFlag(app.core.AppContext.getCurrentActivity(), imageView, obj, true);
                }
                break;
            case 6:
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) this.target;
                Activity activity2 = (Activity) this.argument;
                // Same lazy creation as code 3, for a different holder type.
                if (loadingViewHolder.loadingView == null) {
                    loadingViewHolder.loadingView = new LoadingPopView(activity2);
                }
                loadingViewHolder.loadingView.showPopupWindow();
                break;
            default:
                // Code 0 shows the server message, and 404 or 500 shows a generic toast. Any other
                // code forwards the raw response text to the template list.
                AiPptViewModel pptViewModel = (AiPptViewModel) this.target;
                String str2 = (String) this.argument;
                Activity activityA = app.core.AppContext.getCurrentActivity();
                // Toasts use the current activity rather than anything in the target.
                JsonObjectWrapper jsonObjectJ = JsonParser.parseObject(str2);
                Integer numO = jsonObjectJ.getInteger("code");
                if (numO.intValue() == 0) {
                    Toast.makeText(activityA, jsonObjectJ.getString("msg"), Toast.LENGTH_SHORT).show();
                } else if (numO.intValue() != 500 && numO.intValue() != 404) {
                    // setValue must be called on the main thread, so this case is expected to run
                    // there, unlike code 1, which posts its value.
                    pptViewModel.templateListLiveData.setValue(str2);
                } else {
                    Toast.makeText(activityA, "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
