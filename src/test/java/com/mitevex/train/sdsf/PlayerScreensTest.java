/*
 * Drives VideoActivityModule's JS-facing calls against VideoActivity or VideoActivityCC in front,
 * and checks the stub player, views, toasts and dialogs that result. Each batch of calls is
 * followed by idle, because the effects show only once the main looper has run. The tests fix how
 * positions given in seconds become milliseconds and when a stored position is applied. They also
 * cover how a countdown pauses and resumes, and that a call acts on the screen that was in front
 * when it was made. Calls meant for VideoActivity are checked to do nothing on the CC screen.
 */
package com.mitevex.train.sdsf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.widget.ImageView;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.mitevex.train.sdsf.greendao.VideoDownloadInfo;
import com.mitevex.train.sdsf.ui.VideoActivity;
import com.mitevex.train.sdsf.ui.VideoActivityCC;
import com.mitevex.train.sdsf.uitl.PolyvLoadDbUtlis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerScreensTest extends ModuleTest {
    /**
     * Compares the vid, the position in milliseconds and the play state, which the stub player
     * keeps; the bit rate is not checked.
     */
    private static void assertPlayer(PolyvVideoView player, String vid, int ms, boolean playing) {
        assertEquals(vid, player.getCurrentVid());
        assertEquals(ms, player.getCurrentPosition());
        assertEquals(playing, player.isPlaying());
    }

    @Test
    public void playerControlOnVideoActivity() {
        VideoActivity screen = front(VideoActivity.class);
        PolyvVideoView player = screen.findViewById(R.id.video_view);
        module.play("v1");
        idle();
        assertPlayer(player, "v1", 0, true);
        // The position comes as a string of seconds, so "12.5" becomes 12500 ms, and the player is
        // left paused.
        module.setVid("v2", "12.5", true);
        idle();
        assertPlayer(player, "v2", 12500, false);
        // setVpos only stores 30 s without seeking, and setPlay followed by setPause ends paused,
        // so the player stays at 12500.
        module.setPlay();
        module.setVpos("30");
        module.setPause();
        idle();
        assertPlayer(player, "v2", 12500, false);
        // setContinue applies the stored 30 s and plays, which gives 30000 ms.
        module.setContinue();
        idle();
        assertPlayer(player, "v2", 30000, true);
        module.setplay_state(false);
        idle();
        assertFalse(player.isPlaying());
        // This resumes without touching the position, so it stays at 30000.
        module.setContinueWithoutSeek();
        idle();
        assertPlayer(player, "v2", 30000, true);
        module.changeMediaDirection(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
    }

    @Test
    public void countdownPausesThenPlaysAndRemoveTimeCancelsIt() {
        PolyvVideoView player = front(VideoActivity.class).findViewById(R.id.video_view);
        module.goplay("v1", "", true);
        // As traced here, timesCountdown(5, 3) pauses the player 5 s in and plays it again 3 s
        // after that. idleFor advances the looper's clock so these delayed posts run.
        module.timesCountdown(5, 3);
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(player.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(player.isPlaying());
        // A new countdown is cancelled at once, so 10 s later, past both the 5 s and 8 s marks,
        // the player is still playing.
        module.timesCountdown(5, 3);
        module.removeTime();
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(player.isPlaying());
    }

    @Test
    public void playerControlOnCC() {
        PolyvVideoView player = front(VideoActivityCC.class).findViewById(R.id.video_view);
        // On CC, goplay's "5" puts the player at 5000 ms, and setPause keeps it paused there.
        module.goplay("c1", "5", false);
        module.setPause();
        idle();
        assertPlayer(player, "c1", 5000, false);
        module.setStart();
        // seekCC also takes seconds, so "2" gives 2000 ms, and setStart has the player playing.
        module.seekCC("2");
        idle();
        assertPlayer(player, "c1", 2000, true);
        // setContinue applies the stored 40 s and plays even right after setplay_state(false),
        // which gives 40000 ms.
        module.setVpos("40");
        module.setplay_state(false);
        module.setContinue();
        idle();
        assertPlayer(player, "c1", 40000, true);
    }

    @Test
    public void viewsOnVideoActivity() {
        VideoActivity screen = front(VideoActivity.class);
        module.setTxtPlay("第2讲");
        module.setIma_play(false);
        module.setIsSeekbarNoEnabel(true);
        module.hideDownload();
        // This is an android.resource address to a platform drawable; the check below only asks
        // that some drawable was set.
        module.setImg("android.resource://com.mitevex.train.sdsf/" + android.R.drawable.ic_menu_camera);
        // The "center" argument shows up as Gravity.CENTER on the toast.
        module.showToast("保存成功", "center");
        idle();
        assertEquals("第2讲", ((TextView) screen.findViewById(R.id.txt_play)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.ima_play).getVisibility());
        assertFalse(screen.findViewById(R.id.seekbar).isEnabled());
        assertEquals(View.GONE, screen.findViewById(R.id.download).getVisibility());
        assertNotNull(((ImageView) screen.findViewById(R.id.img)).getDrawable());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
        module.showNetworkTip();
        idle();
        assertEquals(screen.getString(R.string.network_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewsOnCC() {
        VideoActivityCC screen = front(VideoActivityCC.class);
        // On CC the title goes to R.id.title rather than txt_play, and showToast is called here
        // without a gravity.
        module.setCCTitle("安全培训");
        module.setIma_play(false);
        module.showToast("已签到");
        idle();
        assertEquals("安全培训", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.ima_play).getVisibility());
        assertEquals("已签到", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void faceConfirmDialogShowsAndCloses() {
        front(VideoActivity.class);
        module.showFaceConfirmDialog();
        idle();
        // The same dialog object is kept, so its state can be checked again after closing.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        module.closeFaceConfirmDialog();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backAsksFirstOnlyWhenPromptCloseIsSet() {
        VideoActivity screen = front(VideoActivity.class);
        // With promptClose(true), goBack only opens a dialog; clicking the positive button is what
        // finishes the screen.
        module.promptClose(true);
        module.goBack();
        idle();
        assertFalse(screen.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(screen.isFinishing());

        // A new screen is brought to the front since the first one is already finishing; with
        // promptClose(false), goBack finishes it at once.
        VideoActivity next = front(VideoActivity.class);
        module.promptClose(false);
        module.goBack();
        idle();
        assertTrue(next.isFinishing());
    }

    @Test
    public void downloadButtonAddsTheVideoWithTheIdsJsGave() {
        VideoActivity screen = front(VideoActivity.class);
        // The ids that JS sends are kept by the module and read when download is clicked. The row
        // is keyed by course video id "111" and holds vid v7, and course id 11 finds it in the
        // download list JSON.
        module.play("v7");
        module.setMyClassId("c1");
        module.setmyClassCourseId("11");
        module.setmyClassCourseVideoId("111");
        module.setaccountId("7");
        idle();
        screen.findViewById(R.id.download).performClick();
        List<VideoDownloadInfo> rows = PolyvLoadDbUtlis.getInstance().getVideoById("111");
        assertEquals(1, rows.size());
        assertEquals("v7", rows.get(0).getVid());
        assertEquals("7", PolyvLoadDbUtlis.getInstance().getAccountId());
        assertTrue(PolyvLoadDbUtlis.getInstance().getDownloadVideoList(11).contains("\"myClassCourseVideoId\":\"111\""));
        module.stopAll();
    }

    @Test
    public void aCallReachesTheScreenItWasMadeOnWhenTheFrontChangesBeforeItRuns() throws Exception {
        VideoActivityCC cc = front(VideoActivityCC.class);
        VideoActivity screen = front(VideoActivity.class);
        // The call is made off the main thread while VideoActivity is in front. CC comes to the
        // front before the looper runs, yet the work still lands on VideoActivity, and CC's player
        // keeps no vid.
        Thread js = new Thread(() -> module.play("v1"));
        js.start();
        js.join();
        context.onHostResume(cc);
        idle();
        assertPlayer(screen.findViewById(R.id.video_view), "v1", 0, true);
        assertPlayer(cc.findViewById(R.id.video_view), null, 0, false);
    }

    @Test
    public void callsForVideoActivityOnlyLeaveTheCCScreenAsItIs() {
        VideoActivityCC screen = front(VideoActivityCC.class);
        // Each of these calls is meant only for VideoActivity; on CC none of them sets the player
        // or opens a dialog.
        module.play("x");
        module.setToken("t");
        module.hideDownload();
        module.promptClose(true);
        module.timesCountdown(0, 0);
        module.setImg("file:/none.png");
        idle();
        assertPlayer(screen.findViewById(R.id.video_view), null, 0, false);
        assertNull(ShadowAlertDialog.getLatestDialog());
    }
}
