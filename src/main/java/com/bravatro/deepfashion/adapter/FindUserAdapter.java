/*
 * Lists users who can be invited to a shared collection identified by mId. Each row shows the
 * user's avatar and name. Tapping the request button sends a join request for that user to that
 * collection. On success the adapter shows a toast, logs an analytics event and finishes the
 * hosting FindUserActivity, so only one invitation is sent per visit. A network error shows a
 * generic error toast, and a server-side failure shows the server's error description.
 */
package com.bravatro.deepfashion.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.UserNameBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.model.net.HttpService;
import com.bravatro.deepfashion.model.net.NetManager;
import com.bravatro.deepfashion.model.net.RxManager;
import com.bravatro.deepfashion.model.net.RxSubscriber;
import com.bravatro.deepfashion.net.GlideUtils;
import com.bravatro.deepfashion.net.NetParams;
import com.bravatro.deepfashion.ui.FindUserActivity;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class FindUserAdapter extends BaseQuickAdapter<UserNameBean, BaseViewHolder> {
    /**
     * Collection id sent with every join request and recorded in the analytics event; it is fixed
     * for the adapter's lifetime.
     */
    private final String mId;
    /**
     * Held so the screen can be closed once an invitation succeeds.
     */
    private final FindUserActivity mActivity;

    public FindUserAdapter(int layoutResId, String id, FindUserActivity activity) {
        super(layoutResId);
        mId = id;
        mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserNameBean item) {
        ImageView headerView = helper.getView(R.id.pv_blog_header);
        // Appends an image-processing resize query to the avatar URL before loading it as a
        // circle, falling back to the default avatar resource.
        String pUrl = item.getAvatar() + "?x-oss-process=image/resize,m_mfit,w_120";
        GlideUtils.loadCircleImageView(mContext, pUrl, headerView,
                R.mipmap.blog_avager);
        helper.setText(R.id.tv_name, item.getName());
        helper.getView(R.id.tv_request).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user id is read at click time from the item bound to this row, so a rebound
                // row invites its current user.
                int userId = item.getId();
                HttpService httpService = NetManager.getInstance().create(HttpService.class);
                RxManager.getInstance().getHttpResult(httpService.requestJoin
                        (NetParams.requestJoin(userId, mId)), new RxSubscriber<BaseResultBean<String>>(mContext) {
                    @Override
                    protected void _onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.getLToast(R.string.rhNet_err);
                    }

                    @Override
                    protected void _onNext(BaseResultBean<String> stringBaseResultBean) {
                        if (stringBaseResultBean.isSuccess()) {
                            ToastUtil.getLString("邀请成功");
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("精选集ID", mId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ZhugeSDK.getInstance().track(getContext(), "精选集-共享精选集", jsonObject);
                            // Finishing the activity ends the flow after the first successful
                            // invitation; on failure the screen stays open for another try.
                            mActivity.finish();
                        } else {
                            ToastUtil.getLString(stringBaseResultBean.getErrorDesc());
                        }
                    }
                });
            }
        });
    }
}
