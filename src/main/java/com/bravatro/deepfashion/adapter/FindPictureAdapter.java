/*
 * Renders picture items as grid cells and handles the actions on each cell. Each bound cell gets
 * an image sized to half the screen width, the blogger's avatar and nickname, and a like icon
 * based on whether the item has any favorite records. Tapping the image opens the picture details
 * page, and tapping the centre block opens the blogger page and logs an analytics event. Tapping
 * the like button either adds the picture to a default collection or, after a confirmation dialog,
 * removes it. Removal is from the single collection mOmnibusId when the adapter was built with the
 * four-argument constructor, otherwise from every collection holding it. After a successful
 * request the item's favorite list is updated, the row is refreshed or removed, and EventBus
 * events are posted so other screens can react.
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

public class FindPictureAdapter extends BaseQuickAdapter<PictureBean, BaseViewHolder> {
    private Activity mActivity;
    /**
     * Target pixel width for each picture, computed once in the constructor and passed to
     * ViewUtils.setPvLayParams on every bind.
     */
    private int mPhotoWidth;
    private String mFrom;
    /**
     * True only after the four-argument constructor runs; it switches the like button's removal
     * path to the single collection mOmnibusId.
     */
    private boolean mFromOmnibus = false;
    private String mOmnibusId;

    public FindPictureAdapter(Activity activity, int layoutResId, String from) {
        super(layoutResId);
        mFrom = from;
        mActivity = activity;
        // The margin is 10 times the value ScreenUtils.getDisplayMetrics returns, so it scales
        // with that metric rather than being a fixed pixel count.
        Float sMargin = ScreenUtils.getDisplayMetrics(activity) * 10;
        // Half the screen width minus the margin. For example, with a 1080 px screen and a metric
        // of 3.0, the width is 540 - 30 = 510 px.
        mPhotoWidth = (int) (ScreenUtils.getScreenWidthInPixels(activity) / 2 - sMargin);
    }

    /**
     * Delegates to the three-argument constructor first, so the width and source label are set
     * before the collection mode is switched on.
     */
    public FindPictureAdapter(Activity activity, int layoutResId, String id, String from) {
        this(activity, layoutResId, from);
        mFromOmnibus = true;
        mOmnibusId = id;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PictureBean item) {
        ImageView imagePv = helper.getView(R.id.pv_p_new);
        ImageView headRv = helper.getView(R.id.rv_head);
        // A null favorite list and an empty one both count as "not favorited"; only a list with at
        // least one record shows the filled like icon.
        boolean notNull = item.getFavoriteList() != null;
        boolean isFavorited = false;
        if (notNull) {
            isFavorited = item.getFavoriteList().size() > 0;
        }
        if (isFavorited) {
            helper.setImageResource(R.id.iv_like, R.mipmap.like_omnibus);
        } else {
            helper.setImageResource(R.id.iv_like, R.mipmap.like_omnibus_no);
        }
        // Sizes the image view from the item's own width and height scaled to mPhotoWidth, and
        // passes the media URL and average hue as well.
        ViewUtils.setPvLayParams(mActivity, imagePv, item.getMediaUrl(),
                item.getAverageHue(), item.getWidth(), item.getHeight(), mPhotoWidth);
        PictureBean.BloggerBean blogger = item.getBlogger();
        // A missing blogger leaves the avatar URL built from null and the nickname empty, so a row
        // still binds without blogger data.
        String headImg = blogger == null ? null : blogger.getHeadImg();
        GlideUtils.loadCircleImageView(mActivity, headImg + "?x-oss-process=image/resize,m_mfit,w_46",
                headRv, R.mipmap.blog_avager);
        helper.setText(R.id.tv_nickname, blogger == null ? "" : blogger.getNickname());
        imagePv.setOnClickListener(new RhClickListener() {
            @Override
            public void performViewClick(View v) {
                Intent intent = new Intent(mContext, PicDetailsActivity.class);
                intent.putExtra("picId", item.getId());
                intent.putExtra("from", mFrom);
                mContext.startActivity(intent);
            }
        });
        LinearLayout centerLl = helper.getView(R.id.ll_center);
        centerLl.setOnClickListener(new RhClickListener() {
            @Override
            public void performViewClick(View v) {
                Intent intent = new Intent(mContext, BlogDetailsActivity.class);
                intent.putExtra("blogId", item.getBloggerId());
                mContext.startActivity(intent);
                // The analytics payload carries the source page label given to the constructor and
                // the blogger id; JSONException from put is only printed, so tracking still runs
                // with whatever keys were added.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("来源页面", mFrom);
                    jsonObject.put("博主ID", item.getBloggerId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ZhugeSDK.getInstance().track(mContext, "进入博主主页", jsonObject);
            }
        });

        // The favorite state is captured when the row is bound, so a click acts on the state from
        // the last bind. Each success handler therefore updates the item and refreshes the row to
        // keep this flag current.
        boolean finalIsFavorited = isFavorited;
        helper.getView(R.id.fl_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startHttpRequest(finalIsFavorited, item, helper);
            }
        });
    }

    /**
     * Dispatches the like button: a favorited item goes to one of two removal dialogs, and an item
     * that is not favorited is added straight away with no confirmation.
     */
    private void startHttpRequest(boolean like, PictureBean pictureBean, BaseViewHolder helper) {
        if (like) {
            if (mFromOmnibus) {
                new BottomAddPicDialog(mContext, "从精选集中移除该图片？", "该图片将从当前精选集中删除") {
                    @Override
                    protected void onConfirmClick(BottomAddPicDialog dialog) {
                        this.dismiss();
                        List<PictureBean.FavoriteBean> favoriteList = pictureBean.getFavoriteList();
                        for (PictureBean.FavoriteBean favoriteBean : favoriteList) {
                            // mOmnibusId must parse as a decimal integer or parseInt throws here.
                            // Every favorite record whose folder matches gets its own remove
                            // request, so duplicates in one folder each trigger a call.
                            if (favoriteBean.getFolderId() == Integer.parseInt(mOmnibusId)) {
                                removeOmnibusRequest(favoriteBean.getId() + "", helper, pictureBean);
                            }
                        }
                    }

                    @Override
                    protected void onCancelClick(BottomAddPicDialog dialog) {
                        this.dismiss();
                    }
                }.show();
            } else {
                List<PictureBean.FavoriteBean> favoriteList = pictureBean.getFavoriteList();
                StringBuilder content = new StringBuilder();
                // The dialog body lists the collection count only when more than one collection
                // holds the picture. For example, 3 records give a message naming 3, while a
                // single record leaves the body empty.
                if (favoriteList.size() > 1) {
                    content.append("该图片将从你的").append(favoriteList.size()).append("个精选集中删除");
                }
                new BottomAddPicDialog(mContext, "从精选集中移除该图片？", content.toString()) {
                    @Override
                    protected void onConfirmClick(BottomAddPicDialog dialog) {
                        removeOmnibusListRequest(pictureBean, helper);
                        this.dismiss();
                    }

                    @Override
                    protected void onCancelClick(BottomAddPicDialog dialog) {
                        this.dismiss();
                    }
                }.show();
            }
        } else {
            addToOmnibusRequest(pictureBean, helper);
        }
    }


    /**
     * Removes the picture from all of its collections in one request. Every favorite record id is
     * gathered and joined into one string by Utils.formatListToString for NetParams.
     */
    private void removeOmnibusListRequest(final PictureBean pictureBean, final BaseViewHolder helper) {
        ArrayList<Integer> favoriteIds = new ArrayList<>();
        for (PictureBean.FavoriteBean favoriteBean : pictureBean.getFavoriteList()) {
            favoriteIds.add(favoriteBean.getId());
        }
        String string = Utils.formatListToString(favoriteIds);
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(httpService.removeFavoriteFromList
                (NetParams.removeFavoriteFromList(string)), new RxSubscriber<BaseResultBean<String>>(mContext) {
            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            protected void _onNext(BaseResultBean<String> stringBaseResultBean) {
                if (stringBaseResultBean.isSuccess()) {
                    // Setting the list to null rather than clearing it is enough, because convert
                    // treats null as not favorited when the row is redrawn.
                    pictureBean.setFavoriteList(null);
                    ViewUtils.refreshRow(FindPictureAdapter.this, pictureBean);
                    EventUtils eventUtils = new EventUtils();
                    // Posts an EventUtils with follow value 2, the same value the other favorite
                    // changes in this adapter post.
                    eventUtils.setFollow(2);
                    EventBus.getDefault().post(eventUtils);
                } else {
                    ToastUtil.getLString(stringBaseResultBean.getErrorDesc());
                }
            }
        });

    }

    /**
     * Removes one favorite record from the collection mOmnibusId.
     */
    private void removeOmnibusRequest(String favoriteId, final BaseViewHolder helper, PictureBean pictureBean) {
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(httpService.removeFavorite
                (NetParams.removeFavorite(favoriteId, mOmnibusId)), new RxSubscriber<BaseResultBean<String>>(mContext) {
            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            protected void _onNext(BaseResultBean<String> stringBaseResultBean) {
                if (stringBaseResultBean.isSuccess()) {
                    // The index is taken before removal so that the adapter position can still be
                    // found. Adding the header count turns the data index into a RecyclerView
                    // position.
                    int index = mData.indexOf(pictureBean);
                    int position = index + getHeaderLayoutCount();
                    int size = mData.size();
                    getData().remove(pictureBean);
                    // With one header and one item (index 0, size 1, so position 1), removing the
                    // last item triggers a full refresh. Otherwise a single-item removal is
                    // animated, and only when the picture was actually found (index >= 0).
                    if (position == 1 && size == 1) {
                        notifyDataSetChanged();
                    } else if (index >= 0) {
                        notifyItemRemoved(position);
                    }
                    EventUtils eventUtils = new EventUtils();
                    eventUtils.setFollow(2);
                    EventOmnibusBean eventOmnibusBean = new EventOmnibusBean();
                    // The count is read after removal, so listeners receive the number of pictures
                    // left in the collection.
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
     * Adds the picture to a collection via addDefOmnibus, with "0" as the second parameter. A
     * start event is logged before the request and a success event only after the server confirms.
     */
    private void addToOmnibusRequest(final PictureBean item, final BaseViewHolder helper) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("图片ID", item.getId());
            jsonObject.put("来源页面", mFrom);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZhugeSDK.getInstance().track(mContext, "开始精选", jsonObject);
        ((BaseActivity) mActivity).startLoading();
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(httpService.addDefOmnibus(
                NetParams.addDefOmnibus(item.getId() + "", "0")),
                new RxSubscriber<BaseResultBean<PictureBean.FavoriteBean>>(mContext) {
                    @Override
                    protected void _onError(Throwable e) {
                        e.printStackTrace();
                        ((BaseActivity) mActivity).stopLoading();
                    }

                    @Override
                    protected void _onNext(BaseResultBean<PictureBean.FavoriteBean> stringBaseResultBean) {
                        ((BaseActivity) mActivity).stopLoading();
                        if (stringBaseResultBean.isSuccess()) {
                            PictureBean.FavoriteBean result = stringBaseResultBean.getResult();
                            ArrayList<PictureBean.FavoriteBean> favoriteBeans = new ArrayList<>();
                            favoriteBeans.add(result);
                            // The favorite list is replaced with just the returned record rather
                            // than appended to, so the row shows as favorited by exactly one
                            // collection until reloaded.
                            item.setFavoriteList(favoriteBeans);
                            ViewUtils.refreshRow(FindPictureAdapter.this, item);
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
                            ZhugeSDK.getInstance().track(FindPictureAdapter.this.mContext, "成功精选", jsonObject);
                        } else {
                            ToastUtil.getLString(stringBaseResultBean.getErrorDesc());
                        }
                    }
                });
    }

}
