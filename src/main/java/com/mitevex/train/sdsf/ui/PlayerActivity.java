/*
 * Shares the player screen logic: a subclass names its layout, onCreate finds the Polyv video view
 * and the controls in it, and the public methods load, seek, play or pause the video and store ids
 * and flags. Times arrive as seconds in strings and go through millis. The two countdown runnables
 * share one main-thread handler, so posting and cancelling them must both go through it.
 */
package com.mitevex.train.sdsf.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.mitevex.train.sdsf.MainActivity;
import com.mitevex.train.sdsf.R;

/** What both player screens do for VideoActivityModule: the player, its views and what JS hands them. */
public abstract class PlayerActivity extends MainActivity {
    /**
     * Main-looper handler, so the countdown runnables touch the video view on the UI thread.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());
    private final int layout;
    protected PolyvVideoView videoView;
    private TextView txtPlay;
    private ImageView imaPlay;
    private SeekBar seekBar;
    /**
     * Ids that VideoActivity copies into a download request; they are null until set.
     */
    protected String myClassId, myClassCourseId, myClassCourseVideoId, accountId;
    private String dbNumber1, vpos, ccQuestionString;
    private boolean openQuestion, svSuccess;
    private Boolean qaFlag;
    /**
     * Seconds the video stays paused in a countdown; timesCountdown sets it before posting
     * countdownPause.
     */
    protected int countdownPlayTime;
    protected final Runnable countdownPlay = () -> videoView.start();
    /**
     * Pauses and schedules countdownPlay; with countdownPlayTime 5 the video starts again 5000 ms
     * later.
     */
    protected final Runnable countdownPause = () -> {
        videoView.pause();
        handler.postDelayed(countdownPlay, countdownPlayTime * 1000L);
    };

    protected PlayerActivity(int layout) {
        this.layout = layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views below are looked up in this layout, so every setter that touches them needs
        // onCreate to have run first.
        setContentView(layout);
        videoView = findViewById(R.id.video_view);
        txtPlay = findViewById(R.id.txt_play);
        imaPlay = findViewById(R.id.ima_play);
        seekBar = findViewById(R.id.seekbar);
    }

    /** Seconds as JS sends them (empty for none) to the player's milliseconds. */
    protected static int millis(String seconds) {
        // Example: "12.5" gives 12500, while empty or null gives 0; the cast drops any fraction of
        // a millisecond, and text that is not a number throws NumberFormatException.
        return TextUtils.isEmpty(seconds) ? 0 : (int) (Double.parseDouble(seconds) * 1000);
    }

    public void setVid(String vid, String progress, boolean isPLV) {
        // Loads vid at the ziDong bit rate, then seeks to progress seconds, so "30" starts at
        // 30000 ms.
        videoView.setVid(vid, PolyvBitRate.ziDong.getNum());
        videoView.seekTo(millis(progress));
    }

    public void goplay(String vid, String progress, boolean isPLV) {
        setVid(vid, progress, isPLV);
        // Loads and seeks as setVid does, then plays at once.
        videoView.start();
    }

    public void setPlay() {
        videoView.start();
    }

    public void setPause() {
        videoView.pause();
    }

    public void setVpos(String vpos) {
        this.vpos = vpos;
    }

    public void setContinue() {
        // Seeks to the last value from setVpos; if none was stored, millis gets null and playback
        // restarts from 0.
        videoView.seekTo(millis(vpos));
        videoView.start();
    }

    public void setplay_state(boolean playing) {
        if (playing) {
            videoView.start();
        } else {
            videoView.pause();
        }
    }

    /** Cancels VideoActivity's timesCountdown, where one runs. */
    public void removeTime() {
        // Both are removed, so neither a pending pause nor the resume it would schedule still
        // fires.
        handler.removeCallbacks(countdownPause);
        handler.removeCallbacks(countdownPlay);
    }

    public void setTxtPlay(String txt) {
        txtPlay.setText(txt);
    }

    public void setIma_play(boolean show) {
        imaPlay.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setIsSeekbarNoEnabel(boolean isSeekbarNoEnabel) {
        // Inverted flag: true disables the seek bar, false enables it.
        seekBar.setEnabled(!isSeekbarNoEnabel);
    }

    public void showNetworkTip() {
        Toast.makeText(this, R.string.network_tip, Toast.LENGTH_LONG).show();
    }

    public void showToast(String message) {
        // A null position keeps the toast's default placement.
        showToast(message, null);
    }

    /** pos "top" or "center" places the toast; any other, or null, leaves it where it goes. */
    public void showToast(String message, String pos) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        if ("top".equals(pos)) {
            toast.setGravity(Gravity.TOP, 0, 0);
        } else if ("center".equals(pos)) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    public void setMyClassId(String myClassId) {
        this.myClassId = myClassId;
    }

    public void setmyClassCourseId(String myClassCourseId) {
        this.myClassCourseId = myClassCourseId;
    }

    public void setmyClassCourseVideoId(String myClassCourseVideoId) {
        this.myClassCourseVideoId = myClassCourseVideoId;
    }

    public void setaccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setdbNumber1(String dbNumber1) {
        this.dbNumber1 = dbNumber1;
    }

    public void setSvSuccess(boolean svSuccess) {
        this.svSuccess = svSuccess;
    }

    public void setOpenQuestion(boolean open) {
        openQuestion = open;
    }

    public void setQAFlag(Boolean ccQAFlag) {
        qaFlag = ccQAFlag;
    }

    public void setCCQuetionString(String qjson) {
        ccQuestionString = qjson;
    }
}
