/*
 * Binds a grid of collections with two view types: a create tile that needs no data binding, and a
 * collection tile. The collection tile shows the name, item count, a private marker and up to
 * three cover images. Each OmnibusResultBean supplies its type, and addItemType maps that type to
 * a layout.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.OmnibusResultBean;
import com.bravatro.deepfashion.net.GlideUtils;

import java.util.List;

public class OmnibusAdapter extends BaseMultiItemQuickAdapter<OmnibusResultBean, BaseViewHolder> {
    /**
     * 新建组合
     */
    public static final int OMNIBUS_CREATE_ITEM = 1;
    /**
     * 我的组合
     */
    public static final int OMNIBUS_ITEM = 0;
    public OmnibusAdapter(List<OmnibusResultBean> data) {
        super(data);
        addItemType(OMNIBUS_CREATE_ITEM, R.layout.item_omnibus_create);
        addItemType(OMNIBUS_ITEM, R.layout.item_omnibus_mine);
    }

    /** The layouts are fixed by the item types, so layoutResId is not used. */
    public OmnibusAdapter(int layoutResId, Activity activity) {
        // The activity is ignored too, and the adapter starts without a data list.
        this(null);
    }
    @Override
    protected void convert(BaseViewHolder helper, OmnibusResultBean item) {
        // Only OMNIBUS_ITEM rows need binding; the create tile's layout is static.
        switch (helper.getItemViewType()) {
            case OMNIBUS_ITEM:
                int folderCount = item.getFolderCount();
                item.getId();
                int isPrivate = item.getIsPrivate();
                String name = item.getName();
                // The private marker is shown only when isPrivate is 1.
                helper.setGone(R.id.rl_private, isPrivate == 1);
                // A zero or negative count displays as "0".
                if (folderCount > 0) {
                    helper.setText(R.id.tv_omnibus_count, folderCount + "");
                } else {
                    helper.setText(R.id.tv_omnibus_count, "0");
                }
                helper.setText(R.id.tv_omnibus_name, name);

                ImageView ivLeft = (ImageView) helper.itemView.findViewById(R.id.iv_left);
                ImageView ivRightUp = (ImageView) helper.itemView.findViewById(R.id.iv_right_up);
                ImageView ivRightDown = (ImageView) helper.itemView.findViewById(R.id.iv_right_down);

                // Clearing all three slots cancels earlier loads on a recycled row, so a
                // collection with fewer than three covers shows no leftover images from another
                // one.
                Glide.clear(ivLeft);
                Glide.clear(ivRightUp);
                Glide.clear(ivRightDown);

                List<String> mediaUrls = item.getMediaUrls();
                if (mediaUrls != null && mediaUrls.size() > 0) {
                    // Index 0 fills the large left slot at width 216, and indexes 1 and 2 fill the
                    // two small right slots at width 110; nothing is loaded from the fourth URL
                    // on.
                    for (int i = 0; i < mediaUrls.size(); i++) {
                        switch (i) {
                            case 0:
                                String url = mediaUrls.get(0) + "?x-oss-process=image/resize,m_mfit,w_216";
                                GlideUtils.loadImageView(mContext, url, ivLeft);
                                break;
                            case 1:
                                url = mediaUrls.get(1) + "?x-oss-process=image/resize,m_mfit,w_110";
                                GlideUtils.loadImageView(mContext, url, ivRightUp);
                                break;
                            case 2:
                                url = mediaUrls.get(2) + "?x-oss-process=image/resize,m_mfit,w_110";
                                GlideUtils.loadImageView(mContext, url, ivRightDown);
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;

            default:
                break;
        }
    }
}
