/*
 * Holds login data as a token plus a user with avatar and name. Because result has this same type,
 * a wrapped response gives an outer instance whose token and users stay null unless set, while the
 * real values sit in getResult(). Callers must pick the level they read from.
 */
package com.bravatro.deepfashion.bean;

/**
 * 登录结果 {token, users}; 旧接口把它包在 {success, result} 里, 所以 result 也是本类
 */
public class LoginSuccessBean {

    private boolean success;
    /**
     * Self-referencing field; it is null when the data was not wrapped, so check it before calling
     * getToken on it.
     */
    private LoginSuccessBean result;
    private String token;
    private UsersBean users;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public LoginSuccessBean getResult() {
        return result;
    }

    public void setResult(LoginSuccessBean result) {
        this.result = result;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UsersBean getUsers() {
        return users;
    }

    public void setUsers(UsersBean users) {
        this.users = users;
    }

    public static class UsersBean {
        private String avatar;
        private String name;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
