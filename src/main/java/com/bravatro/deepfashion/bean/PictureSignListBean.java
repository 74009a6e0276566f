/*
 * Holds sign-mark data for a picture: a ParamBean of four integer tallies plus a list of per-user
 * entries, each pairing a user's id, name and avatar string with an integer signItem. The outer
 * bean only stores references, so the list returned by getResultList is the same object that was
 * set, and edits to it show through. Fields that are never set stay null or 0.
 */
package com.bravatro.deepfashion.bean;

import java.util.List;

public class PictureSignListBean {

    private ParamBean param;
    private List<ResultListBean> resultList;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<ResultListBean> resultList) {
        this.resultList = resultList;
    }

    /**
     * 各个等级的标记人数
     */
    public static class ParamBean {
        /**
         * The four counters are independent ints, read and written through matching get_$N and
         * set_$N pairs; each defaults to 0 when never set.
         */
        private int _$0;
        private int _$1;
        private int _$2;
        private int _$3;

        public int get_$0() {
            return _$0;
        }

        public void set_$0(int _$0) {
            this._$0 = _$0;
        }

        public int get_$1() {
            return _$1;
        }

        public void set_$1(int _$1) {
            this._$1 = _$1;
        }

        public int get_$2() {
            return _$2;
        }

        public void set_$2(int _$2) {
            this._$2 = _$2;
        }

        public int get_$3() {
            return _$3;
        }

        public void set_$3(int _$3) {
            this._$3 = _$3;
        }
    }

    public static class ResultListBean {
        /**
         * signItem is a bare int with no range check here; it is stored and returned unchanged.
         */
        private int signItem;
        private String userAvator;
        private int userId;
        private String userName;

        public int getSignItem() {
            return signItem;
        }

        public void setSignItem(int signItem) {
            this.signItem = signItem;
        }

        public String getUserAvator() {
            return userAvator;
        }

        public void setUserAvator(String userAvator) {
            this.userAvator = userAvator;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
