/*
 * Binds picture cards sized to half the screen width and routes taps to the picture detail,
 * blogger or brand pages, or to a favourite popup. bindPictureItem loads the picture and draws
 * either a text avatar or a head image depending on the blogger's platformId. It wires three click
 * targets, and rows without a blogger get the picture but no listeners. A picture tap runs
 * openPictureDetail, which passes the whole current data list as parallel type and id lists. A
 * like tap records a tracking event; fetchFavoriteList then requests the omnibus list and opens
 * PopFragmentActivity only on success. The host fragment supplies the activity, the Glide context
 * and the subscription set.
 */
package com.bravatro.deepfashion.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.db.TrackPictureBean;
import com.bravatro.deepfashion.model.api.ApiClient;
import com.bravatro.deepfashion.model.api.ApiService;
import com.bravatro.deepfashion.model.api.RequestHelper;
import com.bravatro.deepfashion.model.api.ResultSubscriber;
import com.bravatro.deepfashion.ui.BlogDetailsActivity;
import com.bravatro.deepfashion.ui.BrandDetailActivity;
import com.bravatro.deepfashion.ui.PictureDetailsActivity;
import com.bravatro.deepfashion.ui.PopFragmentActivity;
import com.bravatro.deepfashion.utils.ImageLoader;
import com.bravatro.deepfashion.utils.SingleClickListener;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.TrackUtils;
import com.bravatro.deepfashion.utils.ImageDisplayUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

public class PictureDetailAdapter extends BaseQuickAdapter<PictureBean, BaseViewHolder> {
    /**
     * Forwarded unchanged as the "from" extra of the picture detail screen.
     */
    protected String from;
    private BaseFragment fragment;
    /**
     * Half the screen width minus 15dp, for example 540 - 45 = 495 on a 1080px screen at density
     * 3. It is passed to ImageDisplayUtils.loadPicture for every item.
     */
    protected int imageWidth;
    protected String sourcePage;
    protected String sourceType;
    /**
     * Set through setPostId and sent as the picDetailId extra; it stays null until set.
     */
    private String mPostId;

    public void setPostId(String picDetailId) {
        this.mPostId = picDetailId;
    }

    /**
     * The fragment's activity is read here for density and screen width, so the adapter has to be
     * built while the fragment has an activity.
     */
    public PictureDetailAdapter(List<PictureBean> pictureBeanList, BaseFragment fragment, String from, String sourcePage, String sourceType) {
        super(R.layout.item_picture_bottom_top);
        this.from = from;
        this.fragment = fragment;
        Float length = 15 * ScreenUtils.getDensity(fragment.getActivity());
        imageWidth = (int) (ScreenUtils.getScreenWidth(fragment.getActivity()) / 2 - length);
        this.sourcePage = sourcePage;
        this.sourceType = sourceType;
    }

    @Override
    protected void convert(BaseViewHolder helper, PictureBean item) {
        bindPicture(helper, item);
    }

    protected void bindPicture(BaseViewHolder helper, final PictureBean bean) {
        bindPictureItem(helper, bean);
    }

    private void bindPictureItem(final BaseViewHolder holder, final PictureBean bean) {
        ImageView imageView = holder.getView(R.id.pv_p_new);
        ImageView headImage = holder.getView(R.id.rv_head);
        TextView headText = holder.getView(R.id.tv_s_head);
        // Clearing the Glide target first drops any load still pending for the item this recycled
        // view showed before.
        Glide.clear(imageView);
        ImageDisplayUtils.loadPicture(fragment, imageView, bean.getMediaUrl(), bean.getAverageHue(), bean.getWidth(), bean.getHeight(), imageWidth);
        // Without a blogger only the picture is bound; the avatar and nickname are cleared and the
        // click handlers are removed.
        if (bean.getBlogger() == null) {
            headImage.setVisibility(View.GONE);
            headText.setVisibility(View.GONE);
            holder.setText(R.id.tv_nickname, "");
            imageView.setOnClickListener(null);
            holder.getView(R.id.ll_center).setOnClickListener(null);
            holder.getView(R.id.rl_like).setOnClickListener(null);
            return;
        }
        // PlatformId 2 or 4 draws a coloured text avatar from the picture's average hue and the
        // nickname. Every other platform loads the head image resized to 46px wide, with
        // blog_avager as the placeholder.
        if (bean.getBlogger().getPlatformId() == 2 || bean.getBlogger().getPlatformId() == 4) {
            bindAvatarText(headText, bean.getAverageHue(), bean.getBlogger().getNickname());
            headText.setVisibility(View.VISIBLE);
            headImage.setVisibility(View.GONE);
        } else {
            headImage.setVisibility(View.VISIBLE);
            headText.setVisibility(View.GONE);
            String headImg = bean.getBlogger().getHeadImg();
            ImageLoader.loadWithPlaceholder(fragment, headImg + "?" +
                    "x-oss-process=image/resize,m_mfit,w_46", headImage, R.mipmap.blog_avager);
        }
        holder.setText(R.id.tv_nickname, bean.getBlogger().getNickname());
        imageView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                openPictureDetail(bean);
            }
        });

        holder.getView(R.id.ll_center).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Bloggers on platforms 3, 4, 5 and 6 are not clickable here. Platform 2 opens
                // BrandDetailActivity with the blogger's id, and any other platform opens
                // BlogDetailsActivity with the picture's bloggerId.
                if (bean == null || bean.getBlogger() == null
                        || bean.getBlogger().getPlatformId() == 4
                        || bean.getBlogger().getPlatformId() == 3
                        || bean.getBlogger().getPlatformId() == 5
                        || bean.getBlogger().getPlatformId() == 6) {
                    return;
                }
                if (bean.getBlogger().getPlatformId() == 2) {
                    Intent intent = new Intent(mContext, BrandDetailActivity.class);
                    intent.putExtra("id", bean.getBlogger().getId() + "");
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, BlogDetailsActivity.class);
                    intent.putExtra("sourcePage", sourcePage);
                    // The source-type extra is added only when sourceType is "recommended".
                    if ("recommended".equals(sourceType)) {
                        intent.putExtra("trackSourceType'", "recommended_pic_blogger");
                    }
                    intent.putExtra("blogId", bean.getBloggerId());
                    mContext.startActivity(intent);
                }
            }
        });

        holder.getView(R.id.rl_like).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                trackLike(bean, holder);
            }
        });
    }

    /**
     * Both lists are built from getData(), so the detail screen receives the whole loaded feed in
     * adapter order, not just the tapped picture.
     */
    protected void openPictureDetail(PictureBean item) {
        try {
            Intent intent = new Intent(mContext, PictureDetailsActivity.class);
            intent.putExtra("from", from);
            //传入当前点击item的headType
            PictureBean.BloggerBean blogger = item.getBlogger();
            ArrayList<Integer> typeIntegers = new ArrayList<>();
            ArrayList<String> picStrings = new ArrayList<>();
            // The type list is filled only when the tapped picture has a blogger; after a tap on a
            // picture without one, the list stays empty and platformId defaults to 1. Within the
            // loop, a picture with no blogger counts as type 1, so platforms [2, none, 3] give [2,
            // 1, 3].
            if (blogger != null) {
                intent.putExtra("platformId", blogger.getPlatformId());
                for (PictureBean pic : getData()) {
                    PictureBean.BloggerBean temp = pic.getBlogger();
                    if (temp == null) {
                        typeIntegers.add(1);
                    } else {
                        typeIntegers.add(temp.getPlatformId());
                    }
                }
            } else {
                intent.putExtra("platformId", 1);
            }
            //传入图片列表的id
            for (PictureBean pic : getData()) {
                PictureBean.BloggerBean temp = pic.getBlogger();
                // Platforms 3 and 4 are identified by sourcePostId and everything else by id. For
                // example, a platform-3 picture with id 10 and sourcePostId 77 adds "77".
                if (temp != null && ((temp.getPlatformId() == 3) || temp.getPlatformId() == 4)) {
                    picStrings.add(pic.getSourcePostId() + "");
                } else {
                    picStrings.add(pic.getId() + "");
                }
            }
            //传入当前图片的picId值
            if (blogger != null && ((blogger.getPlatformId() == 3) || blogger.getPlatformId() == 4)) {
                // picId follows the same rule as the picList entries, so the tapped picture is
                // sent with the same kind of id.
                intent.putExtra("picId", item.getSourcePostId() + "");
            } else {
                intent.putExtra("picId", item.getId() + "");
            }
            intent.putExtra("picDetailId", mPostId);
            intent.putExtra("trackSourceType'", sourceType);
            intent.putExtra("trackSourceType'", sourceType);
            intent.putExtra("sourcePage", sourcePage);
            intent.putIntegerArrayListExtra("type", typeIntegers);
            intent.putStringArrayListExtra("picList", picStrings);
            mContext.startActivity(intent);
        } catch (Exception e) {
            // Any exception while building or starting the intent is reported through Bugly's
            // CrashReport instead of escaping the click handler.
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Records event 2100002 with the adapter's source page and source type; the fragment's
     * activity is cast to BaseActivity.
     */
    protected void trackPictureClick(String picId, String bloggerId, String itemBrandId, String pic_type, int position) {
        TrackPictureBean picBean = new TrackPictureBean();
        picBean.setPic_id(picId);
        picBean.setBlogger_id(bloggerId);
        picBean.setShow_id(itemBrandId);
        picBean.setSource_page(sourcePage);
        picBean.setSource_type(sourceType);
        picBean.setPic_type(pic_type);
        TrackUtils.with((BaseActivity) fragment.getActivity()).track("2100002", picBean);
    }

    private void trackLike(PictureBean item, BaseViewHolder holder) {
        PictureBean.BloggerBean blogger = item.getBlogger();
        // Platform 2 sends the blogger id in the show_id slot with pic_type "2". Any other
        // platform sends it as blogger_id, with its platformId as pic_type. The else branch reads
        // blogger without a null check, and rl_like only gets this listener when a blogger exists.
        if (blogger != null && blogger.getPlatformId() == 2) {
            trackPictureClick(item.getId() + "", "", blogger.getId() + "", "2", holder.getAdapterPosition());
        } else {
            trackPictureClick(item.getId() + "", blogger.getId() + "", "", blogger.getPlatformId() + "", holder.getAdapterPosition());
        }
        // The favourite popup opens only after the omnibus list request succeeds.
        fetchFavoriteList(item);
    }

    public void fetchFavoriteList(final PictureBean item) {
        final ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        // Subscribed through the fragment's CompositeSubscription. Only isSuccess of the response
        // is checked before openFavoritePopup runs, and a failure shows a toast instead.
        RequestHelper.with(fragment.getCompositeSubscription()).request(apiService.getOmnibusList(), new ResultSubscriber(fragment.getActivity()) {
            @Override
            protected void onSuccess(Object o) {
                handleResult((BaseResultBean) o);
            }

            @Override
            protected void onFailure(Throwable t) {
                t.printStackTrace();
                ToastUtils.showRes(R.string.rhServerError);
            }

            protected void handleResult(BaseResultBean<String> baseResultBean) {
                if (baseResultBean.isSuccess()) {
                    openFavoritePopup(item);
                } else {
                    ToastUtils.show("获取精选集列表失败");
                }
            }
        });
    }

    /**
     * The description falls back from favoriteRemark to textContent, then to an empty string. A
     * null favorite list is sent as a null dataBean extra, and the cast requires getFavoriteList
     * to return an ArrayList.
     */
    protected void openFavoritePopup(PictureBean item) {
        Intent intent = new Intent(fragment.getActivity(), PopFragmentActivity.class);
        intent.putExtra("id", item.getId());
        ArrayList<PictureBean.FavoriteBean> data = null;
        String omnibusDes = "";
        if (item.getFavoriteList() != null) {
            data = (ArrayList<PictureBean.FavoriteBean>) item.getFavoriteList();
        }
        if (!TextUtils.isEmpty(item.getFavoriteRemark())) {
            omnibusDes = item.getFavoriteRemark();
        } else if (!TextUtils.isEmpty(item.getTextContent())) {
            omnibusDes = item.getTextContent();
        }
        intent.putExtra("omnibusDes", omnibusDes);
        intent.putParcelableArrayListExtra("dataBean", data);
        intent.putExtra("picUrl", item.getMediaUrl());
        // fragmentId 2 is passed as is. The new activity opens with activity_pop_open while the
        // current screen uses activity_pop_stay.
        intent.putExtra("fragmentId", 2);
        fragment.startActivity(intent);
        fragment.getActivity().overridePendingTransition(R.anim.activity_pop_open, R.anim.activity_pop_stay);
    }

    /**
     * Leaves the view INVISIBLE, and the caller makes it VISIBLE afterwards. The background must
     * be a GradientDrawable; it is tinted with the colour that ScreenUtils.getHueColor derives
     * from the picture's average hue.
     */
    private void bindAvatarText(TextView headText, String averageHue, String nickname) {
        headText.setVisibility(View.VISIBLE);
        headText.setVisibility(View.INVISIBLE);
        String colorString = ScreenUtils.getHueColor(averageHue);
        ((GradientDrawable) headText.getBackground()).setColor(Color.parseColor(colorString));
        // An empty nickname clears the text. Longer names are cut to two
        // chars, so "Alice" shows "Al".
        if (TextUtils.isEmpty(nickname)) {
            headText.setText("");
            return;
        }
        if (nickname.length() > 2) {
            headText.setText(nickname.substring(0, 2));
        } else {
            headText.setText(nickname);
        }
    }
}
