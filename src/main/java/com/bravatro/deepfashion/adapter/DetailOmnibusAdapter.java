/*
 * Shows omnibus collections in a list with two row kinds. Create entries (type 1) keep their
 * static layout and get no binding. Collection entries (type 0) show a name, a share badge and up
 * to four cover images taken from an OmnibusResultBean. Each bean's reported item type picks the
 * layout that the constructor registers for it.
 */
package com.bravatro.deepfashion.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.OmnibusResultBean;
import com.bravatro.deepfashion.net.GlideUtils;

import java.util.List;

public class DetailOmnibusAdapter extends BaseMultiItemQuickAdapter<OmnibusResultBean, BaseViewHolder>{
    public static final int OMNIBUS_CREATE_ITEM = 1;
    public static final int OMNIBUS_ITEM = 0;

    public DetailOmnibusAdapter(List<OmnibusResultBean> data) {
        super(data);
        addItemType(OMNIBUS_CREATE_ITEM,R.layout.item_omnibus_detail_create);
        addItemType(OMNIBUS_ITEM,R.layout.item_omnibus_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, OmnibusResultBean item) {
        if (helper.getItemViewType() == OMNIBUS_ITEM) {
            String name = item.getName();
            // The share badge is visible only when shared is 2 or 3, because setGone's flag means
            // visible. Any other value, such as 0 or 1, hides it.
            int shared = item.getShared();
            //设置分享的状态
            helper.setGone(R.id.rl_share, shared == 2 || shared == 3);
            //Title name
            helper.setText(R.id.tv_omnibus_name, name);
            ImageView leftViewTop = helper.itemView.findViewById(R.id.iv_left_top);
            ImageView leftViewBottom = helper.itemView.findViewById(R.id.iv_left_bottom);
            ImageView rightUpView = helper.itemView.findViewById(R.id.iv_right_up);
            ImageView rightDownView = helper.itemView.findViewById(R.id.iv_right_down);

            //Clear glide exist task
            Glide.clear(leftViewTop);
            // All four views are cleared before the empty-URL return. This cancels loads left over
            // from a recycled row, so a collection with no or few URLs never shows another
            // collection's covers in its unused slots.
            Glide.clear(leftViewBottom);
            Glide.clear(rightUpView);
            Glide.clear(rightDownView);

            List<String> mediaUrls = item.getMediaUrls();

            if (mediaUrls == null || mediaUrls.size() <= 0)
                return;

            //Load view data
            for (int i = 0; i < mediaUrls.size(); i++) {
                // URL i goes to slot i with an OSS resize suffix: slots 0 and 3 ask for width 140,
                // and slots 1 and 2 ask for width 70. With six URLs, indexes 4 and 5 match no case
                // and are ignored.
                switch (i) {
                    case 0:
                        GlideUtils.loadImageView(mContext, mediaUrls.get(0) + "?x-oss-process=image/resize,m_mfit,w_140", leftViewTop);
                        break;
                    case 1:
                        GlideUtils.loadImageView(mContext, mediaUrls.get(1) + "?x-oss-process=image/resize,m_mfit,w_70", leftViewBottom);
                        break;
                    case 2:
                        GlideUtils.loadImageView(mContext, mediaUrls.get(2) + "?x-oss-process=image/resize,m_mfit,w_70", rightUpView);
                        break;
                    case 3:
                        GlideUtils.loadImageView(mContext, mediaUrls.get(3) + "?x-oss-process=image/resize,m_mfit,w_140", rightDownView);
                        break;
                }
            }

        }
    }
}
