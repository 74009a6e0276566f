/*
 * Holds an error code and its description, both strings, so a code keeps any letters or leading
 * zeros it was given.
 */
package com.bravatro.deepfashion.bean;

public class ErrorBean {

    private String errorCode;
    private String errorDesc;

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
}
