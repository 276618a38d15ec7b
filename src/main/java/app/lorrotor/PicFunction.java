/*
 * Picture features, each with a numeric id, icon resource, a serviceFunName and an optional
 * showFunName. Only SinglePicVideo has a showFunName; the rest pass an empty string, so
 * getDisplayName falls back to serviceFunName for them. Ids run 1 to 7 but not in declaration
 * order.
 */
package app.lorrotor;

import android.text.TextUtils;

import com.belmevel.baselib.R;

public enum PicFunction {
    SinglePicVideo(1, R.mipmap.tab_dtsc_icon, "单图生成", "图生视频"),
    DoublePicVideo(2, R.mipmap.tab_sthd_icon, "双图互动", ""),
    ThirdPicVideo(7, R.mipmap.tab_strh_icon, "三图融合", ""),
    ZaltaRel(3, R.mipmap.tab_zptw_icon, "照片跳舞", ""),
    WordToPic(4, R.mipmap.tab_wst_icon, "文生图", ""),
    PicToPic(5, R.mipmap.tab_tst_icon, "图生图", ""),
    RalriTra(6, R.mipmap.tab_zpcg_icon, "照片唱歌", "");

    public int iconRes;

    public int id;

    public String serviceFunName;

    public String showFunName;

    PicFunction(int id, int iconRes, String serviceFunName, String showFunName) {
        this.id = id;
        this.serviceFunName = serviceFunName;
        this.iconRes = iconRes;
        this.showFunName = showFunName;
    }

    /**
     * Exact match on either name; a null argument gives false through String.equals. For entries
     * with an empty showFunName, matchesName("") is true.
     */
    public boolean matchesName(String name) {
        return serviceFunName.equals(name) || showFunName.equals(name);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike.
     */
    public String getDisplayName() {
        if (!TextUtils.isEmpty(showFunName)) {
            return showFunName;
        }
        return serviceFunName;
    }

}
