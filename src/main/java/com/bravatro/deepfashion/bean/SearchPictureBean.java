/*
 * Defines the parcelable record for one picture search result: big, original and small image URL
 * strings with their pixel sizes, plus the picture's favorite entries. The outer class has no
 * fields of its own and only scopes ResultListBean. Parceling writes the eight fields in a fixed
 * order and the Parcel constructor reads them back in that same order, so both sides must change
 * together.
 */
package com.bravatro.deepfashion.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SearchPictureBean {

    public static class ResultListBean implements Parcelable {
        private String bigUrl;
        /**
         * The element type PictureBean.FavoriteBean must itself be Parcelable with a CREATOR,
         * because the list is written with writeTypedList and rebuilt with createTypedArrayList.
         */
        private List<PictureBean.FavoriteBean> favoriteList;
        private int ossHeight;
        private String ossUrl;
        private int ossWidth;
        private int smallHeight;
        private String smallUrl;
        private int smallWidth;

        public String getBigUrl() {
            return bigUrl;
        }

        public void setBigUrl(String bigUrl) {
            this.bigUrl = bigUrl;
        }

        public List<PictureBean.FavoriteBean> getFavoriteList() {
            return favoriteList;
        }

        public void setFavoriteList(List<PictureBean.FavoriteBean> favoriteList) {
            this.favoriteList = favoriteList;
        }

        public int getOssHeight() {
            return ossHeight;
        }

        public void setOssHeight(int ossHeight) {
            this.ossHeight = ossHeight;
        }

        public String getOssUrl() {
            return ossUrl;
        }

        public void setOssUrl(String ossUrl) {
            this.ossUrl = ossUrl;
        }

        public int getOssWidth() {
            return ossWidth;
        }

        public void setOssWidth(int ossWidth) {
            this.ossWidth = ossWidth;
        }

        public int getSmallHeight() {
            return smallHeight;
        }

        public void setSmallHeight(int smallHeight) {
            this.smallHeight = smallHeight;
        }

        public String getSmallUrl() {
            return smallUrl;
        }

        public void setSmallUrl(String smallUrl) {
            this.smallUrl = smallUrl;
        }

        public int getSmallWidth() {
            return smallWidth;
        }

        public void setSmallWidth(int smallWidth) {
            this.smallWidth = smallWidth;
        }

        @Override
        public int describeContents() {
            // Returns 0 because none of the fields holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.bigUrl);
            // writeTypedList stores a length before the items and writes -1 for a null list, which
            // createTypedArrayList turns back into null rather than an empty list.
            dest.writeTypedList(this.favoriteList);
            dest.writeInt(this.ossHeight);
            dest.writeString(this.ossUrl);
            dest.writeInt(this.ossWidth);
            dest.writeInt(this.smallHeight);
            dest.writeString(this.smallUrl);
            dest.writeInt(this.smallWidth);
        }

        public ResultListBean() {
        }

        /**
         * Must read in exactly the order writeToParcel writes: string, list, int, string, int,
         * int, string, int. Swapping two reads of the same kind, such as ossHeight and ossWidth,
         * would silently exchange the values instead of failing.
         */
        protected ResultListBean(Parcel in) {
            this.bigUrl = in.readString();
            this.favoriteList = in.createTypedArrayList(PictureBean.FavoriteBean.CREATOR);
            this.ossHeight = in.readInt();
            this.ossUrl = in.readString();
            this.ossWidth = in.readInt();
            this.smallHeight = in.readInt();
            this.smallUrl = in.readString();
            this.smallWidth = in.readInt();
        }

        public static final Parcelable.Creator<ResultListBean> CREATOR = new Parcelable.Creator<ResultListBean>() {
            @Override
            public ResultListBean createFromParcel(Parcel source) {
                return new ResultListBean(source);
            }

            @Override
            public ResultListBean[] newArray(int size) {
                return new ResultListBean[size];
            }
        };
    }
}
