/*
 * Binds picture rows for a blogger's page. Each row sizes its image to half the screen width,
 * shows the like count, and fills the like icon when the picture's favorite list is non-empty.
 * Tapping the image opens picture details with the fixed page name 博主主页. Tapping the like icon
 * either adds the picture to the default collection, showing the activity's loading state
 * meanwhile, or, after a confirmation dialog, removes it from every collection entry it has.
 * Successful changes update the item, refresh its row and post an EventUtils on EventBus.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.dialog.BottomAddPicDialog;
import com.bravatro.deepfashion.model.net.HttpService;
import com.bravatro.deepfashion.model.net.NetManager;
import com.bravatro.deepfashion.model.net.RxManager;
import com.bravatro.deepfashion.model.net.RxSubscriber;
import com.bravatro.deepfashion.net.NetParams;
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

public class PictureInsAdapter extends BaseQuickAdapter<PictureBean, BaseViewHolder> {

    /**
     * Half the screen width minus ten times the display metric, so 1080 pixels with metric 3.0
     * gives 510; it is computed once and shared by all rows.
     */
    private int mPhotoWidth;
    /**
     * Must be a BaseActivity, because addToOmnibusRequest casts it to start and stop the loading
     * indicator.
     */
    private Activity mActivity;

    public PictureInsAdapter(Activity activity, int layoutResId) {
        super(layoutResId);
        mActivity = activity;
        Float s_margin = 10 * ScreenUtils.getDisplayMetrics(mActivity);
        mPhotoWidth = (int) (ScreenUtils.getScreenWidthInPixels(mActivity) / 2 - s_margin);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PictureBean item) {
        ImageView imagePv = helper.getView(R.id.pv_p_new);
        ViewUtils.setPvLayParams(mActivity, imagePv, item.getMediaUrl(), item.getAverageHue(), item.getWidth(), item.getHeight(), mPhotoWidth);

        // Concatenating with an empty string turns the like count into a string before it is set
        // as the text.
        helper.setText(R.id.tv_likenum, "" + item.getLikeNum());

        boolean isFavorited;
        // A null or empty favorite list means not favorited; removal sets the list to null and
        // addition sets it to a single entry.
        if (item.getFavoriteList() == null || item.getFavoriteList().size() <= 0) {
            isFavorited = false;
        } else {
            isFavorited = true;
        }
        if (isFavorited) {
            helper.setImageResource(R.id.iv_like, R.mipmap.like_omnibus);
        } else {
            helper.setImageResource(R.id.iv_like, R.mipmap.like_omnibus_no);
        }

        //点击精选
        final boolean finalIsFavorited = isFavorited;
        // The handler uses the state from this bind; after a request changes the favorite list,
        // ViewUtils.refreshRow is called for the item.
        helper.getView(R.id.iv_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startHttpRequest(finalIsFavorited, item, helper);
            }
        });

        //点击-item
        imagePv.setOnClickListener(new RhClickListener() {
            @Override
            public void performViewClick(View v) {
                Intent intent = new Intent(mContext, PicDetailsActivity.class);
                intent.putExtra("picId", item.getId());
                intent.putExtra("from", "博主主页");
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * 做判断
     *
     * @param finalIsFavorited
     * @param item
     */
    private void startHttpRequest(boolean finalIsFavorited, final PictureBean item, final BaseViewHolder helper) {
        if (finalIsFavorited) {
            List<PictureBean.FavoriteBean> favoriteList = item.getFavoriteList();
            String content = "";
            // The message names a count only for more than one collection; for example, 2 entries
            // give 该图片将从你的2个精选集中删除, and a single entry leaves the body empty.
            if (favoriteList.size() > 1) {
                content = "该图片将从你的" + favoriteList.size() + "个精选集中删除";
            }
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
        } else {
            //添加到默认精选集
            addToOmnibusRequest(item, helper);
        }
    }

    /**
     * 添加到精选集
     *
     * @param item
     */
    private void addToOmnibusRequest(final PictureBean item, final BaseViewHolder helper) {
        //统计
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("图片ID", item.getId());
            jsonObject.put("来源页面", "博主主页");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The start event is tracked before the request is sent, so it is recorded even if adding
        // fails.
        ZhugeSDK.getInstance().track(mContext, "开始精选", jsonObject);
        ((BaseActivity) mActivity).startLoading();
        
        // Loading starts before the request and is stopped in both the error and the result
        // callbacks, so it ends whether the request fails or returns.
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(httpService.addDefOmnibus(NetParams.addDefOmnibus("" + item.getId(), "0")), new RxSubscriber<BaseResultBean<PictureBean.FavoriteBean>>(mContext) {
            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                ((BaseActivity) mActivity).stopLoading();
            }

            @Override
            protected void _onNext(BaseResultBean<PictureBean.FavoriteBean> stringBaseResultBean) {
                ((BaseActivity) mActivity).stopLoading();
                // On success the favorite list is replaced by a one-element list holding the
                // returned entry; on failure the server's error text is shown.
                if (stringBaseResultBean.isSuccess()) {
                    PictureBean.FavoriteBean result = stringBaseResultBean.getResult();
                    //更改当前的精选集
                    ArrayList<PictureBean.FavoriteBean> favoriteBeans = new ArrayList<>();
                    favoriteBeans.add(result);
                    item.setFavoriteList(favoriteBeans);
                    //更新-图片LIKE
                    ViewUtils.refreshRow(PictureInsAdapter.this, item);
                    //更改精选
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

    /**
     * 从精选中移除
     *
     * @param item
     */
    private void removeOmnibusListRequest(final PictureBean item, final BaseViewHolder helper) {
        // All favorite entry ids are formatted into one string, so a single request carries every
        // collection entry of the picture.
        ArrayList<Integer> favoriteIdList = new ArrayList<>();
        List<PictureBean.FavoriteBean> favoriteList = item.getFavoriteList();
        for (PictureBean.FavoriteBean favoriteBean : favoriteList) {
            favoriteIdList.add(favoriteBean.getId());
        }
        String s = Utils.formatListToString(favoriteIdList);
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(httpService.removeFavoriteFromList(NetParams.removeFavoriteFromList(s)), new RxSubscriber<BaseResultBean<String>>(mContext) {
            @Override
            protected void _onError(Throwable e) {
                // Errors are only printed; this request shows no loading state, so there is
                // nothing to stop here.
                e.printStackTrace();
            }

            @Override
            protected void _onNext(BaseResultBean<String> stringBaseResultBean) {
                // On success the favorite list becomes null, so the next bind shows the unfilled
                // icon.
                if (stringBaseResultBean.isSuccess()) {
                    //更改当前的精选集
                    item.setFavoriteList(null);
                    //更新-图片LIKE
                    ViewUtils.refreshRow(PictureInsAdapter.this, item);
                    EventUtils eventUtils = new EventUtils();
                    eventUtils.setFollow(2);
                    EventBus.getDefault().post(eventUtils);
                } else {
                    ToastUtil.getLString(stringBaseResultBean.getErrorDesc());
                }
            }
        });
    }

}
