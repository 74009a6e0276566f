/*
 * Models a picture-detail response as nested mutable holders: an outer success flag and a
 * ResultBean, which holds one PostBean and a list of PictureBean.FavoriteBean entries. PostBean
 * and its nested BloggerBean implement Parcelable, so a post can be written into an Android Parcel
 * together with its blogger and then rebuilt. The outer class and ResultBean do not implement
 * Parcelable, so they cannot be sent that way themselves. In each Parcelable class, writeToParcel
 * and the protected Parcel constructor must list the fields in the same order and with matching
 * types, and CREATOR links that constructor to Android's unmarshalling.
 */
package com.bravatro.deepfashion.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PicDetailsBean {

    /**
     * Stays null until setResult runs; nothing in this class links it to success, so a true
     * success does not by itself guarantee a non-null result.
     */
    private ResultBean result;
    /**
     * Defaults to false, so a bean whose success was never set reads as unsuccessful.
     */
    private boolean success;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Static nested class, so it can be created without an outer PicDetailsBean; it is a plain
     * container and is not Parcelable.
     */
    public static class ResultBean {

        private PostBean post;
        /**
         * The element type is PictureBean.FavoriteBean, the same type EventPicListBean carries in
         * its list; setFavoriteList stores the reference as passed.
         */
        private List<PictureBean.FavoriteBean> favoriteList;

        public PostBean getPost() {
            return post;
        }

        public void setPost(PostBean post) {
            this.post = post;
        }

        /**
         * Returns the same list object that was set earlier, so changes made through it affect
         * this bean.
         */
        public List<PictureBean.FavoriteBean> getFavoriteList() {
            return favoriteList;
        }

        public void setFavoriteList(List<PictureBean.FavoriteBean> favoriteList) {
            this.favoriteList = favoriteList;
        }

        /**
         * Static nested and Parcelable; its Parcel layout is 15 entries in a fixed order: six
         * strings, eight ints and one nested Parcelable.
         */
        public static class PostBean implements Parcelable {

            private String averageHue;
            /**
             * The full blogger object carried with the post; it may be null, and writeToParcel
             * handles that case.
             */
            private BloggerBean blogger;
            /**
             * Held separately from the blogger's own id; this class never copies one into the
             * other, so the two can differ if they are set independently.
             */
            private int bloggerId;
            private int favoriteCount;
            private int favoriteId;
            /**
             * height and width are plain ints with no range check, and both default to 0 when
             * unset.
             */
            private int height;
            private int id;
            private int likeNum;
            private String mediaUrl;
            private int postRank;
            /**
             * Times are kept as raw strings; this class does no parsing or format check on them.
             */
            private String postTime;
            private String postUrl;
            private String textContent;
            private String updateTime;
            private int width;

            public String getAverageHue() {
                return averageHue;
            }

            public void setAverageHue(String averageHue) {
                this.averageHue = averageHue;
            }

            /**
             * Returns the stored reference, which stays null for a post built with the no-argument
             * constructor until setBlogger is called.
             */
            public BloggerBean getBlogger() {
                return blogger;
            }

            public void setBlogger(BloggerBean blogger) {
                this.blogger = blogger;
            }

            public int getBloggerId() {
                return bloggerId;
            }

            public void setBloggerId(int bloggerId) {
                this.bloggerId = bloggerId;
            }

            public int getFavoriteCount() {
                return favoriteCount;
            }

            public void setFavoriteCount(int favoriteCount) {
                this.favoriteCount = favoriteCount;
            }

            public int getFavoriteId() {
                return favoriteId;
            }

            public void setFavoriteId(int favoriteId) {
                this.favoriteId = favoriteId;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getLikeNum() {
                return likeNum;
            }

            public void setLikeNum(int likeNum) {
                this.likeNum = likeNum;
            }

            public String getMediaUrl() {
                return mediaUrl;
            }

            public void setMediaUrl(String mediaUrl) {
                this.mediaUrl = mediaUrl;
            }

            public int getPostRank() {
                return postRank;
            }

            public void setPostRank(int postRank) {
                this.postRank = postRank;
            }

            public String getPostTime() {
                return postTime;
            }

            public void setPostTime(String postTime) {
                this.postTime = postTime;
            }

            public String getPostUrl() {
                return postUrl;
            }

            public void setPostUrl(String postUrl) {
                this.postUrl = postUrl;
            }

            public String getTextContent() {
                return textContent;
            }

            public void setTextContent(String textContent) {
                this.textContent = textContent;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            /**
             * Nested Parcelable holding a blogger's profile as 20 fields written in a fixed order,
             * 14 ints and 6 strings, with no nested objects.
             */
            public static class BloggerBean implements Parcelable {

                private int accessType;
                private int bgValue;
                private int bloggerPlatformId;
                /**
                 * The only underscore name in the class; its accessors keep that form as
                 * getCreated_at and setCreated_at.
                 */
                private String created_at;
                private int dfFansNum;
                private int fansNum;
                private int followId;
                private String headImg;
                private int id;
                private String introduction;
                private int isVerified;
                private String nickname;
                private int platformId;
                private String platformName;
                private int postNum;
                private String postTime;
                private int referenceValue;
                private int source;
                private int spiderStatus;
                private int verifyStatus;

                public int getAccessType() {
                    return accessType;
                }

                public void setAccessType(int accessType) {
                    this.accessType = accessType;
                }

                public int getBgValue() {
                    return bgValue;
                }

                public void setBgValue(int bgValue) {
                    this.bgValue = bgValue;
                }

                public int getBloggerPlatformId() {
                    return bloggerPlatformId;
                }

                public void setBloggerPlatformId(int bloggerPlatformId) {
                    this.bloggerPlatformId = bloggerPlatformId;
                }

                public String getCreated_at() {
                    return created_at;
                }

                public void setCreated_at(String created_at) {
                    this.created_at = created_at;
                }

                public int getDfFansNum() {
                    return dfFansNum;
                }

                public void setDfFansNum(int dfFansNum) {
                    this.dfFansNum = dfFansNum;
                }

                public int getFansNum() {
                    return fansNum;
                }

                public void setFansNum(int fansNum) {
                    this.fansNum = fansNum;
                }

                public int getFollowId() {
                    return followId;
                }

                public void setFollowId(int followId) {
                    this.followId = followId;
                }

                public String getHeadImg() {
                    return headImg;
                }

                public void setHeadImg(String headImg) {
                    this.headImg = headImg;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getIntroduction() {
                    return introduction;
                }

                public void setIntroduction(String introduction) {
                    this.introduction = introduction;
                }

                public int getIsVerified() {
                    return isVerified;
                }

                public void setIsVerified(int isVerified) {
                    this.isVerified = isVerified;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public int getPlatformId() {
                    return platformId;
                }

                public void setPlatformId(int platformId) {
                    this.platformId = platformId;
                }

                public String getPlatformName() {
                    return platformName;
                }

                public void setPlatformName(String platformName) {
                    this.platformName = platformName;
                }

                public int getPostNum() {
                    return postNum;
                }

                public void setPostNum(int postNum) {
                    this.postNum = postNum;
                }

                public String getPostTime() {
                    return postTime;
                }

                public void setPostTime(String postTime) {
                    this.postTime = postTime;
                }

                public int getReferenceValue() {
                    return referenceValue;
                }

                public void setReferenceValue(int referenceValue) {
                    this.referenceValue = referenceValue;
                }

                public int getSource() {
                    return source;
                }

                public void setSource(int source) {
                    this.source = source;
                }

                public int getSpiderStatus() {
                    return spiderStatus;
                }

                public void setSpiderStatus(int spiderStatus) {
                    this.spiderStatus = spiderStatus;
                }

                public int getVerifyStatus() {
                    return verifyStatus;
                }

                public void setVerifyStatus(int verifyStatus) {
                    this.verifyStatus = verifyStatus;
                }

                /**
                 * Returns 0 because none of the fields is a file descriptor.
                 */
                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Writes each field in declaration order, ints with writeInt and strings with
                 * writeString; flags goes unused because nothing nested is written.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(this.accessType);
                    dest.writeInt(this.bgValue);
                    dest.writeInt(this.bloggerPlatformId);
                    // writeString accepts null, so an unset created_at round-trips as null rather
                    // than as an empty string.
                    dest.writeString(this.created_at);
                    dest.writeInt(this.dfFansNum);
                    dest.writeInt(this.fansNum);
                    dest.writeInt(this.followId);
                    dest.writeString(this.headImg);
                    dest.writeInt(this.id);
                    dest.writeString(this.introduction);
                    dest.writeInt(this.isVerified);
                    dest.writeString(this.nickname);
                    dest.writeInt(this.platformId);
                    dest.writeString(this.platformName);
                    dest.writeInt(this.postNum);
                    dest.writeString(this.postTime);
                    dest.writeInt(this.referenceValue);
                    dest.writeInt(this.source);
                    dest.writeInt(this.spiderStatus);
                    // Ends the 20-value layout; adding a field means adding it here and at the
                    // matching position in the Parcel constructor.
                    dest.writeInt(this.verifyStatus);
                }

                /**
                 * Public no-argument constructor that leaves every int at 0 and every string null;
                 * the setters fill the fields afterward.
                 */
                public BloggerBean() {
                }

                /**
                 * Reads the values back in exactly the order writeToParcel wrote them. For
                 * example, if introduction were read before id, the string slot would be taken by
                 * an int read, and every later field would shift and get wrong values.
                 */
                protected BloggerBean(Parcel in) {
                    this.accessType = in.readInt();
                    this.bgValue = in.readInt();
                    this.bloggerPlatformId = in.readInt();
                    this.created_at = in.readString();
                    this.dfFansNum = in.readInt();
                    this.fansNum = in.readInt();
                    this.followId = in.readInt();
                    this.headImg = in.readString();
                    this.id = in.readInt();
                    this.introduction = in.readString();
                    this.isVerified = in.readInt();
                    this.nickname = in.readString();
                    this.platformId = in.readInt();
                    this.platformName = in.readString();
                    this.postNum = in.readInt();
                    this.postTime = in.readString();
                    this.referenceValue = in.readInt();
                    this.source = in.readInt();
                    this.spiderStatus = in.readInt();
                    // The last read matches the last write, verifyStatus; reading fewer values
                    // would leave the later fields at their defaults and leave unread data in the
                    // Parcel for the next reader.
                    this.verifyStatus = in.readInt();
                }

                /**
                 * Android looks up this static field by the name CREATOR to rebuild instances, so
                 * it must stay public static final.
                 */
                public static final Parcelable.Creator<BloggerBean> CREATOR = new Parcelable.Creator<BloggerBean>() {
                    @Override
                    public BloggerBean createFromParcel(Parcel source) {
                        // Delegates to the protected Parcel constructor, so all Parcel reading
                        // goes through this factory.
                        return new BloggerBean(source);
                    }

                    @Override
                    public BloggerBean[] newArray(int size) {
                        // Returns an array of the requested size with every slot null; Parcel code
                        // fills it when reading typed arrays.
                        return new BloggerBean[size];
                    }
                };
            }

            /**
             * Returns 0 because the post holds no file descriptor, and the nested blogger also
             * reports 0.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the 15 values in declaration order; flags is passed on to the nested blogger
             * so both parts share the same write context.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.averageHue);
                // writeParcelable writes the blogger's class name followed by its own fields, or a
                // null marker when blogger is null, so the nested layout sits between averageHue
                // and bloggerId.
                dest.writeParcelable(this.blogger, flags);
                dest.writeInt(this.bloggerId);
                dest.writeInt(this.favoriteCount);
                dest.writeInt(this.favoriteId);
                dest.writeInt(this.height);
                dest.writeInt(this.id);
                dest.writeInt(this.likeNum);
                dest.writeString(this.mediaUrl);
                dest.writeInt(this.postRank);
                dest.writeString(this.postTime);
                dest.writeString(this.postUrl);
                dest.writeString(this.textContent);
                dest.writeString(this.updateTime);
                dest.writeInt(this.width);
            }

            /**
             * Empty constructor for building a post through setters; blogger stays null until
             * setBlogger runs.
             */
            public PostBean() {
            }

            /**
             * Must mirror writeToParcel entry for entry: a string, a parcelable, then six ints, a
             * string, an int, four strings and an int.
             */
            protected PostBean(Parcel in) {
                this.averageHue = in.readString();
                // The BloggerBean class loader is passed so the class name stored by
                // writeParcelable can be resolved to BloggerBean and its CREATOR; a null marker
                // yields null here.
                this.blogger = in.readParcelable(BloggerBean.class.getClassLoader());
                this.bloggerId = in.readInt();
                this.favoriteCount = in.readInt();
                this.favoriteId = in.readInt();
                this.height = in.readInt();
                this.id = in.readInt();
                this.likeNum = in.readInt();
                this.mediaUrl = in.readString();
                this.postRank = in.readInt();
                this.postTime = in.readString();
                this.postUrl = in.readString();
                this.textContent = in.readString();
                this.updateTime = in.readString();
                // width is read last, matching its final position in writeToParcel; if PostBean
                // sits inside a larger Parcel, the next reader starts right after this value.
                this.width = in.readInt();
            }

            /**
             * The entry point Android uses to rebuild PostBean instances from a Parcel.
             */
            public static final Parcelable.Creator<PostBean> CREATOR = new Parcelable.Creator<PostBean>() {
                @Override
                public PostBean createFromParcel(Parcel source) {
                    return new PostBean(source);
                }

                @Override
                public PostBean[] newArray(int size) {
                    // Array slots start null; Parcel fills them when unmarshalling typed PostBean
                    // arrays.
                    return new PostBean[size];
                }
            };
        }

    }
}
