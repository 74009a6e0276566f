/*
 * Binds the collection picker, mixing a create-new row and collection rows according to each
 * bean's item type. Collection rows show the name, toggle a share badge, highlight the row whose
 * name equals the one given at construction, and fill up to four thumbnails from the media URLs.
 * convert writes nothing into the create row, which gets only its layout.
 */
package com.bravatro.deepfashion.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.OmnibusResultBean;
import com.bravatro.deepfashion.net.GlideUtils;

import java.util.List;

public class SelectOmnibusAdapter extends BaseMultiItemQuickAdapter<OmnibusResultBean, BaseViewHolder> {
    public static final int OMNIBUS_CREATE_ITEM = 1;//合集创建新集
    public static final int OMNIBUS_ITEM = 0;//合集详情
    private String mName;


    /**
     * Registers one layout per item type; each bean's item type picks which one is inflated.
     */
    public SelectOmnibusAdapter(List<OmnibusResultBean> data, String name) {
        super(data);
        addItemType(OMNIBUS_CREATE_ITEM, R.layout.item_omnibus_detail_create);
        addItemType(OMNIBUS_ITEM, R.layout.item_omnibus_detail_select);
        this.mName = name;
    }

    @Override
    protected void convert(BaseViewHolder helper, OmnibusResultBean item) {
        switch (helper.getItemViewType()) {
            case OMNIBUS_ITEM:
                String name = item.getName();
                int shared = item.getShared();
                // Badge visibility depends only on whether shared is 2 or 3; any other value gives
                // the opposite state.
                helper.setGone(R.id.rl_share, (shared == 2) || (shared == 3));
                helper.setText(R.id.tv_omnibus_name, name);
                FrameLayout view = helper.getView(R.id.fl_foreground);
                // Both branches are needed because holders are recycled: without clearing, a row
                // would keep the highlight from the item it showed before.
                boolean equals = name.equals(mName);
                if (!equals) {
                    view.setForeground(null);
                } else {
                    view.setForeground(mContext.getResources().getDrawable(R.drawable.color_bg));
                }
                ImageView top_left = helper.itemView.findViewById(R.id.iv_left_top);
                ImageView bottom_left = helper.itemView.findViewById(R.id.iv_left_bottom);
                ImageView top_right = helper.itemView.findViewById(R.id.iv_right_up);
                ImageView bottom_right = helper.itemView.findViewById(R.id.iv_right_down);
                // Cancels and empties all four cells first, so a recycled row never shows an
                // earlier item's thumbnails or receives a late load meant for that item.
                Glide.clear(top_left);
                Glide.clear(bottom_left);
                Glide.clear(top_right);
                Glide.clear(bottom_right);
                List<String> mediaUrls = item.getMediaUrls();
                if (mediaUrls != null && mediaUrls.size() > 0) {
                    // Only indexes 0 to 3 map to cells, so later URLs are skipped; with two URLs
                    // the left cells load and the right ones stay cleared. Every URL gets the same
                    // w_120 resize suffix.
                    for (int i = 0; i < mediaUrls.size(); i++) {
                        switch (i) {
                            case 0:
                                GlideUtils.loadImageView(mContext,
                                        (mediaUrls.get(0) + "?x-oss-process=image/resize,m_mfit,w_120"), top_left);
                                break;
                            case 1:
                                GlideUtils.loadImageView(mContext,
                                        (mediaUrls.get(1) + "?x-oss-process=image/resize,m_mfit,w_120"), bottom_left);
                                break;
                            case 2:
                                GlideUtils.loadImageView(mContext,
                                        (mediaUrls.get(2) + "?x-oss-process=image/resize,m_mfit,w_120"), top_right);
                                break;
                            case 3:
                                GlideUtils.loadImageView(mContext,
                                        (mediaUrls.get(3) + "?x-oss-process=image/resize,m_mfit,w_120"), bottom_right);
                                break;
                        }
                    }
                }
                break;
        }
    }
}
