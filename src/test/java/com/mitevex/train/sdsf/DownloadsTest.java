/*
 * Runs the download store end to end through module calls, with real downloads of generated files
 * from a temporary folder. Setup writes two identical random files, points PolyvDownloader at the
 * folder, calls front(VideoActivity.class) and sets account "7". Each test starts downloads, waits
 * with finish, and checks rows, JSON getters, broadcasts and files; reply turns a callback-style
 * getter into a return value.
 */
package com.mitevex.train.sdsf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.easefun.polyvsdk.download.PolyvDownloader;
import com.facebook.react.bridge.Callback;
import com.mitevex.train.sdsf.greendao.VideoDownloadInfo;
import com.mitevex.train.sdsf.ui.VideoActivity;
import com.mitevex.train.sdsf.ui.VideoActivityCC;
import com.mitevex.train.sdsf.uitl.PolyvLoadDbUtlis;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest extends ModuleTest {
    /**
     * One class c1 with courses 11 (k1) and 12 (k2), both at learnSpeed "0".
     */
    private static final String CLASS = "{\"myClassId\":\"c1\",\"className\":\"安全生产\",\"courseList\":["
            + "{\"myClassCourseId\":\"11\",\"courseId\":\"k1\",\"courseName\":\"第一课\",\"learnSpeed\":\"0\"},"
            + "{\"myClassCourseId\":\"12\",\"courseId\":\"k2\",\"courseName\":\"第二课\",\"learnSpeed\":\"0\"}]}";
    @Rule
    public TemporaryFolder server = new TemporaryFolder();
    private final byte[] video = new byte[300_000];
    private PolyvLoadDbUtlis db;

    @Before
    public void serveVideos() throws Exception {
        // Seed 1 makes the 300,000 bytes the same on every run, and both files hold them.
        new Random(1).nextBytes(video);
        Files.write(server.newFile("vid1.mp4").toPath(), video);
        Files.write(server.newFile("vid2.mp4").toPath(), video);
        // Sets PolyvDownloader.BASE_PROPERTY to the folder's URI, and the test expects downloads
        // of vid1 and vid2 to fetch these files.
        System.setProperty(PolyvDownloader.BASE_PROPERTY, server.getRoot().toURI().toString());
        front(VideoActivity.class);
        db = PolyvLoadDbUtlis.getInstance();
        module.setDownloadListener("7");
    }

    private static String video(String id, String vid) {
        return "{\"myClassCourseVideoId\":\"" + id + "\",\"myClassCourseId\":\"11\",\"myClassId\":\"c1\",\"vid\":\"" + vid + "\"}";
    }

    private int state(String id) {
        return db.getVideoById(id).get(0).getState();
    }

    private int finish(String id) throws InterruptedException {
        // Polls up to 500 times, 10 ms apart (about 5 s), calling idle each round; a row that
        // never leaves DOWNLOADING makes the caller's assert fail.
        for (int i = 0; i < 500 && state(id) == PolyvLoadDbUtlis.STATE_DOWNLOADING; i++) {
            Thread.sleep(10);
            idle();
        }
        return state(id);
    }

    private Object reply(Consumer<Callback> call) {
        Object[] reply = new Object[1];
        // Keeps only the first argument, and only if the callback runs before accept returns;
        // otherwise the result is null.
        call.accept(args -> reply[0] = args[0]);
        return reply[0];
    }

    @Test
    public void downloadRunsToDoneShowsInTheGettersAndDeleteRemovesIt() throws Exception {
        module.addClassDetailInfo(CLASS);
        module.downloadVideo("7", video("111", "vid1"));
        assertEquals(PolyvLoadDbUtlis.STATE_DONE, finish("111"));
        File file = new PolyvDownloader(RuntimeEnvironment.getApplication(), "vid1").getFile();
        // The downloaded file must match the served bytes exactly.
        assertArrayEquals(video, Files.readAllBytes(file.toPath()));

        // Expects the row as JSON with account 7 added by the store, state 3 (DONE) and progress
        // 100.
        assertTrue(((String) reply(c -> module.getPolyvDownloadInfos(c))).contains("\"myClassCourseVideoId\":\"111\",\"myClassCourseId\":\"11\",\"myClassId\":\"c1\",\"vid\":\"vid1\",\"accountId\":\"7\",\"state\":3,\"progress\":100"));
        assertTrue(((String) reply(c -> module.getDownloadVideoList(11, c))).contains("\"vid\":\"vid1\""));
        // Course 12 has no videos, so the list is the empty JSON array.
        assertEquals("[]", reply(c -> module.getDownloadVideoList(12, c)));
        assertTrue(((String) reply(c -> module.getDownloadClassList(7, c))).contains("\"myClassId\":\"c1\",\"className\":\"安全生产\""));
        // The class detail carries both courses, though only course 11 has a video.
        assertTrue(((String) reply(c -> module.getDownloadClassDetail("c1", c))).contains("\"myClassCourseId\":\"12\",\"courseId\":\"k2\""));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast must already show the finished state.
        assertTrue(sent.get(sent.size() - 1).getStringExtra("data").contains("\"state\":3"));

        module.deleteDownload("111");
        assertTrue(db.getVideoById("111").isEmpty());
        assertFalse(file.exists());
    }

    @Test
    public void stopAndStopAllLeaveDownloadsStoppedUntilStartedAgain() throws Exception {
        module.downloadVideo("7", video("111", "vid1"));
        // 111 is stopped by hand; 112 and 113 are still running when stopAll is called, and 113
        // shares vid1 with 111.
        module.stopDownload("111");
        module.downloadVideo("7", video("112", "vid2"));
        module.downloadVideo("7", video("113", "vid1"));
        module.stopAll();
        // The sleep and idle let any late callback run; the states must still read STOPPED
        // afterwards.
        Thread.sleep(100);
        idle();
        for (String id : new String[]{"111", "112", "113"}) {
            assertEquals(PolyvLoadDbUtlis.STATE_STOPPED, state(id));
        }
        // A stopped row can be started again by its id alone and must run to DONE.
        module.startDownloadOne("112");
        assertEquals(PolyvLoadDbUtlis.STATE_DONE, finish("112"));
    }

    @Test
    public void aMissingSourceEndsFailed() throws Exception {
        // The folder has no file for nosuchvid, so the download must end FAILED.
        module.downloadVideo("7", video("111", "nosuchvid"));
        assertEquals(PolyvLoadDbUtlis.STATE_FAILED, finish("111"));
    }

    @Test
    public void updateVideoInfoChangesExistingRowsOnlyAndKeepsStateAndAccount() throws Exception {
        module.downloadVideo("7", video("111", "vid1"));
        finish("111");
        // The update carries a new vid, another account and state 0; the row must take the vid but
        // keep account 7 and DONE.
        module.updateVideoInfo("{\"myClassCourseVideoId\":\"111\",\"vid\":\"vid2\",\"accountId\":\"9\",\"state\":0}");
        // Row 999 does not exist, and the update must not create it.
        module.updateVideoInfo(video("999", "vid2"));
        List<VideoDownloadInfo> rows = db.getPolyvDownloadInfos();
        assertEquals(1, rows.size());
        assertEquals("vid2", rows.get(0).getVid());
        assertEquals(PolyvLoadDbUtlis.STATE_DONE, rows.get(0).getState());
        assertEquals(1, db.getVideoById("111").size());

        front(VideoActivityCC.class);
        // After front(VideoActivityCC.class) the test expects this update to change nothing.
        module.updateVideoInfo("{\"myClassCourseVideoId\":\"111\",\"vid\":\"vid3\"}");
        assertEquals("vid2", db.getVideoById("111").get(0).getVid());
    }

    @Test
    public void updateCourseDataWritesTheLearnRateIntoThatCourseOnly() {
        module.addClassDetailInfo(CLASS);
        module.downloadVideo("7", video("111", "vid1"));
        // Rate 0.5 for course k2 must land in k2's learnSpeed and leave k1 at "0".
        module.updateCourseData("{\"attribute\":{\"data\":{\"courseId\":\"k2\",\"courseLearnRate\":\"0.5\"}}}");
        String detail = (String) reply(c -> module.getDownloadClassDetail("c1", c));
        assertTrue(detail.contains("\"courseId\":\"k1\",\"courseName\":\"第一课\",\"learnSpeed\":\"0\""));
        assertTrue(detail.contains("\"courseId\":\"k2\",\"courseName\":\"第二课\",\"learnSpeed\":\"0.5\""));
        // Stops the download this test started, since it never waits for that download to finish.
        module.stopAll();
    }

    @Test
    public void anEmptyAccountRegistersNothingAndGettersNeedAScreen() {
        // init drops the instance, so the getter below sees a fresh store with no account set.
        PolyvLoadDbUtlis.init(RuntimeEnvironment.getApplication());
        module.setDownloadListener("");
        assertNull(PolyvLoadDbUtlis.getInstance().getAccountId());
        context.onHostDestroy();
        // After onHostDestroy the getter is expected to give no reply value.
        assertNull(reply(c -> module.getPolyvDownloadInfos(c)));
    }
}
