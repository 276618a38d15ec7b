/*
 * Chooses the send button label by checking, in order, a zero wordCount, the useSongWords flag and
 * the edit widget's with-words mode; the first match wins, so a zero count shows Continue even in
 * song-words mode.
 */
package com.belmevel.libaimusic.ui.fragment;

import android.app.Activity;

import com.belmevel.libaimusic.R;

import app.lorrotor.ScriptAction;

/**
 * 根据当前模式更新发送按钮文本的 Runnable
 */
public final class PlayButtonTextUpdater implements Runnable {

    public final BeltaRaFragment fragment;

    /**
     * Fixed at construction, whereas wordCount and the widget mode are read when the task runs.
     */
    public final boolean useSongWords;

    /**
     * Used only to resolve string resources for two of the labels.
     */
    public final Activity activity;

    public PlayButtonTextUpdater(BeltaRaFragment fragment, boolean useSongWords, Activity activity) {
        this.fragment       = fragment;
        this.useSongWords   = useSongWords;
        this.activity       = activity;
    }

    @Override
    public void run() {
        // ===== 根据模式设置按钮文字 =====
        if(fragment.wordCount == 0) {
            // 计数为0时显示为继续
            fragment.sendButton.setText(ScriptAction.Continue.name);
        } else if (useSongWords) {
            // 带歌词模式，显示使用歌词生成歌曲
            fragment.sendButton.setText(activity.getString(R.string.string_use_song_words_born_song));
        } else {
            // 灵感模式或无歌词模式
            if (fragment.editWidget.getIsMusicWithWordsMode()) {
                // 有歌词模式，显示使用灵感生成歌词
                fragment.sendButton.setText(activity.getString(R.string.string_use_inspiration_born_song_words));
            } else {
                // 无歌词模式，显示使用灵感生成纯音乐
                fragment.sendButton.setText(R.string.string_use_idea_born_music_without_words);
            }
        }
    }
}
