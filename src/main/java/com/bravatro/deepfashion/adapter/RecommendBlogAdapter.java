/*
 * Binds recommended-blogger rows: a circular avatar, a nickname, a verified badge, a flow of tag
 * chips, a recommendation reason and a pair of follow buttons. Follow state lives in the item's
 * followId. A positive id means followed and shows tv_follow; otherwise tv_unfollow is shown.
 * Tapping tv_unfollow posts a follow request and stores the returned id. Tapping tv_follow posts
 * an unfollow request with the stored id and resets it to 0. After either success the buttons swap
 * only when ViewUtils.isBoundTo reports a match, and an EventUtils with follow 0 is posted on the
 * default EventBus.
 */
package com.bravatro.deepfashion.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.RecommendBloggerBean;
import com.bravatro.deepfashion.bean.SuccessSimBean;
import com.bravatro.deepfashion.net.GlideUtils;
import com.bravatro.deepfashion.net.NetManager;
import com.bravatro.deepfashion.net.NetParams;
import com.bravatro.deepfashion.net.Urls;
import com.bravatro.deepfashion.utils.EventUtils;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.deepfashion.utils.ViewUtils;
import com.bravatro.widget.FlowLayout;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendBlogAdapter extends BaseQuickAdapter<RecommendBloggerBean, BaseViewHolder> {
    public RecommendBlogAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final RecommendBloggerBean item) {

        ImageView headerView = helper.getView(R.id.pv_blog_header);
        // The avatar URL gets a resize query asking for width 120.
        String pUrl = item.getHeadImg() + "?x-oss-process=image/resize,m_mfit," + "w_120";
        GlideUtils.loadCircleImageView(mContext, pUrl, headerView, R.mipmap.blog_avager);
        helper.setText(R.id.tv_nickname, item.getNickname());
        // Any nonzero isVerified shows the badge. setVisible hides the badge as invisible, so its
        // space stays reserved.
        helper.setVisible(R.id.iv_is_v, item.getIsVerified() != 0);

        FlowLayout tagLl = helper.getView(R.id.ll_tag);
        // Chips from the holder's previous item are removed first because the FlowLayout belongs
        // to a recycled row. Null or empty tags are skipped, and a null or empty list leaves the
        // layout empty.
        tagLl.removeAllViews();
        List<String> tagList = item.getTagList();
        if (tagList != null && tagList.size() > 0) {
            for (String s : tagList) {
                if (!TextUtils.isEmpty(s)) {
                    TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R
                            .layout.item_blog_tag, tagLl, false);
                    textView.setText(s);
                    tagLl.addView(textView);
                }
            }
        }
        helper.setText(R.id.tv_recom_reason, item.getRecomReason());
        int followId = item.getFollowId();
        // In BaseViewHolder, setGone(id, true) shows a view and false hides it. A followed blogger
        // therefore shows tv_follow, whose tap unfollows, and hides tv_unfollow.
        if (followId > 0) {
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
        // The unfollow request sends the followId stored on the item, not the blogger id, so it
        // relies on the id saved by an earlier follow or supplied with the data.
        followTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //重复点击 取消关注
                NetManager.postAsync(Urls.BLOG_UNFOLLOW, NetParams.unFollowBlog(item
                        .getFollowId()), new NetManager.DataCallBack() {
                    @Override
                    public void requestFailure(Request request, IOException e) {
                        ToastUtil.getSToast(R.string.rhServerError);
                    }

                    @Override
                    public void requestSuccess(String result) throws Exception {
                        SuccessSimBean.NumberBool bean = JSON.parseObject(result, SuccessSimBean
                                .NumberBool.class);
                        // Resetting followId to 0 makes any later bind of this item show the
                        // follow button again.
                        if (bean.isSuccess()) {
                            item.setFollowId(0);
                            // Button visibility changes only when isBoundTo reports this holder
                            // and item together. setFollowId above runs regardless, so the next
                            // bind still shows the new state.
                            if (ViewUtils.isBoundTo(RecommendBlogAdapter.this, helper, item)) {
                                unFollowTv.setVisibility(View.VISIBLE);
                                followTv.setVisibility(View.GONE);
                            }
                            //设置刷新列表
                            setEventBus();
                        }
                    }
                });
            }
        });

        unFollowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("来源页面", "搜索推荐");
                    jsonObject.put("博主ID", item.getBloggerId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The analytics event is sent before the request, so it is recorded even when the
                // follow fails.
                ZhugeSDK.getInstance().track(mContext, "订阅", jsonObject);
                // 添加关注
                NetManager.postAsync(Urls.BLOG_FOLLOW, NetParams.followBlog(item
                        .getBloggerId()), new
                        NetManager.DataCallBack() {
                            @Override
                            public void requestFailure(Request request, IOException e) {
                                ToastUtil.getSToast(R.string.rhServerError);
                            }

                            @Override
                            public void requestSuccess(String result) throws Exception {
                                SuccessSimBean.NumberBool bean = JSON.parseObject(result,
                                        SuccessSimBean.NumberBool.class);
                                if (bean.isSuccess()) {
                                    // The follow result becomes the new followId. A positive value
                                    // is what later binds read as followed, and it is the value
                                    // the unfollow request sends back.
                                    item.setFollowId(bean.getResult());
                                    if (ViewUtils.isBoundTo(RecommendBlogAdapter.this, helper, item)) {
                                        unFollowTv.setVisibility(View.GONE);
                                        followTv.setVisibility(View.VISIBLE);
                                    }
                                    setEventBus();
                                }
                            }
                        });
            }
        });
    }

    /**
     * Follow and unfollow both post this same event with follow set to 0, so it signals only that
     * some follow state changed, not which blogger or which direction.
     */
    private void setEventBus() {
        //发事件通知 关注状态变化
        EventUtils event = new EventUtils();
        event.setFollow(0);
        EventBus.getDefault().post(event);
    }
}
