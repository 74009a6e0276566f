/*
 * Binds each comment notification into a row: the sender's avatar and name, the notice text with
 * clickable name spans, an optional quoted reply, a thumbnail of the related picture and a
 * relative send time. Each bind resets text, spans, visibility and listeners, since the row may be
 * holding a previous item. A tap on the avatar, name or a name span opens a profile, and a tap on
 * the text goes to the optional content listener. A tap on the thumbnail opens the picture detail
 * screen with ids read from the notice's click data.
 */
package com.bravatro.deepfashion.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.bravatro.deepfashion.bean.RemarkNotifiBean;
import com.bravatro.deepfashion.ui.OtherUserActivity;
import com.bravatro.deepfashion.ui.PictureDetailsActivity;
import com.bravatro.deepfashion.utils.ImageLoader;
import com.bravatro.widget.RemarkFolderTextView;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class RemarkMeassageAdapter extends BaseQuickAdapter<RemarkNotifiBean, BaseViewHolder> {
    private final BaseActivity activity;
    /**
     * Optional; when it is null, taps on the notice text do nothing.
     */
    private OnContentClickListener contentClickListener;

    @Override
    protected void convert(BaseViewHolder helper, RemarkNotifiBean item) {
        bindNotice(helper,item);
    }

    public RemarkMeassageAdapter(BaseActivity activity, int layoutResId) {
        super(layoutResId);
        this.activity = activity;
    }

    protected void bindNotice(BaseViewHolder helper,final RemarkNotifiBean item) {
        ImageView headView = helper.getView(R.id.iv_head);
        TextView nameView = helper.getView(R.id.tv_name);
        RemarkFolderTextView contentView = helper.getView(R.id.tv_content);
        View replayLayout = helper.getView(R.id.cl_reply);
        TextView replayContentView = helper.getView(R.id.tv_reply_content);
        ImageView pictureView = helper.getView(R.id.iv_picture);
        nameView.setText(item.getUserName());
        String imgUrl = item.getContent().getImgUrl();
        //加载图片
        if (TextUtils.isEmpty(imgUrl)) {
            // With no image URL the default picture itself is loaded, so a recycled row does not
            // keep the previous thumbnail. Otherwise a resized copy 200 pixels wide loads, with
            // the same default as placeholder.
            Glide.with(mContext).load(Integer.valueOf(R.mipmap.def_picture)).centerCrop().into(pictureView);
        } else {
            Glide.with(mContext).load(imgUrl + "?x-oss-process=image/resize,m_mfit,w_200").centerCrop().placeholder(R.mipmap.def_picture).into(pictureView);
        }
        //加载头像
        ImageLoader.loadCircleImage(mContext, item.getUserAvatar() + "?x-oss-process=image/resize,m_mfit,w_105", headView);
        item.getContent().getOtherClickJson();
        List<RemarkNotifiBean.ContentBean.OnclickJsonBeanX> onclickJson = item.getContent().getOnclickJson();
        //加载文本内容
        if (TextUtils.isEmpty(item.getContent().getTitle())) {
            // The span list is cleared so name spans from a previous item do not carry over, and a
            // notice with only a picture shows [图片].
            contentView.setSpanList(null);
            contentView.setText("");
            if (!TextUtils.isEmpty(item.getContent().getCommentPost())) {
                contentView.setText("[图片]");
            }
        } else {
            // The name spans come from the notice's click data and apply to the title text.
            // Tapping one opens that user's profile.
            contentView.setSpanList(onclickJson);
            contentView.setText(item.getContent().getTitle());
            //点击用户名跳主页
            contentView.setSpanListener(new RemarkFolderTextView.OnSpanClickListener() {
                @Override
                public void onSpanClick(String userId) {
                    openUserProfile(userId);
                }
            });
        }
        RemarkNotifiBean.ContentBean.ChildJsonBean childJson = item.getContent().getChildJson();
        //回复内容
        if (null != childJson) {
            replayLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(childJson.getChildContent())) {
                // With no child text, the child content is shown with the first click-data range
                // coloured blue. Only that first entry is used, and a negative start or end leaves
                // the text uncoloured.
                if (childJson.getOnclickJson() != null && childJson.getOnclickJson().size() > 0) {
                    RemarkNotifiBean.ContentBean.ChildJsonBean.OnclickJsonBean onclickJsonBeanX = childJson.getOnclickJson().get(0);
                    SpannableString spannableString = new SpannableString(childJson.getContent());
                    int start = onclickJsonBeanX.getStart();
                    int end = onclickJsonBeanX.getEnd();
                    if (start >= 0 && end >= 0) {
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#5390F0"));
                        spannableString.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    replayContentView.setText(spannableString);
                } else {
                    replayContentView.setText(childJson.getContent());
                }
            } else {
                // Child text, when present, is shown plain with no coloured range.
                replayContentView.setText(childJson.getChildContent());
            }

        } else {
            replayLayout.setVisibility(View.GONE);
        }
        // An empty send time hides the date, and so does a time that does not parse.
        try {
            if (TextUtils.isEmpty(item.getSendTime())) {
                helper.setVisible(R.id.tv_date, false);
            } else {
                helper.setVisible(R.id.tv_date, true);
                helper.setText(R.id.tv_date, com.bravatro.deepfashion.utils.DateUtils.formatTimeAgo(com.bravatro.deepfashion.utils.DateUtils.parseDate(item.getSendTime(), "yyyy-MM-dd HH:mm:ss"), new Date()));
            }

        } catch (ParseException e) {
            helper.setVisible(R.id.tv_date, false);
            e.printStackTrace();
        }

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (contentClickListener != null) {
                    contentClickListener.onContentClick(item);
                }
            }
        });
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The int id becomes a string here and is parsed back in openUserProfile.
                openUserProfile(item.getUserId() + "");
            }
        });

        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                openUserProfile(item.getUserId() + "");
            }
        });

        pictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(mContext, PictureDetailsActivity.class);

                int imageId;

                // Platform ids 3 and 4 take the source post id, and any other takes the post id.
                // For platform 3 with source post 812 and post 40, picId is "812".
                if (item.getContent().getOtherClickJson().getPlatformId() == 4
                        || item.getContent().getOtherClickJson().getPlatformId() == 3) {
                    imageId = item.getContent().getOtherClickJson().getSourcePostId();
                } else {
                    imageId = item.getContent().getOtherClickJson().getPostId();
                }
                int folderId = item.getContent().getOtherClickJson().getFolderId();
                // The picture and folder ids travel as strings, while platformId stays an int and
                // sourcePage is fixed to user_message.
                intent.putExtra("picId",imageId+"");
                intent.putExtra("platformId", item.getContent().getOtherClickJson().getPlatformId());
                intent.putExtra("sourcePage", "user_message");
                intent.putExtra("omnibusId", folderId + "");
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * OtherUserActivity reads "id" as an int extra.
     */
    private void openUserProfile(String userId) {
        Intent intent = new Intent(mContext, OtherUserActivity.class);
        // Ids built in this adapter come from an int, so parseInt always succeeds for them.
        intent.putExtra("id", Integer.parseInt(userId));
        mContext.startActivity(intent);
    }

    public void setContentClickListener(OnContentClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }

    public interface OnContentClickListener {
        void onContentClick(RemarkNotifiBean item);
    }
}
