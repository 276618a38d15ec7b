package com.belmevel.baselib.entities;

import java.util.List;

/** Progress of a storyboard modify task: status (4 = done) and the pictures made so far. */
public class QueryModifyScheduleResult {
    public int status;
    public int modifyType;
    public List<ImgItemBean> imgList;

    public List<ImgItemBean> getImgList() {
        return imgList;
    }

    /** One picture: status 1 making, 2 illegal, 3 failed, 4 done. */
    public static class ImgItemBean {
        public int id;
        public int sort;
        public int status;
        public String imgUrl;
        public String videoUrl;
        public String description;

        public boolean getIsBorn() {
            return status == 1;
        }

        public boolean getIsIllegal() {
            return status == 2;
        }

        public boolean getIsFailed() {
            return status == 3;
        }
    }
}
