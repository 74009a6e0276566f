/*
 * Holds a blogger's follow id, avatar and nickname strings, two other ids, a tag string and a
 * media URL list, and can be written into an Android Parcel and rebuilt from it. writeToParcel,
 * the Parcel constructor and CREATOR form one path: writeToParcel writes the values, and CREATOR
 * rebuilds an instance from them.
 */
package com.bravatro.deepfashion.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomeBloggerBean implements Parcelable{
    private int followId;
    private String headImg;
    private String nickname;
    private int id;
    private int bloggerId;
    private String tagArray;
    private List<String> mediaUrlList;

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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public String getTagArray() {
        return tagArray;
    }

    public void setTagArray(String tagArray) {
        this.tagArray = tagArray;
    }

    public List<String> getMediaUrlList() {
        return mediaUrlList;
    }

    public void setMediaUrlList(List<String> mediaUrlList) {
        this.mediaUrlList = mediaUrlList;
    }

    public HomeBloggerBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly, because a Parcel stores values by
        // position, not by name; swapping two int writes here would silently swap those two fields
        // on read.
        dest.writeInt(this.followId);
        dest.writeString(this.headImg);
        dest.writeString(this.nickname);
        dest.writeInt(this.id);
        dest.writeInt(this.bloggerId);
        dest.writeString(this.tagArray);
        // A null list is written as a length of -1 and comes back as null, not as an empty list.
        dest.writeStringList(this.mediaUrlList);
    }

    protected HomeBloggerBean(Parcel in) {
        this.followId = in.readInt();
        this.headImg = in.readString();
        this.nickname = in.readString();
        this.id = in.readInt();
        this.bloggerId = in.readInt();
        this.tagArray = in.readString();
        // For a non-null list, createStringArrayList builds a new ArrayList, so the restored list
        // is a different object from the one that was written.
        this.mediaUrlList = in.createStringArrayList();
    }

    public static final Parcelable.Creator<HomeBloggerBean> CREATOR = new Parcelable.Creator<HomeBloggerBean>() {
        @Override
        public HomeBloggerBean createFromParcel(Parcel source) {
            return new HomeBloggerBean(source);
        }

        @Override
        public HomeBloggerBean[] newArray(int size) {
            return new HomeBloggerBean[size];
        }
    };
}
