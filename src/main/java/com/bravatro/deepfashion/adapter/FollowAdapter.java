/*
 * Shows a list of bloggers, each with an avatar, name, verified badge and a follow toggle, and
 * opens the blogger page when the row is tapped. A positive followId marks a blogger as already
 * followed. Rows bound with a positive followId show tv_follow, which sends an unfollow request;
 * the others show tv_unfollow, which sends a follow request. Each successful request updates the
 * item's followId and swaps the two buttons. It also posts an EventUtils event with follow value 0
 * so other screens can refresh.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.FollowBlogBean;
import com.bravatro.deepfashion.bean.SuccessSimBean;
import com.bravatro.deepfashion.net.GlideUtils;
import com.bravatro.deepfashion.net.NetManager;
import com.bravatro.deepfashion.net.NetParams;
import com.bravatro.deepfashion.net.Urls;
import com.bravatro.deepfashion.ui.BlogDetailsActivity;
import com.bravatro.deepfashion.utils.EventUtils;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.deepfashion.utils.ViewUtils;
import com.bravatro.widget.CircleImageView;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.IOException;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowAdapter extends BaseQuickAdapter<FollowBlogBean, BaseViewHolder> {

    public FollowAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Chains to the single-argument constructor, which only sets the item layout.
     */
    public FollowAdapter(int layoutResId, Activity activity, String from) {
        this(layoutResId);
    }

    /**
     * This and the next two overrides only call the base adapter, so view types and item view
     * inflation behave as in BaseQuickAdapter.
     */
    @Override
    protected int getDefItemViewType(int position) {
        return super.getDefItemViewType(position);
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        return super.getItemView(layoutResId, parent);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, final FollowBlogBean item) {
        CircleImageView headRv = helper.getView(R.id.pv_follow);
        String headImg = item.getHeadImg() + "?x-oss-process=image/resize,m_mfit,w_90";
        GlideUtils.loadImageView(mContext, headImg, headRv);
        helper.setText(R.id.tv_name, item.getNickname());
        ImageView verifiedPv = helper.getView(R.id.pv_verified);
        // Only a value of exactly 1 shows the badge; any other value hides it with GONE, so it
        // takes no space.
        if (item.getIsVerified() == 1) {
            //已认证
            verifiedPv.setVisibility(View.VISIBLE);
        } else {
            verifiedPv.setVisibility(View.GONE);
        }
        int followId = item.getFollowId();
        // In this base adapter setGone's boolean means "visible". So a positive followId shows
        // tv_follow and hides tv_unfollow, and zero or a negative value does the reverse.
        if (followId > 0) {
            helper.setGone(R.id.tv_follow, true);
            helper.setGone(R.id.tv_unfollow, false);
        } else {
            helper.setGone(R.id.tv_follow, false);
            helper.setGone(R.id.tv_unfollow, true);
        }
        TextView followTv = helper.getView(R.id.tv_follow);
        final TextView unFollowTv = helper.getView(R.id.tv_unfollow);
        //取消关注
        followTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unfollows using the item's followId record id, not the blogger id, which is why
                // that id is kept on the item after a follow succeeds.
                NetManager.postAsync(Urls.BLOG_UNFOLLOW, NetParams.unFollowBlog(item.getFollowId()),
                        new NetManager.DataCallBack() {
                    @Override
                    public void requestFailure(Request request, IOException e) {
                        // Transport failures show a server-error toast; a response that parses but
                        // is not successful leaves the UI unchanged with no message.
                        ToastUtil.getSToast(R.string.rhServerError);
                    }

                    @Override
                    public void requestSuccess(String result) throws Exception {
                        SuccessSimBean.NumberBool bean = JSON.parseObject(result, SuccessSimBean.NumberBool.class);
                        if (bean.isSuccess()) {
                            // The buttons are swapped only when ViewUtils.isBoundTo confirms the
                            // holder and item. The followId update below runs in either case, so a
                            // later bind shows the right state.
                            if (ViewUtils.isBoundTo(FollowAdapter.this, helper, item)) {
                                unFollowTv.setVisibility(View.VISIBLE);
                                followTv.setVisibility(View.GONE);
                            }
                            // A followId of 0 makes the next bind treat this blogger as not
                            // followed.
                            item.setFollowId(0);
                            EventUtils eventUtils = new EventUtils();
                            eventUtils.setFollow(0);
                            EventBus.getDefault().post(eventUtils);
                        }
                    }
                });
            }
        });
        //  关注
        unFollowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The analytics event is sent before the follow request, so it is logged even if
                // the request later fails.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("来源页面", "订阅列表");
                    jsonObject.put("博主ID", item.getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ZhugeSDK.getInstance().track(mContext, "订阅", jsonObject);
                NetManager.postAsync(Urls.BLOG_FOLLOW, NetParams.followBlog(item.getId()), new NetManager.DataCallBack() {
                    @Override
                    public void requestFailure(Request request, IOException e) {
                        ToastUtil.getSToast(R.string.rhServerError);
                    }

                    @Override
                    public void requestSuccess(String result) throws Exception {
                        SuccessSimBean.NumberBool bean = JSON.parseObject(result, SuccessSimBean.NumberBool.class);
                        if (bean.isSuccess()) {
                            if (ViewUtils.isBoundTo(FollowAdapter.this, helper, item)) {
                                unFollowTv.setVisibility(View.GONE);
                                followTv.setVisibility(View.VISIBLE);
                            }
                            // Stores the record id the server returns. The next bind sees it as
                            // positive and shows the unfollow button, and that same id is what the
                            // unfollow request sends.
                            item.setFollowId(bean.getResult());
                            EventUtils eventUtils = new EventUtils();
                            eventUtils.setFollow(0);
                            EventBus.getDefault().post(eventUtils);
                        }
                    }
                });
            }
        });

        // Tapping anywhere in the row outside the buttons opens the blogger detail page with the
        // blogger id.
        RelativeLayout rootRl = helper.getView(R.id.rl_root);
        rootRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, BlogDetailsActivity.class);
                intent.putExtra("blogId", item.getId());
                mContext.startActivity(intent);
            }
        });
    }

}
