/*
 * Binds recommended-blogger cards: avatar, nickname, verified badge, a horizontal strip of blog
 * pictures, tags in a flow layout and a follow toggle. Tapping the card opens BlogDetailsActivity
 * and records an analytics event. The follow buttons post to the server through NetManager. On a
 * successful reply the callback updates the item's followId, swaps the two buttons only if the
 * holder still shows that item, and posts an EventUtils event on the default EventBus. A failed
 * request only shows a toast, and an unsuccessful reply changes nothing.
 */
package com.bravatro.deepfashion.adapter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.BlogBean;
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
import com.bravatro.widget.FlowLayout;
import com.bravatro.widget.RecyclerViewHRv;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BlogAdapter extends BaseQuickAdapter<BlogBean.ResultBean.ResultListBean, BaseViewHolder> {
    public BlogAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final BlogBean.ResultBean.ResultListBean item) {
        CircleImageView headRv = helper.getView(R.id.pv_blog_header);
        String pUrl = item.getHeadImg() + "?x-oss-process=image/resize,m_mfit,w_100";
        GlideUtils.loadImageView(mContext, pUrl, headRv);
        helper.setText(R.id.tv_nickname, item.getNickname());
        // BaseViewHolder.setVisible uses INVISIBLE rather than GONE, so an isVerified of 0 hides
        // the badge but keeps its space.
        helper.setVisible(R.id.iv_is_v, item.getIsVerified() == 0 ? false : true);
        LinearLayout rootLl = helper.getView(R.id.ll_root);
        RecyclerViewHRv pictureRv = helper.getView(R.id.rv_picture);
        // A new layout manager and PictureAdapter are created on every bind, so each card's strip
        // holds only that item's media URLs.
        pictureRv.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.HORIZONTAL, false));
        PictureAdapter adapter = new PictureAdapter(R.layout.item_blog_picture);
        pictureRv.setAdapter(adapter);
        pictureRv.setNestParent(rootLl);
        adapter.setNewData(item.getMediaUrlList());
        FlowLayout tagLl = helper.getView(R.id.ll_tag);
        // Recycled holders still carry the previous item's tag views; without this clear, tags
        // would pile up across binds.
        tagLl.removeAllViews();
        if (item.getTagList() != null && item.getTagList().size() > 0) {
            List<String> list = item.getTagList();
            for (int i = 0; i < list.size(); i++) {
                TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_blog_tag, tagLl, false);
                textView.setText(list.get(i));
                tagLl.addView(textView);
            }
        }
        LinearLayout rootRl = helper.getView(R.id.rl_root);
        rootRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, BlogDetailsActivity.class);
                // The extra key is "blogId", but the value is the blogger's ID.
                intent.putExtra("blogId", item.getBloggerId());
                mContext.startActivity(intent);
                // Event properties are the source page and blogger ID. A JSONException is only
                // logged, and the event is still tracked with whatever was put.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("来源页面", "推荐博主页");
                    jsonObject.put("博主ID", item.getBloggerId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ZhugeSDK.getInstance().track(mContext, "进入博主主页", jsonObject);
            }
        });

        // A followId above 0 means the user already follows, so tv_follow is shown and clicking it
        // unfollows; otherwise tv_unfollow is shown and clicking it follows.
        if (item.getFollowId() > 0) {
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
                // Unfollowing sends the stored follow record ID (followId), while following below
                // sends the blogger ID.
                NetManager.postAsync(Urls.BLOG_UNFOLLOW, NetParams.unFollowBlog(item.getFollowId()), new
                        NetManager.DataCallBack() {
                            @Override
                            public void requestFailure(Request request, IOException e) {
                                ToastUtil.getSToast(R.string.rhServerError);
                            }

                            @Override
                            public void requestSuccess(String result) throws Exception {
                                SuccessSimBean.NumberBool bean = JSON.parseObject(result, SuccessSimBean.NumberBool.class);
                                if (bean.isSuccess()) {
                                    // The reply arrives after the click, possibly after the holder
                                    // was rebound, so the views are switched only when isBoundTo
                                    // returns true. The item is updated either way.
                                    if (ViewUtils.isBoundTo(BlogAdapter.this, helper, item)) {
                                        unFollowTv.setVisibility(View.VISIBLE);
                                        followTv.setVisibility(View.GONE);
                                    }
                                    // Resetting to 0 makes the next bind show the follow-action
                                    // button for this blogger.
                                    item.setFollowId(0);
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
                ZhugeSDK.getInstance().track(mContext, "订阅", jsonObject);

                NetManager.postAsync(Urls.BLOG_FOLLOW, NetParams.followBlog(item.getBloggerId()), new NetManager
                        .DataCallBack() {
                    @Override
                    public void requestFailure(Request request, IOException e) {
                        ToastUtil.getSToast(R.string.rhServerError);
                    }

                    @Override
                    public void requestSuccess(String result) throws Exception {
                        SuccessSimBean.NumberBool bean = JSON.parseObject(result, SuccessSimBean.NumberBool.class);
                        if (bean.isSuccess()) {
                            if (ViewUtils.isBoundTo(BlogAdapter.this, helper, item)) {
                                unFollowTv.setVisibility(View.GONE);
                                followTv.setVisibility(View.VISIBLE);
                            }
                            // The server's result becomes the new followId, which later binds test
                            // against 0 and which the unfollow request sends.
                            item.setFollowId(bean.getResult());
                            setEventBus();
                        }
                    }
                });
            }
        });
    }

    /**
     * Posts the same event, with follow set to 0, after both follow and unfollow, so subscribers
     * can't tell the two apart from this field.
     */
    private void setEventBus() {
        EventUtils bus = new EventUtils();
        bus.setFollow(0);
        EventBus.getDefault().post(bus);
    }

    /**
     * Inner adapter for the picture strip. Each string is an image URL loaded at a requested width
     * of 324 px.
     */
    private static class PictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public PictureAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView pvPicture = helper.getView(R.id.pv_picture);
            GlideUtils.loadImageView(mContext, item + "?x-oss-process=image/resize,m_mfit,w_324", pvPicture);

        }

    }
}
