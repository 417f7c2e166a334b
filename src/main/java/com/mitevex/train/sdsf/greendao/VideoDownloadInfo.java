/*
 * Holds one row of the video table, which PolyvLoadDbUtlis maps to and from JSON by field name.
 */
package com.mitevex.train.sdsf.greendao;

/** One downloaded video of an account; the field names are the JSON keys JS sends and gets. */
public class VideoDownloadInfo {
    private String myClassCourseVideoId;
    private String myClassCourseId;
    private String myClassId;
    private String vid;
    private String accountId;
    /**
     * One of the PolyvLoadDbUtlis STATE_ constants, from STATE_WAITING (0) to STATE_FAILED (4).
     */
    private int state;
    /**
     * Percent done; it stays null until a progress update writes it, and Gson then leaves it out
     * of the JSON.
     */
    private Integer progress;

    public String getMyClassCourseVideoId() {
        return myClassCourseVideoId;
    }

    public String getVid() {
        return vid;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
