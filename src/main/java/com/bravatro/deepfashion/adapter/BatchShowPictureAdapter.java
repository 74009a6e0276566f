/*
 * Shows pictures in a batch-selection grid where each row's checkbox is mirrored into its bean's
 * checked flag. Tapping the row or the checkbox changes the bean and then calls updateSelectState
 * on the hosting ShowBatchActivity, so the adapter must be created with that activity.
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
import com.bravatro.deepfashion.bean.ShowPictureBean;
import com.bravatro.deepfashion.ui.ShowBatchActivity;
import com.bravatro.deepfashion.utils.ImageDisplayUtils;
import com.bravatro.deepfashion.utils.ScreenUtils;

public class BatchShowPictureAdapter extends BaseQuickAdapter<ShowPictureBean, BaseViewHolder> {
    private Activity mActivity;
    private int imageSize;
    @Override
    protected void convert(BaseViewHolder helper, ShowPictureBean item) {
        bindPicture(helper, item);
    }
    public BatchShowPictureAdapter(Activity activity, int layoutResId) {
        super(layoutResId);
        mActivity = activity;
        Float dimension = 10 * ScreenUtils.getDensity(activity);
        // Thumbnails are half the screen width less 10 dp, for example 540 - 30 = 510 pixels on a
        // 1080-pixel screen at density 3.
        imageSize = (int) (ScreenUtils.getScreenWidth(activity) / 2 - dimension);
    }
    protected void bindPicture(final BaseViewHolder holder, final ShowPictureBean bean) {
        ImageView iv = holder.getView(R.id.rv_show_new);
        //传入图片宽高和主色调
        ImageDisplayUtils.loadScaledImage(mActivity, iv, bean.getMediaUrl(), bean.getAverageHue(), bean.getWidth(), bean.getHeight(), imageSize);
        // The listener is attached before the checked state is restored below, so a restore that
        // changes a recycled checkbox fires this row's listener and writes the bean's own value
        // back, not the listener left from the previous bean.
        final CheckBox checkBox = holder.getView(R.id.cb_select);
        //保存选中状态
        holder.setOnCheckedChangeListener(R.id.cb_select, new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                bean.setChecked(isChecked);
                ((ShowBatchActivity) mActivity).updateSelectState();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A row tap toggles the checkbox, which runs the checked listener, so both paths
                // update the bean and the activity the same way.
                holder.setChecked(R.id.cb_select, !checkBox.isChecked());
            }
        });
        //选中状态
        CheckBox checkBox1 = holder.getView(R.id.cb_select);
        // A recycled checkbox may still hold the previous row's state, so it is set from the bean
        // on every bind; setChecked fires the listener only when the state actually changes.
        if (bean.isChecked()) {
            checkBox1.setChecked(true);
        } else {
            checkBox1.setChecked(false);
        }
    }
}
