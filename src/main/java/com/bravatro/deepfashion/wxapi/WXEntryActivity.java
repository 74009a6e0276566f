/*
 * Receives WeChat SDK callbacks: requests that come from WeChat and responses to login or share
 * actions. onCreate passes the launching intent to RhApp.mWxApi, which then calls onReq or onResp
 * on this activity. A successful login runs three asynchronous requests in a chain: trade the auth
 * code for an access token and openid, fetch the WeChat profile with them, then post that profile
 * to the app's login endpoint. If any step fails, a network error toast is shown and the screen
 * closes. On success the token and login flag go into UserSp, and the user is sent either to
 * profile completion or to the nickname fragment.
 */
package com.bravatro.deepfashion.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.FragmentActivity;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.net.NetManager;
import com.bravatro.deepfashion.net.NetParams;
import com.bravatro.deepfashion.net.NetUtil;
import com.bravatro.deepfashion.net.Urls;
import com.bravatro.deepfashion.ui.WellComeActivity;
import com.bravatro.deepfashion.ui.WellPersonActivity;
import com.bravatro.deepfashion.utils.KhLog;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.deepfashion.utils.UserSp;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.IOException;

import okhttp3.Request;

/**
 * 微信登陆・分享回调界面
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private Context mContext;
    /**
     * Compared with baseResp.getType() to tell a login response from a share response.
     */
    private static final int LOGIN_TYPE = 0x01;
    private static final int SHARE_TYPE = 0x02;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // handleIntent reads the intent and calls back onReq or onResp here; no layout is set, so
        // this screen shows nothing itself.
        RhApp.mWxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        switch (baseReq.getType()) {
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                ShowMessageFromWX.Req req = (ShowMessageFromWX.Req) baseReq;
                WXMediaMessage wxMsg = req.message;
                // The cast expects the message from WeChat to carry a WXAppExtendObject; its
                // extInfo is stored on the application object before WellComeActivity starts.
                WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;
                String extInfo = obj.extInfo;
                RhApp.getInstance().setOpenActivityType(extInfo);
                Intent intent = new Intent(this,WellComeActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        int type = baseResp.getType();
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (type == LOGIN_TYPE) {
                    SendAuth.Resp authResp = ((SendAuth.Resp) baseResp);
                    // The activity stays open on this path until the login chain below finishes or
                    // fails.
                    getWeixiToken(authResp.code);

                } else if (type == SHARE_TYPE) {
                    ToastUtil.getSToast(R.string.wxShareSucc);
                    finish();
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ToastUtil.getSToast(R.string.wxRefusing);
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                int message = 0;
                if (type == LOGIN_TYPE)
                    message = R.string.wxCancelLogin;
                else if (type == SHARE_TYPE)
                    message = R.string.wxCancelShare;
                ToastUtil.getSToast(message);
                finish();
                break;
            // Other error codes show no toast and do not close the activity here.
            default:
                break;
        }
    }

    private void getWeixiToken(String mCode) {
        // The auth code is added to the token URL as query parameters and sent as a GET.
        String wUrl = NetUtil.getUrl(Urls.WEIXIN_TOKEN, NetParams.getWxToken(mCode));
        NetManager.getAsync(wUrl, new NetManager.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.getSToast(R.string.rhNet_err);
                finish();
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                WXToken mBean = JSON.parseObject(result, WXToken.class);
                // Both fields of the parsed token response are needed for the profile request.
                getWxInfo(mBean.getAccess_token(), mBean.getOpenid());
            }
        });
    }

    /**
     * 获取微信个人信息
     *
     * @param access_token token
     * @param openid       openid
     */
    private void getWxInfo(String access_token, String openid) {
        NetManager.postAsync(Urls.WEIXIN_INFO, NetParams.getWxInfo(access_token, openid), new NetManager.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.getSToast(R.string.rhNet_err);
                finish();
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                // The raw profile JSON string goes on unchanged to the app's login request.
                rhUserLogin(result);
            }
        });
    }

    private void rhUserLogin(String result) {
        NetManager.postAsync(Urls.WX_LOGIN, NetParams.getWxLogin(result), new NetManager.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.getSToast(R.string.rhNet_err);
                finish();
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                WXLoginBean mBean = JSON.parseObject(result, WXLoginBean.class);
                KhLog.d(result);
                if (mBean.isSuccess()) {
                    ZhugeSDK.getInstance().track(WXEntryActivity.this, "微信登录成功");
                    // The token and the login flag are saved together, so UserSp.isLogin and
                    // getToken agree after a WeChat login.
                    UserSp.setToken(mBean.getResult().getToken());
                    UserSp.setLogin(true);
                    Intent intent = new Intent();
                    // A registerFlag of 0 means the account still needs profile details, so
                    // WellPersonActivity opens; any other value goes straight to the nickname
                    // fragment.
                    if (mBean.getResult().getRegisterFlag() == 0) {
                        //接口返回标识为0，需要引导用户进入完善信息界面
                        intent.setClass(mContext, WellPersonActivity.class);
                    } else {
                        //其他标识，直接进入我的界面
                        intent.setClass(mContext, FragmentActivity.class);
                        intent.putExtra("fragmentId", FragmentActivity.FRA_NICK_NAME);
                    }
                    startActivity(intent);
                    // WellComeActivity is looked up by class name and closed if it is still open,
                    // so it is not left under the new screen.
                    Activity wellComeActivity = RhApp.getActivity("com.bravatro.deepfashion.ui.WellComeActivity");
                    if (wellComeActivity != null)
                        wellComeActivity.finish();
                    finish();
                }
            }
        });
    }

}
