/*
 * Keeps one process-wide store, built lazily after init, whose accountId scopes every query and
 * write through args() and values(). add writes the video row and any class detail left by
 * needAddClassDetailInfo, then startDownloadOne runs a PolyvDownloader whose listener moves the
 * row through the STATE_ values. Every state change goes through update, which broadcasts. Rows go
 * in and out through Gson: values() turns a bean's JSON fields into columns, and query() turns
 * each row's strings back into a bean.
 */
package com.mitevex.train.sdsf.uitl;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.easefun.polyvsdk.download.PolyvDownloader;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitevex.train.sdsf.greendao.ClassCourseRPBean;
import com.mitevex.train.sdsf.greendao.ClassInfo;
import com.mitevex.train.sdsf.greendao.VideoDownloadInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The current account's video downloads, kept in one SQLite database with the class details they
 * belong to. Each change of a video row is broadcast as the account's list in JSON
 * (ACTION_DOWNLOAD_DATA, extra "data").
 */
public class PolyvLoadDbUtlis {
    public static final String ACTION_DOWNLOAD_DATA = "com.mitevex.train.sdsf.DOWNLOAD_DATA";
    /**
     * Values of the state column: add writes WAITING, startDownloadOne writes DOWNLOADING, its
     * listener writes DONE or FAILED, and stopDownloadVideo writes STOPPED.
     */
    public static final int STATE_WAITING = 0, STATE_DOWNLOADING = 1, STATE_STOPPED = 2, STATE_DONE = 3, STATE_FAILED = 4;
    /**
     * Where clauses whose first ? is always the account, filled by args().
     */
    private static final String VIDEO = "accountId = ? AND myClassCourseVideoId = ?";
    private static final String CLASS = "accountId = ? AND myClassId = ?";
    private static Context context;
    private static PolyvLoadDbUtlis instance;
    private final Gson gson = new Gson();
    /**
     * Running downloads keyed by myClassCourseVideoId; an entry leaves on stop, delete, success or
     * failure.
     */
    private final Map<String, PolyvDownloader> downloaders = new ConcurrentHashMap<>();
    private final SQLiteDatabase db;
    /**
     * The account read by args(), values() and the list getters; setDownloadListener and add both
     * set it, so it is whatever was set last.
     */
    private String accountId;
    /**
     * Class detail waiting for the next add, which writes it and then clears it.
     */
    private ClassInfo classDetailInfo;

    public static synchronized void init(Context applicationContext) {
        context = applicationContext;
        // Dropping the instance makes the next getInstance open the database again with this
        // context.
        instance = null;
    }

    public static synchronized PolyvLoadDbUtlis getInstance() {
        if (instance == null) {
            instance = new PolyvLoadDbUtlis();
        }
        return instance;
    }

    private PolyvLoadDbUtlis() {
        db = new SQLiteOpenHelper(context, "polyv_download.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The columns have no types, so SQLite keeps whatever ContentValues hands it:
                // strings from values(), Integers from update().
                db.execSQL("CREATE TABLE video (accountId, myClassCourseVideoId, myClassCourseId, myClassId, vid, state, progress)");
                db.execSQL("CREATE TABLE class_info (accountId, myClassId, className)");
                db.execSQL("CREATE TABLE class_course (accountId, myClassId, myClassCourseId, courseId, courseName, learnSpeed)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public String getAccountId() {
        return accountId;
    }

    public void setDownloadListener(String accountId, Activity activity) {
        this.accountId = accountId;
    }

    public void needAddClassDetailInfo(ClassInfo classInfo) {
        classDetailInfo = classInfo;
    }

    /** Stores the video (and the class detail left waiting) for the account and starts its download. */
    public void add(String userId, String videoInfo, Activity activity) {
        // Set first because args() and values() below read it.
        accountId = userId;
        VideoDownloadInfo info = gson.fromJson(videoInfo, VideoDownloadInfo.class);
        // A re-added video starts over as waiting, whatever state its JSON carried.
        info.setState(STATE_WAITING);
        // Deleting before inserting keeps one row per account and video, since the table has no
        // unique key.
        db.delete("video", VIDEO, args(info.getMyClassCourseVideoId()));
        db.insert("video", null, values(info));
        if (classDetailInfo != null) {
            String classId = classDetailInfo.getMyClassId();
            db.delete("class_info", CLASS, args(classId));
            db.delete("class_course", CLASS, args(classId));
            // values() skips courseList, an array, so class_info gets only the plain fields.
            db.insert("class_info", null, values(classDetailInfo));
            if (classDetailInfo.getCourseList() != null) {
                for (ClassCourseRPBean course : classDetailInfo.getCourseList()) {
                    ContentValues values = values(course);
                    // The course bean has no myClassId, so the class's id is added here for the
                    // class_course lookups.
                    values.put("myClassId", classId);
                    db.insert("class_course", null, values);
                }
            }
            classDetailInfo = null;
        }
        startDownloadOne(info.getMyClassCourseVideoId(), activity);
    }

    public void startDownloadOne(String myClassCourseVideoId, Activity activity) {
        // Captured so the listener keeps updating the account that started the download, even if
        // accountId changes meanwhile.
        String account = accountId;
        for (VideoDownloadInfo info : getVideoById(myClassCourseVideoId)) {
            PolyvDownloader downloader = new PolyvDownloader(context, info.getVid());
            PolyvDownloader old = downloaders.put(myClassCourseVideoId, downloader);
            // A download already running for this id is stopped and replaced, and only the new one
            // stays in the map.
            if (old != null) {
                old.stop();
            }
            // Marked and broadcast before start, so the list shows the download as running at
            // once.
            update(account, myClassCourseVideoId, STATE_DOWNLOADING, null);
            downloader.start(new PolyvDownloader.Listener() {
                @Override
                public void onProgress(int percent) {
                    // Progress is written only here and on success, so a failed row keeps its last
                    // percent.
                    update(account, myClassCourseVideoId, STATE_DOWNLOADING, percent);
                }

                @Override
                public void onSuccess() {
                    downloaders.remove(myClassCourseVideoId);
                    update(account, myClassCourseVideoId, STATE_DONE, 100);
                }

                @Override
                public void onFailure(String reason) {
                    Logger.e("下载失败 " + info.getVid() + ": " + reason);
                    downloaders.remove(myClassCourseVideoId);
                    update(account, myClassCourseVideoId, STATE_FAILED, null);
                }
            });
        }
    }

    public void stopDownloadVideo(String myClassCourseVideoId) {
        PolyvDownloader downloader = downloaders.remove(myClassCourseVideoId);
        // Only a download in the map is marked STOPPED; an unknown or finished id changes nothing
        // and broadcasts nothing.
        if (downloader != null) {
            downloader.stop();
            update(accountId, myClassCourseVideoId, STATE_STOPPED, null);
        }
    }

    public void stopAll() {
        // Copies the keys first because stopDownloadVideo removes each entry while the loop runs.
        for (String myClassCourseVideoId : new ArrayList<>(downloaders.keySet())) {
            stopDownloadVideo(myClassCourseVideoId);
        }
    }

    /** Stops the video's download and deletes its row and its file. */
    public void deleteVideo(String myClassCourseVideoId) {
        PolyvDownloader downloader = downloaders.remove(myClassCourseVideoId);
        if (downloader != null) {
            downloader.stop();
        }
        for (VideoDownloadInfo info : getVideoById(myClassCourseVideoId)) {
            // A new downloader for the same vid is made here just to find the file's path.
            new PolyvDownloader(context, info.getVid()).getFile().delete();
        }
        db.delete("video", VIDEO, args(myClassCourseVideoId));
        sendNewDownloadData();
    }

    public void updateData(VideoDownloadInfo info) {
        // Only fills existing rows: with none matching, nothing is inserted. Fields the bean
        // leaves null are left out by Gson and keep their stored values.
        db.update("video", values(info), VIDEO, args(info.getMyClassCourseVideoId()));
    }

    public void updateCourseData(ClassCourseRPBean course) {
        // Matches on myClassCourseId under the current account and, like updateData, writes only
        // the bean's non-null fields.
        db.update("class_course", values(course), "accountId = ? AND myClassCourseId = ?", args(course.getMyClassCourseId()));
    }

    public void sendNewDownloadData() {
        context.sendBroadcast(new Intent(ACTION_DOWNLOAD_DATA).putExtra("data", gson.toJson(getPolyvDownloadInfos())));
    }

    public List<VideoDownloadInfo> getPolyvDownloadInfos() {
        return query(VideoDownloadInfo.class, "video", "accountId = ?", accountId);
    }

    public List<VideoDownloadInfo> getVideoById(String myClassCourseVideoId) {
        return query(VideoDownloadInfo.class, "video", VIDEO, args(myClassCourseVideoId));
    }

    public String getDownloadVideoList(int myClassCourseId) {
        // The int is turned into text to match the stored string, so 11 matches "11".
        return gson.toJson(query(VideoDownloadInfo.class, "video", "accountId = ? AND myClassCourseId = ?", args(String.valueOf(myClassCourseId))));
    }

    public List<ClassCourseRPBean> getCourseListByID(String courseId) {
        return query(ClassCourseRPBean.class, "class_course", "accountId = ? AND courseId = ?", args(courseId));
    }

    public String getDownloadClassList(int userId) {
        // userId, not accountId, scopes both the classes and, through classes(), their courses.
        return gson.toJson(classes("accountId = ?", String.valueOf(userId)));
    }

    public String getDownloadClassDetail(String classId) {
        List<ClassInfo> classes = classes(CLASS, accountId, classId);
        // Gson writes the text "null" when the account has no such class.
        return gson.toJson(classes.isEmpty() ? null : classes.get(0));
    }

    /** The account's (first argument's) classes, each with its courses. */
    private List<ClassInfo> classes(String where, String... args) {
        List<ClassInfo> classes = query(ClassInfo.class, "class_info", where, args);
        for (ClassInfo classInfo : classes) {
            // Each class's courses come from a second query on class_course.
            classInfo.setCourseList(query(ClassCourseRPBean.class, "class_course", CLASS, args[0], classInfo.getMyClassId()));
        }
        return classes;
    }

    private void update(String account, String myClassCourseVideoId, int state, Integer progress) {
        ContentValues values = new ContentValues();
        values.put("state", state);
        // Null leaves the stored percent as it was, as when a download stops or fails.
        if (progress != null) {
            values.put("progress", progress);
        }
        db.update("video", values, VIDEO, new String[]{account, myClassCourseVideoId});
        sendNewDownloadData();
    }

    private String[] args(String id) {
        // Account first, then the id, matching VIDEO, CLASS and the other two-? clauses.
        return new String[]{accountId, id};
    }

    /** The bean's plain fields as columns, with the current account. */
    private ContentValues values(Object bean) {
        ContentValues values = new ContentValues();
        // Gson leaves null fields out and the loop skips arrays and objects, so only set, plain
        // values become columns; numbers turn into text, so state 3 is stored as "3".
        for (Map.Entry<String, JsonElement> field : gson.toJsonTree(bean).getAsJsonObject().entrySet()) {
            if (field.getValue().isJsonPrimitive()) {
                values.put(field.getKey(), field.getValue().getAsString());
            }
        }
        // Always added, so the row is written under the current account whatever account the bean
        // carried.
        values.put("accountId", accountId);
        return values;
    }

    /** Reads the rows back into beans through Gson: the columns are the beans' JSON keys. */
    private <T> List<T> query(Class<T> type, String table, String where, String... args) {
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = db.query(table, null, where, args, null, null, null)) {
            while (cursor.moveToNext()) {
                JsonObject row = new JsonObject();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // Every column is read as text, and a null column stays JSON null; Gson parses
                    // "3" back into the int state and leaves a null int at 0.
                    row.addProperty(cursor.getColumnName(i), cursor.getString(i));
                }
                rows.add(gson.fromJson(row, type));
            }
        }
        return rows;
    }
}
