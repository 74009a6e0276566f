/*
 * setType, setRefreshType and setBackType all write type, and setTarget, setCode and
 * setRefreshPage all write target, so the last call of any alias is what remains; every field
 * starts at 0 until a setter runs.
 */
package com.bravatro.deepfashion.utils;

/**
 * 经 EventBus 通知其他页面刷新。
 * type 是刷新的种类（0 关注变化，1 资料/图片变化，2 新建精选集，4 精选集内容变化）；
 * target 是要刷新的页面；status 是附带的状态。各版本里的同义 setter 写到同一字段。
 */
public class RefreshEvent {
    private int type;
    private int target;
    private int status;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRefreshType(int type) {
        this.type = type;
    }

    public void setBackType(int type) {
        this.type = type;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public void setCode(int target) {
        this.target = target;
    }

    public void setRefreshPage(int target) {
        this.target = target;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
