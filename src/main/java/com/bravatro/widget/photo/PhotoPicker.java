/*
 * Builds the launch intent for PhotoPickerActivity and starts it for a result with REQUEST_CODE.
 * Options build up as extras in the builder's own intent; start copies that intent and sets the
 * target class, so one builder can start the picker more than once. builder() and create() are
 * interchangeable, and setMaxCount, setSpanCount and setPreview only forward to their
 * counterparts.
 */
package com.bravatro.widget.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * 选图入口：PhotoPicker.builder()（或 create()）设好参数后 start，
 * 打开 PhotoPickerActivity；选好后在 onActivityResult(REQUEST_CODE) 里用
 * data.getStringArrayListExtra(KEY_SELECTED_PHOTOS) 取图片路径。
 */
public class PhotoPicker {
    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    /**
     * Package-private keys under which the builder stores its options; code outside the package
     * sees only REQUEST_CODE and KEY_SELECTED_PHOTOS.
     */
    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_SHOW_GIF = "SHOW_GIF";
    static final String EXTRA_GRID_COLUMN = "GRID_COLUMN";

    public static Builder builder() {
        return new Builder();
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder {
        private final Intent mIntent = new Intent();

        public Builder setPhotoCount(int count) {
            mIntent.putExtra(EXTRA_MAX_COUNT, count);
            return this;
        }

        public Builder setMaxCount(int count) {
            return setPhotoCount(count);
        }

        public Builder setShowGif(boolean showGif) {
            mIntent.putExtra(EXTRA_SHOW_GIF, showGif);
            return this;
        }

        /**
         * 这个选图页只从相册选，不提供拍照
         */
        public Builder setShowCamera(boolean showCamera) {
            // The argument is ignored and nothing is written to the intent; the method only keeps
            // chaining working.
            return this;
        }

        public Builder setGridColumnCount(int columnCount) {
            mIntent.putExtra(EXTRA_GRID_COLUMN, columnCount);
            return this;
        }

        public Builder setSpanCount(int columnCount) {
            return setGridColumnCount(columnCount);
        }

        /**
         * 这个选图页点图即选中，不另开大图预览
         */
        public Builder setPreviewEnabled(boolean preview) {
            // Likewise returns the builder without storing anything.
            return this;
        }

        public Builder setPreview(boolean preview) {
            return setPreviewEnabled(preview);
        }

        private Intent getIntent(Context context) {
            // The copy leaves mIntent untouched, so setClass affects only the intent being
            // started.
            return new Intent(mIntent).setClass(context, PhotoPickerActivity.class);
        }

        public void start(Activity activity) {
            activity.startActivityForResult(getIntent(activity), REQUEST_CODE);
        }

        public void start(Fragment fragment) {
            // Starting from the fragment delivers the result to the fragment's own
            // onActivityResult.
            fragment.startActivityForResult(getIntent(fragment.getContext()), REQUEST_CODE);
        }
    }
}
