/*
 * Tag item that can travel inside an Android Parcel. writeToParcel and the Parcel constructor must
 * handle the fields in one shared order (content, id, keyType, checked), and CREATOR is the entry
 * point Android uses to rebuild single instances and arrays.
 */
package com.bravatro.deepfashion.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomePictureTagBean implements Parcelable {

    private String content;
    private int id;
    private String keyType;
    private boolean checked;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKeyType() {
        return keyType;
    }

    public void setKeyType(String keyType) {
        this.keyType = keyType;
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
        dest.writeString(this.content);
        dest.writeInt(this.id);
        dest.writeString(this.keyType);
        // The boolean goes out as byte 1 or 0; the reader turns any nonzero byte back into true.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }

    public HomePictureTagBean() {
    }

    /**
     * Reads must follow the write order exactly; adding a field to one method but not the other
     * shifts every later read and corrupts the restored object.
     */
    protected HomePictureTagBean(Parcel in) {
        this.content = in.readString();
        this.id = in.readInt();
        this.keyType = in.readString();
        this.checked = in.readByte() != 0;
    }

    public static final Parcelable.Creator<HomePictureTagBean> CREATOR = new Parcelable.Creator<HomePictureTagBean>() {
        @Override
        public HomePictureTagBean createFromParcel(Parcel source) {
            return new HomePictureTagBean(source);
        }

        @Override
        public HomePictureTagBean[] newArray(int size) {
            return new HomePictureTagBean[size];
        }
    };
}
