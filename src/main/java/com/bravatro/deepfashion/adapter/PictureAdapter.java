/*
 * Binds picture rows in a two-column list. Each row sizes its image to half the screen width,
 * shows the blogger's avatar and nickname, and fills the like icon when the picture's favorite
 * list is non-empty. Tapping the image opens picture details, and tapping the center block opens
 * the blogger page; each tap then sends a ZhugeSDK event tagged with mFrom. Tapping the like area
 * either adds the picture to the default collection or, after a confirmation dialog, removes it.
 * In omnibus mode only the favorites in mOmnibusId are removed and the row is dropped from the
 * list. Each successful change updates the item, refreshes the row and posts an EventUtils on
 * EventBus.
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

public class PictureAdapter extends BaseQuickAdapter<PictureBean, BaseViewHolder> {

    /**
     * Target image width in pixels, computed once in the constructor and passed to
     * ViewUtils.setPvLayParams for every row.
     */
    private int mPhotoWidth;
    private Activity mActivity;
    //origin
    private String mFrom;
    //判断是否来源于详情页面
    private boolean isFromOmnibus = false;
    /**
     * Collection id sent with click tracking and used to pick which favorites to remove in omnibus
     * mode; the first and five-argument constructors leave it null.
     */
    private String mOmnibusId;

    public PictureAdapter(Activity activity, int layoutResId, String from) {
        super(layoutResId);
        mFrom = from;
        mActivity = activity;
        // Half the screen width minus a margin of ten times the display metric; for example, a
        // 1080-pixel screen with metric 3.0 gives 540 - 30 = 510.
        Float s_margin = 10 * ScreenUtils.getDisplayMetrics(activity);
        mPhotoWidth = (int) (ScreenUtils.getScreenWidthInPixels(activity) / 2 - s_margin);
    }

    /**
     * Only this constructor sets isFromOmnibus, which makes like taps remove the picture from
     * mOmnibusId alone and drop the row.
     */
    public PictureAdapter(Activity activity, int layoutResId, String omnibusId, String from) {
        this(activity, layoutResId, from);
        isFromOmnibus = true;
        mOmnibusId = omnibusId;
    }

    /**
     * Sets mOmnibusId and a fixed page name but leaves isFromOmnibus false, so like taps here take
     * the path that removes the picture from all of its collections.
     */
    public PictureAdapter(Activity activity, String omnibusId, int layoutResId) {
        this(activity, layoutResId, "精选集详情页");
        mOmnibusId = omnibusId;
    }

    /**
     * from is the page name; sourcePage and trackSourceType are tracking labels this adapter does
     * not report.
     */
    public PictureAdapter(Activity activity, int layoutResId, String from, String sourcePage, String trackSourceType) {
        this(activity, layoutResId, from);
    }

    @Override
    protected void convert(BaseViewHolder helper, PictureBean item) {
        ImageView imagePv = helper.getView(R.id.pv_p_new);
        ImageView headRv = helper.getView(R.id.rv_head);

        ImageView ivLike = helper.getView(R.id.iv_like);
        boolean isFavorited;
        // A null or empty favorite list counts as not favorited; the remove handler sets the list
        // to null and the add handler sets it to one entry, which flips this check on the next
        // bind.
        if (item.getFavoriteList() == null || item.getFavoriteList().size() <= 0) {
            isFavorited = false;
        } else {
            isFavorited = true;
        }
        if (isFavorited) {
            ivLike.setImageResource(R.mipmap.like_omnibus);
        } else {
            ivLike.setImageResource(R.mipmap.like_omnibus_no);
        }

        ViewUtils.setPvLayParams(mActivity, imagePv, item.getMediaUrl(), item.getAverageHue(), item.getWidth(), item.getHeight(), mPhotoWidth);

        // Without a blogger the nickname is empty and headImg is null. The resize query is appended
        // to headImg as is, so a null headImg becomes the text "null" plus the query.
        PictureBean.BloggerBean blogger = item.getBlogger();
        String headImg = blogger == null ? null : blogger.getHeadImg();
        //head--usericon
        GlideUtils.loadCircleImageView(mActivity, headImg + "?x-oss-process=image/resize,m_mfit,w_46", headRv, R.mipmap.blog_avager);

        //nickname
        helper.setText(R.id.tv_nickname, blogger == null ? "" : blogger.getNickname());

        //点击-item
        imagePv.setOnClickListener(new RhClickListener() {
            @Override
            public void performViewClick(View v) {
                // Opens picture details with the picture id and page name; the tracking event is
                // sent after startActivity and its event name is built from mFrom.
                Intent intent = new Intent(mContext, PicDetailsActivity.class);
                intent.putExtra("picId", item.getId());
                intent.putExtra("from", mFrom);
                mContext.startActivity(intent);
                /**
                 *    精选集id, id
                 */
                JSONObject jsonObjectDetail = new JSONObject();
                try {
                    jsonObjectDetail.put("精选集ID", mOmnibusId);
                    jsonObjectDetail.put("图片ID", item.getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ZhugeSDK.getInstance().track(mContext, mFrom + "-图片列表的点击", jsonObjectDetail);
            }
        });

        //进入详情
        LinearLayout centerLl = helper.getView(R.id.ll_center);
        centerLl.setOnClickListener(new RhClickListener() {
            @Override
            public void performViewClick(View v) {
                // Reads the blogger id from the item rather than from the blogger object, so this
                // tap does not depend on getBlogger() being non-null.
                Intent intent = new Intent(mContext, BlogDetailsActivity.class);
                intent.putExtra("blogId", item.getBloggerId());
                mContext.startActivity(intent);
                //统计
                JSONObject jsonObjectDetail = new JSONObject();
                try {
                    jsonObjectDetail.put("来源页面", mFrom);
                    jsonObjectDetail.put("博主ID", item.getBloggerId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //统计
                ZhugeSDK.getInstance().track(mContext, "进入博主主页", jsonObjectDetail);
            }
        });

        //点击精选
        final boolean finalIsFavorited = isFavorited;
        // The handler acts on the favorited state captured at this bind; the success handlers
        // change the item's favorite list and then call ViewUtils.refreshRow for it.
        helper.getView(R.id.fl_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startHttpRequest(finalIsFavorited, item, helper);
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
        // Favorited pictures always go through a confirmation dialog before removal, while
        // unfavorited ones are added at once with no dialog.
        if (finalIsFavorited) {
            //移除精选集中的图片
            if (isFromOmnibus) {
                //详情页面
                new BottomAddPicDialog(mContext, "从精选集中移除该图片？", "该图片将从当前精选集中删除") {
                    @Override
                    protected void onConfirmClick(BottomAddPicDialog bottomAddPicDialog) {
                        dismiss();
                        // Sends one removal request for each favorite whose folder id equals the
                        // parsed mOmnibusId; favorites in other collections are left alone.
                        List<PictureBean.FavoriteBean> favoriteList = item.getFavoriteList();
                        for (PictureBean.FavoriteBean favoriteBean : favoriteList) {
                            if (favoriteBean.getFolderId() == Integer.parseInt(mOmnibusId)) {
                                removeOmnibusRequest("" + favoriteBean.getId(), helper, item);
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
                StringBuilder content = new StringBuilder();
                // The dialog body names a count only when the picture sits in more than one
                // collection; for example, 3 entries give 该图片将从你的3个精选集中删除, and with one entry the
                // body is empty.
                if (favoriteList.size() > 1) {
                    content = content.append("该图片将从你的").append(favoriteList.size()).append("个精选集中删除");
                }
                new BottomAddPicDialog(mContext, "从精选集中移除该图片？", content.toString()) {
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
            //添加到默认精选集
            addToOmnibusRequest(item, helper);
        }
    }

    /**
     * 从精选中移除
     *
     * @param item
     */
    private void removeOmnibusListRequest(final PictureBean item, final BaseViewHolder helper) {
        // Collects the id of every favorite entry and formats them into one string, so a single
        // request carries all of the picture's collection entries.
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
                // Network errors are only printed; the item and its row stay as they were.
                e.printStackTrace();
            }

            @Override
            protected void _onNext(BaseResultBean<String> stringBaseResultBean) {
                // On success the favorite list is set to null, so the next bind shows the unfilled
                // icon; on failure the server's error text is shown and the item is unchanged.
                if (stringBaseResultBean.isSuccess()) {
                    //更改当前的精选集
                    item.setFavoriteList(null);
                    //更新-图片LIKE -- userHead
                    ViewUtils.refreshRow(PictureAdapter.this, item);
                    EventUtils eventUtils = new EventUtils();
                    eventUtils.setFollow(2);
                    EventBus.getDefault().post(eventUtils);
                } else {
                    ToastUtil.getLString(stringBaseResultBean.getErrorDesc());
                }
            }
        });
    }

    /**
     * 精选集详情上面移除
     *
     * @param id
     */
    private void removeOmnibusRequest(String id, final BaseViewHolder holder, final PictureBean item) {
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(httpService.removeFavorite(NetParams.removeFavorite(id, mOmnibusId)), new RxSubscriber<BaseResultBean<String>>(mContext) {
            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            protected void _onNext(BaseResultBean<String> stringBaseResultBean) {
                if (stringBaseResultBean.isSuccess()) {
                    // The index and list size are read before the item is removed, and the layout
                    // position adds the header count to the data index.
                    int index = mData.indexOf(item);
                    int layoutPosition = index + getHeaderLayoutCount();
                    int size = mData.size();
                    getData().remove(item);
                    // Example: with one header and the only item at index 0, layoutPosition is 1
                    // and size is 1, so the whole list is redrawn; otherwise a found item (index
                    // >= 0) is removed at its layout position, and an item no longer in mData
                    // triggers no notification.
                    if (layoutPosition == 1 && (size == 1)) {
                        notifyDataSetChanged();
                    } else if (index >= 0) {
                        notifyItemRemoved(layoutPosition);
                    }
                    EventUtils eventUtils = new EventUtils();
                    eventUtils.setFollow(2);
                    EventOmnibusBean eventOmnibusBean = new EventOmnibusBean();
                    // The count is read after removal, so it is the number of pictures still in
                    // the list.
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
     * 添加到精选集
     *
     * @param item
     */
    private void addToOmnibusRequest(final PictureBean item, final BaseViewHolder helper) {
        //统计
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("图片ID", item.getId());
            jsonObject.put("来源页面", mFrom);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The start event is tracked before the request is sent, so it is recorded even when
        // adding fails.
        ZhugeSDK.getInstance().track(mContext, "开始精选", jsonObject);

        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        // Adds the picture to the default collection; on success the local favorite list is
        // replaced by a one-element list holding the returned entry, dropping any earlier entries.
        RxManager.getInstance().getHttpResult(httpService.addDefOmnibus(NetParams.addDefOmnibus("" + item.getId(), "0")), new RxSubscriber<BaseResultBean<PictureBean.FavoriteBean>>(mContext) {
            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            protected void _onNext(BaseResultBean<PictureBean.FavoriteBean> stringBaseResultBean) {
                if (stringBaseResultBean.isSuccess()) {
                    PictureBean.FavoriteBean result = stringBaseResultBean.getResult();
                    //更改当前的精选集
                    ArrayList<PictureBean.FavoriteBean> favoriteBeans = new ArrayList<>();
                    favoriteBeans.add(result);
                    item.setFavoriteList(favoriteBeans);
                    //更新-图片LIKE -- userHead
                    ViewUtils.refreshRow(PictureAdapter.this, item);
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

}
