package com.selrolin.computerscience.utils;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays background music from res/raw in a loop until stop is called.
 */
public class MusicPlayer {

    private Context context;
    private MediaPlayer player;

    public MusicPlayer(Context context) {
        this.context = context;
    }

    public void play(int rawRes) {
        stop();
        player = MediaPlayer.create(context, rawRes);
        // create gives null when the music cannot be prepared; the quiz goes on silently
        if (player != null) {
            player.setLooping(true);
            player.start();
        }
    }

    public void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
