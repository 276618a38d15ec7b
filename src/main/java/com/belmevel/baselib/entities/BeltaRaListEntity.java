/*
 * Represents one music work, keeping server values such as addresses, task status and retry data
 * beside local file paths, download flags, like states and the style, voice, mood, instrument and
 * rhythm picks remembered for the inspiration page. The long constructor copies all twenty-seven
 * fields in declaration order, and the empty one leaves each field at its default. Two derived
 * texts read musicDesc: getFuncDesc spaces out its commas, while getMusicShowDesc drops empty
 * comma items only when UserManage.isTgSwitchOn returns true. getIsAbsoluteMusic folds two
 * musicType codes into one test.
 */
package com.belmevel.baselib.entities;

import android.text.TextUtils;

import com.belmevel.baselib.manager.UserManage;

public class BeltaRaListEntity {
    /**
     * Long, so unlike the int music_id it can be null; the empty constructor leaves it null.
     */
    public Long id; //本地数据库id,兼容不同账号歌曲
    public String taskId; //歌单id(上次作品列表传递taskId充值，唯一，可用于数据库checkAdd参数)
    public int music_id; //作品id唯一
    public int musicType;//0……表示纯音乐 1……表示完整的歌曲(可以播放歌词)    2：样本音乐列表
    public String audioUrl;//音乐网络地址(在线地址)
    public String audioSize; //音乐大小(用于样本展示大小)

    public String coverUrl; //音乐封面网络地址(在线地址)
    public String localAudioUrl; //音乐本地地址(反序列化后地址未找到，需要视音乐是否正在播放删除多余的文件地址)
    public String localCoverUrl; //音乐封面本地地址

    public String musicName;//歌曲名称(默认音乐生成时为空)
    public String musicInspiration;//灵感词(列表item的描述内容)
    public String musicDesc;//funcDesc相关数据描述
    public String musicWords;//歌词
    /**
     * These flags are stored separately from localAudioUrl and localCoverUrl, and nothing here
     * keeps them in step.
     */
    public boolean audioIsLoad;//音乐文件是否已经下载完成
    public boolean coverIsLoad;//封面文件是否已经下载完成

    /**
     * status and taskStatus are separate fields; the class never derives one from the other.
     */
    public int status;// 1（原来逻辑旧数据）代表歌曲删除
    public int canRetry;//是否可重试,0------不可重试      1------可重试
    public String failReason;//失败的原因(有值的话可以显示在失败的item上)
    /**
     * Holds the raw code; this class has no predicates for it, unlike the success and failure
     * getters on the drawing task bean.
     */
    public int taskStatus; //作品所在(任务)阶段状态 0：执行中    100：成功   大于100：失败,<0的时候用于删除操作

    public int musicLikeState;//喜欢状态:喜欢：1   无态度：0(用于区分是否显示loading)
    public int songWordsLikeState;//喜欢状态:喜欢：1   无态度：0(用于服务端区分是否在无词对歌词喜欢反馈)

    public int musicSecDuration;//音乐时长，用于区分灵感词完整性重置(单位：s)
    public String musicSelectTypeName; //灵感词页面记忆 - 音乐风格
    public String musicSelectSex; //灵感词页面记忆 - 人声偏好
    public String musicSelectEmotionName; //灵感词页面记忆 - 音乐情绪
    public String musicSelectInstrumentsName; //灵感词页面记忆 - 音乐器材
    public String musicSelectRhythmName; //灵感词页面记忆 - 音乐节奏


    /**
     * Stores each argument in the same-named field without checks, so nulls and unexpected codes
     * are kept as given. Many neighbouring parameters share a type, so swapping two String, int or
     * boolean arguments still compiles; keep the argument order in line with the field list.
     */
    public BeltaRaListEntity(Long id, String taskId, int music_id, int musicType, String audioUrl, String audioSize, String coverUrl, String localAudioUrl, String localCoverUrl, String musicName, String musicInspiration, String musicDesc, String musicWords, boolean audioIsLoad, boolean coverIsLoad, int status, int canRetry, String failReason, int taskStatus, int musicLikeState, int songWordsLikeState, int musicSecDuration, String musicSelectTypeName, String musicSelectSex, String musicSelectEmotionName, String musicSelectInstrumentsName, String musicSelectRhythmName) {
        this.id = id;
        this.taskId = taskId;
        this.music_id = music_id;
        this.musicType = musicType;
        this.audioUrl = audioUrl;
        this.audioSize = audioSize;
        this.coverUrl = coverUrl;
        this.localAudioUrl = localAudioUrl;
        this.localCoverUrl = localCoverUrl;
        this.musicName = musicName;
        this.musicInspiration = musicInspiration;
        this.musicDesc = musicDesc;
        this.musicWords = musicWords;
        this.audioIsLoad = audioIsLoad;
        this.coverIsLoad = coverIsLoad;
        this.status = status;
        this.canRetry = canRetry;
        this.failReason = failReason;
        this.taskStatus = taskStatus;
        this.musicLikeState = musicLikeState;
        this.songWordsLikeState = songWordsLikeState;
        this.musicSecDuration = musicSecDuration;
        this.musicSelectTypeName = musicSelectTypeName;
        this.musicSelectSex = musicSelectSex;
        this.musicSelectEmotionName = musicSelectEmotionName;
        this.musicSelectInstrumentsName = musicSelectInstrumentsName;
        this.musicSelectRhythmName = musicSelectRhythmName;
    }
    /**
     * Leaves references null, numbers 0 and flags false, so taskStatus starts at 0 and musicType
     * at 0, which getIsAbsoluteMusic treats as true.
     */
    public BeltaRaListEntity() {
    }


    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getMusic_id() {
        return this.music_id;
    }

    public void setMusic_id(int music_id) {
        this.music_id = music_id;
    }

    public int getMusicType() {
        return this.musicType;
    }

    public void setMusicType(int musicType) {
        this.musicType = musicType;
    }

    public String getAudioUrl() {
        return this.audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getAudioSize() {
        return this.audioSize;
    }

    public void setAudioSize(String audioSize) {
        this.audioSize = audioSize;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getLocalAudioUrl() {
        return this.localAudioUrl;
    }

    public void setLocalAudioUrl(String localAudioUrl) {
        this.localAudioUrl = localAudioUrl;
    }

    public String getLocalCoverUrl() {
        return this.localCoverUrl;
    }

    public void setLocalCoverUrl(String localCoverUrl) {
        this.localCoverUrl = localCoverUrl;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getMusicInspiration() {
        return musicInspiration;
    }

    public void setMusicInspiration(String musicInspiration) {
        this.musicInspiration = musicInspiration;
    }

    public String getMusicDesc() {
        return musicDesc;
    }

    public void setMusicDesc(String musicDesc) {
        this.musicDesc = musicDesc;
    }

    public String getMusicWords() {
        return musicWords;
    }

    public void setMusicWords(String musicWords) {
        this.musicWords = musicWords;
    }

    public boolean getAudioIsLoad() {
        return this.audioIsLoad;
    }

    public void setAudioIsLoad(boolean audioIsLoad) {
        this.audioIsLoad = audioIsLoad;
    }

    public boolean getCoverIsLoad() {
        return this.coverIsLoad;
    }

    public void setCoverIsLoad(boolean coverIsLoad) {
        this.coverIsLoad = coverIsLoad;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCanRetry() {
        return this.canRetry;
    }

    public void setCanRetry(int canRetry) {
        this.canRetry = canRetry;
    }

    public String getFailReason() {
        return this.failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }
    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public int getMusicLikeState() {
        return musicLikeState;
    }

    public void setMusicLikeState(int musicLikeState) {
        this.musicLikeState = musicLikeState;
    }

    public int getSongWordsLikeState() {
        return songWordsLikeState;
    }

    public void setSongWordsLikeState(int songWordsLikeState) {
        this.songWordsLikeState = songWordsLikeState;
    }


    /**
     * True for musicType 0 and 2, false for 1 and any other code, so a type 2 item is treated the
     * same as type 0.
     */
    public boolean getIsAbsoluteMusic(){
        return this.musicType == 0 || this.musicType == 2;
    }

    public int getMusicSecDuration() {
        return musicSecDuration;
    }

    public void setMusicSecDuration(int musicSecDuration) {
        this.musicSecDuration = musicSecDuration;
    }

    public String getMusicSelectTypeName() {
        return musicSelectTypeName;
    }

    public void setMusicSelectTypeName(String musicSelectTypeName) {
        this.musicSelectTypeName = musicSelectTypeName;
    }

    public String getMusicSelectSex() {
        return musicSelectSex;
    }

    public void setMusicSelectSex(String musicSelectSex) {
        this.musicSelectSex = musicSelectSex;
    }

    public String getMusicSelectEmotionName() {
        return musicSelectEmotionName;
    }

    public void setMusicSelectEmotionName(String musicSelectEmotionName) {
        this.musicSelectEmotionName = musicSelectEmotionName;
    }

    public String getMusicSelectInstrumentsName() {
        return musicSelectInstrumentsName;
    }

    public void setMusicSelectInstrumentsName(String musicSelectInstrumentsName) {
        this.musicSelectInstrumentsName = musicSelectInstrumentsName;
    }

    public String getMusicSelectRhythmName() {
        return musicSelectRhythmName;
    }

    public void setMusicSelectRhythmName(String musicSelectRhythmName) {
        this.musicSelectRhythmName = musicSelectRhythmName;
    }

    /**
     * Adds a space after every comma: "pop,happy" becomes "pop, happy", and a comma already
     * followed by a space gains a second one. Returns empty text when musicDesc is null.
     */
    public String getFuncDesc() {
        String inspirationReplace = this.musicDesc;
        // Null gives empty text, so callers can append the result without a check; empty text also
        // comes back empty since there is no comma to replace.
        if (inspirationReplace == null) return "";
        // replaceAll takes a regular expression, but a lone comma has no special meaning in one,
        // so every literal comma is matched.
        return (inspirationReplace.replaceAll(",", ", "));
    }
    public String getMusicShowDesc() {
        String inspiration = this.musicDesc;
        // With the switch off, musicDesc is returned unchanged, null included, with no cleanup.
        if(UserManage.isTgSwitchOn()) {
            // Null stays null here, unlike getFuncDesc, which turns it into empty text.
            if (TextUtils.isEmpty(inspiration)) return inspiration;
            // Needed because ",,,".split(",") gives an empty array, and the check after the loop
            // would then return the commas unchanged instead of empty text.
            if (inspiration.equals(",,,")) return "";
            // split drops trailing empty strings, so "a,,b," gives a, an empty item and b; inner
            // empty items still need the filter below.
            String[] strings = inspiration.split(",");
            StringBuilder result = new StringBuilder();

            // 去掉空项后重新用逗号拼接
            for (String str : strings) {
                if (!TextUtils.isEmpty(str)) {
                    // Each kept item gets a comma after it, so the last comma is cut off below.
                    result.append(str).append(",");
                }
            }

            // Reached when every item was empty, for example ",," or ",,,,": the original text is
            // returned, not empty text.
            if(TextUtils.isEmpty(result)) return inspiration;
            // Example: "pop,,happy" builds "pop,happy," and cutting the last character gives
            // "pop,happy"; no spaces are added, unlike getFuncDesc.
            inspiration = result.substring(0, result.length() - 1);
        }
        return inspiration;
    }
}
