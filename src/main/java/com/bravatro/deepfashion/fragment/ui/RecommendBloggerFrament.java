/*
 * Shows one recommended blogger (avatar, name, tags and up to two preview images) and lets the
 * user follow or unfollow. doInitView reads a HomeBloggerBean from the "dataBean" argument and
 * bindView fills the views. The bean's followId is the shared state: nonzero means followed and
 * decides which of the two controls is visible. A follow stores the id the server returns, an
 * unfollow sends that id and resets it to 0, and both then post an EventUtils event on the default
 * EventBus.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.HomeBloggerBean;
import com.bravatro.deepfashion.bean.SuccessSimBean;
import com.bravatro.deepfashion.net.GlideUtils;
import com.bravatro.deepfashion.net.NetManager;
import com.bravatro.deepfashion.net.NetParams;
import com.bravatro.deepfashion.net.Urls;
import com.bravatro.deepfashion.utils.EventUtils;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.widget.CircleImageView;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendBloggerFrament extends BaseFragment {

    @Bind(R.id.iv_head)
    CircleImageView ivHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.im_v)
    ImageView imV;
    @Bind(R.id.ll_tag)
    LinearLayout llTag;
    @Bind(R.id.im_left)
    ImageView imLeft;
    @Bind(R.id.im_right)
    ImageView imRight;
    @Bind(R.id.tv_subscribe)
    RelativeLayout tvSubscribe;
    @Bind(R.id.tv_unsubscribe)
    TextView tvUnsubscribe;

    /**
     * Kept after binding so the click handlers can read bloggerId and read or update followId.
     */
    private HomeBloggerBean mData;

    @Override
    public void doInitView() {
        // Requires an arguments bundle holding "dataBean". Without a bundle, getArguments returns
        // null and this line throws.
        mData = getArguments().getParcelable("dataBean");
        bindView(mData);
    }

    private void bindView(HomeBloggerBean data) {
        // The query string asks the image service for a copy resized to width 212 before Glide
        // loads it.
        String headImg = data.getHeadImg() + "?x-oss-process=image/resize,m_mfit,w_212";
        GlideUtils.loadImageView(getActivity(),headImg,ivHead);
        tvName.setText(data.getNickname());
        String tagArray = data.getTagArray();
        if (!TextUtils.isEmpty(tagArray)) {
            // Each "/"-separated part becomes one tag: "street/vintage" gives two tags. "a//b"
            // adds an empty tag, and String.split drops trailing empty parts.
            String[] split = tagArray.split("/");
            for (String s:split) {
                // Inflating with attachToRoot false takes layout params from llTag without
                // attaching the view. llTag is not cleared first, so each bindView call appends to
                // any existing tags.
                TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_home_blog_tag, llTag, false);
                textView.setText(s);
                llTag.addView(textView);
            }
        }
        // Reads mData rather than the parameter. doInitView passes the same object, so both give
        // the same result.
        if (mData.getFollowId() != 0) {
            tvSubscribe.setVisibility(View.GONE);
            tvUnsubscribe.setVisibility(View.VISIBLE);
        } else {
            tvUnsubscribe.setVisibility(View.GONE);
            tvSubscribe.setVisibility(View.VISIBLE);
        }

        // Only indexes 0 and 1 are used: with three URLs the third is ignored, and with one URL
        // imRight keeps its layout content.
        List<String> mediaUrlList = data.getMediaUrlList();
        if (mediaUrlList != null && mediaUrlList.size() > 0) {
            for (int i = 0; i < mediaUrlList.size(); i++) {
                if (i == 0) {
                    GlideUtils.loadImageViewCache(getActivity(),mediaUrlList.get(i),imLeft);
                } else if (i == 1) {
                    GlideUtils.loadImageViewCache(getActivity(),mediaUrlList.get(i),imRight);
                }
            }
        }
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_recomment_blogger;
    }

    /**
     * Unbinding here nulls the view fields once the view hierarchy is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_subscribe, R.id.tv_unsubscribe})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_subscribe:
                // Analytics is recorded before the request, so a tap is tracked even if the follow
                // then fails.
                JSONObject jsonObject=new JSONObject();

                try {
                    jsonObject.put("来源页面","首页弹窗");
                    // JSONObject.put throws only for invalid values such as NaN, so this catch
                    // just logs.
                    jsonObject.put("博主ID",mData.getBloggerId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ZhugeSDK.getInstance().track(getActivity(),"订阅",jsonObject);

                // Follow is keyed by bloggerId. Unfollow below uses the followId the server
                // returns here.
                NetManager.postAsync(Urls.BLOG_FOLLOW, NetParams.followBlog(mData.getBloggerId()), new NetManager.DataCallBack() {
                    @Override
                    public void requestFailure(Request request, IOException e) {
                        ToastUtil.getSToast(R.string.rhServerError);
                    }

                    @Override
                    public void requestSuccess(String result) throws Exception {
                        // On a success flag the numeric result becomes the new followId. Without
                        // one, nothing changes and no message is shown.
                        SuccessSimBean.NumberBool bean = JSON.parseObject(result, SuccessSimBean.NumberBool.class);

                        if (bean.isSuccess()) {
                            mData.setFollowId(bean.getResult());
                            tvSubscribe.setVisibility(View.GONE);
                            tvUnsubscribe.setVisibility(View.VISIBLE);
                            setEventBus();
                        }


                    }
                });
                break;
            case R.id.tv_unsubscribe:

                // Sends the stored followId. It is nonzero only while this control is visible,
                // because bindView and the follow callback keep the two in step.
                NetManager.postAsync(Urls.BLOG_UNFOLLOW, NetParams.unFollowBlog(mData.getFollowId()), new NetManager.DataCallBack() {
                    @Override
                    public void requestFailure(Request request, IOException e) {
                        ToastUtil.getSToast(R.string.rhServerError);
                    }

                    @Override
                    public void requestSuccess(String result) throws Exception {
                        SuccessSimBean.NumberBool bean = JSON.parseObject(result, SuccessSimBean.NumberBool.class);
                        if (bean.isSuccess()) {
                            // Resetting to 0 matches the "not followed" test in bindView.
                            mData.setFollowId(0);
                            tvSubscribe.setVisibility(View.VISIBLE);
                            tvUnsubscribe.setVisibility(View.GONE);
                            setEventBus();
                        }

                    }
                });
                break;
        }
    }

    /**
     * Posts a new EventUtils with follow set to 0 after both follow and unfollow, so subscribers
     * cannot tell the two actions apart from this field.
     */
    private void setEventBus() {
        EventUtils bus = new EventUtils();
        bus.setFollow(0);
        EventBus.getDefault().post(bus);
    }
}
