package com.belmevel.baselib.entities;

import java.util.List;

/**
 * Answer of like_or_dislike_list: code 1 and one item per task with its like state.
 */
public class LikeStatusEntity {
    private Integer code;
    private List<LikeStatusItem> result;

    public Integer getCode() {
        return code;
    }

    public List<LikeStatusItem> getResult() {
        return result;
    }

    public static class LikeStatusItem {
        private int likeOrDislike;

        public int getLikeOrDislike() {
            return likeOrDislike;
        }
    }
}
