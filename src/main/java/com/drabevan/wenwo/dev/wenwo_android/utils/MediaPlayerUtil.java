/*
 * Plays one sound file at a time through a lazily created singleton and announces on the event bus
 * when a sound ends. play stops any current sound first, so starting a new sound posts a finish
 * event for the old name. Both stop and natural completion post SoundFinishEvent with the current
 * name and release the player, which then stays null until the next play.
 */
package com.drabevan.wenwo.dev.wenwo_android.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class MediaPlayerUtil implements MediaPlayer.OnCompletionListener {
    private static final String TAG = MediaPlayerUtil.class.getSimpleName();
    public MediaPlayer player;
    private String soundName;

    private static MediaPlayerUtil instance;
    public static MediaPlayerUtil getInstance() {
        if (instance == null) {
            instance = new MediaPlayerUtil();
        }
        return instance;
    }
    private MediaPlayerUtil() {

    }

    public final void play(String path, String soundName) {
        if (player != null) {
            this.stop();
        }

        this.soundName = soundName;

        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            player.setDataSource(path);
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            // A failed prepare releases the player without posting a finish event, since playback
            // never started.
            releasePlayer();
            return;
        }
        // This runs only after prepare succeeded.
        player.start();
        // The listener is attached after start; onCompletion later releases the player and clears
        // the reference.
        player.setOnCompletionListener(this);
    }

    public final void stop() {
        player.stop();
        BusProvider.getInstance().post(new BusProvider.SoundFinishEvent(soundName));
        releasePlayer();
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public final boolean isPlayingSound(String name) {
        // True only for the named sound while a live player is playing; a paused or released
        // player reports false.
        return player != null && player.isPlaying() && soundName.equals(name);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        BusProvider.getInstance().post(new BusProvider.SoundFinishEvent(soundName));
        releasePlayer();
    }
}
