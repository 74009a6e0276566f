/*
 * Holds a login response as a success flag plus a nested ResultBean that carries registerFlag and
 * token; each field has a matching getter and setter, and result stays null until it is set.
 */
package com.bravatro.deepfashion.wxapi;

/**
 * 微信登录接口的返回
 */
public class WXLoginBean {

    private boolean success;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * A static nested class, so it can be created without a WXLoginBean instance.
     */
    public static class ResultBean {
        private int registerFlag;
        private String token;

        public int getRegisterFlag() {
            return registerFlag;
        }

        public void setRegisterFlag(int registerFlag) {
            this.registerFlag = registerFlag;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
