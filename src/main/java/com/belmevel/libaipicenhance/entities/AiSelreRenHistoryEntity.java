/*
 * Holds a list of history items plus an isNext flag. Both classes implement Serializable, so a
 * single item can travel as an Intent extra; AiSelreRenPicDetailActivity reads one under
 * KEY_BUNDLE_DATA. Every field therefore has to stay serializable. The item getters read
 * taskStatus and canRetry with the same values AiPicQueryEntity uses.
 */
package com.belmevel.libaipicenhance.entities;

import java.io.Serializable;
import java.util.List;

public class AiSelreRenHistoryEntity implements Serializable {

    public boolean isNext;
    public List<HistoryItem> list;

    public static class HistoryItem implements Serializable{

        public int id;
        public String taskId;
        public String originalImg;
        public String resultImgUrl;
        public int status;
        public String addTime;
        public int canRetry;

        public int taskStatus;
        public String failReason;
        public int detailedStatus;
        /**
         * Local file paths. The detail activity prefers them over the URLs when both are
         * non-empty, and chooses per file based on whether it exists.
         */
        public String originalFilePath;
        public String resultFilePath;

        public boolean getIsInline(){
            return taskStatus == 0;
        }
        public boolean getIsBorn(){
            return taskStatus == 50;
        }
        public boolean getIsInlineOrBorn(){
            return getIsBorn() || getIsInline();
        }
        public boolean getIsFailed(){
            return taskStatus > 100;
        }
        public boolean getIsSuccess(){
            return taskStatus == 100;
        }

        public boolean getIsCanRetry(){
            return canRetry == 1;
        }
    }
}
