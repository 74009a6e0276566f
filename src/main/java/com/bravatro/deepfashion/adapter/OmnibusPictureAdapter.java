/*
 * Extends PictureAdapter for the picture list of one omnibus detail page. setOmnibusInfo must be
 * called before a picture is opened, because openPictureDetails forwards the stored name, user
 * name, ownership flag and user id to PictureDetailsActivity. The favorite action takes one of two
 * paths by isSelf: the owner fetches the folder list and then opens a folder picker in
 * PopFragmentActivity, while others add the picture straight to the default folder. The activity
 * passed in must be a BaseActivity, since both requests use its request tag.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.content.Intent;

import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.model.api.ApiClient;
import com.bravatro.deepfashion.model.api.ApiService;
import com.bravatro.deepfashion.model.api.RequestHelper;
import com.bravatro.deepfashion.model.api.ResultSubscriber;
import com.bravatro.deepfashion.ui.PictureDetailsActivity;
import com.bravatro.deepfashion.ui.PopFragmentActivity;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OmnibusPictureAdapter extends PictureAdapter {
    private String omnibusId;
    private String omnibusName;
    private String useName;
    /**
     * Stays 0 until setOmnibusInfo runs, so the detail screen would then receive "0".
     */
    private int userId;
    private boolean isSelf;

    /**
     * @param sourcePage  来源页面
     */
    public OmnibusPictureAdapter(Activity context, String mOmnibusId, int layoutResId, String sourcePage
            , String trackSourceType) {
        // pageName is fixed to the omnibus detail page title and is used as the from extra and in
        // event names.
        super(context, layoutResId, "精选集详情页", sourcePage, trackSourceType);
        this.omnibusId = mOmnibusId;
    }

    @Override
    protected void openPictureDetails(final PictureBean item) {
        Intent intent = new Intent(mContext, PictureDetailsActivity.class);
        intent.putExtra("from", pageName);
        PictureBean.BloggerBean bloggerBean = item.getBlogger();
        ArrayList<Integer> typeList = new ArrayList<>();
        ArrayList<String> picList = new ArrayList<>();
        // typeList is filled only when the tapped item has a blogger. Items in the data without
        // one are listed as platform 1, the same default used for the tapped item.
        if (bloggerBean != null) {
            intent.putExtra("platformId", bloggerBean.getPlatformId());
            for (PictureBean pic : getData()) {
                typeList.add(pic.getBlogger() != null ? pic.getBlogger().getPlatformId() : 1);
            }
        } else {
            intent.putExtra("platformId", 1);
        }
        for (PictureBean p : getData()) {
            PictureBean.BloggerBean picBlogger = p.getBlogger();
            //平台3、4传source post id，其他传id
            if (picBlogger == null || picBlogger.getPlatformId() != 3 && picBlogger.getPlatformId() != 4) {
                picList.add(p.getId() + "");
            } else {
                picList.add(p.getSourcePostId() + "");
            }
        }
        // picId follows the same rule as picList, so it matches the tapped item's entry there.
        if (bloggerBean == null || bloggerBean.getPlatformId() != 3 && bloggerBean.getPlatformId() != 4) {
            intent.putExtra("picId", item.getId() + "");
        } else {
            intent.putExtra("picId", item.getSourcePostId() + "");
        }
        intent.putExtra("trackSourceType'", trackSourceType);
        intent.putExtra("sourcePage", sourcePage);
        intent.putIntegerArrayListExtra("type", typeList);
        intent.putStringArrayListExtra("picList", picList);


        intent.putExtra("omnibusName", omnibusName);
        intent.putExtra("useName", useName);
        intent.putExtra("isSelf", isSelf);
        intent.putExtra("userIdString", userId + "");
        intent.putExtra("omnibusId", omnibusId);
        mContext.startActivity(intent);
        // The analytics event is sent after the activity starts; a JSONException while building
        // properties is printed and the event goes out with whatever was added.
        JSONObject eventProperty = new JSONObject();
        try {
            eventProperty.put("精选集ID", omnibusId);
            eventProperty.put("图片ID", item.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZhugeSDK.getInstance().track(mContext, pageName + "-图片列表的点击", eventProperty);
    }

    public void setOmnibusInfo(String mOmnibusName, String mUseName, boolean isSelf, int userId) {
        this.omnibusName = mOmnibusName;
        this.useName = mUseName;
        this.isSelf = isSelf;
        this.userId = userId;
    }

    @Override
    public void convertPicture(final PictureBean bean, BaseViewHolder helper) {
        PictureBean.BloggerBean blogger = bean.getBlogger();
        // Platform 2 bloggers are reported with their id in the third argument and the fourth
        // fixed to "2"; others pass the blogger id in the second argument and their platform as
        // the fourth, both empty when there is no blogger.
        if (blogger != null && blogger.getPlatformId() == 2) {
            trackFavoriteClick("" + bean.getId(), "", "" + blogger.getId(), "2", helper.getAdapterPosition());
        } else {
            trackFavoriteClick("" + bean.getId(), blogger != null ? "" + blogger.getId() : "", "",
                    blogger != null ? "" + blogger.getPlatformId() : "", helper.getAdapterPosition());
        }

        //自己的精选集：选择精选集；否则直接收藏到默认精选集
        if (isSelf) {
            loadFolderListThenShow(bean);
        } else {
            //直接收藏到默认精选集
            favoriteToDefaultFolder(bean);
        }
    }

    //请求精选集列表
    public void loadFolderListThenShow(final PictureBean picture) {
        // Only the success flag of the folder-list response decides whether the picker opens.
        ApiService apiService = ApiClient.getInstance().create(ApiService.class);
        RequestHelper.with(((BaseActivity) mActivity).getRequestTag())
                .request(apiService.getFolderList(), new ResultSubscriber(mActivity) {
                    @Override
                    protected void onSuccess(Object result) {
                        handleFolderList((BaseResultBean) result);
                    }

                    @Override
                    protected void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showResErrorToast(R.string.rhServerError);
                    }

                    protected void handleFolderList(BaseResultBean<String> bean) {
                        if (bean.isSuccess()) {
                            // 加入不同精选集
                            showFavoritePopup(picture);
                        } else {
                            ToastUtils.showToast("获取精选集列表失败");
                        }
                    }
                });
    }

    //直接收藏到默认精选集
    @Override
    public void favoriteToDefaultFolder(final PictureBean picture) {
        // A null remark is sent as an empty string.
        String favoriteRemark = picture.getFavoriteRemark();
        ApiService apiService = ApiClient.getInstance().create(ApiService.class);
        RequestHelper.with(((BaseActivity) mActivity).getRequestTag())
                .request(apiService.addFavorite(RequestParams.favoriteParams(picture.getId() + "", favoriteRemark == null ? "" : favoriteRemark)),
                        new ResultSubscriber(mActivity) {
                            @Override
                            protected void onSuccess(Object result) {
                                handleFavorite((BaseResultBean<PictureBean.FavoriteBean>) result);
                            }

                            @Override
                            protected void onError(Throwable e) {
                                e.printStackTrace();
                                // Network errors here show a different message resource than the
                                // folder-list path.
                                ToastUtils.showResErrorToast(R.string.rhNet_err);
                            }

                            protected void handleFavorite(BaseResultBean<PictureBean.FavoriteBean> bean) {
                                if (bean.isSuccess()) {
                                    // On success the folder id returned by the server, the picture
                                    // URL and the default folder's label go to
                                    // showFavoriteSuccess; a failed result shows the server's
                                    // error text.
                                    showFavoriteSuccess(bean.getResult().getFolderId(), picture.getMediaUrl(), "默认精选集");
                                } else {
                                    ToastUtils.showToast(bean.getErrorDesc());
                                }
                            }
                        });
    }

    protected void showFavoritePopup(PictureBean item) {
        JSONObject eventProperty = new JSONObject();

        try {

            eventProperty.put("图片ID", item.getId());
            eventProperty.put("来源页面", pageName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZhugeSDK.getInstance().track(mContext, "开始精选", eventProperty);
        Intent intent = new Intent(mActivity, PopFragmentActivity.class);
        intent.putExtra("id", item.getId());
        List<PictureBean.FavoriteBean> favoriteList = item.getFavoriteList();
        // The cast requires getFavoriteList to return an ArrayList; a null list is sent as a null
        // extra.
        intent.putParcelableArrayListExtra("dataBean", favoriteList != null ? (ArrayList) favoriteList : null);
        String favoriteRemark = item.getFavoriteRemark();
        intent.putExtra("omnibusDes", favoriteRemark == null ? "" : favoriteRemark);
        intent.putExtra("picUrl", item.getMediaUrl());
        intent.putExtra("fragmentId", 2);
        mActivity.startActivity(intent);
        // overridePendingTransition has to follow startActivity to apply to this transition.
        mActivity.overridePendingTransition(R.anim.activity_pop_open, R.anim.activity_pop_stay);
    }
}
