/*
 * Shows who collaborates on the omnibus named by the "id" extra and lets the user act on that
 * collaboration. initViews reads the extras, sets the action label and the list, and loads the
 * invited users. Each loaded list stores the current user's invite id in selfInviteId, which the
 * quit and remove requests later send. The action button opens the invite screen when isSelf is
 * set, and otherwise opens a confirmation dialog that calls quitCollaboration or
 * removeCollaborator. The activity stays registered on EventBus from initViews until onDestroy,
 * and an event with code 65 reloads the list.
 */
package com.bravatro.deepfashion.ui;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.InviteAdapter;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.bean.InvitedUserListBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultListBean;
import com.bravatro.deepfashion.dialog.ConfirmExitInviteDialog;
import com.bravatro.deepfashion.model.api.ApiService;
import com.bravatro.deepfashion.model.api.ApiClient;
import com.bravatro.deepfashion.model.api.RequestHelper;
import com.bravatro.deepfashion.model.api.ResultSubscriber;
import com.bravatro.deepfashion.utils.RefreshEvent;
import com.bravatro.deepfashion.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

public class OmnibusInviteActivity extends BaseLayoutActivity {

    @Bind(R.id.tv_invite)
    TextView mTvInvite;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;

    /**
     * Omnibus id from the "id" extra. It is sent with the list request and handed to both the
     * adapter and the invite screen.
     */
    private String mId;
    private InviteAdapter inviteAdapter;
    /**
     * Taken from the "isSelf" extra and false when that extra is absent. It decides whether the
     * button invites users or offers to leave.
     */
    private boolean isSelf;
    /**
     * Invite id of the list entry marked as the current user. It stays 0 until a loaded list
     * contains such an entry, and while it is 0, quit and remove return without sending anything.
     */
    private int selfInviteId;
    /**
     * Kept in a field so the dialog callbacks can close it and onDestroy can dismiss it if it is
     * still showing.
     */
    private ConfirmExitInviteDialog exitDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_omnibus_invite;
    }

    @Override
    public void initViews() {

        //注册EventBus
        EventBus.getDefault().register(this);

        mId = getIntent().getStringExtra("id");
        isSelf = getIntent().getBooleanExtra("isSelf", false);


        // The label reads "invite to collaborate" for the owner and "leave collaboration" for
        // everyone else.
        if (isSelf) {
            mTvInvite.setText("邀请协作");
        } else {
            mTvInvite.setText("退出协作");
        }

        inviteAdapter = new InviteAdapter(this, R.layout.item_invited_user, mId, isSelf);
        mRvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvList.setAdapter(inviteAdapter);

        //跳转到个人主页
        inviteAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, so the tapped row's userId becomes
                // the "id" extra of OtherUserActivity.
                List<InvitedUserListBean> listBeen = adapter.getData();
                int userId = listBeen.get(position).getUserId();
                Intent intent = new Intent(OmnibusInviteActivity.this, OtherUserActivity.class);
                intent.putExtra("id", userId);
                startActivity(intent);
            }
        });

        // This is the first load. Later reloads come only from the code-65 event.
        loadInvitedUsers();

    }

    /**
     * Fetches the invited users for mId. A successful result replaces the adapter data. A failed
     * result shows the server's error text, a network failure shows the network-error toast, and
     * in both failure cases the list is left as it was.
     */
    private void loadInvitedUsers() {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper.with(getLifecycleProvider())
                .requestList(apiService.getInvitedUserList(mId), new ResultSubscriber<BaseResultListBean<InvitedUserListBean>>(this) {

                    @Override
                    protected void onSuccess(BaseResultListBean<InvitedUserListBean> data) {
                        handleResult(data);
                    }

                    @Override
                    protected void onFailure(Throwable error) {
                        error.printStackTrace();
                        ToastUtils.showToastRes(R.string.rhNet_err);
                    }

                    protected void handleResult(BaseResultListBean<InvitedUserListBean> bean) {
                        if (bean.isSuccess()) {
                            //遍历List, 获取inviteId
                            if (bean.getResult() != null && bean.getResult().size() > 0) {
                                // The loop keeps scanning after a match, so if several entries are
                                // marked as self, the last one's invite id is kept.
                                for (InvitedUserListBean userListBean: bean.getResult()) {
                                    if (userListBean.isIsSelf()) {
                                        selfInviteId = userListBean.getInviteId();
                                    }
                                }
                            }

                            // setNewData also runs for an empty result, so the previously shown
                            // rows are replaced either way.
                            inviteAdapter.setNewData(bean.getResult());
                        } else {
                            ToastUtils.showToast(bean.getErrorDesc());
                        }
                    }
                });
    }

    @OnClick(R.id.tv_back)
    public void onMTvBackClicked() {
        finish();
    }

    @OnClick(R.id.tv_invite)
    public void onMTvInviteClicked() {
        if (isSelf) {
            Intent intent = new Intent(this, InviteUserActivity.class);
            intent.putExtra("id", mId);
            startActivity(intent);
        } else {
            //显示确定退出的对话框
            showExitDialog();
        }
    }

    /**
     * Each call builds a new dialog and overwrites exitDialog. Both buttons start their request
     * and dismiss the dialog at once, without waiting for the reply.
     */
    private void showExitDialog() {
        exitDialog = new ConfirmExitInviteDialog(this);
        exitDialog.setConfirmListener(new ConfirmExitInviteDialog.ConfirmListener() {
            @Override
            public void onQuitClicked() {
                quitCollaboration();
                exitDialog.dismiss();
            }

            @Override
            public void onRemoveClicked() {
                removeCollaborator();
                exitDialog.dismiss();
            }
        });
        // The dialog is shown first. The following checks then pass it to the GrowingIO agent
        // under the first class that VdsAgent.isRightClass accepts.
        ConfirmExitInviteDialog dialog = exitDialog;
        dialog.show();
        // handled becomes 1 once a branch has passed the dialog on, which skips the remaining
        // checks.
        int handled;
        if (VdsAgent.isRightClass("com/bravatro/deepfashion/dialog/ConfirmExitInviteDialog", "show", "()V",
                "android/app/Dialog")) {
            VdsAgent.showDialog(dialog);
            handled = 1;
        } else {
            handled = 0;
        }
        if (handled == 0 && VdsAgent.isRightClass("com/bravatro/deepfashion/dialog/ConfirmExitInviteDialog", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
            handled = 1;
        }
        if (handled == 0 && VdsAgent.isRightClass("com/bravatro/deepfashion/dialog/ConfirmExitInviteDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            handled = 1;
        }
        if (handled == 0 && VdsAgent.isRightClass("com/bravatro/deepfashion/dialog/ConfirmExitInviteDialog", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
        }
    }

    /**
     * Returns without a request while selfInviteId is 0, which is the case until a list holding
     * the user's own entry has loaded. The id is sent as a decimal string, so 37 becomes "37".
     */
    private void quitCollaboration() {
        if (selfInviteId == 0) {
            return;
        }
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper.with(getLifecycleProvider())
                .request(apiService.quitCollaboration("" + selfInviteId), new ResultSubscriber<BaseResultBean<String>>(this) {

                    @Override
                    protected void onSuccess(BaseResultBean<String> data) {
                        handleResult(data);
                    }

                    @Override
                    protected void onFailure(Throwable error) {
                        error.printStackTrace();
                        ToastUtils.showToastRes(R.string.rhNet_err);
                    }

                    // On success the activity finishes and then posts a RefreshEvent with page 2
                    // and type 4 for any subscribers. On a failed result only the server's error
                    // text is shown and the activity stays open.
                    protected void handleResult(BaseResultBean<String> bean) {
                        if (bean.isSuccess()) {
                            ToastUtils.showToast("退出成功");
                            finish();
                            //发送刷新事件
                            RefreshEvent event = new RefreshEvent();
                            event.setRefreshPage(2);
                            event.setRefreshType(4);
                            EventBus.getDefault().post(event);
                        } else {
                            ToastUtils.showToast(bean.getErrorDesc());
                        }
                    }
                });
    }

    /**
     * Follows the same flow as quitCollaboration, with the same 0 guard, success toast and page 2
     * / type 4 RefreshEvent, but calls the removeCollaborator endpoint with selfInviteId.
     */
    private void removeCollaborator() {
        if (selfInviteId == 0) {
            return;
        }
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper.with(getLifecycleProvider())
                .request(apiService.removeCollaborator("" + selfInviteId), new ResultSubscriber<BaseResultBean<String>>(this) {
                    @Override
                    protected void onSuccess(BaseResultBean<String> data) {
                        handleResult(data);
                    }

                    @Override
                    protected void onFailure(Throwable error) {
                        error.printStackTrace();
                        ToastUtils.showToastRes(R.string.rhNet_err);
                    }

                    protected void handleResult(BaseResultBean<String> bean) {
                        if (bean.isSuccess()) {
                            ToastUtils.showToast("退出成功");
                            finish();
                            //发送刷新事件
                            RefreshEvent event = new RefreshEvent();
                            event.setRefreshPage(2);
                            event.setRefreshType(4);
                            EventBus.getDefault().post(event);
                        } else {
                            ToastUtils.showToast(bean.getErrorDesc());
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismissing a dialog that is still visible keeps it from outliving the activity's window.
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }

        // Balances the register call in initViews. Without it, EventBus would keep delivering
        // events to this finished activity.
        EventBus.getDefault().unregister(this);
    }

    //用于接收推送过来的Event的方法
    @Subscribe
    public void onEventMainThread(BaseEventBus event) {
        int code = event.getCode();
        // Only code 65 reloads the list. Every other BaseEventBus code is ignored here.
        if (code == 65) {
            //刷新列表
            loadInvitedUsers();
        }
    }
}
