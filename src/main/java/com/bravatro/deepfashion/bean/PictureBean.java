/*
 * Holds one picture post together with its blogger and its favorite entries, and flattens all
 * three into an Android Parcel so they can be rebuilt elsewhere. A Parcel stores no field names.
 * Each class therefore writes its fields in writeToParcel and reads them back in its Parcel
 * constructor in exactly the same order and with the same primitive types. The outer writeToParcel
 * nests the blogger through writeParcelable and the favorites through writeTypedList. Each class
 * exposes a public static CREATOR that rebuilds instances from the parcelled data.
 */
package com.bravatro.deepfashion.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PictureBean implements Parcelable {

    /**
     * Selection flag that starts false and changes only through setChecked; unlike a pure display
     * flag, it still travels through the Parcel, as a single byte.
     */
    private boolean isChecked;
    private String postTime;
    private String mediaUrl;
    private String averageHue;
    private int width;
    /**
     * Nested record that may be null; it is parcelled with writeParcelable, so a null value comes
     * back as null after a round trip.
     */
    private BloggerBean blogger;
    private int id;
    private int bloggerId;
    private int favoriteCount;
    private int likeNum;
    private int height;
    /**
     * May be null until set. After a Parcel round trip, a non-null list comes back as a new
     * ArrayList built by createTypedArrayList, whatever List type was stored before.
     */
    private List<FavoriteBean> favoriteList;
    private String favoriteRemark;
    private int sourcePostId;
    private String textContent;

    public String getFavoriteRemark() {
        return favoriteRemark;
    }

    public void setFavoriteRemark(String favoriteRemark) {
        this.favoriteRemark = favoriteRemark;
    }

    public int getSourcePostId() {
        return sourcePostId;
    }

    public void setSourcePostId(int sourcePostId) {
        this.sourcePostId = sourcePostId;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Returns the stored list itself, not a copy, so callers that add or remove entries change
     * this bean directly.
     */
    public List<FavoriteBean> getFavoriteList() {
        return favoriteList;
    }

    public void setFavoriteList(List<FavoriteBean> favoriteList) {
        this.favoriteList = favoriteList;
    }

    public String getPostTime() {
        return postTime;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getAverageHue() {
        return averageHue;
    }

    public void setAverageHue(String averageHue) {
        this.averageHue = averageHue;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public BloggerBean getBlogger() {
        return blogger;
    }

    public void setBlogger(BloggerBean blogger) {
        this.blogger = blogger;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Profile of the blogger attached to a picture, parcelled field by field. Its 30 fields are
     * written and read in declaration order, mixing ints, one long and strings, so both sides must
     * keep the same sequence and types.
     */
    public static class BloggerBean implements Parcelable {

        private int accessType;
        private int bgValue;
        /**
         * The only long field; writeLong and readLong must stay paired for it, because reading it
         * with readInt would shift every later value by four bytes.
         */
        private long bloggerPlatformId;
        private String created_at;
        private String deleted_at;
        private int dfFansNum;
        private int fansNum;
        private int fetchStatus;
        private int finishHistory;
        private int followCount;
        private int groupId;
        private String headImg;
        private String headImgOld;
        private int id;
        private String introduction;
        private int isVerified;
        private String maxPostTime;
        private String minPostTime;
        private String nickname;
        private int platformId;
        private int postNum;
        private String postTime;
        private int referenceValue;
        private int source;
        private int spiderStatus;
        private int status;
        private String subscribeTime;
        private String updated_at;
        private int userId;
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

        public long getBloggerPlatformId() {
            return bloggerPlatformId;
        }

        public void setBloggerPlatformId(long bloggerPlatformId) {
            this.bloggerPlatformId = bloggerPlatformId;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getDeleted_at() {
            return deleted_at;
        }

        public void setDeleted_at(String deleted_at) {
            this.deleted_at = deleted_at;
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

        public int getFetchStatus() {
            return fetchStatus;
        }

        public void setFetchStatus(int fetchStatus) {
            this.fetchStatus = fetchStatus;
        }

        public int getFinishHistory() {
            return finishHistory;
        }

        public void setFinishHistory(int finishHistory) {
            this.finishHistory = finishHistory;
        }

        public int getFollowCount() {
            return followCount;
        }

        public void setFollowCount(int followCount) {
            this.followCount = followCount;
        }

        public int getGroupId() {
            return groupId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getHeadImgOld() {
            return headImgOld;
        }

        public void setHeadImgOld(String headImgOld) {
            this.headImgOld = headImgOld;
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

        public String getMaxPostTime() {
            return maxPostTime;
        }

        public void setMaxPostTime(String maxPostTime) {
            this.maxPostTime = maxPostTime;
        }

        public String getMinPostTime() {
            return minPostTime;
        }

        public void setMinPostTime(String minPostTime) {
            this.minPostTime = minPostTime;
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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getSubscribeTime() {
            return subscribeTime;
        }

        public void setSubscribeTime(String subscribeTime) {
            this.subscribeTime = subscribeTime;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getVerifyStatus() {
            return verifyStatus;
        }

        public void setVerifyStatus(int verifyStatus) {
            this.verifyStatus = verifyStatus;
        }

        /**
         * Returns 0 because no field is a file descriptor, the only special content that
         * describeContents reports.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order of these writes is the wire format. It must match the reads in
            // BloggerBean(Parcel) one to one, so a new field goes at the same position in both
            // methods.
            dest.writeInt(this.accessType);
            dest.writeInt(this.bgValue);
            dest.writeLong(this.bloggerPlatformId);
            // writeString accepts null, so unset timestamps and texts come back as null rather
            // than as empty strings.
            dest.writeString(this.created_at);
            dest.writeString(this.deleted_at);
            dest.writeInt(this.dfFansNum);
            dest.writeInt(this.fansNum);
            dest.writeInt(this.fetchStatus);
            dest.writeInt(this.finishHistory);
            dest.writeInt(this.followCount);
            dest.writeInt(this.groupId);
            dest.writeString(this.headImg);
            dest.writeString(this.headImgOld);
            dest.writeInt(this.id);
            dest.writeString(this.introduction);
            dest.writeInt(this.isVerified);
            dest.writeString(this.maxPostTime);
            dest.writeString(this.minPostTime);
            dest.writeString(this.nickname);
            dest.writeInt(this.platformId);
            dest.writeInt(this.postNum);
            dest.writeString(this.postTime);
            dest.writeInt(this.referenceValue);
            dest.writeInt(this.source);
            dest.writeInt(this.spiderStatus);
            dest.writeInt(this.status);
            dest.writeString(this.subscribeTime);
            dest.writeString(this.updated_at);
            dest.writeInt(this.userId);
            dest.writeInt(this.verifyStatus);
        }

        /**
         * Lets callers build an empty instance and fill it through the setters; ints start at 0
         * and strings at null.
         */
        public BloggerBean() {
        }

        /**
         * Rebuilds a blogger from a Parcel positioned at data written by writeToParcel, consuming
         * exactly the same number of values so the outer PictureBean read can continue right after
         * it.
         */
        protected BloggerBean(Parcel in) {
            this.accessType = in.readInt();
            this.bgValue = in.readInt();
            this.bloggerPlatformId = in.readLong();
            this.created_at = in.readString();
            this.deleted_at = in.readString();
            this.dfFansNum = in.readInt();
            this.fansNum = in.readInt();
            this.fetchStatus = in.readInt();
            this.finishHistory = in.readInt();
            this.followCount = in.readInt();
            this.groupId = in.readInt();
            this.headImg = in.readString();
            this.headImgOld = in.readString();
            this.id = in.readInt();
            this.introduction = in.readString();
            this.isVerified = in.readInt();
            this.maxPostTime = in.readString();
            this.minPostTime = in.readString();
            this.nickname = in.readString();
            this.platformId = in.readInt();
            this.postNum = in.readInt();
            this.postTime = in.readString();
            this.referenceValue = in.readInt();
            this.source = in.readInt();
            this.spiderStatus = in.readInt();
            this.status = in.readInt();
            this.subscribeTime = in.readString();
            this.updated_at = in.readString();
            this.userId = in.readInt();
            this.verifyStatus = in.readInt();
        }

        /**
         * Must stay a public static field named CREATOR, because readParcelable finds it by that
         * name through reflection; renaming it or making it non-static breaks unparcelling.
         */
        public static final Parcelable.Creator<BloggerBean> CREATOR = new Parcelable.Creator<BloggerBean>() {
            @Override
            public BloggerBean createFromParcel(Parcel source) {
                return new BloggerBean(source);
            }

            @Override
            public BloggerBean[] newArray(int size) {
                // Returns an array of the requested size whose slots are all null, for the
                // framework to fill.
                return new BloggerBean[size];
            }
        };
    }

    /**
     * Pair of int ids, folderId and id, parcelled in that order inside a PictureBean's
     * favoriteList.
     */
    public static class FavoriteBean implements Parcelable {

        private int folderId;
        private int id;

        public int getFolderId() {
            return folderId;
        }

        public void setFolderId(int folderId) {
            this.folderId = folderId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Both values are ints, so the order here and in the constructor is the only thing
            // that keeps folderId and id from being swapped.
            dest.writeInt(this.folderId);
            dest.writeInt(this.id);
        }

        public FavoriteBean() {
        }

        /**
         * Reads folderId before id to mirror writeToParcel; exchanging these two lines would not
         * fail, it would silently swap the values.
         */
        protected FavoriteBean(Parcel in) {
            this.folderId = in.readInt();
            this.id = in.readInt();
        }

        /**
         * Passed directly to createTypedArrayList by the outer bean, so no class name is needed to
         * rebuild favorites.
         */
        public static final Parcelable.Creator<FavoriteBean> CREATOR = new Parcelable.Creator<FavoriteBean>() {
            @Override
            public FavoriteBean createFromParcel(Parcel source) {
                return new FavoriteBean(source);
            }

            @Override
            public FavoriteBean[] newArray(int size) {
                return new FavoriteBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is stored as byte 1 or 0 and read back with != 0, so any nonzero byte restores
        // true.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeString(this.postTime);
        dest.writeString(this.mediaUrl);
        dest.writeString(this.averageHue);
        dest.writeInt(this.width);
        // writeParcelable records the class name before the blogger's fields, or a null marker
        // when blogger is null, and passes flags on to BloggerBean.writeToParcel.
        dest.writeParcelable(this.blogger, flags);
        dest.writeInt(this.id);
        dest.writeInt(this.bloggerId);
        dest.writeInt(this.favoriteCount);
        dest.writeInt(this.likeNum);
        dest.writeInt(this.height);
        // writeTypedList writes the size and then each FavoriteBean without class names, or -1 for
        // a null list. The read side must therefore use FavoriteBean.CREATOR directly.
        dest.writeTypedList(this.favoriteList);
        // These trailing fields come after the nested blogger and list, so a read error in either
        // nested part would corrupt them too.
        dest.writeString(this.favoriteRemark);
        dest.writeInt(this.sourcePostId);
        dest.writeString(this.textContent);
    }

    /**
     * Lets callers build an empty picture and fill it through the setters; blogger and
     * favoriteList stay null until set.
     */
    public PictureBean() {
    }

    /**
     * Mirrors writeToParcel step by step. Any field added there must be read here at the same
     * position, or every later read lands on the wrong bytes.
     */
    protected PictureBean(Parcel in) {
        this.isChecked = in.readByte() != 0;
        this.postTime = in.readString();
        this.mediaUrl = in.readString();
        this.averageHue = in.readString();
        this.width = in.readInt();
        // The class loader given here loads BloggerBean from the class name stored on the write
        // side; readParcelable returns null when a null blogger was written.
        this.blogger = in.readParcelable(BloggerBean.class.getClassLoader());
        this.id = in.readInt();
        this.bloggerId = in.readInt();
        this.favoriteCount = in.readInt();
        this.likeNum = in.readInt();
        this.height = in.readInt();
        // Uses the creator rather than a class loader because writeTypedList stored no class
        // names. A written -1 yields null, not an empty list; a size of 2 yields an ArrayList of
        // two FavoriteBeans read one after another.
        this.favoriteList = in.createTypedArrayList(FavoriteBean.CREATOR);
        this.favoriteRemark = in.readString();
        this.sourcePostId = in.readInt();
        this.textContent = in.readString();
    }

    /**
     * Entry point the framework uses to rebuild a PictureBean; createFromParcel delegates to the
     * protected Parcel constructor, which in turn rebuilds the nested blogger and favorites.
     */
    public static final Parcelable.Creator<PictureBean> CREATOR = new Parcelable.Creator<PictureBean>() {
        @Override
        public PictureBean createFromParcel(Parcel source) {
            return new PictureBean(source);
        }

        @Override
        public PictureBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for the framework to
            // fill.
            return new PictureBean[size];
        }
    };
}
