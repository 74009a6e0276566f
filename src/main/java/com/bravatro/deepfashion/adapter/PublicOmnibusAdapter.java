/*
 * Binds PublicOmnibusBean items into rows with a name, up to three preview images and a star that
 * reflects the item's collected flag, where 0 means not collected. Tapping the row records an
 * analytics event and opens OmnibusDetailActivity with the item's id. Tapping the star calls the
 * add-collect or remove-collect endpoint, depending on the flag at that moment. On a successful
 * response the flag on the item is updated and the star is redrawn through the captured holder. An
 * EventUtils with omnibus type 2 is then posted on the default EventBus. Failures only show a
 * toast and leave the flag unchanged.
 */
package com.bravatro.deepfashion.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.PublicOmnibusBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.model.net.HttpService;
import com.bravatro.deepfashion.model.net.NetManager;
import com.bravatro.deepfashion.model.net.RxManager;
import com.bravatro.deepfashion.model.net.RxSubscriber;
import com.bravatro.deepfashion.net.GlideUtils;
import com.bravatro.deepfashion.ui.OmnibusDetailActivity;
import com.bravatro.deepfashion.utils.EventUtils;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公用精选集列表的适配器
 */
public class PublicOmnibusAdapter extends BaseQuickAdapter<PublicOmnibusBean, BaseViewHolder> {
    public PublicOmnibusAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PublicOmnibusBean item) {
        item.getId();
        String name = item.getName();
        helper.setText(R.id.tv_omnibus_name, name);

        ImageView iv_left = (ImageView) helper.itemView.findViewById(R.id.iv_left);
        ImageView iv_right_up = (ImageView) helper.itemView.findViewById(R.id.iv_right_up);
        ImageView iv_right_down = (ImageView) helper.itemView.findViewById(R.id.iv_right_down);
        // The star must be set on every bind because holders are reused; any value other than 0
        // shows the selected star.
        helper.setImageResource(R.id.iv_star, item.getColleced() == 0 ? R.mipmap.star_normal : R.mipmap.star_selected);
        // Clearing all three image views first cancels loads started for the holder's previous
        // item and blanks the slots this item has no URL for. For example, with only two URLs,
        // iv_right_down stays empty.
        Glide.clear(iv_left);
        Glide.clear(iv_right_up);
        Glide.clear(iv_right_down);
        List<String> mediaUrls = item.getMediaUrls();
        if (mediaUrls != null && mediaUrls.size() > 0) {
            // Only indices 0 to 2 have a case, so any URLs past the third are ignored. The left
            // image asks the appended resize query for width 216, and the two right images ask for
            // width 110.
            for (int i = 0; i < mediaUrls.size(); i++) {
                switch (i) {
                    case 0:
                        GlideUtils.loadImageView(mContext, mediaUrls.get(0) + "?x-oss-process=image/resize,m_mfit," + "w_216", iv_left);
                        break;
                    case 1:
                        GlideUtils.loadImageView(mContext, mediaUrls.get(1) + "?x-oss-process=image/resize,m_mfit," + "w_110", iv_right_up);
                        break;
                    case 2:
                        GlideUtils.loadImageView(mContext, mediaUrls.get(2) + "?x-oss-process=image/resize,m_mfit," + "w_110", iv_right_down);
                        break;
                }
            }
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到精选集详情
                Intent intent = new Intent(mContext, OmnibusDetailActivity.class);
                intent.putExtra("isCollection", true);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("来源页面", "主页推荐精选集列表");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ZhugeSDK.getInstance().track(mContext, "精选集详情页-页面的访问来源", jsonObject);
                // The id travels as a String extra built by concatenation, so it has to be read
                // back as a string under the key "id".
                intent.putExtra("id", "" + item.getId());
                mContext.startActivity(intent);
            }
        });
        helper.getView(R.id.rl_star).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice uses the flag at tap time, so the star toggles: 0 adds, anything else
                // removes. Only the add path is tracked in analytics.
                if (item.getColleced() == 0) {
                    // 未收藏 添加收藏
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("精选集ID", item.getId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ZhugeSDK.getInstance().track(mContext, "精选集列表-各个精选集收藏的点击", jsonObject);
                    addCollect(helper, item);
                } else {
                    removeCollect(helper, item);
                }

            }
        });
    }

    /**
     * Sends the remove request for this item's id through RxManager. On success it sets the flag
     * to 0, redraws the star on the holder captured at bind time and posts the change event.
     */
    private void removeCollect(final BaseViewHolder helper, final PublicOmnibusBean item) {
        HttpService service = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(
                service.removeCollect("" + item.getId()), new RxSubscriber<BaseResultBean<String>>(mContext) {
                    @Override
                    protected void _onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.getLToast(R.string.rhNet_err);
                    }

                    @Override
                    protected void _onNext(BaseResultBean<String> resultBean) {
                        // A server-side rejection shows the message from getErrorDesc instead of
                        // the generic network-error string used in _onError.
                        if (resultBean.isSuccess()) {
                            item.setColleced(0);
                            helper.setImageResource(R.id.iv_star, item.getColleced() == 0 ? R.mipmap.star_normal : R.mipmap.star_selected);
                            sendEvent();
                        } else {
                            ToastUtil.getLString(resultBean.getErrorDesc());
                        }
                    }
                });
    }

    /**
     * Add and remove both post this same event, type 2, with no item id, so receivers learn only
     * that some collection changed.
     */
    private void sendEvent() {
        //收藏有变化 发送事件通知
        EventUtils eventUtils = new EventUtils();
        eventUtils.setOmnibusType(2);
        EventBus.getDefault().post(eventUtils);
    }

    /**
     * Mirror of removeCollect: on success the flag becomes 1, the star switches to selected and
     * the same change event is posted.
     */
    private void addCollect(final BaseViewHolder helper, final PublicOmnibusBean item) {
        HttpService service = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(
                service.addCollect("" + item.getId()), new RxSubscriber<BaseResultBean<String>>(mContext) {
                    @Override
                    protected void _onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.getLToast(R.string.rhNet_err);
                    }

                    @Override
                    protected void _onNext(BaseResultBean<String> resultBean) {
                        if (resultBean.isSuccess()) {
                            item.setColleced(1);
                            helper.setImageResource(R.id.iv_star, item.getColleced() == 0 ? R.mipmap.star_normal :
                                    R.mipmap.star_selected);
                            sendEvent();
                        } else {
                            ToastUtil.getLString(resultBean.getErrorDesc());
                        }
                    }
                });
    }
}
