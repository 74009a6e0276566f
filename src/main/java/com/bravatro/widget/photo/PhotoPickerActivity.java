/*
 * Builds a photo picker screen entirely in code. onCreate reads the maximum count, the column
 * count and the gif flag from the intent, and loadPhotos fills mPhotos from the media store,
 * newest first. A RecyclerView grid of square cells then shows them through PhotoAdapter. Tapping
 * a cell adds or removes its path in mSelected, up to mMaxCount, and redraws every cell so the
 * number badges follow. The top done bar returns mSelected under PhotoPicker.KEY_SELECTED_PHOTOS
 * with RESULT_OK and finishes.
 */
package com.bravatro.widget.photo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 选图页：按时间倒序列出相册里的图片，点图选中或取消（最多 MAX_COUNT 张，角上显示序号），
 * 点"完成"把选中的路径按选择顺序放在 SELECTED_PHOTOS 里返回。界面在代码里搭建。
 */
public class PhotoPickerActivity extends Activity {
    /**
     * Paths of the listed images, newest first. The list is filled once in onCreate and indexed by
     * adapter position.
     */
    private final ArrayList<String> mPhotos = new ArrayList<>();
    /**
     * Selected paths in tap order. A path's index plus one is the number on its badge, so removing
     * one renumbers every path after it.
     */
    private final ArrayList<String> mSelected = new ArrayList<>();
    private int mMaxCount;
    /**
     * Side of each square cell in pixels: the screen width divided by the column count. For
     * example, 1080 px over 4 columns gives 270.
     */
    private int mItemSize;
    private TextView mDoneView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 9 photos and 4 columns when the extras are absent.
        mMaxCount = getIntent().getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9);
        int columns = getIntent().getIntExtra(PhotoPicker.EXTRA_GRID_COLUMN, 4);
        // Integer division, so the column extra must be non-zero; any leftover pixels are left
        // unused.
        mItemSize = getResources().getDisplayMetrics().widthPixels / columns;
        // The photos are loaded before the adapter is attached, so the first layout already sees
        // the full list.
        loadPhotos(getIntent().getBooleanExtra(PhotoPicker.EXTRA_SHOW_GIF, false));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // 12 dp converted to pixels, for example 24 px at density 2.0.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mDoneView = new TextView(this);
        mDoneView.setGravity(Gravity.END);
        mDoneView.setPadding(padding, padding, padding, padding);
        mDoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands back the selection list itself, in the order the photos were picked.
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, mSelected));
                finish();
            }
        });
        // Sets the initial "0/max" text and the disabled state, so done can't be tapped before
        // anything is chosen.
        updateDone();
        root.addView(mDoneView);
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, columns));
        grid.setAdapter(new PhotoAdapter());
        // A height of 0 with weight 1 gives the grid all the height below the done bar.
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    /**
     * Queries two columns, the file path (index 0) and the MIME type (index 1), sorted by
     * DATE_ADDED descending. Gif rows are skipped unless showGif is set. A null cursor leaves the
     * list empty.
     */
    private void loadPhotos(boolean showGif) {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            // A row with a null MIME type is kept, because equals is called on the literal.
            if (showGif || !"image/gif".equals(cursor.getString(1))) {
                mPhotos.add(cursor.getString(0));
            }
        }
        cursor.close();
    }

    /**
     * Shows selected over maximum, for example "完成(3/9)". The button is enabled only while at
     * least one photo is selected.
     */
    private void updateDone() {
        mDoneView.setText("完成(" + mSelected.size() + "/" + mMaxCount + ")");
        mDoneView.setEnabled(!mSelected.isEmpty());
    }

    /**
     * Each cell is built in code with the image as child 0 and the badge as child 1;
     * onBindViewHolder reads them by that index.
     */
    private class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout cell = new FrameLayout(parent.getContext());
            cell.setLayoutParams(new RecyclerView.LayoutParams(mItemSize, mItemSize));
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(mItemSize, mItemSize));
            TextView badge = new TextView(parent.getContext());
            badge.setTextColor(Color.WHITE);
            badge.setBackgroundColor(Color.parseColor("#5390F0"));
            badge.setPadding(12, 4, 12, 4);
            cell.addView(badge, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            FrameLayout cell = (FrameLayout) holder.itemView;
            final String path = mPhotos.get(position);
            Glide.with(PhotoPickerActivity.this).load(path).centerCrop().into((ImageView) cell.getChildAt(0));
            TextView badge = (TextView) cell.getChildAt(1);
            // An index of -1 hides the badge. The third selected photo gets index 2 and shows "3".
            int index = mSelected.indexOf(path);
            badge.setVisibility(index >= 0 ? View.VISIBLE : View.GONE);
            badge.setText(String.valueOf(index + 1));
            // The listener is replaced on every bind and captures this position's path, so a
            // recycled cell always acts on the photo it now shows.
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A second tap deselects. When the limit is reached, tapping an unselected
                    // photo changes nothing but still refreshes the views.
                    if (mSelected.contains(path)) {
                        mSelected.remove(path);
                    } else if (mSelected.size() < mMaxCount) {
                        mSelected.add(path);
                    }
                    updateDone();
                    // Rebinds every cell, not only this one, so the badges renumber. For example,
                    // removing the first of three selected photos turns "2" and "3" into "1" and
                    // "2".
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mPhotos.size();
        }
    }
}
