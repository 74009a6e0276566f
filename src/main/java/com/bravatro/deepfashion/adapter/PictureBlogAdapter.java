/*
 * Binds recommended blogger rows with an avatar, name, description and a follow toggle, and sends
 * follow or unfollow requests from the row. bindBlog shows the recommend word, or the introduction
 * when that is empty. It shows either tv_follow or the unfollow group based on followId, and each
 * button's listener calls sendFollow or sendUnfollow. Both requests run through RequestHelper on
 * the subscription set from getSubscriptions. On success they update the shared RecommendBlog
 * object and post a RefreshEvent of type 0 on the default EventBus. They change the row's views
 * only when ViewUtils.isBoundTo holds for the holder and blog.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.support.constraint.Group;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.BlogFollowBean;
import com.bravatro.deepfashion.bean.RecommendBlog;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.db.TrackPictureBean;
import com.bravatro.deepfashion.model.api.ApiClient;
import com.bravatro.deepfashion.model.api.ApiService;
import com.bravatro.deepfashion.model.api.RequestHelper;
import com.bravatro.deepfashion.model.api.ResultSubscriber;
import com.bravatro.deepfashion.utils.RefreshEvent;
import com.bravatro.deepfashion.utils.ImageLoader;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.TrackUtils;
import com.bravatro.deepfashion.utils.ViewUtils;
import com.bravatro.widget.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import rx.subscriptions.CompositeSubscription;

public class PictureBlogAdapter extends BaseQuickAdapter<RecommendBlog, BaseViewHolder> {
    /**
     * Used as the ResultSubscriber context, cast to BaseActivity for tracking, and the source of
     * the subscription set.
     */
    private Activity mActivity;

    public PictureBlogAdapter(int layoutResId, Activity activity) {
        super(layoutResId);
        this.mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendBlog item) {
        bindBlog(helper, item);
    }

    protected void bindBlog(BaseViewHolder helper, final RecommendBlog blog) {
        final TextView follow = helper.getView(R.id.tv_follow);
        TextView unfollow = helper.getView(R.id.tv_unfollow_btn);
        final Group unfollowGroup = helper.getView(R.id.group_unfollow);
        CircleImageView avatar = helper.getView(R.id.civ_avatar);
        ImageLoader.loadImage(mContext, blog.getHeadImg(), avatar);
        helper.setText(R.id.tv_name, blog.getDisplayName());
        if (TextUtils.isEmpty(blog.getRecommendWord())) {
            helper.setText(R.id.tv_des, blog.getIntroduction());
        } else {
            helper.setText(R.id.tv_des, blog.getRecommendWord());
        }

        // A positive followId marks the blogger as followed: tv_follow is shown, and its click
        // unfollows. Zero or below shows the unfollow group instead, whose button sends a follow.
        if (blog.getFollowId() > 0) {
            follow.setVisibility(View.VISIBLE);
            unfollowGroup.setVisibility(View.GONE);
        } else {
            follow.setVisibility(View.GONE);
            unfollowGroup.setVisibility(View.VISIBLE);
        }
        // tv_unfollow_btn first logs event 2300002 with the blogger id, then calls sendFollow(),
        // which sends followBlogger.
        unfollow.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                TrackPictureBean picBean = new TrackPictureBean();
                picBean.setBlogger_id(blog.getId() + "");
                picBean.setSource_page("blogger_detail");
                TrackUtils.with((BaseActivity) mActivity).track("2300002", picBean);

                // The holder, blog and both views are passed along so the asynchronous result can
                // switch the views later.
                sendFollow(helper, blog, unfollowGroup, follow);
            }
        });

        // tv_follow calls sendUnfollow(), which sends unfollowBlogger with the stored followId.
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                sendUnfollow(helper, blog, unfollowGroup, follow);
            }
        });
    }

    private void sendUnfollow(final BaseViewHolder helper, final RecommendBlog blog, final Group unfollowGroup, final TextView follow) {
        final ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        // Unfollow is keyed by the stored followId, not the blogger id. The response is typed
        // BaseResultBean<Integer>, but only isSuccess and the error text are read.
        RequestHelper.with(getSubscriptions()).request(apiService.unfollowBlogger(blog.getFollowId() + ""), new ResultSubscriber(mActivity) {
            @Override
            protected void onSuccess(Object o) {
                handleResult((BaseResultBean) o);
            }

            @Override
            protected void onFailure(Throwable t) {
                t.printStackTrace();
                ToastUtils.show("网络不佳");
            }

            protected void handleResult(BaseResultBean<Integer> baseResultBean) {
                if (baseResultBean.isSuccess()) {
                    // The request is asynchronous and the holder may since have been recycled for
                    // another row. Views therefore change only when ViewUtils.isBoundTo confirms
                    // the pairing, while the model updates below happen either way.
                    if (ViewUtils.isBoundTo(PictureBlogAdapter.this, helper, blog)) {
                        unfollowGroup.setVisibility(View.VISIBLE);
                        follow.setVisibility(View.GONE);
                    }
                    // Resetting followId to 0 makes the next bind of this blog show the unfollowed
                    // state. Two events follow: a RefreshEvent of type 0 and a BlogFollowBean
                    // carrying the blogger id.
                    blog.setFollowId(0);
                    RefreshEvent refreshEvent = new RefreshEvent();
                    refreshEvent.setType(0);
                    EventBus.getDefault().post(refreshEvent);
                    BlogFollowBean blogFollowBean = new BlogFollowBean();
                    blogFollowBean.setId((long) blog.getId());
                    EventBus.getDefault().post(blogFollowBean);
                } else {
                    // On a non-success response the server's error text is shown, and neither the
                    // views nor followId change.
                    ToastUtils.show(baseResultBean.getErrorDesc());
                }
            }
        });
    }

    private void sendFollow(final BaseViewHolder helper, final RecommendBlog blog, final Group unfollowGroup, final TextView follow) {
        final ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        // Follow is keyed by the blogger id, and the server returns the new followId as a string
        // result.
        RequestHelper.with(getSubscriptions()).request(apiService.followBlogger(blog.getId() + ""), new ResultSubscriber(mActivity) {
            @Override
            protected void onSuccess(Object o) {
                handleResult((BaseResultBean) o);
            }

            @Override
            protected void onFailure(Throwable t) {
                t.printStackTrace();
                ToastUtils.show("网络不佳");
            }

            protected void handleResult(BaseResultBean<String> baseResultBean) {
                if (baseResultBean.isSuccess()) {
                    if (ViewUtils.isBoundTo(PictureBlogAdapter.this, helper, blog)) {
                        // INVISIBLE keeps the group's layout space while it is hidden, unlike the
                        // GONE used in bindBlog.
                        unfollowGroup.setVisibility(View.INVISIBLE);
                        follow.setVisibility(View.VISIBLE);
                    }
                    //更新列表中对应博主的followId
                    int i = PictureBlogAdapter.this.getData().indexOf(blog);
                    // indexOf relies on RecommendBlog equality, and when the blog is no longer in
                    // the data (-1) no followId is stored. parseInt turns a result of "57" into 57
                    // and throws NumberFormatException if the result is not a decimal integer.
                    if (i > -1) {
                        PictureBlogAdapter.this.getData().get(i).setFollowId(Integer.parseInt(baseResultBean.getResult()));
                    }
                    RefreshEvent refreshEvent = new RefreshEvent();
                    refreshEvent.setType(0);
                    EventBus.getDefault().post(refreshEvent);
                } else {
                    ToastUtils.show(baseResultBean.getErrorDesc());
                }
            }
        });
    }

    /**
     * A BaseActivity supplies its own CompositeSubscription. Any other activity gets a new set
     * created on every call, so those requests are not grouped with each other.
     */
    private CompositeSubscription getSubscriptions() {
        if (mActivity instanceof BaseActivity) {
            return ((BaseActivity) mActivity).getCompositeSubscription();
        } else {
            return new CompositeSubscription();
        }
    }
}
