/*
 * Handles the check reply sent before a single-image generation. A reply that is not normal, or a
 * funName other than "照片跳舞", continues with submitGeneration(false, false). For "照片跳舞" it opens a
 * PopZaltaRelRemind popup and sends an alert report with the prompt text and an image URL. That
 * URL is the image path itself when it is an HTTP URL; otherwise it is a cached URL for the
 * picture's MD5, or, when none is cached, the result of a new upload whose completion goes to
 * ImageUploadCompletedListener.
 */
package com.belmevel.libimgvideo.ui.fragment;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.entities.ResponseDataEntity;
import com.belmevel.baselib.utils.AiPicCache;
import com.belmevel.baselib.utils.TosUploader;
import com.belmevel.libimgvideo.pop.PopZaltaRelRemind;
import app.json.JsonObjectWrapper;
import app.json.JsonParser;
public final class ZaltaRelResultObserver implements Observer {

    public final ImgVideoSingleFragment fragment;

    public ZaltaRelResultObserver(ImgVideoSingleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        ImgVideoSingleFragment fragment = this.fragment;
        String value = (String) obj;

        ResponseDataEntity stringResponseDataEntity = androidx.activity.x_2.parseResponse(value);
        if (!stringResponseDataEntity.isNormal) {
            fragment.submitGeneration(false, false);
        } else {
            JsonObjectWrapper asJsonObject = JsonParser.parseObject(stringResponseDataEntity.result);
            String funName = asJsonObject.getString("funName");
            // Only this one function name takes the popup and report path.
            if ("照片跳舞".equals(funName)) {

                // The popup is created before submitting, because ZaltaRelIdObserver sets reportId
                // only on a popup that already exists.
                fragment.zaltaRelPopup = new PopZaltaRelRemind(fragment.activity, fragment);
                fragment.zaltaRelPopup.showPopupWindow();

                // A path that is already an HTTP URL is reported as it stands, with no upload.
                if (fragment.isHttpUrl(fragment.imagePath)) {
                    fragment.viewModel.reportAlert(fragment.getPromptText(), fragment.imagePath);
                } else {
                    // Reuse an earlier upload of the same picture before uploading again
                    String aiPicCache = AiPicCache.getCachedPicUrl(fragment.picAttribute.originalLeftPicMD5);
                    // The cache lookup is keyed by originalLeftPicMD5, so the same picture picked
                    // again reuses its earlier URL.
                    if (!TextUtils.isEmpty(aiPicCache)) {
                        fragment.viewModel.reportAlert(fragment.getPromptText(), aiPicCache);
                    } else {
                        // With no cached URL, the picture is uploaded and the outcome goes to
                        // ImageUploadCompletedListener, which is given the fragment.
                        TosUploader.upload(fragment.imagePath, new ImageUploadCompletedListener(fragment));
                    }
                }
            } else {
                fragment.submitGeneration(false, false);
            }
        }
    }
}
