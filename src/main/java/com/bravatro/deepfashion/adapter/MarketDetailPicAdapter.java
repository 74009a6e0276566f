/*
 * Binds picture cards: it sizes each image to half the screen width, loads the blogger avatar and
 * name, and shows the like icon from whether the picture has any favorites. Tapping the image
 * opens picture details, tapping the center area opens the blogger page and logs an analytics
 * event, and tapping the like area goes through startHttpRequest. That method either adds the
 * picture to the default collection or, after a confirmation dialog, removes it from one or all
 * collections. Each successful callback updates the PictureBean first, then refreshes or removes
 * its row and posts an EventBus event so other screens can react.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.EventOmnibusBean;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.dialog.BottomAddPicDialog;
import com.bravatro.deepfashion.model.net.HttpService;
import com.bravatro.deepfashion.model.net.NetManager;
import com.bravatro.deepfashion.model.net.RxManager;
import com.bravatro.deepfashion.model.net.RxSubscriber;
import com.bravatro.deepfashion.net.GlideUtils;
import com.bravatro.deepfashion.net.NetParams;
import com.bravatro.deepfashion.ui.BlogDetailsActivity;
import com.bravatro.deepfashion.ui.PicDetailsActivity;
import com.bravatro.deepfashion.utils.EventUtils;
import com.bravatro.deepfashion.utils.RhClickListener;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.deepfashion.utils.Utils;
import com.bravatro.deepfashion.utils.ViewUtils;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 效果图的adapter
 */
public class MarketDetailPicAdapter extends BaseQuickAdapter<PictureBean, BaseViewHolder> {

    /**
     * 来源页面
     */
    private String mFrom;
    private boolean mFromOmnibus = false; // 记录来源页面是否是精选集（精选集中移除只提示一个）
    /**
     * Used to size images and load avatars, and cast to BaseActivity for the loading indicator in
     * addToOmnibusRequest, so the activity passed in must be a BaseActivity or that cast throws
     * ClassCastException.
     */
    private Activity mActivity;
    /**
     * Computed once in the constructor and passed to setPvLayParams for every card, so all cards
     * share one width.
     */
    private int mPhotoWidth;
    /**
     * Parsed with Integer.parseInt to match favorites by folder id and sent with removeFavorite;
     * it must hold a numeric string whenever the single-collection branch of startHttpRequest
     * runs, or parseInt throws NumberFormatException.
     */
    private String mOmnibusId;

    public MarketDetailPicAdapter(Activity activity, int layoutResId, String from) {
        super(layoutResId);
        mFrom = from;
        mActivity = activity;
        // Half the screen width minus ten times the getDisplayMetrics factor; for example a 1080
        // px screen with a factor of 3.0 gives 540 - 30 = 510 px, truncated to int.
        Float sMargin = 10 * ScreenUtils.getDisplayMetrics(activity);
        mPhotoWidth = (int) (ScreenUtils.getScreenWidthInPixels(activity) / 2 - sMargin);
    }

    @Override
    protected void convert(BaseViewHolder helper, PictureBean item) {
        ImageView imagePv = helper.getView(R.id.pv_p_new);
        ImageView headRv = helper.getView(R.id.rv_head);
        // A null or empty favorite list counts as not favorited, so clearing the list to null
        // elsewhere is enough to show the unliked state on the next bind.
        final boolean isFavorited = item.getFavoriteList() != null && item.getFavoriteList().size() > 0;
        // 设置是否喜欢状态
        if (isFavorited) {
            helper.setImageResource(R.id.iv_like, R.mipmap.like_omnibus);
        } else {
            helper.setImageResource(R.id.iv_like, R.mipmap.like_omnibus_no);
        }
        //设置图片正确的尺寸
        ViewUtils.setPvLayParams(mActivity, imagePv, item.getMediaUrl(), item.getAverageHue(), item.getWidth(), item.getHeight(), mPhotoWidth);

        //获取图片
        PictureBean.BloggerBean blogger = item.getBlogger();
        // The query suffix asks the image service for a copy resized to width 46; when blogger is
        // null the prefix is the text "null", and the call still passes blogger_avager as the
        // placeholder.
        String pUrl = (blogger == null ? null : blogger.getHeadImg()) + "?x-oss-process=image/resize,m_mfit,w_46";
        GlideUtils.loadCircleImageView(mActivity, pUrl, headRv, R.mipmap.blog_avager);

        // A missing blogger shows an empty nickname rather than failing.
        helper.setText(R.id.tv_nickname, blogger == null ? "" : blogger.getNickname());

        imagePv.setOnClickListener(new RhClickListener() {
            @Override
            public void performViewClick(View view) {
                Intent intent = new Intent(mContext, PicDetailsActivity.class);
                // PicDetailsActivity receives the picture id under "picId" and this adapter's
                // source page under "from".
                intent.putExtra("picId", item.getId());
                intent.putExtra("from", mFrom);
                mContext.startActivity(intent);
            }
        });

        LinearLayout centerLl = helper.getView(R.id.ll_center);
        centerLl.setOnClickListener(new RhClickListener() {
            @Override
            public void performViewClick(View view) {
                Intent intent = new Intent(mContext, BlogDetailsActivity.class);
                intent.putExtra("blogId", item.getBloggerId());
                mContext.startActivity(intent);

                //-------诸葛------------
                JSONObject jsonObjectDetail = new JSONObject();
                // A JSONException here is only logged, so the analytics event is still sent,
                // possibly without some properties.
                try {
                    jsonObjectDetail.put("来源页面", mFrom);
                    jsonObjectDetail.put("博主ID", item.getBloggerId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ZhugeSDK.getInstance().track(mContext, "进入博主主页", jsonObjectDetail);
            }
        });

        // The tap action uses the favorite state captured at bind time; after the bean changes,
        // the row must be bound again before a tap picks the matching add or remove path.
        final boolean finalIsFavorited = isFavorited;
        helper.getView(R.id.fl_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startHttpRequest(finalIsFavorited, item, helper);
            }
        });
    }

    /**
     * Decides from the bind-time favorite state: not favorited adds straight away with no dialog;
     * favorited asks for confirmation first, removing from the current collection when
     * mFromOmnibus is true, otherwise from every collection the picture is in.
     */
    private void startHttpRequest(boolean isFavorited, PictureBean item, BaseViewHolder helper) {
        if (isFavorited) {
            if (mFromOmnibus) {
                new BottomAddPicDialog(mContext, "从精选集中移除该图片？", "该图片将从当前精选集中删除") {
                    @Override
                    protected void onConfirmClick(BottomAddPicDialog bottomAddPicDialog) {
                        // The dialog closes before the requests start, and nothing is sent on
                        // cancel.
                        dismiss();
                        List<PictureBean.FavoriteBean> favoriteList = item.getFavoriteList();
                        for (PictureBean.FavoriteBean favoriteBean : favoriteList) {
                            // Every favorite whose folder id equals mOmnibusId issues its own
                            // removeOmnibusRequest, and each success removes this picture's row.
                            if (favoriteBean.getFolderId() == Integer.parseInt(mOmnibusId)) {
                                removeOmnibusRequest(favoriteBean.getId() + "", helper, item);
                            }
                        }
                    }

                    @Override
                    protected void onCancelClick(BottomAddPicDialog bottomAddPicDialog) {
                        dismiss();
                    }
                }.show();
            } else {
                List<PictureBean.FavoriteBean> favoriteList = item.getFavoriteList();
                String content = "";
                // With 3 favorites the body text names 3 collections; with exactly one it stays
                // empty, leaving only the title.
                if (favoriteList.size() > 1)
                    content = "该图片将从你的" + favoriteList.size() + "个精选集中删除";
                new BottomAddPicDialog(mContext, "从精选集中移除该图片？", content) {
                    @Override
                    protected void onConfirmClick(BottomAddPicDialog bottomAddPicDialog) {
                        removeOmnibusListRequest(item, helper);
                        dismiss();
                    }

                    @Override
                    protected void onCancelClick(BottomAddPicDialog bottomAddPicDialog) {
                        dismiss();
                    }
                }.show();
            }

        } else {
            addToOmnibusRequest(item, helper);
        }
    }

    /**
     * 将收藏的照片移除所有精选集
     */
    private void removeOmnibusListRequest(PictureBean item, BaseViewHolder helper) {
        // Ids of every favorite are joined by Utils.formatListToString into one parameter, so a
        // single request clears the picture from all collections.
        ArrayList<Integer> favoriteIdList = new ArrayList<>();
        for (PictureBean.FavoriteBean favoriteBean : item.getFavoriteList()) {
            favoriteIdList.add(favoriteBean.getId());
        }
        String favoriteIdListString = Utils.formatListToString(favoriteIdList);
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(httpService
                .removeFavoriteFromList(NetParams.removeFavoriteFromList(favoriteIdListString)), new RxSubscriber<BaseResultBean<String>>(mContext) {

            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            protected void _onNext(BaseResultBean<String> stringBaseResultBean) {
                if (stringBaseResultBean.isSuccess()) {
                    // Setting the list to null makes the next bind show the unliked icon and makes
                    // a tap add again.
                    item.setFavoriteList(null);
                    // The row is looked up when the response arrives, so it follows the picture
                    // even if the list shifted or the holder was recycled after the click.
                    ViewUtils.refreshRow(MarketDetailPicAdapter.this, item);
                    EventUtils eventUtils = new EventUtils();
                    // Follow code 2 is posted on every successful add or remove in this adapter.
                    eventUtils.setFollow(2);
                    EventBus.getDefault().post(eventUtils);
                } else {
                    // Server-side failures show the error description; transport errors in
                    // _onError are only logged.
                    ToastUtil.getLString(stringBaseResultBean.getErrorDesc());
                }
            }
        });
    }

    /**
     * 进行移除精选集的操作
     */
    private void removeOmnibusRequest(String id, BaseViewHolder holder, PictureBean item) {
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(httpService
                .removeFavorite(NetParams.removeFavorite(id, mOmnibusId)), new RxSubscriber<BaseResultBean<String>>(mContext) {

            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            protected void _onNext(BaseResultBean<String> stringBaseResultBean) {
                if (stringBaseResultBean.isSuccess()) {
                    // The index is read before removal; if the item is already gone it is -1 and
                    // no item notification is sent.
                    int index = mData.indexOf(item);
                    int adapterPosition = index + getHeaderLayoutCount();
                    int size = mData.size();
                    getData().remove(item);
                    // With one header and a single picture at index 0, adapterPosition is 1 and
                    // size is 1, so the last card empties the list and a full refresh is used
                    // instead of an item removal.
                    if (adapterPosition == 1 && size == 1)
                        notifyDataSetChanged();
                    else if (index >= 0)
                        notifyItemRemoved(adapterPosition);
                    EventUtils eventUtils = new EventUtils();
                    eventUtils.setFollow(2);
                    EventOmnibusBean eventOmnibusBean = new EventOmnibusBean();
                    // The count is read after removal, so listeners receive the number of pictures
                    // left.
                    eventOmnibusBean.setCount(mData.size());
                    EventBus.getDefault().post(eventUtils);
                    EventBus.getDefault().post(eventOmnibusBean);
                } else {
                    ToastUtil.getLString(stringBaseResultBean.getErrorDesc());
                }
            }
        });
    }

    /**
     * 加入精选集网络请求。默认加入主精选集中
     */
    private void addToOmnibusRequest(PictureBean item, BaseViewHolder helper) {
        // 开始精选
        JSONObject jsonObject = new JSONObject();
        // Analytics properties are the picture id and source page; a JSONException is only logged.
        try {
            jsonObject.put("图片ID", item.getId());
            jsonObject.put("来源页面", mFrom);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZhugeSDK.getInstance().track(mContext, "开始精选", jsonObject);
        ((BaseActivity) mActivity).startLoading();

        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(httpService
                .addDefOmnibus(NetParams.addDefOmnibus(item.getId() + "", "0")), new RxSubscriber<BaseResultBean<PictureBean.FavoriteBean>>(mContext) {

            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                ((BaseActivity) mActivity).stopLoading();
            }

            @Override
            protected void _onNext(BaseResultBean<PictureBean.FavoriteBean> stringBaseResultBean) {
                ((BaseActivity) mActivity).stopLoading();
                if (stringBaseResultBean.isSuccess()) {
                    // 成功精选
                    PictureBean.FavoriteBean result = stringBaseResultBean.getResult();
                    // The favorite list is replaced by a single entry holding the server's new
                    // favorite, which is enough to make the next bind show the liked icon.
                    ArrayList<PictureBean.FavoriteBean> favoriteBeans = new ArrayList<>();
                    favoriteBeans.add(result);
                    item.setFavoriteList(favoriteBeans);
                    ViewUtils.refreshRow(MarketDetailPicAdapter.this, item);
                    EventUtils eventUtils = new EventUtils();
                    eventUtils.setFollow(2);
                    EventBus.getDefault().post(eventUtils);

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("精选方式", "已有精选集");
                        jsonObject.put("保存精选集名称", "默认精选集");
                        jsonObject.put("图片ID", item.getId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ZhugeSDK.getInstance().track(mContext, "成功精选", jsonObject);
                } else {
                    ToastUtil.getLString(stringBaseResultBean.getErrorDesc());
                }
            }
        });
    }

}
