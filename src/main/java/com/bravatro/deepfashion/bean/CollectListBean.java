/*
 * Holds a list of avatar strings and a separate user count. Nothing ties the count to the list's
 * size, so the two can differ.
 */
package com.bravatro.deepfashion.bean;

import java.util.List;

public class CollectListBean {

    private List<String> userAvatarList;
    private int userCount;

    public List<String> getUserAvatarList() {
        return userAvatarList;
    }

    public void setUserAvatarList(List<String> userAvatarList) {
        this.userAvatarList = userAvatarList;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }
}
