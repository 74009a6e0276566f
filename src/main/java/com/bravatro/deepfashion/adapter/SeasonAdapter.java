/*
 * Shows season labels in one of two modes set by setChoose. In chosen mode each label appears in
 * the alternate text view with a close icon, and a tap calls cancel. Otherwise a plain label is
 * shown; a tap calls choose with the row's layout position, or goSeasonFragment for the 全部季度
 * entry. The flag is read only while binding, so the list must be rebound after setChoose for the
 * new mode to show.
 */
package com.bravatro.deepfashion.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;

/**
 * 选择季度adapter
 */
public class SeasonAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private boolean isChoose = false;
    /**
     * Must be set before any tap, because the click handlers call it without a null check.
     */
    private OnItemClickListener onItemClickListener;

    public SeasonAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public interface OnItemClickListener {
        //选择季度
        void choose(int position);

        //取消
        void cancel();

        void goSeasonFragment();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final String item) {
        TextView tv = helper.getView(R.id.tv_tag_name);
        ImageView iv = helper.getView(R.id.iv_close);
        TextView tvChoose = helper.getView(R.id.tv_tag_name_choose);
        if (isChoose) {
            tvChoose.setVisibility(View.VISIBLE);
            tv.setVisibility(View.GONE);
            tvChoose.setText(item);
            tvChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.cancel();
                }
            });
            iv.setVisibility(View.VISIBLE);
        } else {
            tvChoose.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
            tv.setText(item);
            iv.setVisibility(View.GONE);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //全部季度时跳到季度界面
                    if ("全部季度".equals(item)) {
                        onItemClickListener.goSeasonFragment();
                    } else {
                        // getLayoutPosition gives the row's position as currently laid out, which
                        // counts any header rows placed before the data.
                        onItemClickListener.choose(helper.getLayoutPosition());
                    }
                }
            });
        }
    }
}
