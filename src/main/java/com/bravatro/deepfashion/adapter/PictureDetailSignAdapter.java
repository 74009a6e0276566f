/*
 * Shows the users who rated a picture, one row each, with avatar, user name and a rating label
 * beside a coloured icon. Tapping a row opens that user's profile. convert passes each item
 * through renderItem to fillItemView, and the Fragment from the constructor supplies both image
 * loading and navigation.
 */
package com.bravatro.deepfashion.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.PictureSignListBean;
import com.bravatro.deepfashion.ui.OtherUserActivity;
import com.bravatro.deepfashion.utils.ImageLoader;
import com.bravatro.widget.IconFontTextView;

public class PictureDetailSignAdapter extends BaseQuickAdapter<PictureSignListBean.ResultListBean, BaseViewHolder> {

    /**
     * Used for image loading and, on tap, for the host activity and startActivity, so it must be
     * attached when a row is tapped.
     */
    private Fragment fragment;

    public PictureDetailSignAdapter(Fragment fragment) {
        super(R.layout.item_picture_detail_sign);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, PictureSignListBean.ResultListBean item) {
        renderItem(helper, item);
    }

    /**
     * This protected hook lets a subclass change how a row is filled. By default it delegates to
     * fillItemView.
     */
    protected void renderItem(BaseViewHolder helper, PictureSignListBean.ResultListBean bean) {
        fillItemView(helper, bean);
    }

    private void fillItemView(BaseViewHolder helper, final PictureSignListBean.ResultListBean bean) {
        //头像
        String cover = bean.getUserAvator() + "?x-oss-process=image/resize,m_mfit,w_80";
        ImageView imageview = helper.getView(R.id.iv_head);
        // The avatar URL gets a resize query to width 80 appended before it is loaded.
        ImageLoader.loadImage(fragment, cover, imageview);
        //用户名
        helper.setText(R.id.tv_user_name, bean.getUserName());

        // This view shows an icon-font glyph. The rating code chooses the glyph, its colour and
        // the tv_sign label. Code 1 gives "不喜欢" (dislike), 2 gives "一般" (average), and any other
        // value, 0 or an unknown code included, falls through to "超赞" (great).
        IconFontTextView textView = helper.getView(R.id.tv_sign_status);

        //评价
        if (bean.getSignItem() == 1) {
            helper.setText(R.id.tv_sign, "不喜欢");
            textView.setTextColor(Color.parseColor("#8A9FCC"));
            textView.setText(R.string.icon_font_sign_bad);
        } else if (bean.getSignItem() == 2) {
            helper.setText(R.id.tv_sign, "一般");
            textView.setText(R.string.icon_font_sign_general);
            textView.setTextColor(Color.parseColor("#FFAD00"));
        } else {
            helper.setText(R.id.tv_sign, "超赞");
            textView.setText(R.string.icon_font_sign_good);
            textView.setTextColor(Color.parseColor("#FF6816"));
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The id is put as an int extra under the key "id", the same key and type the
                // comment adapter uses to open OtherUserActivity.
                int userId = bean.getUserId();
                //打开用户资料
                Intent intent = new Intent(fragment.getActivity(), OtherUserActivity.class);
                intent.putExtra("id", userId);
                fragment.startActivity(intent);
            }
        });


    }
}
