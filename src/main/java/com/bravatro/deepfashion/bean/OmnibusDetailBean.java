/*
 * Holds a collection's detail record and lets Android pass it between components as a Parcelable.
 * writeToParcel flattens the fields into a Parcel in a fixed order, and the protected Parcel
 * constructor, reached through CREATOR, reads them back in that same order to rebuild the object.
 * The two form one contract: adding, removing or reordering a field in one without the other
 * shifts every later read.
 */
package com.bravatro.deepfashion.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OmnibusDetailBean implements Parcelable {

    private String comment;
    private int creatorId;
    private int folderCount;
    private int id;
    private int isPrivate;
    private String name;
    private int owned;
    private int shared;
    /**
     * Declared as ArrayList because the Parcel constructor assigns the ArrayList returned by
     * createStringArrayList straight into it.
     */
    private ArrayList<String> tagArray;
    private int viewCount;
    private boolean isCollect;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(int creatorId) {
        this.creatorId = creatorId;
    }

    public int getFolderCount() {
        return folderCount;
    }

    public void setFolderCount(int folderCount) {
        this.folderCount = folderCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOwned() {
        return owned;
    }

    public void setOwned(int owned) {
        this.owned = owned;
    }

    public int getShared() {
        return shared;
    }

    public void setShared(int shared) {
        this.shared = shared;
    }

    public ArrayList<String> getTagArray() {
        return tagArray;
    }

    public void setTagArray(ArrayList<String> tagArray) {
        this.tagArray = tagArray;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    /**
     * Getter for isCollect keeps the doubled name isIsCollect; returns false until set.
     */
    public boolean isIsCollect() {
        return isCollect;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is comment, creatorId, folderCount, id, isPrivate, name, owned, shared,
        // tagArray, viewCount, isCollect; the Parcel constructor must read in exactly this order.
        dest.writeString(this.comment);
        dest.writeInt(this.creatorId);
        dest.writeInt(this.folderCount);
        dest.writeInt(this.id);
        dest.writeInt(this.isPrivate);
        dest.writeString(this.name);
        dest.writeInt(this.owned);
        dest.writeInt(this.shared);
        dest.writeStringList(this.tagArray);
        dest.writeInt(this.viewCount);
        // A boolean goes out as byte 1 or 0; the reader maps any nonzero byte back to true.
        dest.writeByte(this.isCollect ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves every int at 0, comment, name and tagArray null and isCollect false.
     */
    public OmnibusDetailBean() {
    }

    protected OmnibusDetailBean(Parcel in) {
        // A Parcel stores no field names, so a read out of step with writeToParcel silently puts
        // values into the wrong fields.
        this.comment = in.readString();
        this.creatorId = in.readInt();
        this.folderCount = in.readInt();
        this.id = in.readInt();
        this.isPrivate = in.readInt();
        this.name = in.readString();
        this.owned = in.readInt();
        this.shared = in.readInt();
        this.tagArray = in.createStringArrayList();
        this.viewCount = in.readInt();
        this.isCollect = in.readByte() != 0;
    }

    /**
     * Android's Parcelable mechanism looks up this static CREATOR to rebuild instances;
     * createFromParcel simply delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<OmnibusDetailBean> CREATOR = new Parcelable.Creator<OmnibusDetailBean>() {
        @Override
        public OmnibusDetailBean createFromParcel(Parcel source) {
            return new OmnibusDetailBean(source);
        }

        @Override
        public OmnibusDetailBean[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new OmnibusDetailBean[size];
        }
    };
}
