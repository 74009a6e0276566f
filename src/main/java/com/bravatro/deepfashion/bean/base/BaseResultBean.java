/*
 * The result type is chosen per use through T. When success is false, the error code and
 * description are the fields to read and result may be null, so check success before calling
 * getResult().
 */
package com.bravatro.deepfashion.bean.base;

/**
 * 服务器返回的通用结构 {success, errorCode, errorDesc, result}
 */
public class BaseResultBean<T> {

    private boolean success;
    private String errorCode;
    private String errorDesc;
    /**
     * T is erased at runtime, so anything that fills this field reflectively needs the full
     * parameterized type supplied to it.
     */
    private T result;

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

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
