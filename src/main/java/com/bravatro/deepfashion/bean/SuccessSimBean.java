/*
 * Groups three minimal response shapes that differ only in result: absent, an int, or a String.
 */
package com.bravatro.deepfashion.bean;

public class SuccessSimBean {

    /**
     * result 为空的返回
     */
    public static class Boolean {
        /**
         * This nested class shadows java.lang.Boolean inside SuccessSimBean and wherever it is
         * imported by simple name. Code there must write java.lang.Boolean to mean the wrapper
         * type.
         */
        private boolean success;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }
    }

    /**
     * result 为数字的返回
     */
    public static class NumberBool {
        private boolean success;
        /**
         * Reads 0 when not set, so a result of 0 and a missing result look the same.
         */
        private int result;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }

    /**
     * result 为字符串的返回
     */
    public static class StringBool {
        private boolean success;
        /**
         * Null when not set, whatever the value of success.
         */
        private String result;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
