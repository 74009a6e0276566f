/*
 * Shows a blog's pictures as thumbnails a third of the screen width wide, with checkboxes that
 * appear only in selectable mode. In that mode, checking a box stores the state on the bean and
 * calls onSelectionChanged on the hosting BlogDetailsActivity, so the adapter must be created with
 * that activity. setSelectable only changes the flag; rows show the new mode once they are bound
 * again.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.ui.BlogDetailsActivity;
import com.bravatro.deepfashion.utils.ImageDisplayUtils;
import com.bravatro.deepfashion.utils.ScreenUtils;

public class BlogDetailAdapter extends BaseQuickAdapter<PictureBean, BaseViewHolder> {
    private final Activity mActivity;
    private final int imageSize;
    private boolean selectable = false;

    @Override
    protected void convert(BaseViewHolder helper, PictureBean item) {
        bindPicture(helper, item);
    }
    public BlogDetailAdapter(int layoutResId, Activity activity) {
        super(layoutResId);
        mActivity = activity;
        // For a 1080-pixel screen the size is 360 pixels.
        imageSize = ScreenUtils.getScreenWidth(activity) / 3;
    }

    protected void bindPicture(final BaseViewHolder holder, final PictureBean bean) {
        ImageView iv = holder.getView(R.id.rv_show_new);
        ImageDisplayUtils.loadImageWithHue(mActivity, iv, bean.getMediaUrl(), bean.getAverageHue(), imageSize);
        final CheckBox checkBox = holder.getView(R.id.cb_select);
        // When the adapter is not selectable, the checkbox is gone and its checked state is not
        // set here.
        checkBox.setVisibility(selectable ? View.VISIBLE : View.GONE);
        if (selectable) {
            // The old listener is removed before the checked state is restored, so resetting a
            // recycled checkbox cannot write into the previous row's bean or notify the activity.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(bean.isChecked());
            //保存选中状态
            holder.setOnCheckedChangeListener(R.id.cb_select, new CompoundButton.OnCheckedChangeListener() {
                @Override
                @Instrumented
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                    bean.setChecked(isChecked);
                    ((BlogDetailsActivity) mActivity).onSelectionChanged();
                }
            });
            //选中状态
            if (bean.isChecked()) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }
    }

    public boolean getSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }
}
