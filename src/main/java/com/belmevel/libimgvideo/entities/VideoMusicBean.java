/*
 * Mirrors the background music reply, with getters only for the server fields, so after parsing
 * only the two per-track flags can change. Result groups each carry a typeName and their musicList
 * tracks. The selectState and playing flags start false until a caller sets them.
 */
package com.belmevel.libimgvideo.entities;

import java.util.List;

/** Background music list for picture-to-video, grouped by type. code 1 is success. */
public class VideoMusicBean {
    /**
     * Boxed, so a reply without code leaves it null. Check for null, or compare with equals,
     * before testing it against 1.
     */
    private Integer code;
    private List<ResultBean> result;

    public Integer getCode() {
        return code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String typeName;
        private List<MusicListBean> musicList;

        public String getTypeName() {
            return typeName;
        }

        public List<MusicListBean> getMusicList() {
            return musicList;
        }

        public static class MusicListBean {
            private int id;
            private String name;
            private String url;
            /** Local list state, not from the server. */
            private boolean selectState;
            private boolean playing;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }

            public boolean getSelectState() {
                return selectState;
            }

            public void setSelectState(boolean selectState) {
                this.selectState = selectState;
            }

            public boolean getPlaying() {
                return playing;
            }

            public void setPlaying(boolean playing) {
                this.playing = playing;
            }
        }
    }
}
