/*
 * Holds one course row; its field names double as the class_course columns, and since myClassId is
 * not a field, PolyvLoadDbUtlis.add puts that column in itself.
 */
package com.mitevex.train.sdsf.greendao;

/** One course of a class, with the learn rate that updateCourseData keeps current. */
public class ClassCourseRPBean {
    private String myClassCourseId;
    private String courseId;
    private String courseName;
    private String learnSpeed;

    public String getMyClassCourseId() {
        return myClassCourseId;
    }

    public void setLearnSpeed(String learnSpeed) {
        this.learnSpeed = learnSpeed;
    }
}
