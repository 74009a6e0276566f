/*
 * Shows picture tags in two row layouts chosen by view type. Type 0 is a coloured card with a
 * title, arrow and icon, and type 1 shows only a name. Colours come from two parallel three-entry
 * palettes picked by the tag's index, and the icon URL carries a resize query sized to 60dp.
 */
package com.bravatro.deepfashion.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.PictureTagBottomBean;
import com.bravatro.deepfashion.utils.ImageLoader;
import com.bravatro.deepfashion.utils.ScreenUtils;

import java.util.List;

public class PictureBottomTagAdapter extends BaseMultiItemQuickAdapter<PictureTagBottomBean, BaseViewHolder> {
    /**
     * Each palette holds three colours, and both are indexed by tag.getIndex() modulo three. For
     * example, index 4 gives 4 % 3 = 1, the second colour in each palette.
     */
    private int[] tagBackgroundColors;
    private int[] tagTextColors;

    public PictureBottomTagAdapter(List<PictureTagBottomBean> data) {
        super(data);
        tagBackgroundColors = new int[]{Color.parseColor("#f2f5ff"), Color.parseColor("#fffbf5"),
                Color.parseColor("#f6f2ff")
        };

        tagTextColors = new int[]{Color.parseColor("#485ea5"), Color.parseColor("#84745d"),
                Color.parseColor("#8777aa")
        };

        // View type 0 maps to item_picture_tag_bottom and type 1 to
        // item_picture_tag_bottom_normal. bindTag fills nothing for any other type.
        addItemType(0, R.layout.item_picture_tag_bottom);
        addItemType(1, R.layout.item_picture_tag_bottom_normal);
    }

    @Override
    protected void convert(BaseViewHolder helper, PictureTagBottomBean item) {
        bindTag(helper, item);
    }

    protected void bindTag(BaseViewHolder helper, PictureTagBottomBean tag) {
        if (helper.getItemViewType() == 0) {
            helper.itemView.setBackgroundColor(tagBackgroundColors[tag.getIndex() % tagBackgroundColors.length]);
            helper.setText(R.id.tv_title, tag.getTag());
            // Text colours are indexed with the background palette's length. Both arrays have
            // three entries, so the resulting index is the same.
            helper.setTextColor(R.id.tv_title, tagTextColors[tag.getIndex() % tagBackgroundColors.length]);
            helper.setTextColor(R.id.tv_arrow, tagTextColors[tag.getIndex() % tagBackgroundColors.length]);
            // The width parameter is dp2px of 60dp, for example 180 at density 3. It is appended
            // after '?' to the tag's media URL.
            StringBuilder sb = new StringBuilder(tag.getTagMediaUrl())
                    .append("?")
                    .append("x-oss-process=image/resize,m_mfit,w_")
                    .append(ScreenUtils.dp2px(mContext, 60.0F));
            ImageView icon = helper.getView(R.id.iv_icon);
            ImageLoader.loadImage(mContext, sb.toString(), icon);
        } else if (helper.getItemViewType() == 1) {
            helper.setText(R.id.tv_name, tag.getTag());
        }
    }
}
