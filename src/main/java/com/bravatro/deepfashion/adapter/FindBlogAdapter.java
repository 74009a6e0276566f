/*
 * Binds blogger cards on the discover page and handles following and unfollowing from each card.
 * Binding reads avatar, nickname, verified badge and a shortened fan count from a FindBloggerBean.
 * It also sets two pairs of labels: fetchStatus picks has/not-followed, and followId picks which
 * follow button shows. A click sends a request, writes the result into the same bean, refreshes
 * the card only if it still shows that bean, and posts an EventUtils event. Following uses the
 * blogger id, or the nickname when the id is 0.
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
import com.bravatro.deepfashion.bean.FindBloggerBean;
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
 * 发现页博主Adapter
 */

public class FindBlogAdapter extends BaseQuickAdapter<FindBloggerBean, BaseViewHolder> {


    public FindBlogAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * The Activity argument is ignored, so this behaves exactly like the single-argument
     * constructor.
     */
    public FindBlogAdapter(int layoutResId, Activity activity) {
        this(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final FindBloggerBean item) {
        ImageView headerView = helper.getView(R.id.pv_blog_header);
        // The OSS resize suffix requests a 120-pixel-wide avatar instead of the full image.
        String pUrl = item.getHeadImg() + "?x-oss-process=image/resize,m_mfit,w_120";
        GlideUtils.loadCircleImageView(mContext,pUrl,headerView,R.mipmap.blog_avager);
        helper.setText(R.id.tv_nickname,item.getNickname());
        helper.setVisible(R.id.iv_is_v,item.getIsVerified()!=0);
        int fansNum = item.getFansNum();
        String fansNumString;
        // Counts of 10000 and up are cut to whole 万 units by integer division. For example, 25300
        // becomes 2 and shows "粉丝 2万", while 9999 stays "粉丝 9999".
        if((fansNum/10000) >= 1){
            fansNum = fansNum / 10000;
            fansNumString = fansNum+"万";
        }else{
            fansNumString = ""+fansNum;
        }
        helper.setText(R.id.tv_fans,"粉丝 "+fansNumString);


        // fetchStatus 0 shows the not-followed label, tinted F37171 when isClicked is true and
        // DDDDDD otherwise. Any other status shows the followed label instead.
        if (item.getFetchStatus() == 0){
            helper.setGone(R.id.tv_has_follow,false);
            helper.setGone(R.id.tv_not_follow,true);
            TextView tvNotFollow = helper.getView(R.id.tv_not_follow);
            if (item.isClicked()) {
                tvNotFollow.setTextColor(0xFFF37171);
            }else{
                tvNotFollow.setTextColor(0xFFdddddd);
            }
        }else{
            helper.setGone(R.id.tv_has_follow,true);
            helper.setGone(R.id.tv_not_follow,false);
        }

        // A positive followId means followed: tv_follow shows and tv_unfollow hides. A followId of
        // 0 or below does the reverse.
        int followId = item.getFollowId();
        //已关注
        if (followId > 0){
            helper.setGone(R.id.tv_follow,true);
            helper.setGone(R.id.tv_unfollow,false);
        }else {
            helper.setGone(R.id.tv_follow,false);
            helper.setGone(R.id.tv_unfollow,true);
        }

        final TextView followTv = helper.getView(R.id.tv_follow);
        final TextView unFollowTv = helper.getView(R.id.tv_unfollow);
        // tv_follow is visible only while followed, so clicking it sends an unfollow request
        // carrying the stored followId.
        followTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetManager.postAsync(Urls.BLOG_UNFOLLOW, NetParams.unFollowBlog(item.getFollowId()), new NetManager.DataCallBack() {
                    @Override
                    public void requestFailure(Request request, IOException e) {
                        ToastUtil.getSToast(R.string.rhServerError);
                    }

                    @Override
                    public void requestSuccess(String result) throws Exception {
                        SuccessSimBean.NumberBool bean = JSON.parseObject(result, SuccessSimBean.NumberBool.class);

                        // On success, followId is reset to 0 on the bean even if the holder now
                        // shows another item, so a later rebind shows the unfollowed state. The
                        // buttons are swapped only while ViewUtils.isBoundTo passes. A failed
                        // result changes nothing and shows no message.
                        if (bean.isSuccess()){
                            item.setFollowId(0);
                            if (ViewUtils.isBoundTo(FindBlogAdapter.this, helper, item)) {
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
                //没有博主Id时按昵称关注
                if (item.getId() == 0){
                    followNotId(item,helper);
                }else{
                    followHasId(item,helper);
                }
            }
        });
    }

    /**
     * Follows by nickname through HttpService and RxManager. The reply carries the blogger id and
     * follow id, and storing the id on the item sends later follow clicks down the id path.
     */
    private void followNotId(final FindBloggerBean item, final BaseViewHolder helper) {
        HttpService httpService = com.bravatro.deepfashion.model.net.NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(httpService.followFromName(item.getNickname()), new RxSubscriber<BaseResultBean<BloggerFollowBean>>(mContext) {
            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.getLToast(R.string.rhServerError);
            }

            @Override
            protected void _onNext(BaseResultBean<BloggerFollowBean> stringBaseResultBean) {

                // Success marks the item followed (fetchStatus 1) before any view is touched. A
                // rejected reply toasts the server's errorDesc, while a transport error reaches
                // _onError and shows the generic server-error toast.
                if (stringBaseResultBean.isSuccess()) {
                    item.setId(stringBaseResultBean.getResult().getBloggerId());
                    item.setFollowId(stringBaseResultBean.getResult().getFollowId());
                    item.setFetchStatus(1);

                    //关注该博主
                    if (ViewUtils.isBoundTo(FindBlogAdapter.this, helper, item)) {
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
     * 订阅博主
     */
    private void followHasId(final FindBloggerBean item, final BaseViewHolder helper) {
        // The analytics payload records the source page and the blogger id. A JSONException is
        // only printed, and the event is still tracked with whatever fields were put.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("来源页面", "搜索博主");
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
                // followId comes from the reply's result and is what a later unfollow request
                // sends back. An unsuccessful reply changes nothing and shows no message.
                if (bean.isSuccess()){
                    item.setFollowId(bean.getResult());
                    item.setFetchStatus(1);

                    //关注该博主
                    if (ViewUtils.isBoundTo(FindBlogAdapter.this, helper, item)) {
                        helper.setGone(R.id.tv_has_follow,true);
                        helper.setGone(R.id.tv_not_follow,false);

                        helper.setGone(R.id.tv_unfollow,false);
                        helper.setGone(R.id.tv_follow,true);
                    }

                    setEventBus();
                }
            }
        });
    }

    /**
     * Every successful follow or unfollow posts a fresh EventUtils on the default EventBus. follow
     * is set to 0 in both directions.
     */
    private void setEventBus() {
        //通知关注状态变化
        EventUtils eventUtils = new EventUtils();
        eventUtils.setFollow(0);
        EventBus.getDefault().post(eventUtils);
    }
}
