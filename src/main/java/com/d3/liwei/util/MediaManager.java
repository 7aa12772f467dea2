/*
 * Plays voice clips through one static MediaPlayer that is reused between clips, and measures a
 * clip's length with a throwaway player.
 */
package com.d3.liwei.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

/**
 * 语音播放工具类
 * One shared player: starting a clip stops the one before.
 */
public class MediaManager {

    /**
     * Null until the first clip is played.
     */
    public static MediaPlayer mPlayer;

    /**
     * 播放语音
     *
     * @param path 本地文件路径或地址
     */
    public static void playSound(Context context, String path, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
        } else {
            // reset returns the player to its idle state, the only state in which a new data
            // source may be set.
            mPlayer.reset();
        }
        try {
            mPlayer.setOnCompletionListener(onCompletionListener);
            mPlayer.setDataSource(context, Uri.parse(path));
            // prepare is synchronous, so the calling thread waits until the clip is ready.
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取语音时长，单位毫秒；读不出时为0
     */
    public static int getSoundTime(Context context, String path) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(context, Uri.parse(path));
            player.prepare();
            return player.getDuration();
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        } finally {
            // Released on every path, so the probing player does not linger.
            player.release();
        }
    }
}
