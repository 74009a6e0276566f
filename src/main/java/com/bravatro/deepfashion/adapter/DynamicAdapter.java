/*
 * Binds each notification in a recent-activity list: the sender's name and avatar, a title whose
 * highlighted ranges can be tapped, a relative send date, a thumbnail and one click target for the
 * whole row. bindNotification builds MessageClickSpan objects from the item's onclick list.
 * Tapping a span sets the item's status to 2, re-binds its row by position and opens the user,
 * folder or blogger page named by its id. The content's land type then picks one target that the
 * text and the whole row share: an invite share page, nothing, picture details through
 * openPictureDetails, or the folder page. Every page opens from the adapter context, and each
 * folder open first sends a tracking event through the activity.
 */
package com.bravatro.deepfashion.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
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
import com.bravatro.deepfashion.bean.NotificationBean;
import com.bravatro.deepfashion.ui.BlogDetailsActivity;
import com.bravatro.deepfashion.ui.NotifiShareActivity;
import com.bravatro.deepfashion.ui.OmnibusDetailActivity;
import com.bravatro.deepfashion.ui.OtherUserActivity;
import com.bravatro.deepfashion.ui.PictureDetailsActivity;
import com.bravatro.deepfashion.utils.ClickMovementUtils;
import com.bravatro.deepfashion.utils.DateUtils;
import com.bravatro.deepfashion.utils.ImageLoader;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.TrackParams;
import com.bravatro.deepfashion.utils.TrackUtils;
import com.bravatro.widget.IconFontTextView;

import java.text.ParseException;
import java.util.Date;

/**
 * 最新动态adapter
 *
 */
public class DynamicAdapter extends BaseQuickAdapter<NotificationBean, BaseViewHolder> {

    /**
     * Kept only to get the TrackUtils instance when a folder page is opened, either from a row or
     * from a span.
     */
    private final BaseActivity activity;


    public DynamicAdapter(BaseActivity activity, @LayoutRes int layoutResId) {
        super(layoutResId);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, NotificationBean item) {
        // All binding work is in bindNotification, so a subclass can override it or call it on its
        // own.
        bindNotification(holder, item);
    }

    /**
     * Rebuilds every view and listener from the item on each bind, because rows are recycled and a
     * listener left over from another notification would open the wrong page.
     */
    protected void bindNotification(BaseViewHolder holder, NotificationBean item) {

        ConstraintLayout cl_dynamic = holder.getView(R.id.cl_dynamic);

        ImageView iv_head = holder.getView(R.id.iv_head);

        TextView tv_name = holder.getView(R.id.tv_name);

        TextView tv_content = holder.getView(R.id.tv_content);

        ImageView iv_picture = holder.getView(R.id.iv_picture);

        IconFontTextView iv_content_pic = holder.getView(R.id.iv_content_pic);
        // Hidden on every bind so that a recycled row never shows another item's icon; only land
        // type 17 shows it again further down.
        iv_content_pic.setVisibility(View.GONE);

        tv_name.setText(item.getUserName());

        // The name and the avatar open the same user page, with the user id passed as an int
        // extra.
        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(mContext, OtherUserActivity.class);
                intent.putExtra("id", item.getUserId());
                mContext.startActivity(intent);
            }
        });

        iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(mContext, OtherUserActivity.class);
                intent.putExtra("id", item.getUserId());
                mContext.startActivity(intent);
            }
        });

        // The title becomes a SpannableString so the ranges in the onclick list can get their own
        // click handlers. Each start and end offset must fall inside the title, because setSpan
        // throws IndexOutOfBoundsException for a range outside the text.
        SpannableString message = new SpannableString(item.getContent().getTitle());

        if (item.getContent().getOnclickJson() != null && item.getContent().getOnclickJson().size() > 0) {

            for (NotificationBean.ContentBean.OnclickJsonBean onclickJsonBean : item.getContent().getOnclickJson()) {
                //设置高亮文字点击事件
                if (onclickJsonBean.getResponse() == 0) {
                    // A response of 0 makes a span with no ids, so tapping it only marks the item
                    // read and refreshes the row; no page opens.
                    message.setSpan(new MessageClickSpan(null, null, null, item, holder.getLayoutPosition()), onclickJsonBean.getStart(), onclickJsonBean.getEnd(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {

                    // Only the first id in the list is used. For a list of 42 and 57, the span
                    // opens user 42.
                    if (onclickJsonBean.getUserIdList() != null && onclickJsonBean.getUserIdList().size() > 0) {
                        // Each id that is present adds its own span over the same start and end,
                        // so one range can carry several spans. The layout position is taken now
                        // and used later by the span to refresh this row.
                        message.setSpan(new MessageClickSpan(onclickJsonBean.getUserIdList().get(0) + "", null, null, item, holder.getLayoutPosition()), onclickJsonBean.getStart(), onclickJsonBean.getEnd(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    if (onclickJsonBean.getUserId() != null) {
                        message.setSpan(new MessageClickSpan(onclickJsonBean.getUserId() + "", null, null, item, holder.getLayoutPosition()), onclickJsonBean.getStart(), onclickJsonBean.getEnd(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    // The folder id is kept as an Integer in the span and turned into the string
                    // extra only when the span is tapped.
                    if (onclickJsonBean.getFolderId() != null) {
                        message.setSpan(new MessageClickSpan(null, onclickJsonBean.getFolderId(), null, item, holder.getLayoutPosition()), onclickJsonBean.getStart(), onclickJsonBean.getEnd(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    if (onclickJsonBean.getBloggerId() != null) {
                        message.setSpan(new MessageClickSpan(null, null, onclickJsonBean.getBloggerId(), item, holder.getLayoutPosition()), onclickJsonBean.getStart(), onclickJsonBean.getEnd(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }

            }
        }
        try {
            // A blank send time hides the date. Otherwise it is shown relative to the current
            // time. A parse failure hides the date too.
            if (TextUtils.isEmpty(item.getSendTime())) {
                holder.setVisible(R.id.tv_date, false);
            } else {
                holder.setVisible(R.id.tv_date, true);
                // The send time must match yyyy-MM-dd HH:mm:ss. DateUtils.formatRelative compares
                // it with the current time at bind time, so the label stays the same until the row
                // is bound again.
                holder.setText(R.id.tv_date, DateUtils.formatRelative(DateUtils.parse(item.getSendTime(), "yyyy-MM-dd HH:mm:ss"), new Date()));
            }
        } catch (ParseException e) {
            holder.setVisible(R.id.tv_date, false);
            e.printStackTrace();
        }

        // The text is set only after all spans are attached, so it carries every click range built
        // above.
        tv_content.setText(message);

        //设置可点击
        tv_content.setMovementMethod(ClickMovementUtils.getInstance());

        // The avatar loads on every bind, whatever the land type.
        ImageLoader.loadAvatar(mContext, item.getUserAvatar(), iv_head);

        String landUrl = item.getContent().getImgUrl();
        // With no image URL, the bundled default picture is loaded directly. Otherwise the URL
        // gets a query that asks for a 200-pixel-wide resize, and the default picture shows as a
        // placeholder while it loads.
        if (TextUtils.isEmpty(landUrl)) {
            Glide.with(mContext)
                    .load(Integer.valueOf(R.mipmap.def_picture))
                    .centerCrop()
                    .into(iv_picture);

        } else {
            Glide.with(mContext)
                    .load(landUrl + "?x-oss-process=image/resize,m_mfit,w_200")
                    .centerCrop()
                    .placeholder(R.mipmap.def_picture)
                    .into(iv_picture);
        }

        // The land type decides what both the text and the whole row open; the two always share a
        // target. Type 13 clears both listeners.
        if (item.getContent().getLandType() == 11) {
            //邀请同行
            tv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    try {
                        // The inviter, the invite id (as a string) and the send time come from the
                        // item. Any exception while reading them, such as a missing
                        // otherClickJson, ends in a network-error toast and no page opens.
                        Intent intent = new Intent(mContext, NotifiShareActivity.class);
                        intent.putExtra("inviter", item.getContent().getOtherClickJson().getUserId());
                        intent.putExtra("inviteId", "" + item.getContent().getOtherClickJson().getInviteId());
                        intent.putExtra("sendTime", item.getSendTime());
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.showToast("网络异常");
                    }
                }
            });

            cl_dynamic.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);

                    try {
                        // Same target as the text listener above, so tapping anywhere on the row
                        // behaves the same as tapping the text.
                        Intent intent = new Intent(mContext, NotifiShareActivity.class);
                        intent.putExtra("inviter", item.getContent().getOtherClickJson().getUserId());
                        intent.putExtra("inviteId", "" + item.getContent().getOtherClickJson().getInviteId());
                        intent.putExtra("sendTime", item.getSendTime());
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.showToast("网络异常");
                    }

                }
            });

        } else if (item.getContent().getLandType() == 13) {
            //无点击事件
            tv_content.setOnClickListener(null);
            // Listeners are cleared rather than left alone, because a recycled row could still
            // hold a listener from an earlier item.
            cl_dynamic.setOnClickListener(null);
        } else if (item.getContent().getLandType() == 17) {

            // Land type 17 shows the icon and picks it from the land address: "1" gives the
            // sign_bad icon, "2" gives sign_general, and any other value, null included, gives
            // sign_good. Each choice also gets its own text color.
            iv_content_pic.setVisibility(View.VISIBLE);
            int iconRes;
            String landAddress = item.getContent().getLandAddress();
            if ("1".equals(landAddress)) {
                iconRes = R.string.icon_font_sign_bad;
                iv_content_pic.setTextColor(Color.parseColor("#8A9FCC"));
            } else if ("2".equals(landAddress)) {
                iconRes = R.string.icon_font_sign_general;
                iv_content_pic.setTextColor(Color.parseColor("#FFAD00"));
            } else {
                iconRes = R.string.icon_font_sign_good;
                iv_content_pic.setTextColor(Color.parseColor("#FF6816"));
            }

            // setText with a string resource id shows the icon-font glyph that the chosen resource
            // holds.
            iv_content_pic.setText(iconRes);
            tv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Text and row both go to openPictureDetails, so the two always share a
                    // target.
                    openPictureDetails(item);
                }
            });

            cl_dynamic.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    openPictureDetails(item);
                }
            });

        } else {

            //点击跳转
            tv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    try {
                        Intent intent = new Intent(mContext, OmnibusDetailActivity.class);
                        // The tracking event is sent before the page starts, with the folder id
                        // and the source tag user_message. If reading the folder id throws,
                        // neither the event nor the page happens, and a toast shows instead.
                        TrackUtils.getInstance(activity).trackEvent("2200001", TrackParams.buildParams(item.getContent().getOtherClickJson().getFolderId() + "", "user_message"));
                        // The id is passed as a string, with isCollection set to true.
                        // MessageClickSpan sends the same pair for a folder span.
                        intent.putExtra("id", "" + item.getContent().getOtherClickJson().getFolderId());
                        intent.putExtra("isCollection", true);
                        mContext.startActivity(intent);

                    } catch (Exception e) {
                        ToastUtils.showToast("网络异常");
                    }

                }
            });

            //点击跳转
            cl_dynamic.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);

                    try {

                        // Same folder target and tracking call as the text listener above.
                        Intent intent = new Intent(mContext, OmnibusDetailActivity.class);
                        TrackUtils.getInstance(activity).trackEvent("2200001", TrackParams.buildParams(item.getContent().getOtherClickJson().getFolderId() + "", "user_message"));
                        intent.putExtra("id", "" + item.getContent().getOtherClickJson().getFolderId());
                        intent.putExtra("isCollection", true);
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.showToast("网络异常");
                    }

                }
            });
        }


    }

    /**
     * Opens picture details from the content's otherClickJson. The image id goes in as a string
     * picId, the image type as platformId, the folder id as omnibusId, and the source page as
     * user_message.
     */
    private void openPictureDetails(NotificationBean item) {
        int imgId = item.getContent().getOtherClickJson().getImgId();
        String folderId = item.getContent().getOtherClickJson().getFolderId();

        //点击跳转
        Intent intent = new Intent(mContext, PictureDetailsActivity.class);
        intent.putExtra("picId", "" + imgId);
        intent.putExtra("platformId", item.getContent().getOtherClickJson().getImgType());
        intent.putExtra("sourcePage", "user_message");
        intent.putExtra("omnibusId", folderId);
        mContext.startActivity(intent);

    }


    /**
     * A clickable range within a notification title. Each span built in bindNotification sets at
     * most one of the three ids, so tapping it opens at most one page.
     */
    class MessageClickSpan extends ClickableSpan {

        private String userId;
        private Integer folderId;
        private Integer bloggerId;
        private NotificationBean notification;
        /**
         * The row's layout position at bind time; notifyItemChanged uses it to refresh that row
         * after the status changes.
         */
        private int position;

        public MessageClickSpan(String userId, Integer folderId, Integer bloggerId, NotificationBean bean, int position) {
            this.userId = userId;
            this.folderId = folderId;
            this.bloggerId = bloggerId;
            this.notification = bean;
            this.position = position;
        }

        @Override
        @Instrumented
        public void onClick(View widget) {
            VdsAgent.onClick(this, widget);

            //点击后设置为已读
            notification.setStatus(2);
            notifyItemChanged(position);

            //根据id跳转
            if (!TextUtils.isEmpty(userId)) {
                //跳转到别人
                Intent intent = new Intent(mContext, OtherUserActivity.class);
                // The id was stored as a string built from a number, and it is parsed back to an
                // int because OtherUserActivity is given an int id. This matches the name and
                // avatar listeners.
                intent.putExtra("id", Integer.parseInt(userId));
                mContext.startActivity(intent);
            }
            // The checks are separate ifs rather than else-ifs, so a span holding several ids
            // would open several pages one after another.
            if (folderId != null) {
                //跳转到文件夹
                Intent intent = new Intent(mContext, OmnibusDetailActivity.class);
                TrackUtils.getInstance(activity).trackEvent("2200001", TrackParams.buildParams(folderId + "", "user_message"));
                intent.putExtra("id", "" + folderId);
                intent.putExtra("isCollection", true);
                mContext.startActivity(intent);
            }
            if (bloggerId != null) {
                //跳转到博主详情
                Intent intent = new Intent(mContext, BlogDetailsActivity.class);
                // The blogger id is passed as an Integer extra under blogId, with user_message as
                // the source page.
                intent.putExtra("blogId", bloggerId);
                intent.putExtra("sourcePage", "user_message");
                mContext.startActivity(intent);
            }

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the color is set and super is not called, so the span text gets none of
            // ClickableSpan's default link color or underline.
            ds.setColor(Color.parseColor("#121212")); //设置文本颜色
        }
    }

}
