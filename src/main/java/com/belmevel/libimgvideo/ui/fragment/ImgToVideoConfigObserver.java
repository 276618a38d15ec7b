/*
 * Applies the image-to-video configuration reply to AiImgVideoFragment. An empty reply shows a
 * network-error toast. A code other than 1 reports the failure under "imgtovideoconfig" and toasts
 * the message when it is non-empty. On code 1, "result" is parsed into configResult, whose
 * referenceVideos become the idea list. The first idea labelled "文字灵感" fills the recommend
 * adapter, threePictures fill the demo picture adapter, and a pending historyItem is restored
 * last, once the config and both adapters are in place.
 */
package com.belmevel.libimgvideo.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.entities.aiimgvideo.GamePlayVideoEntity;
import com.belmevel.baselib.entities.aiimgvideo.InspirationListDTO;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.libimgvideo.entities.ImgToVideoConfigResultV5Entity;
import imgvideo.adapter.DemoPicAdapter;
import app.json.JsonObjectWrapper;
import app.json.JsonParser;
import imgvideo.adapter.InspirationAdapter2;

import java.util.ArrayList;
import java.util.List;

public final class ImgToVideoConfigObserver implements Observer {

    public final AiImgVideoFragment fragment;

    public ImgToVideoConfigObserver(AiImgVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        AiImgVideoFragment fragment = this.fragment;
        String json = (String) obj;

        if (TextUtils.isEmpty(json)) {
            Toast.makeText(fragment.context, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            JsonObjectWrapper object = JsonParser.parseObject(json);

            if (object.getInteger("code") == 1) {

                fragment.configResult = android.support.v4.media.AppHelper.fromJson(
                        ImgToVideoConfigResultV5Entity.class, object.getString("result"));
                // If the result does not parse, the method returns before touching any view, so
                // the tab row and the adapters stay as they were.
                if (fragment.configResult == null) {
                    return;
                }
                fragment.ideaList = fragment.configResult.referenceVideos;

                // The tab row and the "all" link are hidden as soon as code 1 arrives.
                fragment.binding.tabLayout.setVisibility(View.GONE);
                fragment.binding.tvIdeaAll.setVisibility(View.GONE);

                // Only the first idea with that label is used, because the loop breaks after
                // filling the adapter.
                if (fragment.ideaList != null) {
                    for (int k = 0; k < fragment.ideaList.size(); k++) {
                        ImgToVideoConfigResultV5Entity.IdeaEntity ideaEntity = fragment.ideaList.get(k);
                        if ("文字灵感".equals(ideaEntity.labelName)) {
                            InspirationAdapter2 recommendAdapter = fragment.recommendAdapter;
                            List<InspirationListDTO> inspirationList = ideaEntity.inspirationList;
                            // items is rebuilt for every reply, so the adapter shows only this
                            // reply's entries.
                            List<InspirationListDTO> items = new ArrayList<>();
                            List<Object> shownIds = new ArrayList<>();
                            // Visible gameplay videos come first, each gameplay id once
                            List<GamePlayVideoEntity> gameplayVideos = fragment.configResult.gameplayVideos;
                            if (gameplayVideos != null) {
                                for (GamePlayVideoEntity video : gameplayVideos) {
                                    // Hidden videos are skipped, and repeated gameplay ids are
                                    // dropped: two visible videos with the same gameplayId add
                                    // only the first.
                                    if (video.isShow() && !shownIds.contains(video.gameplayId)) {
                                        items.add(new InspirationListDTO(video));
                                        shownIds.add(video.gameplayId);
                                    }
                                }
                            }
                            // The label's own inspirations follow the gameplay entries. For
                            // example, 2 visible videos and 3 inspirations give 5 items in that
                            // order.
                            if (inspirationList != null) {
                                items.addAll(inspirationList);
                            }
                            recommendAdapter.setData(items);
                            break;
                        }
                    }
                }

                ImgToVideoConfigResultV5Entity configResult = fragment.configResult;
                if (configResult != null) {
                    List<InspirationListDTO> threePictures = configResult.threePictures;
                    if (threePictures != null) {
                        // A null threePictures keeps the adapter's old items.
                        DemoPicAdapter demoPicAdapter = fragment.lingganAdapter;
                        // The list is assigned directly, and notifyDataSetChanged then redraws
                        // every row.
                        demoPicAdapter.items = threePictures;
                        demoPicAdapter.notifyDataSetChanged();
                    }
                }

                // History is restored only after configResult and both adapters have been set
                // above.
                if (fragment.historyItem != null) {
                    fragment.restoreHistory();
                }
            } else {
                String msg = object.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    UserManage.reportRequestFailure("imgtovideoconfig", msg);
                    Toast.makeText(fragment.context, msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
