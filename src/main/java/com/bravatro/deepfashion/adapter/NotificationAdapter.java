/*
 * Binds one notification row: sender name and avatar, a relative send time, the notification
 * title, and a picture. Each data item must be a NotificationBean whose getContent() is non-null,
 * since the title and image URL are read from it without a check.
 */
package com.bravatro.deepfashion.adapter;

import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.NotificationBean;
import com.bravatro.deepfashion.utils.DateUtils;
import com.bravatro.deepfashion.utils.ImageLoader;

import java.text.ParseException;
import java.util.Date;

public class NotificationAdapter extends BaseQuickAdapter {
    public NotificationAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindNotification(helper, (NotificationBean) item);
    }

    protected void bindNotification(BaseViewHolder helper, NotificationBean item) {
        ConstraintLayout imgContainer = helper.getView(R.id.cl_dynamic);
        ImageView imgHead = helper.getView(R.id.iv_head);
        TextView name = helper.getView(R.id.tv_name);
        TextView content = helper.getView(R.id.tv_content);
        ImageView picture = helper.getView(R.id.iv_picture);

        name.setText(item.getUserName());
        helper.setText(R.id.tv_name, item.getUserName());
        // The send time is parsed with pattern yyyy-MM-dd HH:mm:ss and shown relative to now; an
        // empty time or one that fails to parse hides the date as INVISIBLE, keeping its space.
        try {
            if (TextUtils.isEmpty(item.getSendTime())) {
                helper.setVisible(R.id.tv_date, false);
            } else {
                helper.setVisible(R.id.tv_date, true);
                Date date = DateUtils.parseDate(item.getSendTime(), "yyyy-MM-dd HH:mm:ss");
                helper.setText(R.id.tv_date, DateUtils.formatRelative(date, new Date()));
            }
        } catch (ParseException e) {
            helper.setVisible(R.id.tv_date, false);
            e.printStackTrace();
        }
        content.setText(item.getContent().getTitle());
        String imgUrl = item.getContent().getImgUrl();
        // A non-empty URL loads a 200-pixel-wide resized copy with a placeholder while loading;
        // otherwise the default picture itself is loaded through Glide, so the recycled view drops
        // any earlier row's image.
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(mContext).load(imgUrl + "?x-oss-process=image/resize,m_mfit,w_200").centerCrop().placeholder(R.mipmap.def_picture).into(picture);
        } else {
            Glide.with(mContext).load(Integer.valueOf(R.mipmap.def_picture)).centerCrop().into(picture);
        }
        ImageLoader.loadAvatar(mContext, item.getUserAvatar(), imgHead);
    }
}
