/*
 * Renders a recommended-blogger card: avatar, names, counts, up to three preview pictures, a
 * recommendation text or tags, and a follow toggle. Taps open the blogger page or a picture
 * viewer, or send follow and unfollow requests through HttpClient. After a successful request the
 * bean's followId is rewritten and a RefreshEvent of type 0 is posted on the default EventBus, so
 * other screens can refresh. Every data item must be a NewBlogBean, and the activity passed in
 * must be a BaseActivity because the follow tap casts it.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.NewBlogBean;
import com.bravatro.deepfashion.bean.SuccessSimBean;
import com.bravatro.deepfashion.bean.db.TrackPictureBean;
import com.bravatro.deepfashion.http.ApiUrls;
import com.bravatro.deepfashion.http.HttpClient;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.ui.BlogDetailsActivity;
import com.bravatro.deepfashion.ui.PictureDetailsActivity;
import com.bravatro.deepfashion.utils.ImageDisplayUtils;
import com.bravatro.deepfashion.utils.ImageLoader;
import com.bravatro.deepfashion.utils.RefreshEvent;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.TrackUtils;
import com.bravatro.deepfashion.utils.ViewUtils;
import com.bravatro.widget.CircleImageView;
import com.bravatro.widget.FlowLayout;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class NewBlogAdapter extends BaseQuickAdapter {
    private final Activity mActivity;
    /**
     * Width for each of the three preview pictures, computed once from the screen width.
     */
    private final int columnWidth;
    /**
     * Name of the calling screen, forwarded as the sourcePage extra and as a tracking field.
     */
    private final String sourcePage;

    public NewBlogAdapter(int layoutResId, Activity activity, String sourcePage) {
        super(layoutResId);
        this.mActivity = activity;
        // Screen width minus 40dp of padding, split three ways; e.g. with a 1080-pixel screen and
        // dp2px returning 120, each column is (1080 - 120) / 3 = 320 pixels, and integer division
        // drops any remainder.
        columnWidth = (ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.dp2px(mActivity, 40.0F)) / 3;
        this.sourcePage = sourcePage;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindBlog(helper, (NewBlogBean) item);
    }

    protected void bindBlog(BaseViewHolder helper, final NewBlogBean blog) {
        CircleImageView civHeader = helper.getView(R.id.pv_blog_header);
        // Appends an image-processing query asking the image host for a 100-pixel-wide avatar.
        String urlThumb = blog.getHeadImg() + "?x-oss-process=image/resize,m_mfit,w_100";
        ImageLoader.loadImage(mContext, urlThumb, civHeader);
        helper.setText(R.id.tv_nickname, blog.getDisplayName());
        helper.setText(R.id.tv_ins_id, blog.getNickname());
        // Any nonzero isVerified value shows the badge.
        helper.setVisible(R.id.iv_is_v, blog.getIsVerified() != 0);
        // Counts of 10000 or more are shortened; see formatCount.
        helper.setText(R.id.tv_blog, "博客" + formatCount(blog.getPostNum()));
        helper.setText(R.id.tv_fans, "粉丝" + formatCount(blog.getFansNum()));
        final ImageView ivBlog1 = helper.getView(R.id.pv_picture_one);
        // Each of the three thumbnails opens the viewer at its own index; openPicture ignores taps
        // on slots that have no picture.
        ivBlog1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPicture(0, blog);
            }
        });
        final ImageView ivBlog2 = helper.getView(R.id.pv_picture_two);
        ivBlog2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPicture(1, blog);
            }
        });

        final ImageView ivBlog3 = helper.getView(R.id.pv_picture_three);
        ivBlog3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPicture(2, blog);
            }
        });
        // All three are cleared first because rows are recycled: a blogger with fewer than three
        // pictures would otherwise still show the previous row's images in the empty slots.
        Glide.clear(ivBlog1);
        Glide.clear(ivBlog2);
        Glide.clear(ivBlog3);
        List<NewBlogBean.MediaListBean> mediaList = blog.getMediaList();
        if (mediaList != null && mediaList.size() > 0) {
            // Only the first three media entries are displayed; later entries are skipped.
            for (int i = 0; i < mediaList.size(); i++) {
                if (i == 0) {
                    ImageDisplayUtils.display(mActivity, ivBlog1, mediaList.get(i).getMediaUrl(), columnWidth);
                } else if (i == 1) {
                    ImageDisplayUtils.display(mActivity, ivBlog2, mediaList.get(i).getMediaUrl(), columnWidth);
                } else if (i == 2) {
                    ImageDisplayUtils.display(mActivity, ivBlog3, mediaList.get(i).getMediaUrl(), columnWidth);
                }
            }
        }
        String introduction = blog.getIntroduction();
        String recommendWord = blog.getRecommendWord();
        // The recommend word wins, then the introduction; only when both are null or empty does
        // the tag row appear instead. BaseViewHolder.setGone(id, true) makes the view visible and
        // false makes it GONE.
        if (!TextUtils.isEmpty(recommendWord)) {
            helper.setText(R.id.tv_recommend_text, recommendWord);
            helper.setGone(R.id.tv_recommend_text, true);
            helper.setGone(R.id.ll_tag, false);
        } else if (!TextUtils.isEmpty(introduction)) {
            helper.setText(R.id.tv_recommend_text, introduction);
            helper.setGone(R.id.tv_recommend_text, true);
            helper.setGone(R.id.ll_tag, false);
        } else {
            helper.setGone(R.id.tv_recommend_text, false);
            helper.setGone(R.id.ll_tag, true);
            FlowLayout tagLayout = helper.getView(R.id.ll_tag);
            // The recycled FlowLayout still holds the previous row's tags, so it is emptied before
            // refilling.
            tagLayout.removeAllViews();
            if (blog.getTagList() != null && blog.getTagList().size() > 0) {
                TextView text;
                List<String> tagList = blog.getTagList();
                for (int i = 0; i < tagList.size(); i++) {
                    // At most the first three tags are added, e.g. a five-tag list shows tags 0, 1
                    // and 2.
                    if (i <= 2) {
                        text = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_blog_tag, tagLayout, false);
                        text.setText(tagList.get(i));
                        tagLayout.addView(text);
                    }
                }
            }
        }
        LinearLayout rl = helper.getView(R.id.rl_root);

        // Opens the blogger page and then logs an analytics event with the blogger id; a
        // JSONException while building the properties is printed and the event is still sent.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, BlogDetailsActivity.class);
                // The blogger id is sent as an int extra.
                intent.putExtra("blogId", blog.getBloggerId());
                intent.putExtra("sourcePage", sourcePage);
                intent.putExtra("trackSourceType'", "recommended_blogger");
                mContext.startActivity(intent);
                JSONObject eventProperty = new JSONObject();
                try {
                    eventProperty.put("来源页面", "推荐博主页");
                    eventProperty.put("博主ID", blog.getBloggerId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ZhugeSDK.getInstance().track(mContext, "进入博主主页", eventProperty);
            }
        });
        // A positive followId means the user already follows this blogger: tv_follow is then shown
        // and tv_unfollow hidden, and the reverse for zero or less.
        if (blog.getFollowId() > 0) {
            helper.setGone(R.id.tv_follow, true);
            helper.setGone(R.id.tv_unfollow, false);
        } else {
            helper.setGone(R.id.tv_follow, false);
            helper.setGone(R.id.tv_unfollow, true);
        }

        final TextView followView = helper.getView(R.id.tv_follow);
        final TextView unfollowView = helper.getView(R.id.tv_unfollow);
        // Tapping tv_follow cancels the existing follow using the stored followId.
        followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //取消关注
                HttpClient.post(ApiUrls.getBaseUrl() + ApiUrls.cancelFollowPath, RequestParams.cancelFollowParams(blog.getFollowId()), new HttpClient.HttpCallback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        ToastUtils.showResToast(R.string.rhServerError);
                    }

                    @Override
                    public void onSuccess(String s) {
                        // The response must parse as NumberBool; if isSuccess is false nothing
                        // changes and no message is shown.
                        SuccessSimBean.NumberBool bool = JSON.parseObject(s, SuccessSimBean.NumberBool.class);
                        if (bool.isSuccess()) {
                            // Views are touched only when ViewUtils.isBoundTo returns true, since
                            // the holder may have been rebound to another blogger while the
                            // request ran; the bean and the event are updated either way, so the
                            // next bind shows the new state.
                            if (ViewUtils.isBoundTo(NewBlogAdapter.this, helper, blog)) {
                                unfollowView.setVisibility(View.VISIBLE);
                                followView.setVisibility(View.GONE);
                            }
                            // A followId of 0 makes the next bind show the not-following state.
                            blog.setFollowId(0);
                            notifyFollowChanged();
                        }
                    }
                });
            }
        });
        // tv_unfollow is shown when not following; tapping it logs two tracking events before the
        // request, so they are recorded even if following then fails.
        unfollowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackPictureBean trackBean = new TrackPictureBean();
                trackBean.setBlogger_id("" + blog.getBloggerId());
                trackBean.setSource_page(sourcePage);
                trackBean.setSource_type("recommended_blogger");
                // The cast requires the adapter's activity to be a BaseActivity.
                TrackUtils.with((BaseActivity) mActivity).track("2300002", trackBean);
                JSONObject eventProperty = new JSONObject();
                try {
                    eventProperty.put("来源页面", "搜索推荐");
                    eventProperty.put("博主ID", blog.getBloggerId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ZhugeSDK.getInstance().track(mContext, "关注", eventProperty);
                //未关注,关注
                HttpClient.post(ApiUrls.getBaseUrl() + ApiUrls.followPath, RequestParams.followParams(blog.getBloggerId()), new HttpClient.HttpCallback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        // A network failure only shows a toast; the bean and views keep their old
                        // state, so the user can tap again.
                        ToastUtils.showResToast(R.string.rhServerError);
                    }

                    @Override
                    public void onSuccess(String s) {
                        SuccessSimBean.NumberBool bool = JSON.parseObject(s, SuccessSimBean.NumberBool.class);
                        if (bool.isSuccess()) {
                            if (ViewUtils.isBoundTo(NewBlogAdapter.this, helper, blog)) {
                                unfollowView.setVisibility(View.GONE);
                                followView.setVisibility(View.VISIBLE);
                            }
                            // The result carries the new follow id, which the cancel path later
                            // sends back to the server.
                            blog.setFollowId(bool.getResult());
                            notifyFollowChanged();
                        }
                    }
                });


            }
        });
    }

    /**
     * Returns the count unchanged below 10000, otherwise in units of 万 with one decimal truncated:
     * 12345 gives 1.2345, cut to 1.2, giving "1.2万"; 20000 gives 2.0, trimmed to "2万". Negative
     * counts take the plain branch because integer division rounds toward zero.
     */
    private String formatCount(int count) {
        if (count / 10000 >= 1) {
            return formatDecimal((float) count / 10000) + "万";
        } else {
            return "" + count;
        }
    }

    private String formatDecimal(float v) {
        // The float goes through its decimal string so BigDecimal sees the printed value, not the
        // float's exact binary fraction; ROUND_DOWN then truncates to one decimal instead of
        // rounding.
        BigDecimal value = new BigDecimal(String.valueOf(v));
        float f1 = value.setScale(1, BigDecimal.ROUND_DOWN).floatValue();
        String str = f1 + "";
        // Trailing zeros are stripped only when a decimal point is present, so "10.0" becomes
        // "10." and then "10", while a string such as "100" is left alone.
        if (str.indexOf(".") > 0) {
            //去掉多余的0
            str = str.replaceAll("0+?$", "");
            //如最后一位是.则去掉
            str = str.replaceAll("[.]$", "");
        }
        return str;
    }

    /**
     * picList holds the id of every media item in order and picId the tapped one; platformId is
     * fixed at 1 and the type list is sent empty.
     */
    private void openPicture(final int index, NewBlogBean blog) {
        // 没有对应图片时不处理点击
        if (blog.getMediaList() == null || index >= blog.getMediaList().size()) {
            return;
        }
        Intent intent = new Intent(mContext, PictureDetailsActivity.class);
        intent.putExtra("from", "");
        ArrayList<Integer> typeList = new ArrayList<>();
        ArrayList<String> picList = new ArrayList<>();
        intent.putExtra("platformId", 1);
        for (NewBlogBean.MediaListBean b : blog.getMediaList()) {
            picList.add("" + b.getId());
        }
        intent.putExtra("picId", "" + blog.getMediaList().get(index).getId());
        intent.putExtra("trackSourceType'", "recommended");
        intent.putExtra("sourcePage", sourcePage);
        intent.putIntegerArrayListExtra("type", typeList);
        intent.putStringArrayListExtra("picList", picList);
        mContext.startActivity(intent);
    }

    /**
     * Posts a new RefreshEvent of type 0 on the default EventBus after each successful follow
     * change; any subscriber registered for RefreshEvent receives it.
     */
    private void notifyFollowChanged() {
        RefreshEvent updateMyFollowEvent = new RefreshEvent();
        updateMyFollowEvent.setType(0);
        EventBus.getDefault().post(updateMyFollowEvent);
    }
}
