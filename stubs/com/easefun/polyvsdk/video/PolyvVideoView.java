package com.easefun.polyvsdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for Polyv's player view, a renderer fed by Polyv's cloud that can't be had here. A plain
 * view that keeps the vid, the bit rate, the position (ms) and whether it plays.
 */
public class PolyvVideoView extends View {
    private String vid;
    private int bitRate;
    private int position;
    private boolean playing;

    public PolyvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVid(String vid, int bitRate) {
        this.vid = vid;
        this.bitRate = bitRate;
        position = 0;
        playing = false;
    }

    public String getCurrentVid() {
        return vid;
    }

    /**
     * This only sets the flag and nothing is loaded or drawn, unlike Polyv's view, which plays the
     * video that was set.
     */
    public void start() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(int ms) {
        position = ms;
    }

    public int getCurrentPosition() {
        return position;
    }
}
