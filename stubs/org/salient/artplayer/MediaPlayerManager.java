package org.salient.artplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Stand-in for ArtPlayer's player singleton (the library is not served here), under the
 * obfuscated names the app calls: r() the instance, a() back press (true when it used the press;
 * there is no full screen here to leave), l() pause, f(context) release. Plays one VideoView at a
 * time with the platform MediaPlayer and tells its control panel when playback ends or fails.
 */
public class MediaPlayerManager {
    private static final MediaPlayerManager INSTANCE = new MediaPlayerManager();
    private MediaPlayer player;

    public static MediaPlayerManager r() {
        return INSTANCE;
    }

    void play(final VideoView view) {
        f(view.getContext());
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (view.controlPanel != null) view.controlPanel.onStatePlaybackCompleted();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (view.controlPanel != null) view.controlPanel.onStateError();
                return true;
            }
        });
        try {
            player.setDataSource(view.getContext(), Uri.parse(view.url));
            player.prepareAsync();
        } catch (Exception e) {
            if (view.controlPanel != null) view.controlPanel.onStateError();
        }
    }

    public boolean a() {
        return false;
    }

    public void l() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void f(Context context) {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
