/*
 * Works like BaseResultBean, but result is fixed to a List of T, so a list response needs no List
 * in its type argument. A null list and an empty one are distinct, and both need handling before
 * iteration.
 */
package com.bravatro.deepfashion.bean.base;

import java.util.List;

/**
 * result 为列表的通用结构
 */
public class BaseResultListBean<T> {

    private boolean success;
    private String errorCode;
    private String errorDesc;
    private List<T> result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public List<T> getResult() {
        return result;
    }

    public void setResult(List<T> result) {
        this.result = result;
    }
}
