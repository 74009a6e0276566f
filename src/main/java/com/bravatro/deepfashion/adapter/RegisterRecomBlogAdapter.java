/*
 * Binds blogger rows for a recommendation list where following is only a local selection. The
 * buttons toggle the item's select flag and swap the two button views without any network call, so
 * the choice lives only in the data items. The item at adapter position 1 or 2 starts selected the
 * first time it is bound there. Each row shows at most three non-empty tags.
 */
package com.bravatro.deepfashion.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.RecommendBloggerBean;
import com.bravatro.deepfashion.net.GlideUtils;
import com.bravatro.widget.FlowLayout;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

//注册的推荐关注博主信息
public class RegisterRecomBlogAdapter extends BaseQuickAdapter<RecommendBloggerBean,
        BaseViewHolder> {

    /**
     * Items already preselected, compared by identity rather than equals. Because add returns
     * false for an item already present, a user's later deselection of a row at position 1 or 2 is
     * not undone when that row is rebound.
     */
    private final Set<RecommendBloggerBean> mPreselected =
            Collections.newSetFromMap(new IdentityHashMap<RecommendBloggerBean, Boolean>());

    public RegisterRecomBlogAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final RecommendBloggerBean item) {
        // Adapter positions 1 and 2, counted including any header view, are set selected on their
        // first bind.
        if ((helper.getAdapterPosition() == 1 || helper.getAdapterPosition() == 2)
                && mPreselected.add(item)) {
            item.setSelect(true);
        }
        ImageView headerView = helper.getView(R.id.pv_blog_header);
        String pUrl = item.getHeadImg() + "?x-oss-process=image/resize,m_mfit," + "w_120";
        GlideUtils.loadCircleImageView(mContext, pUrl, headerView, R.mipmap.blog_avager);
        helper.setText(R.id.tv_nickname, item.getNickname());
        helper.setVisible(R.id.iv_is_v, item.getIsVerified() != 0);

        FlowLayout tagLl = helper.getView(R.id.ll_tag);
        tagLl.removeAllViews();
        List<String> tagList = item.getTagList();
        if (tagList != null && tagList.size() > 0) {
            int count = 0;
            for (String s : tagList) {
                if (!TextUtils.isEmpty(s)) {
                    // The limit check comes before inflation, so a fourth non-empty tag ends the
                    // loop. For example, tags [a, "", b, c, d] show a, b and c.
                    if (count == 3) {
                        break;
                    }
                    TextView textView = (TextView) LayoutInflater.from(mContext)
                            .inflate(R.layout.item_blog_tag, tagLl, false);
                    textView.setText(s);
                    tagLl.addView(textView);
                    count++;
                }
            }
        }
        // The recommendation reason is always hidden in this list.
        helper.setGone(R.id.tv_recom_reason, true);
        // As with setGone elsewhere, a selected item shows tv_follow and hides tv_unfollow.
        if (item.isSelect()) {
            //已关注
            helper.setGone(R.id.tv_follow, true);
            helper.setGone(R.id.tv_unfollow, false);
        } else {
            //未关注
            helper.setGone(R.id.tv_follow, false);
            helper.setGone(R.id.tv_unfollow, true);

        }
        final TextView followTv = helper.getView(R.id.tv_follow);
        final TextView unFollowTv = helper.getView(R.id.tv_unfollow);

        followTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deselecting only changes the flag and the buttons; unlike selecting, it records
                // no analytics event.
                item.setSelect(false);
                helper.setGone(R.id.tv_follow, false);
                helper.setGone(R.id.tv_unfollow, true);
            }
        });

        unFollowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 添加关注
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("被点击的博主ID", "" + item.getBloggerId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ZhugeSDK.getInstance().track(mContext, "注册推荐INS博主页-关注按钮的点击", jsonObject);

                item.setSelect(true);
                helper.setGone(R.id.tv_follow, true);
                helper.setGone(R.id.tv_unfollow, false);

            }
        });
    }
}
