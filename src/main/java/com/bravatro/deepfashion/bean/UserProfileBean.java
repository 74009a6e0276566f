/*
 * Mirrors a profile response: a success flag and a result holding an invite count and a nested
 * UserBean. The UserBean has avatar, city, intro, name, profession and an int sex code. Reading a
 * user field takes three hops, getResult(), getUser() and then the getter, and each level may be
 * null. The classes only store values; nothing converts the sex code or validates any string.
 */
package com.bravatro.deepfashion.bean;

public class UserProfileBean {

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

    public static class ResultBean {
        /**
         * Reads 0 when unset, so no invites and a missing count look the same.
         */
        private int inviteCount;
        /**
         * Null until set, independently of result being present.
         */
        private UserBean user;

        public int getInviteCount() {
            return inviteCount;
        }

        public void setInviteCount(int inviteCount) {
            this.inviteCount = inviteCount;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * Every String field here is null until set.
         */
        public static class UserBean {
            private String avatar;
            private String city;
            private String intro;
            private String name;
            private String profession;
            /**
             * An int code whose values are not defined in this code; it reads 0 when unset.
             */
            private int sex;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getProfession() {
                return profession;
            }

            public void setProfession(String profession) {
                this.profession = profession;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }
        }
    }
}
