/*
 * Binds picture items into a selectable two-column grid, where each row shows the picture, a like
 * icon, the blogger's avatar and nickname, and a checkbox. Checking the box, or tapping anywhere
 * on the row, writes the checked flag back into the PictureBean and calls changeBottomState on the
 * hosting activity. The adapter must therefore be built with an OmnibusBatchActivity.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.net.GlideUtils;
import com.bravatro.deepfashion.ui.OmnibusBatchActivity;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ViewUtils;

public class AllSelectPictureAdapter extends BaseQuickAdapter<PictureBean, BaseViewHolder> {
    /**
     * Kept as a plain Activity but cast to OmnibusBatchActivity in the checkbox listener, so any
     * other activity type fails there with a ClassCastException.
     */
    private Activity mActivity;
    private int mPhotoWidth;

    public AllSelectPictureAdapter(Activity mActivity, int layoutResId) {
        super(layoutResId);
        this.mActivity = mActivity;
        // The picture width is half the screen width minus 10 times the
        // ScreenUtils.getDisplayMetrics value. For example, 1080 px and a value of 3.0 give 540 -
        // 30 = 510 px, computed once for every row.
        Float sMargin = 10 * ScreenUtils.getDisplayMetrics(mActivity);
        mPhotoWidth = (int) (ScreenUtils.getScreenWidthInPixels(mActivity) / 2 - sMargin);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PictureBean item) {
        final ImageView imagePv = helper.getView(R.id.pv_p_new);
        ImageView headRv = helper.getView(R.id.rv_head);
        // The liked icon is chosen only when the favorite list is non-null and holds at least one
        // entry; a null or empty list shows the not-liked icon.
        boolean isFavorited = (item.getFavoriteList() != null && item.getFavoriteList().size() > 0) ? true : false;
        if (isFavorited) {
            helper.setImageResource(R.id.iv_like, R.mipmap.like_omnibus);
        } else {
            helper.setImageResource(R.id.iv_like, R.mipmap.like_omnibus_no);
        }
        ViewUtils.setPvLayParams(mActivity, imagePv, item.getMediaUrl(), item.getAverageHue(), item.getWidth(), item.getHeight(), mPhotoWidth);
        // Without a blogger the nickname is empty and the avatar falls back to the placeholder.
        PictureBean.BloggerBean blogger = item.getBlogger();
        String pUrl = (blogger == null ? null : blogger.getHeadImg()) + "?x-oss-process=image/resize,m_mfit,w_46";
        GlideUtils.loadCircleImageView(mActivity, pUrl, headRv, R.mipmap.blog_avager);
        helper.setText(R.id.tv_nickname, blogger == null ? "" : blogger.getNickname());
        final CheckBox cbSelect = helper.getView(R.id.cb_select);
        // This replaces the previous item's listener on a recycled holder, so checks always update
        // the item currently bound.
        helper.setOnCheckedChangeListener(R.id.cb_select, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setChecked(isChecked);
                ((OmnibusBatchActivity) mActivity).changeBottomState();
            }
        });

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the checkbox's checked state, so a row tap fires the listener above
                // exactly as a direct check does.
                helper.setChecked(R.id.cb_select, !cbSelect.isChecked());
            }
        });

        // The listener is already attached, so restoring the state on a recycled box that differs
        // fires it with the item's own value. The item stays unchanged and the bottom bar is
        // refreshed.
        final CheckBox view = helper.getView(R.id.cb_select);
        if (item.isChecked()) {
            view.setChecked(true);
        }else {
            view.setChecked(false);
        }
    }


}
