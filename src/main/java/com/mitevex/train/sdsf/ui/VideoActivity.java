/*
 * Adds the Polyv screen's own parts to the shared player: a download button that queues the
 * current video in PolyvLoadDbUtlis, a timed pause and resume, an optional close prompt on back,
 * an image, and a face confirm dialog. The ids and account that feed the download request must be
 * set before the button is pressed.
 */
package com.mitevex.train.sdsf.ui;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.mitevex.train.sdsf.R;
import com.mitevex.train.sdsf.uitl.PolyvLoadDbUtlis;

/** The Polyv player screen; JS drives it through VideoActivityModule while it is in front. */
public class VideoActivity extends PlayerActivity {
    private ImageView img;
    private View download;
    private AlertDialog faceConfirmDialog;
    private String token, studyId;
    private boolean promptClose;
    private int captureTimes, captureNumber;

    public VideoActivity() {
        super(R.layout.activity_video);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        img = findViewById(R.id.img);
        download = findViewById(R.id.download);
        // Builds the JSON the store parses into VideoDownloadInfo; any id that has not been set
        // goes in as JSON null.
        download.setOnClickListener(v -> {
            JsonObject info = new JsonObject();
            info.addProperty("vid", videoView.getCurrentVid());
            info.addProperty("myClassId", myClassId);
            info.addProperty("myClassCourseId", myClassCourseId);
            info.addProperty("myClassCourseVideoId", myClassCourseVideoId);
            // Passes this screen's accountId as the account, so the row and any pending class
            // detail are stored under it.
            PolyvLoadDbUtlis.getInstance().add(accountId, info.toString(), this);
        });
    }

    public void play(String vid, int bitRate, boolean startNow, boolean fromStart) {
        // bitRate goes straight to the player; with startNow false the video is only loaded.
        videoView.setVid(vid, bitRate);
        if (startNow) {
            videoView.start();
        }
    }

    public void setStart() {
        videoView.start();
    }

    /** Pauses after countdownPauseTime seconds, then plays again countdownPlayTime seconds later. */
    public void timesCountdown(int countdownPauseTime, int countdownPlayTime) {
        // Cancels any earlier countdown first so two never overlap; for example (10, 5) pauses 10
        // s from now and resumes 5 s after that, once only.
        removeTime();
        this.countdownPlayTime = countdownPlayTime;
        handler.postDelayed(countdownPause, countdownPauseTime * 1000L);
    }

    public void changeMediaDirection(int direction) {
        // direction goes straight to setRequestedOrientation, so it must be one of ActivityInfo's
        // orientation values.
        setRequestedOrientation(direction);
    }

    public void promptClose(boolean close) {
        promptClose = close;
    }

    @Override
    public void onBackPressed() {
        // With the flag set, back asks first: OK finishes this screen and cancel keeps it open.
        if (promptClose) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.close_prompt)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> finish())
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    public void setImg(String url) {
        img.setImageURI(Uri.parse(url));
    }

    public void hideDownload() {
        download.setVisibility(View.GONE);
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTokenAndStudyId(String token, String studyId) {
        this.token = token;
        this.studyId = studyId;
    }

    public void showFaceConfirmDialog() {
        // Any dialog already shown is dismissed first, so only one is on screen; back and outside
        // touches cannot cancel it, only OK closes it.
        closeFaceConfirmDialog();
        faceConfirmDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.face_confirm)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void closeFaceConfirmDialog() {
        if (faceConfirmDialog != null) {
            faceConfirmDialog.dismiss();
        }
    }

    public void setCaptureNumber(int times, int number) {
        captureTimes = times;
        captureNumber = number;
    }
}
