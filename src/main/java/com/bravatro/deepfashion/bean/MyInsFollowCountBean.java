/*
 * Holds two counters, insFollowCount and insToltalBloggerCount; both default to 0, and nothing
 * here keeps the first no larger than the second.
 */
package com.bravatro.deepfashion.bean;

public class MyInsFollowCountBean {

    private int insFollowCount;
    private int insToltalBloggerCount;

    public int getInsFollowCount() {
        return insFollowCount;
    }

    public void setInsFollowCount(int insFollowCount) {
        this.insFollowCount = insFollowCount;
    }

    public int getInsToltalBloggerCount() {
        return insToltalBloggerCount;
    }

    public void setInsToltalBloggerCount(int insToltalBloggerCount) {
        this.insToltalBloggerCount = insToltalBloggerCount;
    }
}
