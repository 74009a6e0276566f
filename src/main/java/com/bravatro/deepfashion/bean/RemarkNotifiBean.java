/*
 * Models one notification: who sent it (user id, name and avatar string), when it was sent
 * (sendTime as an unparsed string) and a nested ContentBean describing what to show and where a
 * tap leads. ContentBean carries a title, an image URL string, comment text, an int landType, a
 * list of start/end ranges and an OtherClickJsonBean of related ids; its ChildJsonBean holds
 * secondary text with its own range list. All of these types are plain holders with no logic, so
 * any link between landType and the ids, or between a range and its text, must be enforced by the
 * code that reads them.
 */
package com.bravatro.deepfashion.bean;

import java.util.List;

public class RemarkNotifiBean {

    /**
     * content may be null when unset; callers reading nested fields must check each level, since
     * nothing here fills in defaults.
     */
    private ContentBean content;
    private String sendTime;
    private String userAvatar;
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

    public static class ContentBean {
        private ChildJsonBean childJson;
        private String commentPost;
        private String imgUrl;
        /**
         * landType is stored as a raw int; this class defines no named values for it, so its
         * meaning lives entirely in the callers that branch on it.
         */
        private int landType;
        /**
         * This list uses OnclickJsonBeanX, a separate type from ChildJsonBean.OnclickJsonBean even
         * though both hold only start and end; Java does not treat the two as interchangeable, so
         * code handling both kinds of range must convert between them or repeat its logic.
         */
        private List<OnclickJsonBeanX> onclickJson;
        private OtherClickJsonBean otherClickJson;
        private String title;

        public ChildJsonBean getChildJson() {
            return childJson;
        }

        public void setChildJson(ChildJsonBean childJson) {
            this.childJson = childJson;
        }

        public String getCommentPost() {
            return commentPost;
        }

        public void setCommentPost(String commentPost) {
            this.commentPost = commentPost;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getLandType() {
            return landType;
        }

        public void setLandType(int landType) {
            this.landType = landType;
        }

        public List<OnclickJsonBeanX> getOnclickJson() {
            return onclickJson;
        }

        public void setOnclickJson(List<OnclickJsonBeanX> onclickJson) {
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

        public static class ChildJsonBean {
            private String childContent;
            private String content;
            /**
             * No method here checks that start and end fall inside content or childContent, or
             * that start is not greater than end; a reader that applies these as string offsets
             * must clamp them itself.
             */
            private List<OnclickJsonBean> onclickJson;

            public String getChildContent() {
                return childContent;
            }

            public void setChildContent(String childContent) {
                this.childContent = childContent;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public List<OnclickJsonBean> getOnclickJson() {
                return onclickJson;
            }

            public void setOnclickJson(List<OnclickJsonBean> onclickJson) {
                this.onclickJson = onclickJson;
            }

            public static class OnclickJsonBean {
                /**
                 * end and start are independent ints; for example, start 3 and end 7 are kept as
                 * given, and so is start 7 with end 3, since nothing enforces start <= end.
                 */
                private int end;
                private int start;

                public int getEnd() {
                    return end;
                }

                public void setEnd(int end) {
                    this.end = end;
                }

                public int getStart() {
                    return start;
                }

                public void setStart(int start) {
                    this.start = start;
                }
            }
        }

        public static class OnclickJsonBeanX {
            private int end;
            private int start;

            public int getEnd() {
                return end;
            }

            public void setEnd(int end) {
                this.end = end;
            }

            public int getStart() {
                return start;
            }

            public void setStart(int start) {
                this.start = start;
            }
        }

        public static class OtherClickJsonBean {
            /**
             * Each of the six ids defaults to 0 when not set, so this bean alone cannot tell a 0
             * apart from an absent id.
             */
            private int commentId;
            private int favoriteId;
            private int folderId;
            private int platformId;
            private int postId;
            private int sourcePostId;

            public int getCommentId() {
                return commentId;
            }

            public void setCommentId(int commentId) {
                this.commentId = commentId;
            }

            public int getFavoriteId() {
                return favoriteId;
            }

            public void setFavoriteId(int favoriteId) {
                this.favoriteId = favoriteId;
            }

            public int getFolderId() {
                return folderId;
            }

            public void setFolderId(int folderId) {
                this.folderId = folderId;
            }

            public int getPlatformId() {
                return platformId;
            }

            public void setPlatformId(int platformId) {
                this.platformId = platformId;
            }

            public int getPostId() {
                return postId;
            }

            public void setPostId(int postId) {
                this.postId = postId;
            }

            public int getSourcePostId() {
                return sourcePostId;
            }

            public void setSourcePostId(int sourcePostId) {
                this.sourcePostId = sourcePostId;
            }
        }
    }
}
