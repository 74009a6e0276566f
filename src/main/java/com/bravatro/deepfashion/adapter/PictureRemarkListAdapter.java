/*
 * Binds each comment in a picture's remark list into a row: text with clickable mentions, author
 * name and avatar, an optional attached picture fitted to a square bound, a quoted reply, and a
 * relative time. Every row shares the owning RemarkDialogFragment. It supplies the activity and
 * receives the reply and more-menu taps. Rows are recycled, so bindRemark resets every view's
 * visibility, text and listener on each call instead of relying on what a previous item left
 * behind.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.PictureRemarkListBean;
import com.bravatro.deepfashion.dialog.PreviewPictureDialog;
import com.bravatro.deepfashion.dialog.RemarkDialogFragment;
import com.bravatro.deepfashion.ui.OtherUserActivity;
import com.bravatro.deepfashion.utils.ClickMovementUtils;
import com.bravatro.deepfashion.utils.DateUtils;
import com.bravatro.deepfashion.utils.ImageLoader;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.widget.CircleImageView;

import java.text.ParseException;
import java.util.Date;

public class PictureRemarkListAdapter extends BaseQuickAdapter<PictureRemarkListBean, BaseViewHolder> {
    /**
     * Upper bound in pixels, from 110 dp, for the longer side of an attached comment picture.
     */
    private final int maxPicSize;
    public RemarkDialogFragment remarkDialog;

    public PictureRemarkListAdapter(RemarkDialogFragment remarkDialog) {
        super(R.layout.item_remark_list);
        // The bound is computed once from the dialog's activity and then reused for every row.
        maxPicSize = ScreenUtils.dp2px(remarkDialog.getActivity(), 110.0F);
        this.remarkDialog = remarkDialog;
    }

    @Override
    protected void convert(BaseViewHolder helper, PictureRemarkListBean item) {
        bindRemark(helper, item);
    }

    protected void bindRemark(BaseViewHolder helper, final PictureRemarkListBean remark) {
        String commentContent = remark.getCommentContent();

        TextView tvContent = helper.getView(R.id.tv_content);

        // An empty or null comment hides the text view. The other branch sets it back to VISIBLE,
        // which a recycled row needs.
        if (TextUtils.isEmpty(commentContent)) {
            tvContent.setVisibility(View.GONE);
        } else {
            SpannableString spannableString = new SpannableString(commentContent);
            if (remark.getPostCommentAtMapDOList() != null && remark.getPostCommentAtMapDOList().size() > 0) {
                for (PictureRemarkListBean.PostCommentAtMapDOListBeanX postCommentAtMapDOListBean : remark.getPostCommentAtMapDOList()) {
                    int start = postCommentAtMapDOListBean.getStart();
                    int end = postCommentAtMapDOListBean.getEnd();
                    // A span is set only when start and end are non-negative and no greater than
                    // the text length, since setSpan throws on offsets outside the text. For "hi
                    // @Ann" (length 7), a mention with start 3 and end 7 is kept, and one ending
                    // at 9 is skipped.
                    if (start >= 0 && end >= 0) {
                        if (start <= spannableString.length() && end <= spannableString.length()) {
                            // The int user id is carried as a string, and MentionSpan parses it
                            // back on tap.
                            spannableString.setSpan(new MentionSpan(remarkDialog.getActivity(),
                                    postCommentAtMapDOListBean.getUserId() + ""), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
            tvContent.setText(spannableString);
            // A movement method is needed for the ClickableSpan mentions to receive taps; setText
            // alone draws them but does not dispatch their clicks.
            tvContent.setMovementMethod(ClickMovementUtils.getInstance());
            tvContent.setVisibility(View.VISIBLE);
        }

        // Listeners are reattached on every bind so each closure refers to the item now in this
        // row, not the one it held before recycling.
        helper.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                openUserProfile(remark.getUserId());
            }
        });
        helper.setText(R.id.tv_name, remark.getUserName());

        ConstraintLayout layoutReply = helper.getView(R.id.cl_reply);
        ImageView ivPic = helper.getView(R.id.iv_remark_pic);

        CircleImageView imageView = helper.getView(R.id.iv_head);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                openUserProfile(remark.getUserId());
            }
        });
        //回复按钮
        helper.getView(R.id.tv_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Opens the reply input aimed at this comment, passing its id and author name.
                remarkDialog.showInputDialog(remark.getId(),remark.getUserName());
            }
        });

        ImageView ivMore = helper.getView(R.id.iv_remark_more);

        // 加载头像
        ImageLoader.loadAvatar(remarkDialog, remark.getAvatar() + "?x-oss-process=image/resize,m_mfit,w_90", imageView);

        if (!TextUtils.isEmpty(remark.getCommentPost())) {
            // In this adapter library, setGone's second argument is the visible flag, so true
            // shows the picture and false in the else branch hides it.
            helper.setGone(R.id.iv_remark_pic, true);
            int height, width;
            // The longer side is pinned to maxPicSize and the other side is divided by the same
            // ratio, and a square picture gets maxPicSize on both sides. For a picture 660 high
            // and 330 wide with a bound of 330, scale is 2 and the width becomes 165.
            if (remark.getCommentPostHeight() > remark.getCommentPostWidth()) {
                height = maxPicSize;
                float scale = remark.getCommentPostHeight() / height;
                width = (int) (remark.getCommentPostWidth() / scale);
            } else if (remark.getCommentPostWidth() > remark.getCommentPostHeight()) {
                width = maxPicSize;
                float scale = remark.getCommentPostWidth() / width;
                height = (int) (remark.getCommentPostHeight() / scale);
            } else {
                height = maxPicSize;
                width = maxPicSize;
            }
            // The picture view's parent must be a ConstraintLayout for this cast. The new size is
            // written back through setLayoutParams so the view is laid out again.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivPic.getLayoutParams();
            layoutParams.height = height;
            layoutParams.width = width;
            ivPic.setLayoutParams(layoutParams);
            //加载评论图片
            ImageLoader.loadImage(remarkDialog, remark.getCommentPost() + "?x-oss-process=image/resize,m_mfit,w_330", ivPic);
        } else {
            helper.setGone(R.id.iv_remark_pic, false);
        }
        //点击图片预览
        helper.getView(R.id.iv_remark_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                PreviewPictureDialog dialog = new PreviewPictureDialog(remarkDialog,remark.getCommentPost()
                        , remark.getCommentPost(), "", "", "");
                dialog.show();
                // GrowingIO 弹窗展示统计
                boolean tracked = false;
                // The class checks run in order, and the tracked flag skips the rest once one
                // matches, so the dialog is reported to the analytics agent at most once.
                if (VdsAgent.isRightClass("com/bravatro/deepfashion/dialog/PreviewPictureDialog", "show", "()V",
                        "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) dialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/bravatro/deepfashion/dialog/PreviewPictureDialog", "show", "()V",
                        "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) dialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/bravatro/deepfashion/dialog/PreviewPictureDialog", "show", "()V",
                        "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/bravatro/deepfashion/dialog/PreviewPictureDialog", "show", "()V",
                        "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
                }
                // When the preview closes, the status bar goes back to white with dark icons. This
                // is limited to API 23 and up, where SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // 6.0以上修改状态栏
                        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                            remarkDialog.getActivity().getWindow().setStatusBarColor(remarkDialog.getActivity().getResources().getColor(android.R.color.white));
                            //设置状态栏字体颜色
                            remarkDialog.getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                    }
                });
            }
        });

        TextView tvReplyContent = helper.getView(R.id.tv_reply_content);
        TextView tvReplyName = helper.getView(R.id.tv_reply_name);

        // A null reply object with reply id 0 hides the quote, and a positive reply id without an
        // object shows the deleted-comment notice. Otherwise the quoted author and text are shown.
        if (null == remark.getReplyPostCommentFavDTO() && remark.getReplyId() == 0) {
            layoutReply.setVisibility(View.GONE);
        } else if (remark.getReplyPostCommentFavDTO() == null && remark.getReplyId() > 0) {
            layoutReply.setVisibility(View.VISIBLE);
            tvReplyName.setVisibility(View.GONE);
            tvReplyContent.setText("该评论已删除");
        } else {
            layoutReply.setVisibility(View.VISIBLE);
            tvReplyName.setVisibility(View.VISIBLE);
            String replyContent = remark.getReplyPostCommentFavDTO().getCommentContent();
            String replyPost = remark.getReplyPostCommentFavDTO().getCommentPost();
            // A quoted reply with no text but a picture shows the [图片] placeholder. With neither,
            // the text is cleared so nothing from a recycled row remains.
            if (TextUtils.isEmpty(replyContent)) {
                if (!TextUtils.isEmpty(replyPost)) {
                    tvReplyContent.setText("[图片]");
                } else {
                    tvReplyContent.setText("");
                }
            } else {
                tvReplyContent.setText(replyContent);
            }
            tvReplyName.setText(remark.getReplyPostCommentFavDTO().getUserName());
        }

        String commentTime = remark.getCommentTime();
        // Cleared first so a recycled row shows no old time when this item's time is empty.
        helper.setText(R.id.tv_date, "");
        if (!TextUtils.isEmpty(commentTime)) {
            // A time that does not parse is only logged, and tv_date stays empty.
            try {
                helper.setText(R.id.tv_date, DateUtils.formatTimeAgo(DateUtils.parseDate(commentTime, "yyyy-MM-dd HH:mm:ss"), new Date()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                remarkDialog.showMoreDialog(remark);
            }
        });
    }

    /**
     * The profile screen reads the id as the int extra "id".
     * MentionSpan passes the same key.
     */
    private void openUserProfile(int userId) {
        Intent intent = new Intent(remarkDialog.getActivity(), OtherUserActivity.class);
        intent.putExtra("id", userId);
        remarkDialog.startActivity(intent);
    }

    /**
     * 点击昵称跳主页
     */
    private static class MentionSpan extends ClickableSpan {
        /**
         * Built only from an int id plus an empty string, so the parse on tap gets a decimal
         * number.
         */
        private final String mUserId;

        private final Activity mActivity;

        public MentionSpan( Activity activity, String userId) {
            mUserId = userId;
            mActivity = activity;
        }

        @Override
        @Instrumented
        public void onClick(View widget) {
            VdsAgent.onClick(this, widget);
            Intent intent = new Intent(mActivity, OtherUserActivity.class);
            intent.putExtra("id", Integer.parseInt(mUserId));
            mActivity.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the colour is set; not calling super leaves out ClickableSpan's default
            // underline.
            ds.setColor(Color.parseColor("#5390F0"));
        }
    }
}
