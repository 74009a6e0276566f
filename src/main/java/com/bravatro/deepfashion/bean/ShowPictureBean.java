/*
 * Represents one show picture by id, media URL string, pixel size and average hue, plus a checked
 * flag, and makes it Parcelable. writeToParcel and the Parcel constructor handle the six fields in
 * the same fixed order, and the CREATOR field is what Android uses to rebuild instances, so
 * renaming it or reordering either side breaks unparceling.
 */
package com.bravatro.deepfashion.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 秀场图片, checked 为批量选择状态; 经 Intent 传给批量页
 */
public class ShowPictureBean implements Parcelable {

    private String averageHue;
    private int height;
    private int id;
    private String mediaUrl;
    private int width;
    /**
     * checked starts false for each new instance and changes only through setChecked.
     */
    private boolean checked;

    public String getAverageHue() {
        return averageHue;
    }

    public void setAverageHue(String averageHue) {
        this.averageHue = averageHue;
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

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.averageHue);
        dest.writeInt(this.height);
        dest.writeInt(this.id);
        dest.writeString(this.mediaUrl);
        dest.writeInt(this.width);
        // The flag travels as a byte: true writes 1 and false writes 0.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }

    public ShowPictureBean() {
    }

    protected ShowPictureBean(Parcel in) {
        this.averageHue = in.readString();
        this.height = in.readInt();
        this.id = in.readInt();
        this.mediaUrl = in.readString();
        this.width = in.readInt();
        // Any nonzero byte reads as true, so the 1 written for true comes back as true and the 0
        // as false.
        this.checked = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ShowPictureBean> CREATOR = new Parcelable.Creator<ShowPictureBean>() {
        @Override
        public ShowPictureBean createFromParcel(Parcel source) {
            return new ShowPictureBean(source);
        }

        @Override
        public ShowPictureBean[] newArray(int size) {
            return new ShowPictureBean[size];
        }
    };
}
