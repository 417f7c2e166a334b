/*
 * Holds the nested progress message that Gson builds from JS's JSON; the course id and learn rate
 * are reached through getAttribute().getData(), and either level may be null if the JSON lacks it.
 */
package com.mitevex.train.sdsf.Bean;

/** The progress payload JS sends to updateCourseData: {"attribute":{"data":{"courseId","courseLearnRate"}}}. */
public class PlayVideoProgress {
    private Attribute attribute;

    public Attribute getAttribute() {
        return attribute;
    }

    public static class Attribute {
        private Data data;

        public Data getData() {
            return data;
        }
    }

    public static class Data {
        private String courseId;
        /**
         * A plain string such as "0.5"; nothing here parses it.
         */
        private String courseLearnRate;

        public String getCourseId() {
            return courseId;
        }

        public String getCourseLearnRate() {
            return courseLearnRate;
        }
    }
}
