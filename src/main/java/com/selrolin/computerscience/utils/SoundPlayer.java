package com.selrolin.computerscience.utils;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays a short sound from res/raw, such as the answer sounds of the quiz.
 */
public class SoundPlayer {

    private Context context;

    public SoundPlayer(Context context) {
        this.context = context;
    }

    /**
     * Each call plays on its own player, which is released when the sound ends unless it loops.
     */
    public void play(boolean loop, int rawRes) {
        MediaPlayer player = MediaPlayer.create(context, rawRes);
        // create gives null when the sound cannot be prepared; the quiz goes on silently
        if (player == null) {
            return;
        }
        player.setLooping(loop);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.release();
            }
        });
        player.start();
    }
}
