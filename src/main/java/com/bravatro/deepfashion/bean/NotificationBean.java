/*
 * Models a notification as a tree of plain holders: the outer object names the sender and a
 * status, ContentBean holds the title, image and landing fields, and its two nested classes carry
 * click targets. OnclickJsonBean entries mark clickable spans inside the title, while
 * OtherClickJsonBean carries one further set of target ids and a url. No method computes anything.
 * Every getter returns the stored value, list references included, so changes made through a
 * returned list are seen by the bean.
 */
package com.bravatro.deepfashion.bean;

import java.util.List;

public class NotificationBean {

    /**
     * Null until set, so callers reading the title or image through it need a null check first.
     */
    private ContentBean content;
    private String sendTime;
    private int status;
    private String userAvatar;
    /**
     * Plain int, so a missing sender id reads as 0 rather than null, unlike the String fields
     * beside it.
     */
    private int userId;
    private String userName;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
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

    /**
     * landType is an int code and landAddress a free string; nothing here checks one against the
     * other or against the click beans below.
     */
    public static class ContentBean {
        private String imgUrl;
        private String landAddress;
        private int landType;
        /**
         * Zero or more clickable spans of the title; getOnclickJson returns null when the list was
         * never set, so iterate only after a null check.
         */
        private List<OnclickJsonBean> onclickJson;
        private OtherClickJsonBean otherClickJson;
        private String title;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getLandAddress() {
            return landAddress;
        }

        public void setLandAddress(String landAddress) {
            this.landAddress = landAddress;
        }

        public int getLandType() {
            return landType;
        }

        public void setLandType(int landType) {
            this.landType = landType;
        }

        public List<OnclickJsonBean> getOnclickJson() {
            return onclickJson;
        }

        public void setOnclickJson(List<OnclickJsonBean> onclickJson) {
            this.onclickJson = onclickJson;
        }

        public OtherClickJsonBean getOtherClickJson() {
            return otherClickJson;
        }

        public void setOtherClickJson(OtherClickJsonBean otherClickJson) {
            this.otherClickJson = otherClickJson;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * 标题中可点击的一段 [start, end)
         */
        public static class OnclickJsonBean {
            /**
             * The boxed Integer ids here can hold null to mean absent, while the int start, end
             * and response read as 0 when unset.
             */
            private Integer bloggerId;
            /**
             * Under the half-open range in the class comment, start 3 and end 7 cover title
             * characters 3 to 6, a length of end - start = 4; nothing here checks that start <=
             * end or that both fit the title length.
             */
            private int end;
            private Integer folderId;
            private int response;
            private int start;
            private Integer userId;
            /**
             * Several target users for one span, kept apart from the single userId; nothing keeps
             * the two in step.
             */
            private List<Integer> userIdList;

            public Integer getBloggerId() {
                return bloggerId;
            }

            public void setBloggerId(Integer bloggerId) {
                this.bloggerId = bloggerId;
            }

            public int getEnd() {
                return end;
            }

            public void setEnd(int end) {
                this.end = end;
            }

            public Integer getFolderId() {
                return folderId;
            }

            public void setFolderId(Integer folderId) {
                this.folderId = folderId;
            }

            public int getResponse() {
                return response;
            }

            public void setResponse(int response) {
                this.response = response;
            }

            public int getStart() {
                return start;
            }

            public void setStart(int start) {
                this.start = start;
            }

            public Integer getUserId() {
                return userId;
            }

            public void setUserId(Integer userId) {
                this.userId = userId;
            }

            public List<Integer> getUserIdList() {
                return userIdList;
            }

            public void setUserIdList(List<Integer> userIdList) {
                this.userIdList = userIdList;
            }
        }

        /**
         * Unlike OnclickJsonBean, folderId and userId are Strings here and bloggerId is a plain
         * int, so the same id changes type when moved between the two classes.
         */
        public static class OtherClickJsonBean {
            private int bloggerId;
            private String folderId;
            private int imgId;
            private int imgType;
            private int inviteId;
            private int showId;
            /**
             * A free-form url string with no format check; null until set.
             */
            private String url;
            private String userId;

            public int getBloggerId() {
                return bloggerId;
            }

            public void setBloggerId(int bloggerId) {
                this.bloggerId = bloggerId;
            }

            public String getFolderId() {
                return folderId;
            }

            public void setFolderId(String folderId) {
                this.folderId = folderId;
            }

            public int getImgId() {
                return imgId;
            }

            public void setImgId(int imgId) {
                this.imgId = imgId;
            }

            public int getImgType() {
                return imgType;
            }

            public void setImgType(int imgType) {
                this.imgType = imgType;
            }

            public int getInviteId() {
                return inviteId;
            }

            public void setInviteId(int inviteId) {
                this.inviteId = inviteId;
            }

            public int getShowId() {
                return showId;
            }

            public void setShowId(int showId) {
                this.showId = showId;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }
        }
    }
}
