package com.easefun.polyvsdk;

/**
 * Stand-in for Polyv's bit rate enum: the served SDK fails this JVM's verifier. Only what the code
 * calls: the automatic rate and its number.
 */
public enum PolyvBitRate {
    ziDong(0);

    private final int num;

    PolyvBitRate(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
