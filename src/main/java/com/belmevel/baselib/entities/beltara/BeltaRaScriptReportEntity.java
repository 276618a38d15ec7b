/*
 * Holds the song list of one reply. The outer class and each TaskListBean expose getters only,
 * with no setters, so the fields are read-only from outside.
 */
package com.belmevel.baselib.entities.beltara;

import java.util.List;

/** Answer of the music report/start task: the songs made for one request. */
public class BeltaRaScriptReportEntity {
    /**
     * getTaskList returns this list itself, not a copy, so callers sharing it see each other's
     * changes.
     */
    private List<TaskListBean> taskList;

    public List<TaskListBean> getTaskList() {
        return taskList;
    }

    public static class TaskListBean {
        private int id;
        private String taskId;
        private int absoluteMusic;
        private String audioUrl;
        private String coverUrl;
        private String title;
        private String tags;
        private int duration;
        /**
         * A boxed Integer, unlike the other numbers, so it can be null; the getter hands that null
         * on, and unboxing it into an int would throw.
         */
        private Integer audioLikeOrDislike;

        public int getId() {
            return id;
        }

        public String getTaskId() {
            return taskId;
        }

        public int getAbsoluteMusic() {
            return absoluteMusic;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getTags() {
            return tags;
        }

        public int getDuration() {
            return duration;
        }

        public Integer getAudioLikeOrDislike() {
            return audioLikeOrDislike;
        }
    }
}
