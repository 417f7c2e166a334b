/*
 * Holds a class row for class_info plus its courses; courseList is not a plain value, so it is
 * never stored as a column and is filled back from class_course when the class is read.
 */
package com.mitevex.train.sdsf.greendao;

import java.util.List;

/** A class's detail as JS sends it with addClassDetailInfo, with its courses. */
public class ClassInfo {
    private String myClassId;
    private String className;
    private List<ClassCourseRPBean> courseList;

    public String getMyClassId() {
        return myClassId;
    }

    public List<ClassCourseRPBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<ClassCourseRPBean> courseList) {
        this.courseList = courseList;
    }
}
