/*
 * Lists the users invited to collaborate on a collection, with a status line for each and, where
 * allowed, a remove action. bindInvitedUser shows the name, avatar and the number of pictures
 * added, then picks the date line and the remove button from the invite status. Tapping remove
 * opens a RemoveOmnibusInviteDialog. On confirm, removeInvite sends the invite id and mId to the
 * API. On success, it posts two EventBus events so other screens can refresh, and shows a toast
 * with the result.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.support.annotation.LayoutRes;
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
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.bean.InvitedUserListBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.dialog.RemoveOmnibusInviteDialog;
import com.bravatro.deepfashion.model.api.ApiClient;
import com.bravatro.deepfashion.model.api.ApiService;
import com.bravatro.deepfashion.model.api.RequestHelper;
import com.bravatro.deepfashion.model.api.ResultSubscriber;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.utils.DateUtils;
import com.bravatro.deepfashion.utils.ImageLoader;
import com.bravatro.deepfashion.utils.RefreshEvent;
import com.bravatro.deepfashion.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 邀请同行adapter
 */

public class InviteAdapter extends BaseQuickAdapter<InvitedUserListBean, BaseViewHolder> {

    /**
     * Used for resources, image loading, dialogs and API calls. removeInvite casts it to
     * BaseActivity, so it must be one.
     */
    private final Activity mActivity;
    /**
     * 是否有移除按钮
     */
    private final boolean canRemove;
    /**
     * Sent with every remove request next to the invite id.
     */
    private final String mId;

    public InviteAdapter(Activity activity, @LayoutRes int layoutResId, String id, boolean canRemove) {
        super(layoutResId);
        this.mActivity = activity;
        this.mId = id;
        this.canRemove = canRemove;
    }

    @Override
    protected void convert(BaseViewHolder holder, InvitedUserListBean item) {
        bindInvitedUser(holder, item);
    }

    protected void bindInvitedUser(BaseViewHolder holder, InvitedUserListBean item) {

        holder.setText(R.id.tv_name, item.getUserName());
        ImageView iv_head = holder.getView(R.id.iv_head);
        // The avatar URL asks for a 132-pixel-wide resize, with blog_avager as the fallback image.
        ImageLoader.loadImage(mActivity, item.getUserAvatar() + "?x-oss-process=image/resize,m_mfit,w_132", iv_head, R.mipmap.blog_avager);

        TextView tv_status = holder.getView(R.id.tv_status);

        TextView tv_added_count = holder.getView(R.id.tv_added_count);

        int favoriteCount = item.getFavoriteCount();
        // Only a positive count shows the added-pictures line, with the count filled into the
        // added_omnibus_count format string; a count of 0 or less hides it.
        if (favoriteCount > 0) {
            //添加了多少图
            tv_added_count.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_added_count, String.format(mActivity.getResources().getString(R.string.added_omnibus_count), favoriteCount + ""));
        } else {
            tv_added_count.setVisibility(View.GONE);

        }

        int status = item.getStatus();
        // Statuses 5, 2 and 1, and any value not listed, show the remove button when canRemove is
        // set. Statuses 0 and 8 never show it, whatever canRemove is.
        switch (status) {
            case 5: {
                if (canRemove) {
                    tv_status.setVisibility(View.VISIBLE);
                    tv_status.setText("移出");
                } else {
                    tv_status.setVisibility(View.GONE);
                }
                // Cleared first, so a failed parse below leaves an empty line.
                holder.setText(R.id.tv_create_date, "");
                try {
                    holder.setText(R.id.tv_create_date, DateUtils.format(DateUtils.parse(item.getCreatedAt(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd") + "邀请加入");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 2: {
                //已拒绝
                if (canRemove) {
                    tv_status.setVisibility(View.VISIBLE);
                    tv_status.setText("移出");
                } else {
                    tv_status.setVisibility(View.GONE);
                }

                // A declined invite shows fixed text instead of a date.
                holder.setText(R.id.tv_create_date, "拒绝了你的邀请");
                break;
            }
            case 0: {
                tv_status.setVisibility(View.GONE);
                holder.setText(R.id.tv_create_date, "");
                break;
            }
            case 1: {
                if (canRemove) {
                    tv_status.setVisibility(View.VISIBLE);
                    tv_status.setText("移出");
                } else {
                    tv_status.setVisibility(View.GONE);
                }


                holder.setText(R.id.tv_create_date, "");
                try {
                    // Same clear-then-parse order as status 5, with the joined-collaboration
                    // suffix added to the date.
                    holder.setText(R.id.tv_create_date, DateUtils.format(DateUtils.parse(item.getCreatedAt(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd") + "加入协作");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 8: {
                tv_status.setVisibility(View.GONE);
                holder.setText(R.id.tv_create_date, "");
                try {
                    // Status 8 adds the created-the-collection suffix to the date and never offers
                    // removal.
                    holder.setText(R.id.tv_create_date, DateUtils.format(DateUtils.parse(item.getCreatedAt(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd") + "创建精选集");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default: {
                // Any other status clears the date line, so a recycled row keeps no text from an
                // earlier status.
                holder.setText(R.id.tv_create_date, "");
                if (canRemove) {
                    tv_status.setVisibility(View.VISIBLE);
                    tv_status.setText("移出");
                } else {
                    tv_status.setVisibility(View.GONE);
                }

                break;
            }
        }

        // Set on every row, including rows where the button is hidden. A hidden view receives no
        // taps, so only rows that show the button can open the dialog.
        tv_status.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                // A new dialog is built on each tap. Confirming removes the invite of the item
                // this row was bound to, then dismisses the dialog.
                RemoveOmnibusInviteDialog dialog = new RemoveOmnibusInviteDialog(mActivity) {
                    @Override
                    public void onConfirm() {
                        removeInvite(item.getInviteId());
                        this.dismiss();
                    }
                };
                dialog.show();
                // After the dialog is shown, it is also passed to VdsAgent through the first
                // handler whose class check matches. shown stops the later checks once one handler
                // has run.
                int shown;
                if (VdsAgent.isRightClass("com/bravatro/deepfashion/dialog/RemoveOmnibusInviteDialog", "show", "()V",
                        "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) dialog);
                    shown = 1;
                } else {
                    shown = 0;
                }
                if (shown == 0 && VdsAgent.isRightClass("com/bravatro/deepfashion/dialog/RemoveOmnibusInviteDialog", "show",
                        "()V", "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) dialog);
                    shown = 1;
                }
                if (shown == 0 && VdsAgent.isRightClass("com/bravatro/deepfashion/dialog/RemoveOmnibusInviteDialog", "show",
                        "()V", "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                    shown = 1;
                }
                if (shown == 0 && VdsAgent.isRightClass("com/bravatro/deepfashion/dialog/RemoveOmnibusInviteDialog", "show",
                        "()V", "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
                }
            }
        });

    }

    /**
     * Runs the remove request under the activity's lifecycle provider. A failed call prints the
     * error and shows the rhNet_err toast; a completed call goes on to handleResult.
     */
    private void removeInvite(int id) {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper.with(((BaseActivity) mActivity).getLifecycleProvider()).execute(apiService.removeInvite(RequestParams.removeInviteParams("" + id, mId)), new ResultSubscriber(mActivity) {
            @Override
            protected void onSuccess(Object result) {
                handleResult((BaseResultBean<String>) result);
            }

            @Override
            protected void onFailure(Throwable t) {
                t.printStackTrace();
                ToastUtils.showToast(R.string.rhNet_err);
            }

            protected void handleResult(BaseResultBean<String> result) {

                if (result.isSuccess()) {
                    // A successful removal posts a BaseEventBus with code 65 and a RefreshEvent of
                    // type 4 for listeners elsewhere. A refused one shows the server's error
                    // description instead.
                    EventBus.getDefault().post(new BaseEventBus<>(65));
                    ToastUtils.showToast("成功移除");

                    RefreshEvent refreshEvent = new RefreshEvent();
                    refreshEvent.setType(4);
                    EventBus.getDefault().post(refreshEvent);

                } else {
                    ToastUtils.showToast(result.getErrorDesc());
                }

            }
        });
    }


}
