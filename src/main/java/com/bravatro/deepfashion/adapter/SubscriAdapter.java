/*
 * Binds the followed feed and handles its taps. Items with platformId 1 show a card with the
 * picture, the blogger's avatar and the nickname; items with platformId 2 hide the card. A tap can
 * open the picture details with the IDs of every platform-1 picture, or open the blogger's page
 * and send an analytics event. A tap on the like area fetches the selection list from the server.
 * When that succeeds, it records a picture-click event and opens the pop-up favourites screen. The
 * network and tracking paths cast the held Activity to BaseActivity, so the adapter must be
 * created with a BaseActivity.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.bean.SubscriBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.db.TrackPictureBean;
import com.bravatro.deepfashion.model.api.ApiClient;
import com.bravatro.deepfashion.model.api.ApiService;
import com.bravatro.deepfashion.model.api.RequestHelper;
import com.bravatro.deepfashion.model.api.ResultSubscriber;
import com.bravatro.deepfashion.ui.BlogDetailsActivity;
import com.bravatro.deepfashion.ui.PictureDetailsActivity;
import com.bravatro.deepfashion.ui.PopFragmentActivity;
import com.bravatro.deepfashion.utils.ImageLoader;
import com.bravatro.deepfashion.utils.SingleClickListener;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.TrackUtils;
import com.bravatro.deepfashion.utils.ImageDisplayUtils;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注适配器
 */

public class SubscriAdapter extends BaseQuickAdapter<SubscriBean, BaseViewHolder> {

    /**
     * Must be a BaseActivity, because loadSelectionList and trackPictureClick cast it; it is also
     * used to load images and to start the pop-up screen with its transition.
     */
    private Activity mActivity;
    private int itemWidth;
    /**
     * A page name supplied by the caller. It is sent as the from extra and in the analytics
     * payloads, while the sourcePage extras and the tracking record use the fixed value
     * followed_index.
     */
    private String sourcePage;

    @Override
    protected void convert(BaseViewHolder helper, SubscriBean item) {
        bindItem(helper, item);
    }

    public SubscriAdapter(Activity activity, int layoutResId, String source) {
        super(layoutResId);
        sourcePage = source;
        mActivity = activity;
        Float v = ScreenUtils.getDensity(mActivity) * 10;
        itemWidth = (int) (ScreenUtils.getScreenWidth(mActivity) / 2 - v);

    }

    protected void bindItem(final BaseViewHolder holder, final SubscriBean subscriBean) {
        // A value other than 1 or 2 matches neither branch, so the card's visibility and listeners
        // stay as a recycled holder last left them.
        if (subscriBean.getPlatformId() == 1) {
            holder.setVisible(R.id.cv_design, true);
            ImageView pictureView = holder.getView(R.id.pv_p_new);
            ImageView circle = holder.getView(R.id.rv_head);
            ImageDisplayUtils.displayImage(mActivity, pictureView, subscriBean.getMediaUrl(), subscriBean.getAverageHue(), subscriBean.getWidth(), subscriBean.getHeight(), itemWidth);
            String url = subscriBean.getBlogger().getHeadImg();
            // The avatar is requested through a resize query at width 46, and a placeholder
            // drawable stands in until the image arrives.
            ImageLoader.loadImageWithPlaceholder(mActivity, url + "?x-oss-process=image/resize,m_mfit,w_46", circle, R.mipmap.blog_avager);
            holder.setText(R.id.tv_nickname, subscriBean.getBlogger().getNickname());
            pictureView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    Intent intent = new Intent(mContext, PictureDetailsActivity.class);
                    intent.putExtra("from", sourcePage);
                    intent.putExtra("platformId", 1);
                    // The picture ID is sent as a string, the same form as the entries in picList.
                    intent.putExtra("picId", subscriBean.getId() + "");
                    intent.putExtra("sourcePage", "followed_index");
                    // Built at tap time from the adapter's current data, so it includes items
                    // loaded after this row was bound. Only platform-1 IDs are kept, in list
                    // order, as strings. For example, items with platform IDs 1, 2, 1 and IDs 7,
                    // 8, 9 give ["7", "9"].
                    List<SubscriBean> beans = getData();
                    ArrayList<String> strings = new ArrayList<String>();
                    for (SubscriBean bean : beans) {
                        if (bean.getPlatformId() == 1) strings.add(bean.getId() + "");
                    }
                    intent.putStringArrayListExtra("picList", strings);
                    mContext.startActivity(intent);
                }
            });
            LinearLayout ll_center = holder.getView(R.id.ll_center);
            ll_center.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    Intent intent = new Intent(mContext, BlogDetailsActivity.class);
                    intent.putExtra("sourcePage", "followed_index");
                    intent.putExtra("trackSourceType'","main_pic_blogger");
                    intent.putExtra("blogId", subscriBean.getBloggerId());
                    mContext.startActivity(intent);
                    // The payload is built after startActivity. A JSONException from put is only
                    // printed, and the event is still tracked with whatever fields were added.
                    JSONObject object = new JSONObject();
                    try {
                        object.put("来源页面", sourcePage);
                        object.put("博主ID", subscriBean.getBloggerId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ZhugeSDK.getInstance().track(mContext, "进入博主主页", object);
                }
            });
            View rl_like = holder.getView(R.id.rl_like);
            rl_like.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // A like tap changes no state here; it starts the selection-list request, and
                    // the pop-up opens only if that request succeeds.
                    onLikeClick(subscriBean, holder);
                }
            });
        } else if (subscriBean.getPlatformId() == 2) {
            // Platform-2 items keep their row but hide the card, so no listeners are attached to
            // them.
            holder.setVisible(R.id.cv_design, false);
        }
    }

    //显示popFragment
    private void openPopFragment(SubscriBean bean) {
        // The analytics event goes out before the pop-up activity starts; JSON errors are printed
        // and the event is still sent.
        JSONObject object = new JSONObject();
        try {
            object.put("图片ID", bean.getId());
            object.put("来源页面", sourcePage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZhugeSDK.getInstance().track(mContext, "开始精选", object);
        Intent intent = new Intent(mActivity, PopFragmentActivity.class);
        intent.putExtra("id", bean.getId());
        List<PictureBean.FavoriteBean> favoriteBean = bean.getFavoriteList();
        // A null favourites list is passed on as null; otherwise the list is cast to ArrayList so
        // that putParcelableArrayListExtra accepts it.
        ArrayList<PictureBean.FavoriteBean> favoriteList = (favoriteBean != null) ? (ArrayList) favoriteBean : null;
        intent.putParcelableArrayListExtra("dataBean", favoriteList);
        intent.putExtra("picUrl", bean.getMediaUrl());
        intent.putExtra("fragmentId", 2);
        mActivity.startActivity(intent);
        // overridePendingTransition has to follow startActivity directly to replace the default
        // transition with the open and stay animations.
        mActivity.overridePendingTransition(R.anim.activity_pop_open, R.anim.activity_pop_stay);
    }


    //进入精选集列表
    public void loadSelectionList(final SubscriBean subscriBean) {
        // The service comes from the shared Retrofit client. The request runs through
        // RequestHelper with the activity's lifecycle provider, and the outcome comes back to
        // onSuccess or onError.
        ApiService service = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper.with(((BaseActivity) mActivity).getLifecycleProvider())
                .execute(service.getSelectionList(), new ResultSubscriber<BaseResultBean<String>>(mActivity) {
                    @Override
                    protected void onSuccess(BaseResultBean<String> data) {
                        handleResult(data);
                    }

                    @Override
                    protected void onError(Throwable e) {
                        e.printStackTrace();
                        // Network or parsing failures show the generic server-error string and
                        // open nothing.
                        ToastUtils.showToastRes(R.string.rhServerError);
                    }

                    protected void handleResult(BaseResultBean<String> data) {
                        // When isSuccess is true, the picture-click event is recorded first and
                        // then the pop-up opens; when it is false, a failure toast is shown and
                        // nothing opens.
                        if (data.isSuccess()) {
                            trackPictureClick(subscriBean.getId() + "", subscriBean.getBloggerId() + "", subscriBean.getPlatformId() + "");
                            openPopFragment(subscriBean);
                            return;
                        }
                        ToastUtils.showToast("获取精选集列表失败");
                    }
                });

    }

    private void onLikeClick(final SubscriBean bean, final BaseViewHolder holder) {
        // All the like-area work goes through the selection-list request; the holder is not used
        // on this path.
        loadSelectionList(bean);
    }

    /**
     * The IDs arrive already converted to strings. The source page is fixed to followed_index
     * whatever the adapter's sourcePage holds, and the record is handed to TrackUtils through the
     * activity cast to BaseActivity.
     */
    private void trackPictureClick(String picId, String bloggerId, String picType) {
        TrackPictureBean para = new TrackPictureBean();
        para.setPic_id(picId);
        para.setBlogger_id(bloggerId);
        para.setSource_page("followed_index");
        para.setPic_type(picType);
        TrackUtils.with((BaseActivity) mActivity).trackEvent("2100002", para);
    }
}
