/*
 * Adds a title view to the shared player, plus two calls of its own: resuming without a seek and
 * seeking without playing.
 */
package com.mitevex.train.sdsf.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.mitevex.train.sdsf.R;

/** The CC player screen; JS drives it through VideoActivityModule while it is in front. */
public class VideoActivityCC extends PlayerActivity {
    private TextView title;

    public VideoActivityCC() {
        super(R.layout.activity_video_cc);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = findViewById(R.id.title);
    }

    public void setContinueWithoutSeek() {
        // Unlike setContinue, plays from where the video stands and ignores any stored vpos.
        videoView.start();
    }

    /** Seeks back to backTime seconds. */
    public void seekCC(String backTime) {
        videoView.seekTo(millis(backTime));
    }

    public void setCCTitle(String txt) {
        title.setText(txt);
    }
}
