/*
 * Reacts to the image-to-video config response for the two-image screen. The raw JSON string is
 * first checked for emptiness, then for code 1; any other code reports and toasts the server
 * message if one exists. On success the parsed config is stored on the fragment, the tab row and
 * the all-ideas label are hidden, and the inspiration adapter is filled from the text-inspiration
 * idea. The recommend adapter then gets the two-image list. A pending history item is replayed
 * last, after both adapters are filled.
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

import app.base.BaseRecyclerAdapter;

import app.json.JsonObjectWrapper;
import app.json.JsonParser;
import java.util.ArrayList;
import java.util.List;

public final class DoubleImgVideoConfigObserver implements Observer {
    public final DoubleImgVideoFragment owner;

    public DoubleImgVideoConfigObserver(DoubleImgVideoFragment doubleImgVideoFragment) {
        this.owner = doubleImgVideoFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        DoubleImgVideoFragment doubleImgVideoFragment = this.owner;
        int i = DoubleImgVideoFragment.DEFAULT_VALUE;
        doubleImgVideoFragment.getClass();
        String str = (String) obj;
        // An empty or null payload is treated as a network failure; the toast reads "Unable to
        // connect to the network, please check the network connection".
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(doubleImgVideoFragment.activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObjectWrapper parse = JsonParser.parse(str);
        if (parse.getInteger("code").intValue() != 1) {
            String string = parse.getString("msg");
            // With an empty msg the failure is silent: nothing is reported or shown.
            if (!TextUtils.isEmpty(string)) {
                UserManage.reportRequestFailure("imgtovideoconfig", string);
                Toast.makeText(doubleImgVideoFragment.activity, string, Toast.LENGTH_SHORT).show();
                return;
            }
            return;
        }
        ImgToVideoConfigResultV5Entity imgToVideoConfigResultV5Entity = android.support.v4.media.AppHelper.fromJson(ImgToVideoConfigResultV5Entity.class, parse.getString("result"));
        // The field is assigned even when parsing yields null, so an earlier config is replaced by
        // null in that case and the rest of the UI setup is skipped.
        doubleImgVideoFragment.videoConfig = imgToVideoConfigResultV5Entity;
        if (imgToVideoConfigResultV5Entity == null) {
            return;
        }
        doubleImgVideoFragment.ideaList = imgToVideoConfigResultV5Entity.referenceVideos;
        doubleImgVideoFragment.binding.tabLayout.setVisibility(View.GONE);
        doubleImgVideoFragment.binding.tvIdeaAll.setVisibility(View.GONE);
        if (doubleImgVideoFragment.ideaList != null) {
            int i2 = 0;
            while (i2 < doubleImgVideoFragment.ideaList.size()) {
                ImgToVideoConfigResultV5Entity.IdeaEntity ideaEntity = doubleImgVideoFragment.ideaList.get(i2);
                // Only the first idea labelled "文字灵感" (text inspiration) is used; the loop breaks
                // right after filling the adapter from it.
                if ("文字灵感".equals(ideaEntity.labelName)) {
                    BaseRecyclerAdapter baseRecyclerAdapter = doubleImgVideoFragment.lingganAdapter;
                    List<InspirationListDTO> list = ideaEntity.inspirationList;
                    // The built list holds the visible gameplay videos first, one per gameplayId,
                    // then the idea's own inspirations. Example: shown gameplays with ids A, A, B
                    // plus two inspirations give A, B and the two inspirations, four items.
                    ArrayList arrayList = new ArrayList();
                    // gameplay ids already added, to skip duplicates
                    ArrayList arrayList2 = new ArrayList();
                    List<GamePlayVideoEntity> list2 = doubleImgVideoFragment.videoConfig.gameplayVideos;
                    if (list2 != null) {
                        for (GamePlayVideoEntity gamePlayVideoEntity : list2) {
                            // Hidden entries are skipped before their id is recorded, so a later
                            // visible entry with the same id is still added.
                            if (gamePlayVideoEntity.isShow() && !arrayList2.contains(gamePlayVideoEntity.gameplayId)) {
                                arrayList.add(new InspirationListDTO(gamePlayVideoEntity));
                                arrayList2.add(gamePlayVideoEntity.gameplayId);
                            }
                        }
                    }
                    if (list != null) {
                        arrayList.addAll(list);
                    }
                    baseRecyclerAdapter.setData(arrayList);
                    break;
                } else {
                    i2++;
                }
            }
        }
        // This runs whether or not a text-inspiration idea was found, and even when ideaList is
        // null.
        doubleImgVideoFragment.recommendAdapter.setData(doubleImgVideoFragment.videoConfig.twoImage);
        doubleImgVideoFragment.recommendAdapter.notifyDataChanged();
        // A history item stored before the config arrived is applied now, after both adapters have
        // their data.
        if (doubleImgVideoFragment.historyItem != null) {
            doubleImgVideoFragment.fillFromHistory();
        }
    }
}
