/*
 * Binds photo folders into list rows with each folder's name, photo count, cropped cover and a
 * marker on the selected folder. setId stores the selected id and redraws all rows, whose binding
 * compares each folder id against it.
 */
package com.bravatro.widget.photo.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.widget.photo.model.PhotoFolder;

import java.util.List;

public class PhotoPickerAdapter extends BaseQuickAdapter<PhotoFolder,BaseViewHolder> {
    /**
     * Id of the selected folder; null or empty means none is chosen yet.
     */
    private String mId;
    public PhotoPickerAdapter(@Nullable List<PhotoFolder> data) {
        super(R.layout.__picker_item_my_directory, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoFolder item) {
        bindDirectoryItem(helper,item);
    }

    protected void bindDirectoryItem(BaseViewHolder helper, PhotoFolder item) {
        //标记选中的目录，未选择时默认第一个
        if (TextUtils.isEmpty(mId)){
            // With no id set, the first row counts as selected.
            if (helper.getAdapterPosition() ==0){
                helper.setGone(R.id.tv_select,true);
            }else {
                helper.setGone(R.id.tv_select,false);
            }
        }else {
            // Only a folder whose id equals the stored one shows the marker.
            if (mId.equals(item.getId())){
                helper.setGone(R.id.tv_select,true);
            }else {
                helper.setGone(R.id.tv_select,false);
            }
        }
        helper.setText(R.id.tv_dir_name, item.getName());
        // The count is the size of the photo list, so 12 photos shows "12张图片".
        helper.setText(R.id.tv_dir_count,item.getPhotos().size()+"张图片");
        ImageView imageView = helper.getView(R.id.iv_dir_cover);
        Glide.with(mContext)
                .load(item.getCoverPath())
                .centerCrop()
                .dontAnimate()
                .override(800,800)
                .into(imageView);
    }

    public void setId(String id){
        mId = id;
        // A full refresh is needed because both the previously marked row and the new one change.
        notifyDataSetChanged();
    }
}
