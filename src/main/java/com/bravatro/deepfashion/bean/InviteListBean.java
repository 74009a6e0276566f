/*
 * Holds an invite code and a two-level result: ResultListBeanX wraps a list of ResultListBean
 * entries, each with an avatar and a name. Callers reach the entries through
 * getResultList().getResultList(), checking each step for null, and the returned list is the
 * stored reference itself.
 */
package com.bravatro.deepfashion.bean;

import java.util.List;

public class InviteListBean {

    private String inviteCode;
    private ResultListBeanX resultList;

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public ResultListBeanX getResultList() {
        return resultList;
    }

    public void setResultList(ResultListBeanX resultList) {
        this.resultList = resultList;
    }

    /**
     * A separate wrapper type whose only field is the list, so the outer resultList is an object,
     * not a list.
     */
    public static class ResultListBeanX {
        private List<ResultListBean> resultList;

        public List<ResultListBean> getResultList() {
            return resultList;
        }

        public void setResultList(List<ResultListBean> resultList) {
            this.resultList = resultList;
        }

        public static class ResultListBean {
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
}
