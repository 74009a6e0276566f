/*
 * Binds each comment on a picture into a row. A row holds the text with tappable user mentions,
 * author name and avatar, an optional attached picture sized by its longer side, a quoted reply or
 * deleted notice, and a relative time. renderItem, reached from convert, does all binding and
 * installs the listeners. The name and avatar open the author's profile, and the picture opens
 * sharing. The reply and more buttons call back into the fragment, which must be a
 * PictureDetailFragment. maxImageSize is computed in the constructor from the fragment's activity,
 * so the fragment must be attached when the adapter is built.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.PictureRemarkListBean;
import com.bravatro.deepfashion.fragment.PictureDetailFragment;
import com.bravatro.deepfashion.ui.OtherUserActivity;
import com.bravatro.deepfashion.utils.ClickMovementUtils;
import com.bravatro.deepfashion.utils.DateUtils;
import com.bravatro.deepfashion.utils.ImageLoader;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ShareUtil;
import com.bravatro.widget.CircleImageView;

import java.text.ParseException;
import java.util.Date;

/**
 * 图片详情 评论列表
 */

public class PictureRemarkAdapter extends BaseQuickAdapter<PictureRemarkListBean, BaseViewHolder> {


    /**
     * 110dp in pixels. It caps the longer side of an attached comment picture.
     */
    private final int maxImageSize;
    public Fragment fragment;

    public PictureRemarkAdapter(Fragment fragment) {
        super(R.layout.item_picture_remark_list);
        maxImageSize = ScreenUtils.dp2px(fragment.getActivity(), 110.0F);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, PictureRemarkListBean item) {
        renderItem(helper, item);
    }

    protected void renderItem(BaseViewHolder helper, final PictureRemarkListBean bean) {

        String commentContent = bean.getCommentContent();

        TextView textView = helper.getView(R.id.tv_content);
        // An empty comment hides the text view entirely.
        if (TextUtils.isEmpty(commentContent)) {
            textView.setVisibility(View.GONE);
        } else {
            SpannableString ss = new SpannableString(commentContent);

            if (bean.getPostCommentAtMapDOList() != null && bean.getPostCommentAtMapDOList().size() > 0) {

                for (PictureRemarkListBean.PostCommentAtMapDOListBeanX atBean : bean.getPostCommentAtMapDOList()) {
                    int start = atBean.getStart();
                    int end = atBean.getEnd();
                    // A mention with a negative start or end is skipped. So is one ending past the
                    // text; for a 10-character comment, a range of 3 to 12 gets no span.
                    if (start < 0 || end < 0) {
                        continue;
                    }
                    if (start <= ss.length() && end <= ss.length()) {
                        // The int user id is turned into a string here and parsed back to an int
                        // when the span is tapped.
                        ss.setSpan(new UserMentionSpan(fragment.getActivity(), atBean.getUserId() + ""), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            textView.setText(ss);
            // A ClickableSpan only receives taps when the TextView has a movement method, so the
            // mentions would be inert without this line.
            textView.setMovementMethod(ClickMovementUtils.getInstance());
            // The view is shown again explicitly because a recycled row may have been hidden by an
            // earlier comment with no text.
            textView.setVisibility(View.VISIBLE);
        }

        helper.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                openUserProfile(bean.getUserId());
            }
        });
        helper.setText(R.id.tv_name, bean.getUserName());

        ConstraintLayout replyLayout = helper.getView(R.id.cl_reply);
        ImageView picView = helper.getView(R.id.iv_remark_pic);
        CircleImageView circleImageView = helper.getView(R.id.iv_head);

        circleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                openUserProfile(bean.getUserId());
            }
        });

        helper.getView(R.id.tv_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The cast requires the host fragment to be a PictureDetailFragment. It opens the
                // input for replying to this comment's id and author name.
                PictureDetailFragment pictureDetailFragment = (PictureDetailFragment) fragment;
                pictureDetailFragment.showRemarkInput(bean.getId(), bean.getUserName());
            }
        });

        ImageView imageView = helper.getView(R.id.iv_remark_more);

        // The avatar gets a resize query to width 90 and is loaded as a circle.
        ImageLoader.loadCircleImage(fragment, bean.getAvatar() + "?x-oss-process=image/resize,m_mfit,w_90", circleImageView);
        if (!TextUtils.isEmpty(bean.getCommentPost())) {
            // With true, setGone shows the picture view.
            helper.setGone(R.id.iv_remark_pic, true);

            // Equal dimensions, including both 0, take the square branch and become maxImageSize
            // on each side.
            int imageHeight = 0;
            int imageWidth = 0;
            // The longer side is fixed at maxImageSize and the other side is scaled by the same
            // ratio. For example, with maxImageSize 330, a 330×660 portrait ends up 165 wide and
            // 330 high.
            if (bean.getCommentPostHeight() > bean.getCommentPostWidth()) {//竖图
                imageHeight = maxImageSize;
                float scale = bean.getCommentPostHeight() / imageHeight;
                imageWidth = (int) (bean.getCommentPostWidth() / scale);
            } else if (bean.getCommentPostWidth() > bean.getCommentPostHeight()) {//横图
                imageWidth = maxImageSize;
                float scale = bean.getCommentPostWidth() / imageWidth;//百分比
                imageHeight = (int) (bean.getCommentPostHeight() / scale);
            } else {//正方形图
                imageHeight = maxImageSize;
                imageWidth = maxImageSize;
            }

            // The cast requires the picture view's parent in the item layout to be a
            // ConstraintLayout.
            ConstraintLayout.LayoutParams mLayoutParams = (ConstraintLayout.LayoutParams) picView.getLayoutParams();
            mLayoutParams.height = imageHeight;
            mLayoutParams.width = imageWidth;
            picView.setLayoutParams(mLayoutParams);

            // The picture gets a resize query to width 330 appended before loading.
            ImageLoader.loadImage(fragment, bean.getCommentPost() + "?x-oss-process=image/resize,m_mfit,w_330", picView);
        } else {
            // A comment without a picture hides the view, so no stale image or size remains from a
            // recycled row.
            helper.setGone(R.id.iv_remark_pic, false);
        }

        // The listener is set even when the picture is hidden. A gone view receives no taps, so it
        // only acts when a picture exists.
        helper.getView(R.id.iv_remark_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ShareUtil.share((BaseActivity) fragment.getActivity(), bean.getCommentPost(), bean.getCommentPost(),
                        "", "", "");
            }
        });

        TextView replyContentView = helper.getView(R.id.tv_reply_content);
        TextView replyNameView = helper.getView(R.id.tv_reply_name);
        // There are three cases. With no quoted comment and replyId 0 the comment is not a reply,
        // so the block is hidden. With no quoted comment but replyId above 0 the quoted comment is
        // gone, so "该评论已删除" (comment deleted) is shown without a name. Otherwise the quoted name
        // and content are shown.
        if (bean.getReplyPostCommentFavDTO() == null && bean.getReplyId() == 0) {
            replyLayout.setVisibility(View.GONE);
        } else if (bean.getReplyPostCommentFavDTO() == null && bean.getReplyId() > 0) {
            replyLayout.setVisibility(View.VISIBLE);
            replyNameView.setVisibility(View.GONE);
            replyContentView.setText("该评论已删除");
        } else {
            replyLayout.setVisibility(View.VISIBLE);
            replyNameView.setVisibility(View.VISIBLE);
            String content = bean.getReplyPostCommentFavDTO().getCommentContent();
            String replyCommentPost = bean.getReplyPostCommentFavDTO().getCommentPost();
            // A quoted reply with no text shows "[图片]" (picture) if it carries a picture, and an
            // empty string if it has neither.
            if (TextUtils.isEmpty(content)) {
                if (!TextUtils.isEmpty(replyCommentPost)) {
                    replyContentView.setText("[图片]");
                } else {
                    replyContentView.setText("");
                }
            } else {
                replyContentView.setText(content);
            }
            replyNameView.setText(bean.getReplyPostCommentFavDTO().getUserName());
        }

        String commentTime = bean.getCommentTime();
        // The date is cleared first so a recycled row never keeps the previous comment's time.
        helper.setText(R.id.tv_date, "");
        // An empty or unparsable time leaves tv_date empty. A parse failure is only logged.
        if (!TextUtils.isEmpty(commentTime)) {
            try {
                Date date = DateUtils.parse(commentTime, "yyyy-MM-dd HH:mm:ss");
                // The parsed time is formatted as a span measured against the current time.
                helper.setText(R.id.tv_date, DateUtils.formatTimeSpan(date,new Date()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                PictureDetailFragment pictureDetailFragment = (PictureDetailFragment) fragment;
                // The whole comment bean goes to the fragment's more dialog.
                pictureDetailFragment.showMoreRemarkDialog(bean);
            }
        });
    }


    /**
     * Marks a mentioned user's range in the comment text. The range is drawn in blue, and a tap
     * opens that user's profile.
     */
    private static class UserMentionSpan extends ClickableSpan {
        private final String mUserId;
        private final Activity mActivity;

        public UserMentionSpan(Activity activity, String userId) {
            super();
            mUserId = userId;
            this.mActivity = activity;
        }


        @Override
        @Instrumented
        public void onClick(View widget) {
            VdsAgent.onClick(this, widget);
            Intent intent = new Intent(mActivity, OtherUserActivity.class);
            // mUserId is always built from an int in renderItem, so parseInt receives a numeric
            // string.
            intent.putExtra("id", Integer.parseInt(mUserId));
            mActivity.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the colour is set and super is not called, so the default link underline is not
            // applied.
            ds.setColor(Color.parseColor("#5390F0"));
        }

    }

    /**
     * Shared by the name and avatar listeners, and it passes the author's id as an int "id" extra.
     */
    private void openUserProfile(int userId) {
        //打开用户资料
        Intent intent = new Intent(fragment.getActivity(), OtherUserActivity.class);
        intent.putExtra("id", userId);
        fragment.startActivity(intent);
    }
}
