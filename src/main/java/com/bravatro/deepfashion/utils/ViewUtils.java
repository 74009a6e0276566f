package com.bravatro.deepfashion.utils;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ViewUtils {

    /**
     * 图片宽 viewWidth、高按原图宽高比，主色调铺底后加载
     */
    public static void setPvLayParams(Context context, ImageView imageView, CharSequence url, String hue,
                                      int width, int height, int viewWidth) {
        ImageDisplayUtils.displayImage(context, imageView, url, hue, width, height, viewWidth);
    }

    /**
     * Whether the holder still shows this item of the adapter: a holder may be rebound to another
     * row before a request started from it answers.
     */
    public static boolean isBoundTo(BaseQuickAdapter<?, ?> adapter, BaseViewHolder holder, Object item) {
        int pos = holder.getAdapterPosition() - adapter.getHeaderLayoutCount();
        return pos >= 0 && pos < adapter.getData().size() && adapter.getData().get(pos) == item;
    }

    /**
     * Refreshes the row that shows the item now, wherever it has moved; nothing when the item has
     * left the list.
     */
    public static void refreshRow(BaseQuickAdapter<?, ?> adapter, Object item) {
        int index = adapter.getData().indexOf(item);
        if (index >= 0) {
            adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount());
        }
    }
}
