/*
 * Pairs each feature entry with a Chinese display label and a mipmap cover resource id from the
 * base library; both funName and funCover are non-final public fields.
 */
package app.lorrotor;

import com.belmevel.baselib.R;

public enum FunctionEntry {
    ImgVideo("图生视频", R.mipmap.ai_main_img_video), MivoVia("文生视频", R.mipmap.wssp),
    WordVideo("一键成片", R.mipmap.gstw), WordMusic("一键成曲", R.mipmap.img_frame_ai_music), ImgDance("照片跳舞", R.mipmap.ai_main_pic_dance_cover),
    ImgSing("照片唱歌", R.mipmap.ai_main_pic_sing),  AINumberPerson("AI数字人", R.mipmap.ai_main_person), AIPromotion("AI宣传片", R.mipmap.ai_main_trailer);


    public String funName;
    public int funCover;

    FunctionEntry(String name, int cover) {
        funName = name;
        funCover = cover;
    }
}
