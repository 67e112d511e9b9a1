package com.example.common.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays a raw resource or a URL/file. A paused URL can be resumed from where it stopped. While
 * playing, the position is reported every half second.
 */
public class SoundPlayer {
    /** end() is the one abstract method, so callers may pass a lambda for it. */
    public interface PlayCallBack {
        void end();

        default void error() {
        }

        /** Length of the sound in milliseconds, once it is ready. */
        default void getDuration(int duration) {
        }

        /** Current position in milliseconds. */
        default void getProGress(Long progress) {
        }
    }

    private static SoundPlayer instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private PlayCallBack callBack;
    private String url;
    private int pausedAt = -1;

    public static synchronized SoundPlayer getInstance() {
        if (instance == null) instance = new SoundPlayer();
        return instance;
    }

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                callBack.getProGress((long) player.getCurrentPosition());
                handler.postDelayed(this, 500);
            }
        }
    };

    public void startPlaying(Context context, int rawRes, PlayCallBack cb) {
        stopPlaying();
        try {
            AssetFileDescriptor afd = context.getResources().openRawResourceFd(rawRes);
            MediaPlayer mp = new MediaPlayer();
            try {
                mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                // The player keeps its own copy; failing to close ours must not stop the sound.
                try { afd.close(); } catch (Exception ignored) { }
            }
            prepare(mp, cb, 0);
        } catch (Exception e) {
            stopPlaying();
            cb.error();
        }
    }

    /** resume: continue this url from the paused position instead of starting over. */
    public void startPlaying(String url, boolean resume, PlayCallBack cb) {
        int from = resume && url.equals(this.url) ? Math.max(pausedAt, 0) : 0;
        stopPlaying();
        this.url = url;
        try {
            MediaPlayer mp = new MediaPlayer();
            mp.setDataSource(url);
            prepare(mp, cb, from);
        } catch (Exception e) {
            stopPlaying();
            cb.error();
        }
    }

    private void prepare(MediaPlayer mp, PlayCallBack cb, int from) {
        player = mp;
        callBack = cb;
        mp.setOnPreparedListener(p -> {
            if (from > 0) p.seekTo(from);
            p.start();
            cb.getDuration(p.getDuration());
            handler.post(progress);
        });
        mp.setOnCompletionListener(p -> {
            release();
            cb.end();
        });
        mp.setOnErrorListener((p, what, extra) -> {
            release();
            cb.error();
            return true;
        });
        mp.prepareAsync();
    }

    public void pausePlaying() {
        if (player != null && player.isPlaying()) {
            player.pause();
            pausedAt = player.getCurrentPosition();
            handler.removeCallbacks(progress);
        }
    }

    public void stopPlaying() {
        release();
        pausedAt = -1;
        url = null;
    }

    private void release() {
        handler.removeCallbacks(progress);
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
