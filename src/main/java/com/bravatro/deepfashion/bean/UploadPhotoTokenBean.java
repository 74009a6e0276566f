/*
 * Carries what an upload needs from the server: a count of uploads left, and a SignBean holding an
 * access key id, a key secret and a security token as plain strings.
 */
package com.bravatro.deepfashion.bean;

/**
 * 上传图片用的 OSS 临时凭证
 */
public class UploadPhotoTokenBean {

    /**
     * Reads 0 when unset, the same as no uploads left.
     */
    private int leftUploadCount;
    private SignBean sign;

    public int getLeftUploadCount() {
        return leftUploadCount;
    }

    public void setLeftUploadCount(int leftUploadCount) {
        this.leftUploadCount = leftUploadCount;
    }

    public SignBean getSign() {
        return sign;
    }

    public void setSign(SignBean sign) {
        this.sign = sign;
    }

    /**
     * The three credential strings travel together, but nothing here checks that all of them are
     * present; each can be null independently.
     */
    public static class SignBean {
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public void setAccessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public void setAccessKeySecret(String accessKeySecret) {
            this.accessKeySecret = accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public void setSecurityToken(String securityToken) {
            this.securityToken = securityToken;
        }
    }
}
