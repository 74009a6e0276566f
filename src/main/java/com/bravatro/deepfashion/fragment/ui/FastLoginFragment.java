/*
 * Signs a user in with a phone number plus either an SMS code or a password, or sends an external
 * auth request through RhApp.mWxApi. initView starts in code mode and attaches three text watchers
 * that enable the get-code and login buttons from field lengths. onViewClicked switches modes
 * through setLoginMode, starts CodeCountDownTimer before requesting a code, and checks the phone
 * before calling loginWithCode or loginWithPassword. On success those calls store the token and
 * logged-in flag in UserPrefs, open HomeActivity and finish every activity. isFastLogin and
 * isCodeSending are shared by the watchers, the click handler and the timer, and onDestroyView
 * stops the timer.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.bean.LoginSuccessBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.model.api.ApiService;
import com.bravatro.deepfashion.model.api.ApiClient;
import com.bravatro.deepfashion.model.api.RequestHelper;
import com.bravatro.deepfashion.model.api.ResultSubscriber;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.utils.StateHolder;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.bravatro.deepfashion.utils.KeyboardUtils;
import com.bravatro.deepfashion.wxapi.WxUtils;
import com.bravatro.widget.RhEditText;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zhuge.analysis.stat.ZhugeSDK;

/**
 * @description: 快速登录账号
 */
public class FastLoginFragment extends BaseFragment {
    /**
     * Set while the countdown runs and cleared in onFinish or onDestroyView. While it is set, the phone
     * watcher leaves mTvGetCode alone, so editing the number cannot re-enable it mid-countdown.
     */
    private boolean isCodeSending = false;
    /**
     * These fields are assigned by FastLoginFragment$$ViewBinder.bind and set to null by its
     * unbind, so they are only valid while the view exists.
     */
    @Bind(R.id.et_code)
    RhEditText mEtCode;
    @Bind(R.id.et_password)
    RhEditText mEtPassword;
    @Bind(R.id.et_phone)
    RhEditText mEtPhone;
    @Bind(R.id.ll_code)
    RelativeLayout mLlCode;
    @Bind(R.id.ll_password)
    LinearLayout mLlPassword;
    @Bind(R.id.tv_fast_login)
    TextView mTvFastLogin;
    @Bind(R.id.tv_get_code)
    TextView mTvGetCode;
    @Bind(R.id.tv_login)
    TextView mTvLogin;
    @Bind(R.id.tv_password_login)
    TextView mTvPasswordLogin;
    /**
     * A single instance is created in initView and reused: get-code starts it on each click, and
     * onDestroyView cancels it.
     */
    private CodeCountDownTimer countDownTimer;
    /**
     * Set only through setLoginMode. True shows the code row, false shows the password row, and
     * the value decides which second field the phone watcher checks and which request tv_login
     * sends.
     */
    private boolean isFastLogin;

    @Override
    public void initView() {
        // Runs before the watchers are attached; the fields start empty, so this leaves login
        // disabled and selects the code tab.
        setLoginMode(true);
        mEtPhone.setFocusable(true);
        mEtPhone.setFocusableInTouchMode(true);
        mEtPhone.requestFocus();
        KeyboardUtils.showSoftInput(mEtPhone, getActivity());
        // Both buttons stay disabled until the phone watcher sees at least 11 characters.
        mTvGetCode.setEnabled(false);
        mTvLogin.setEnabled(false);
        // 60000 ms in total with a 1000 ms interval, so the label changes about once a second for
        // one minute.
        countDownTimer = new CodeCountDownTimer(60000, 1000);

        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // While the countdown runs, both buttons are left as they are, so mTvLogin is not
                // updated from phone edits either.
                if (isCodeSending) {
                    return;
                }
                // Only length is checked here (11 or more characters). The leading "1" is checked
                // later by isInvalidPhone on click.
                if (!TextUtils.isEmpty(s) && s.length() >= 11) {
                    mTvGetCode.setEnabled(true);
                    // In code mode, any non-empty trimmed code enables login here; in password
                    // mode, any non-empty trimmed password does.
                    if (isFastLogin) {
                        if (TextUtils.isEmpty(mEtCode.getText().toString().trim())) {
                            mTvLogin.setEnabled(false);
                        } else {
                            mTvLogin.setEnabled(true);
                        }
                    } else {
                        if (TextUtils.isEmpty(mEtPassword.getText().toString().trim())) {
                            mTvLogin.setEnabled(false);
                        } else {
                            mTvLogin.setEnabled(true);
                        }
                    }

                } else {
                    // A phone shorter than 11 characters disables both buttons, whatever the other
                    // field holds.
                    mTvGetCode.setEnabled(false);
                    mTvLogin.setEnabled(false);
                }
            }
        });
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The phone is trimmed before its length is checked, so "1380000000 " with a
                // trailing space counts as 10 characters and the method returns without changing
                // mTvLogin.
                String phone = mEtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone) || phone.length() < 11) {
                    return;
                }

                // With a valid-length phone, "123456" (6 characters) enables login and "12345"
                // disables it; s is not trimmed, so spaces count toward the 6.
                if (!TextUtils.isEmpty(s) && s.length() >= 6) {
                    mTvLogin.setEnabled(true);
                } else {
                    mTvLogin.setEnabled(false);
                }
            }
        });
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the code watcher: this only acts once the trimmed phone has 11 or
                // more characters.
                String phone = mEtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone) || phone.length() < 11) {
                    return;
                }

                // The password must be at least 6 raw characters, for example "abc123" enables
                // login and "abc12" disables it.
                if (!TextUtils.isEmpty(s) && s.length() >= 6) {
                    mTvLogin.setEnabled(true);
                } else {
                    mTvLogin.setEnabled(false);
                }
            }
        });
    }

    /**
     * Records the mode, marks the matching tab selected and shows only that mode's input row. It
     * then recomputes the login button from the trimmed phone and the visible field, checking only
     * that both are non-empty.
     */
    private void setLoginMode(boolean fastLogin) {
        isFastLogin = fastLogin;
        mTvFastLogin.setSelected(fastLogin);
        mTvPasswordLogin.setSelected(!fastLogin);
        mLlCode.setVisibility(fastLogin ? View.VISIBLE : View.GONE);
        mLlPassword.setVisibility(fastLogin ? View.GONE : View.VISIBLE);

        String phone = mEtPhone.getText().toString().trim();
        if (fastLogin) {
            String code = mEtCode.getText().toString().trim();
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                mTvLogin.setEnabled(false);
            } else {
                mTvLogin.setEnabled(true);
            }
        } else {
            String password = mEtPassword.getText().toString().trim();
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
                mTvLogin.setEnabled(false);
            } else {
                mTvLogin.setEnabled(true);
            }
        }
    }


    @OnClick({R.id.iv_wechat, R.id.tv_fast_login, R.id.tv_get_code, R.id.tv_login, R.id.tv_password_login, R.id.tv_forgot_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_wechat:
                // The auth request is sent only when WxUtils.wxCheck() passes; nothing in this
                // method waits for a reply.
                if (WxUtils.wxCheck()) {
                    ZhugeSDK.getInstance().track(getActivity(), "开始微信登陆");
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "diandi_wx_login";
                    RhApp.mWxApi.sendReq(req);
                }
                break;
            case R.id.tv_fast_login:
                setLoginMode(true);
                break;
            case R.id.tv_get_code:
                // The untrimmed text is both validated and sent to requestVerifyCode.
                String phone = mEtPhone.getText().toString();
                // isInvalidPhone returns true for an unacceptable number, so this returns early.
                if (isInvalidPhone(phone)) return;
                mEtCode.requestFocus();
                mEtCode.setFocusableInTouchMode(true);
                // The countdown starts and the button is disabled before the request goes out, so
                // the button stays off for the full minute whatever the request returns; only
                // onFinish re-enables it.
                countDownTimer.start();
                // Stops the phone watcher from re-enabling get-code while the countdown runs.
                isCodeSending = true;
                mTvGetCode.setEnabled(false);
                requestVerifyCode(phone);

                break;
            case R.id.tv_password_login:
                setLoginMode(false);
                break;
            case R.id.tv_login:
                // Login is disabled first so a second tap cannot send a duplicate request; it is
                // re-enabled on an invalid phone or in the request callbacks.
                mTvLogin.setEnabled(false);
                String phoneNum = mEtPhone.getText().toString().trim();

                if (isFastLogin) {
                    String code = mEtCode.getText().toString().trim();
                    // Only the phone is validated before the request; the code is sent as typed,
                    // after trimming.
                    if (isInvalidPhone(phoneNum)) {
                        mTvLogin.setEnabled(true);
                        return;
                    }
                    loginWithCode(phoneNum, code);
                } else {
                    String password = mEtPassword.getText().toString().trim();
                    if (isInvalidPhone(phoneNum)) {
                        mTvLogin.setEnabled(true);
                        return;
                    }
                    loginWithPassword(phoneNum, password);
                }

                break;
            case R.id.tv_forgot_password:
                // The trimmed phone is stored in UserPrefs before the screen changes.
                UserPrefs.setPhone(mEtPhone.getText().toString().trim());
                FragmentActivity activity = getActivity();
                // The app's own com.bravatro.deepfashion.base.FragmentActivity shares its simple
                // name with the support FragmentActivity, hence the fully qualified names. When
                // hosted there, the content is swapped in place; otherwise startToFragment opens
                // FRA_RESET_PHONE.
                if (activity instanceof com.bravatro.deepfashion.base.FragmentActivity) {
                    ((com.bravatro.deepfashion.base.FragmentActivity) activity).setContent(com.bravatro.deepfashion.base.FragmentActivity.FRA_RESET_PHONE);
                } else {
                    startToFragment(com.bravatro.deepfashion.base.FragmentActivity.FRA_RESET_PHONE);
                }
                break;

        }
    }

    /**
     * 登陆
     *
     * @param phone    手机号
     * @param password 密码
     */
    private void loginWithPassword(String phone, String password) {
        // Records an analytics event before the request; the code-login path records only the
        // success event.
        ZhugeSDK.getInstance().track(getActivity(), "开始手机登陆");
        ApiService apiService = ApiClient.getInstance().create(ApiService.class);
        // The request runs under getRequestScope(), and its result comes back through the
        // ResultSubscriber below as onResponse or onFailure.
        RequestHelper.with(getRequestScope()).execute(apiService.loginByPassword(RequestParams.passwordLoginParams(phone, password)),
                new ResultSubscriber(getActivity()) {
                    @Override
                    protected void onResponse(Object o) {
                        // A raw cast: the response object is treated as a BaseResultBean carrying
                        // LoginSuccessBean.
                        BaseResultBean<LoginSuccessBean> bean = (BaseResultBean) o;
                        handleLoginResult(bean);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToastRes(R.string.rhNet_err);
                        mTvLogin.setEnabled(true);
                    }

                    protected void handleLoginResult(BaseResultBean<LoginSuccessBean> bean) {
                        // The button is re-enabled before the outcome is checked, so both success
                        // and a server-side error leave it usable.
                        mTvLogin.setEnabled(true);
                        if (bean.isSuccess()) {
                            ZhugeSDK.getInstance().track(getActivity(), "手机登陆成功");
                            // On success the token and logged-in flag are saved first, then
                            // HomeActivity starts with isLogin=true and RhApp.finishAllActivity()
                            // closes the activity stack.
                            UserPrefs.setToken(bean.getResult().getToken());
                            UserPrefs.setLoggedIn(true);
                            Intent intent = new Intent(getActivity(), HomeActivity.class);
                            intent.putExtra("isLogin", true);
                            startActivity(intent);
                            RhApp.finishAllActivity();
                        } else {
                            ToastUtils.showToast(bean.getErrorDesc());
                        }
                    }


                }
        );
    }

    /**
     * 验证码登陆
     *
     * @param phone 手机号
     * @param code  验证码
     */
    private void loginWithCode(String phone, String code) {
        ApiService apiService = ApiClient.getInstance().create(ApiService.class);
        // Same request and callback flow as loginWithPassword, but it uses the code endpoint and
        // the result can open HomeActivity in two ways.
        RequestHelper.with(getRequestScope()).execute(apiService.loginByCode(RequestParams.codeLoginParams(phone, code)),
                new ResultSubscriber(getActivity()) {
                    @Override
                    protected void onResponse(Object o) {
                        BaseResultBean<LoginSuccessBean> bean = (BaseResultBean) o;
                        handleLoginResult(bean);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToastRes(R.string.rhNet_err);
                        mTvLogin.setEnabled(true);
                    }

                    protected void handleLoginResult(BaseResultBean<LoginSuccessBean> bean) {
                        mTvLogin.setEnabled(true);
                        if (bean.isSuccess()) {
                            ZhugeSDK.getInstance().track(getActivity(), "手机登陆成功");
                            UserPrefs.setToken(bean.getResult().getToken());
                            UserPrefs.setLoggedIn(true);
                            // A null users value starts HomeActivity with isRegister=true;
                            // otherwise it uses isLogin=true, as in password login.
                            if (bean.getResult().getUsers() == null) {
                                Intent intent = new Intent(getActivity(), HomeActivity.class);
                                intent.putExtra("isRegister", true);
                                startActivity(intent);
                                RhApp.finishAllActivity();
                            } else {
                                Intent intent = new Intent(getActivity(), HomeActivity.class);
                                intent.putExtra("isLogin", true);
                                startActivity(intent);
                                RhApp.finishAllActivity();
                            }
                        } else {
                            ToastUtils.showToast(bean.getErrorDesc());
                        }
                    }


                }
        );
    }

    /**
     * @param phone 手机号
     * @return 手机号不合法时返回 true
     */
    private boolean isInvalidPhone(String phone) {
        // Examples: "13800000000" returns false; "23800000000" (wrong first digit) and "1380000"
        // (7 characters) both show the toast and return true. Numbers longer than 11 characters
        // pass.
        if (!phone.startsWith("1") || phone.length() < 11) {
            ToastUtils.showToast("请输入正确的手机号");
            return true;
        }
        return false;
    }

    /**
     * Only failures are reported, through a toast; a successful send shows nothing, because the
     * countdown was already started by the click.
     */
    private void requestVerifyCode(String phone) {
        ApiService apiService = ApiClient.getInstance().create(ApiService.class);
        RequestHelper.with(getRequestScope()).execute(apiService.sendVerifyCode(phone),
                new ResultSubscriber(getActivity()) {
                    @Override
                    protected void onResponse(Object o) {
                        BaseResultBean bean = (BaseResultBean) o;
                        handleSendCodeResult(bean);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        // A network failure does not stop the countdown, so get-code stays
                        // disabled until onFinish.
                        ToastUtils.showToastRes(R.string.rhNet_err);
                    }

                    protected void handleSendCodeResult(BaseResultBean<String> bean) {
                        if (!bean.isSuccess()) {
                            ToastUtils.showToast(bean.getErrorDesc());
                        }
                    }


                }
        );

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fast_login;
    }

    /**
     * The timer writes to mTvGetCode and reads mEtPhone, so it must be cancelled before those
     * views are released, which onDestroyView does.
     */
    private class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder: 42500 ms left shows "42 秒".
            mTvGetCode.setText(millisUntilFinished / 1000 + " 秒");
        }

        @Override
        public void onFinish() {
            mTvGetCode.setText("获取验证码");
            // Get-code is re-enabled whenever the trimmed phone is non-empty, without the
            // 11-character check the watcher applies.
            if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                mTvGetCode.setEnabled(false);
            } else {
                mTvGetCode.setEnabled(true);
            }
            // Cleared last, so the phone watcher manages the buttons again only after the label
            // and enabled state are restored.
            isCodeSending = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops pending ticks and onFinish from touching views after the view is gone; the flag is
        // reset too, since onFinish will not run to clear it.
        countDownTimer.cancel();
        isCodeSending = false;
        // Resets the shared StateHolder.loginState to 0 whenever this view is torn down.
        StateHolder.loginState = 0;
    }
}
