/*
 * A tag with a list of display names and two level strings, passed between Android components as a
 * Parcelable. writeToParcel writes the list and then the two strings. The Parcel constructor reads
 * them back in that same order, so the two methods must stay in step.
 */
package com.bravatro.deepfashion.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class EditorTagBean implements Parcelable {

    private List<String> displayNameList;
    private String firstLevel;
    private String secondLevel;

    public List<String> getDisplayNameList() {
        return displayNameList;
    }

    public void setDisplayNameList(List<String> displayNameList) {
        this.displayNameList = displayNameList;
    }

    public String getFirstLevel() {
        return firstLevel;
    }

    public void setFirstLevel(String firstLevel) {
        this.firstLevel = firstLevel;
    }

    public String getSecondLevel() {
        return secondLevel;
    }

    public void setSecondLevel(String secondLevel) {
        this.secondLevel = secondLevel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeStringList writes a null list as a marker, and createStringArrayList turns that
        // marker back into null, so a missing list survives the trip as null.
        dest.writeStringList(this.displayNameList);
        dest.writeString(this.firstLevel);
        dest.writeString(this.secondLevel);
    }

    /**
     * Declared explicitly because adding the Parcel constructor removes Java's implicit
     * no-argument one.
     */
    public EditorTagBean() {
    }

    protected EditorTagBean(Parcel in) {
        this.displayNameList = in.createStringArrayList();
        this.firstLevel = in.readString();
        this.secondLevel = in.readString();
    }

    /**
     * Android finds this public static CREATOR field by name to rebuild instances from a Parcel,
     * including arrays through newArray.
     */
    public static final Parcelable.Creator<EditorTagBean> CREATOR = new Parcelable.Creator<EditorTagBean>() {
        @Override
        public EditorTagBean createFromParcel(Parcel source) {
            return new EditorTagBean(source);
        }

        @Override
        public EditorTagBean[] newArray(int size) {
            return new EditorTagBean[size];
        }
    };
}
