/*
 * Binds rows of followed blogs: avatar, nickname, verified badge, abbreviated fan count, fetch
 * status and follow state. tv_follow, shown when followId > 0, sends an unfollow request;
 * tv_unfollow sends a follow request, by nickname through followNotId when the item id is 0, or by
 * id through followHasId. Each success writes the new state into the MyInsFollowListBean first,
 * updates the row's views only if ViewUtils.isBoundTo says the holder still shows that item, and
 * posts an EventBus event through setEventBus. Unfollow and follow-by-id use the callback-based
 * NetManager.postAsync, while follow-by-name uses the Rx-based HttpService.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.BloggerFollowBean;
import com.bravatro.deepfashion.bean.MyInsFollowListBean;
import com.bravatro.deepfashion.bean.SuccessSimBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.model.net.HttpService;
import com.bravatro.deepfashion.model.net.RxManager;
import com.bravatro.deepfashion.model.net.RxSubscriber;
import com.bravatro.deepfashion.net.GlideUtils;
import com.bravatro.deepfashion.net.NetManager;
import com.bravatro.deepfashion.net.NetParams;
import com.bravatro.deepfashion.net.Urls;
import com.bravatro.deepfashion.utils.EventUtils;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.deepfashion.utils.ViewUtils;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.IOException;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的ins博主列表adapter
 */
public class MyInsBlogAdapter extends BaseQuickAdapter<MyInsFollowListBean, BaseViewHolder> {
    public MyInsBlogAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * The activity argument is ignored; this behaves exactly like the one-argument constructor.
     */
    public MyInsBlogAdapter(int layoutResId, Activity activity) {
        this(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MyInsFollowListBean item) {
        ImageView headerView = helper.getView(R.id.pv_blog_header);
        // The query suffix requests an avatar resized to width 120 from the image service.
        String pUrl = item.getHeadImg() + "?x-oss-process=image/resize,m_mfit,w_120";
        GlideUtils.loadCircleImageView(mContext, pUrl, headerView, R.mipmap.blog_avager);

        helper.setText(R.id.tv_nickname, item.getNickname());
        // Any nonzero isVerified value shows the badge.
        helper.setVisible(R.id.iv_is_v, item.getIsVerified() != 0);

        String fansNumString;
        int fansNum = item.getFansNum();
        // Counts of 10000 or more are shown in units of 10000 with integer division, so 25300
        // gives "2万" and 19999 gives "1万", while 9999 stays "9999".
        if (fansNum / 10000 >= 1) {
            fansNum /= 10000;
            fansNumString = fansNum + "万";
        } else {
            fansNumString = fansNum + "";
        }
        helper.setText(R.id.tv_fans, "粉丝 " + fansNumString);

        // 抓取状态
        if (item.getFetchStatus() == 0) {
            helper.setGone(R.id.tv_has_follow, false);
            helper.setGone(R.id.tv_not_follow, true);
            TextView tvNotFollow = helper.getView(R.id.tv_not_follow);
            if (item.isClicked())
                tvNotFollow.setTextColor(0xFFF37171);
            else
                tvNotFollow.setTextColor(0xFFDDDDDD);
        } else {
            helper.setGone(R.id.tv_has_follow, true);
            helper.setGone(R.id.tv_not_follow, false);
        }

        // 关注状态
        int followId = item.getFollowId();
        // A positive followId means followed; 0 or a negative value shows the follow prompt
        // instead.
        if (followId > 0) {
            helper.setGone(R.id.tv_follow, true);
            helper.setGone(R.id.tv_unfollow, false);
        } else {
            helper.setGone(R.id.tv_follow, false);
            helper.setGone(R.id.tv_unfollow, true);
        }

        final TextView followTv = helper.getView(R.id.tv_follow);
        final TextView unFollowTv = helper.getView(R.id.tv_unfollow);
        followTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 已关注，进行取消关注操作
                NetManager.postAsync(Urls.BLOG_UNFOLLOW, NetParams.unFollowBlog(item.getFollowId()), new NetManager.DataCallBack() {
                    @Override
                    public void requestFailure(Request request, IOException e) {
                        ToastUtil.getSToast(R.string.rhServerError);
                    }

                    @Override
                    public void requestSuccess(String result) throws Exception {
                        // The response is parsed with fastjson; an unsuccessful result changes
                        // nothing and shows no message, and only transport failures show the
                        // server-error toast.
                        SuccessSimBean.NumberBool bean = JSON.parseObject(result, SuccessSimBean.NumberBool.class);
                        if (bean.isSuccess()) {
                            // The bean is reset before touching views, so a recycled row still
                            // shows the unfollowed state when it is bound again.
                            item.setFollowId(0);
                            // The views are updated only when this holder still shows this item,
                            // which keeps a late response from changing another blog's row.
                            if (ViewUtils.isBoundTo(MyInsBlogAdapter.this, helper, item)) {
                                unFollowTv.setVisibility(View.VISIBLE);
                                followTv.setVisibility(View.GONE);
                            }
                            setEventBus();
                        }
                    }
                });
            }
        });

        unFollowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 未关注，进行关注操作
                if (item.getId() == 0) {
                    //  关注没有博主id只有名称的博主
                    followNotId(item, helper);
                } else {
                    // 关注有博主id的博主
                    followHasId(item, helper);
                }

            }
        });
    }

    /**
     * 关注没有博主id只有名称的博主
     */
    private void followNotId(MyInsFollowListBean item, BaseViewHolder helper) {
        // This uses the Rx NetManager in the model.net package, not the callback NetManager
        // imported for the other requests.
        HttpService httpService = com.bravatro.deepfashion.model.net.NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(httpService
                .followFromName(item.getNickname()), new RxSubscriber<BaseResultBean<BloggerFollowBean>>(mContext) {

            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.getLToast(R.string.rhServerError);
            }

            @Override
            protected void _onNext(BaseResultBean<BloggerFollowBean> stringBaseResultBean) {
                if (stringBaseResultBean.isSuccess()) {
                    // 刷新
                    item.setId(stringBaseResultBean.getResult().getBloggerId());
                    item.setFollowId(stringBaseResultBean.getResult().getFollowId());
                    // Marking the blog as fetched matches the labels set just below and on the
                    // next bind.
                    item.setFetchStatus(1);
                    if (ViewUtils.isBoundTo(MyInsBlogAdapter.this, helper, item)) {
                        helper.setGone(R.id.tv_has_follow, true);
                        helper.setGone(R.id.tv_not_follow, false);
                        helper.setGone(R.id.tv_unfollow, false);
                        helper.setGone(R.id.tv_follow, true);
                    }
                    setEventBus();
                } else {
                    ToastUtil.getLString(stringBaseResultBean.getErrorDesc());
                }
            }
        });
    }

    /**
     * 关注有博主id的博主
     */
    private void followHasId(final MyInsFollowListBean item, final BaseViewHolder helper) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("来源页面", "我的ins关注列表");
            jsonObject.put("博主ID", item.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The analytics event is sent before the request, so it is recorded even if following
        // fails.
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
                    // The result is the new follow id, which the unfollow request later sends
                    // back.
                    item.setFollowId(bean.getResult());
                    if (ViewUtils.isBoundTo(MyInsBlogAdapter.this, helper, item)) {
                        helper.setGone(R.id.tv_has_follow, true);
                        helper.setGone(R.id.tv_not_follow, false);
                        helper.setGone(R.id.tv_unfollow, false);
                        helper.setGone(R.id.tv_follow, true);
                    }
                    // Fetch status is set after the view update, but the views were already
                    // switched directly, so the order only matters for later binds.
                    item.setFetchStatus(1);

                    setEventBus();
                }
            }
        });
    }

    private void setEventBus() {
        EventUtils event = new EventUtils();
        // This adapter posts follow code 0 on every successful follow or unfollow.
        event.setFollow(0);
        EventBus.getDefault().post(event);
    }
}
