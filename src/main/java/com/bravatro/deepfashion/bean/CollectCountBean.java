/*
 * Holds a single int count, 0 until setCollectNum stores a value.
 */
package com.bravatro.deepfashion.bean;

public class CollectCountBean {

    private int collectNum;

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }
}
