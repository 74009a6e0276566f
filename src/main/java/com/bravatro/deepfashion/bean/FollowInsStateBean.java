/*
 * Plain mutable record of four values: two ids, an account string and a spider status number, each
 * read and written only through its own getter and setter, with no checks or links between them.
 */
package com.bravatro.deepfashion.bean;

public class FollowInsStateBean {

    private int spiderStatus;
    private String insAccount;
    private int id;
    private int insBloggerId;

    public int getSpiderStatus() {
        return spiderStatus;
    }

    public void setSpiderStatus(int spiderStatus) {
        this.spiderStatus = spiderStatus;
    }

    public String getInsAccount() {
        return insAccount;
    }

    public void setInsAccount(String insAccount) {
        this.insAccount = insAccount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getInsBloggerId() {
        return insBloggerId;
    }

    public void setInsBloggerId(int insBloggerId) {
        this.insBloggerId = insBloggerId;
    }
}
