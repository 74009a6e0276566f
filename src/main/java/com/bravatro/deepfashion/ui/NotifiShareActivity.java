/*
 * Shows an invitation to join a collection (精选集) and lets the user accept or refuse it. initViews
 * reads the inviter, invite id and send time from the intent and requests the invitation. Only
 * when that succeeds are the collection detail and its picture list requested, both keyed by the
 * invitation's folder id, and those two requests run independently of each other. bindView fills
 * the text from the invitation and detail results and picks buttons or a result label by
 * invitation status, while bindPicture fills up to four preview images. Accepting or refusing
 * sends the invite id and on success swaps the buttons for the result text; accepting also opens
 * the collection's detail screen.
 */
package com.bravatro.deepfashion.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.NotifiPictureBean;
import com.bravatro.deepfashion.bean.NotifiShareBean;
import com.bravatro.deepfashion.bean.OmnibusDetailBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultListBean;
import com.bravatro.deepfashion.model.net.HttpService;
import com.bravatro.deepfashion.model.net.NetManager;
import com.bravatro.deepfashion.model.net.RxManager;
import com.bravatro.deepfashion.model.net.RxSubscriber;
import com.bravatro.deepfashion.net.GlideUtils;
import com.bravatro.deepfashion.net.NetParams;
import com.bravatro.deepfashion.utils.DateTimeUtil;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知  精选集邀请
 */
public class NotifiShareActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_request)
    TextView tvRequest;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_omnibus_name)
    TextView tvOmnibusName;
    @Bind(R.id.tv_omnibus_des)
    TextView tvOmnibusDes;
    @Bind(R.id.iv_left_top)
    ImageView ivLeftTop;
    @Bind(R.id.iv_left_bottom)
    ImageView ivLeftBottom;
    @Bind(R.id.iv_right_up)
    ImageView ivRightUp;
    @Bind(R.id.iv_right_down)
    ImageView ivRightDown;
    @Bind(R.id.tv_refuse)
    TextView tvRefuse;
    @Bind(R.id.tv_accept)
    TextView tvAccept;
    @Bind(R.id.tv_result)
    TextView tvResult;

    /**
     * Set once from intent extras in initViews and read by the requests and bindView; mInviteId is
     * used both for the lookup and for the accept and refuse calls.
     */
    private String mInviter, mInviteId, mSendTime;
    /**
     * mResult is stored before getOmnibusData and getPictures start, so their callbacks can read
     * it; mOmnibusResult is stored just before bindView reads it.
     */
    private NotifiShareBean mResult;
    private OmnibusDetailBean mOmnibusResult;

    @Override
    protected int getContentView() {
        return R.layout.activity_notifi_share;
    }

    @Override
    public void initViews() {
        // Analytics page-view event for this screen.
        ZhugeSDK.getInstance().track(this,"消息-精选集邀请页");

        Intent intent = getIntent();
        tvTitle.setText("邀请加入精选集");
        mInviter = intent.getStringExtra("inviter");
        mInviteId = intent.getStringExtra("inviteId");
        mSendTime = intent.getStringExtra("sendTime");
        getInviteData();
    }

    private void getInviteData() {
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(httpService.getOmnibusConfirmData(NetParams.getOmnibusUserInfo(mInviter, mInviteId)), new RxSubscriber<BaseResultBean<NotifiShareBean>>(this) {
            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.getLToast(R.string.rhNet_err);
            }

            @Override
            protected void _onNext(BaseResultBean<NotifiShareBean> resultBean) {
                // An unsuccessful response only shows its description; neither the detail nor the
                // pictures are requested, so the screen keeps just its title.
                if (resultBean.isSuccess()) {
                    mResult = resultBean.getResult();
                    // The two requests start back to back, so the pictures may appear before or
                    // after the text.
                    getOmnibusData();
                    getPictures();
                } else {
                    ToastUtil.getLString(resultBean.getErrorDesc());
                }
            }
        });
    }

    private void getPictures() {
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        // The folder id becomes a string parameter by concatenating it with an empty string.
        RxManager.getInstance().getHttpListResult(httpService.getNotifiPicture(mResult.getFolderId() + ""), new RxSubscriber<BaseResultListBean<NotifiPictureBean>>(this) {
            @Override
            protected void _onError(Throwable e) {
                // Picture failures are only logged, with no toast, unlike the invitation and
                // detail requests; the image views then keep their layout content.
                e.printStackTrace();
            }

            @Override
            protected void _onNext(BaseResultListBean<NotifiPictureBean> resultBean) {
                if (resultBean.isSuccess()) {
                    bindPicture(resultBean.getResult());
                }
            }
        });
    }

    private void bindPicture(List<NotifiPictureBean> resultBean) {
        // A null or empty list loads nothing.
        if (resultBean == null || resultBean.size() <= 0) {
            return;
        }
        // Each index maps to a fixed slot: 0 left top, 1 left bottom, 2 right up, 3 right down.
        // Entries past the fourth are ignored, and with two pictures only the two left slots are
        // filled.
        for (int i = 0; i < resultBean.size(); i++) {
            switch (i) {
                case 0:
                    GlideUtils.loadImageView(this, resultBean.get(0).getMediaUrl(),ivLeftTop);
                    break;
                case 1:
                    GlideUtils.loadImageView(this, resultBean.get(1).getMediaUrl(),ivLeftBottom);
                    break;
                case 2:
                    GlideUtils.loadImageView(this, resultBean.get(2).getMediaUrl(),ivRightUp);
                    break;
                case 3:
                    GlideUtils.loadImageView(this, resultBean.get(3).getMediaUrl(),ivRightDown);
                    break;
            }
        }
    }

    private void getOmnibusData() {
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(httpService.getOmnibusDetail(mResult.getFolderId() + ""), new RxSubscriber<BaseResultBean<OmnibusDetailBean>>(this) {
            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.getLToast(R.string.rhNet_err);
            }

            @Override
            protected void _onNext(BaseResultBean<OmnibusDetailBean> resultBean) {
                if (resultBean.isSuccess()) {
                    mOmnibusResult = resultBean.getResult();
                    bindView();

                } else {
                    ToastUtil.getLString(resultBean.getErrorDesc());
                }
            }
        });
    }

    private void bindView() {
        try {
            // mSendTime must match this pattern; if it fails to parse, the exception is logged,
            // tvTime keeps its layout text and the rest of the binding still runs.
            Date date = DateTimeUtil.getDate(mSendTime, "yyyy-MM-dd HH:mm:ss");
            tvTime.setText(DateTimeUtil.showTimeText(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String inviterAvagter = mResult.getInviterAvatar();
        // Appends an image-processing query to the avatar address, asking the image host for a
        // copy resized to width 80.
        String headPic = inviterAvagter + "?x-oss-process=image/resize,m_mfit,w_80";
        GlideUtils.loadCircleImageView(this,headPic,ivHead,R.mipmap.blog_avager);
        tvName.setText(mResult.getInviterName());
        tvOmnibusName.setText(mOmnibusResult.getName());

        String comment = mOmnibusResult.getComment();
        // An empty comment hides the description line rather than showing a blank one.
        if (TextUtils.isEmpty(comment)) {
            tvOmnibusDes.setVisibility(View.GONE);
        } else {
            tvOmnibusDes.setText(comment);
            tvOmnibusDes.setVisibility(View.VISIBLE);
        }
        // Status 1 and 2 show the accepted or refused text without buttons, and 5 shows both
        // buttons with no result text. Any other status changes no visibility, so the layout
        // defaults remain.
        switch (mResult.getStatus()) {
            case 1:
                tvResult.setText("已接受邀请");
                tvResult.setVisibility(View.VISIBLE);
                tvRefuse.setVisibility(View.GONE);
                tvAccept.setVisibility(View.GONE);
                break;
            case 2:
                tvResult.setVisibility(View.VISIBLE);
                tvAccept.setVisibility(View.GONE);
                tvRefuse.setVisibility(View.GONE);
                tvResult.setText("已拒绝邀请");
                break;
            case 5:
                tvResult.setVisibility(View.GONE);
                tvRefuse.setVisibility(View.VISIBLE);
                tvAccept.setVisibility(View.VISIBLE);
                break;
        }

    }


    @OnClick(R.id.fl_back)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R.id.tv_refuse)
    public void onTvRefuseClicked() {
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        // Only mInviteId is sent, taken from the intent extras; no loaded invitation data is
        // needed for the request.
        RxManager.getInstance().getHttpResult(httpService.refuseShareOmnibus(mInviteId), new RxSubscriber<BaseResultBean<String>>(this) {
            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                // Failures here show the server-error message rather than the network one used
                // when loading.
                ToastUtil.getLToast(R.string.rhServerError);
            }

            @Override
            protected void _onNext(BaseResultBean<String> resultBean) {
                // Success shows locally the same state that bindView shows for status 2, without
                // reloading the invitation.
                if (resultBean.isSuccess()) {
                    tvResult.setText("已拒绝邀请");
                    tvResult.setVisibility(View.VISIBLE);
                    tvRefuse.setVisibility(View.GONE);
                    tvAccept.setVisibility(View.GONE);

                } else {
                    ToastUtil.getLString(resultBean.getErrorDesc());
                }
            }
        });
    }

    @OnClick(R.id.tv_accept)
    public void onTvAcceptClicked() {
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(httpService.agreeShareOmnibus(mInviteId), new RxSubscriber<BaseResultBean<String>>(this) {
            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.getLToast(R.string.rhServerError);
            }

            @Override
            protected void _onNext(BaseResultBean<String> resultBean) {
                // Success first shows the same state as status 1 in bindView, then leaves this
                // screen open and starts the detail screen on top of it.
                if (resultBean.isSuccess()) {
                    tvResult.setText("已接受邀请");
                    tvResult.setVisibility(View.VISIBLE);
                    tvRefuse.setVisibility(View.GONE);
                    tvAccept.setVisibility(View.GONE);
                    Intent intent = new Intent(NotifiShareActivity.this, OmnibusDetailActivity.class);
                    ToastUtil.getLString("邀请成功");
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("来源页面","通知接受协作页面");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Analytics event recording which page led to the collection detail screen,
                    // with the source page as its property.
                    ZhugeSDK.getInstance().track(NotifiShareActivity.this,"精选集详情页-页面的访问来源",jsonObject);
                    // The collection id is passed to the detail screen as a string extra named
                    // "id".
                    intent.putExtra("id", mOmnibusResult.getId()+"");
                    startActivity(intent);
                } else {
                    ToastUtil.getLString(resultBean.getErrorDesc());
                }
            }
        });
    }
}
