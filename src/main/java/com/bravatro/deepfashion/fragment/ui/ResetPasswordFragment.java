/*
 * Resets the password for the stored phone number using a verification code. View setup builds on
 * the parent's verification-code setup, makes the back button close the activity, and shows the
 * stored phone with its middle digits masked. toNextAct sends the entered code and new password to
 * the password-change API. Success wipes the saved login state and restarts at the welcome screen,
 * while a rejected request or network failure only shows a toast.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import cn.jpush.android.api.JPushInterface;

import com.growingio.android.sdk.collection.GrowingIO;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.model.api.ApiService;
import com.bravatro.deepfashion.model.api.ApiClient;
import com.bravatro.deepfashion.model.api.RequestHelper;
import com.bravatro.deepfashion.model.api.ResultSubscriber;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.ui.WellComeActivity;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.UserPrefs;

public class ResetPasswordFragment extends VerCodeFragment {

    @Bind(R.id.fl_back)
    View mFlBack;
    @Bind(R.id.et_password)
    EditText mEtPassword;
    private String mPhone;

    /**
     * An empty argument bundle is set at construction so getArguments() returns a bundle rather
     * than null when no arguments are supplied.
     */
    public ResetPasswordFragment() {
        setArguments(new android.os.Bundle());
    }

    private void initPhone() {
        mPhone = UserPrefs.getPhone();
    }

    // VerCodeFragment 的倒计时、重发（type 非 1：重置密码验证码）与下一步按钮，进入即发送验证码
    @Override
    public void doInitView() {
        super.doInitView();
        reSendAct();

        mFlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getActivity().finish();
            }
        });

        initPhone();

        // Mask the middle digits of the phone number
        if (!TextUtils.isEmpty(mPhone) && mPhone.length() > 6) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mPhone.length(); i++) {
                char ch = mPhone.charAt(i);
                int start = 3;
                int end = 6;
                if (i >= start && i <= end) {
                    sb.append('*');
                } else {
                    sb.append(ch);
                }
            }
            mPhoneTv.setText("+86 " + sb.toString());
        }
    }

    @Override
    public void toNextAct() {

        // Both inputs are trimmed but not checked here, so empty values go to the server as they
        // are.
        String verCode = mVercodeEt.getText().toString().trim();
        String pwd = mEtPassword.getText().toString().trim();

        ApiService mApiService = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper.with(getRequestContext())
                .subscribe(mApiService.changePassword(RequestParams.buildResetParams(pwd, verCode, "")), new ResultSubscriber(getActivity()) {

                    @Override
                    protected void onSuccess(Object o) {

                        handleResult((BaseResultBean) o);
                    }

                    @Override
                    protected void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToast(R.string.rhNet_err);
                    }

                    // Success means the old session is no longer valid, so every stored user field
                    // is reset, push is disabled and analytics drops the user id before the
                    // welcome screen opens.
                    protected void handleResult(BaseResultBean<String> stringBaseResultBean) {

                        if (stringBaseResultBean.isSuccess()) {
                            ToastUtils.showToast("密码修改成功，请重新登录");
                            GrowingIO.getInstance().clearUserId();

                            UserPrefs.setToken("");
                            UserPrefs.setLoggedIn(false);
                            UserPrefs.setPhone("");
                            UserPrefs.setName("");
                            UserPrefs.setAvatar("");
                            UserPrefs.setEmail("");
                            UserPrefs.setUserId("");
                            UserPrefs.setGender("");
                            RhApp.setLastPage("");
                            UserPrefs.setLoginTime(0L);
                            UserPrefs.setFirstRun(true);
                            UserPrefs.setPushEnabled(false);
                            // The push alias is removed with the current time narrowed to int as
                            // the request sequence.
                            JPushInterface.deleteAlias(getActivity(), (int) (System.currentTimeMillis()));
                            // The welcome activity is started before RhApp closes the tracked
                            // activities, so the app is left on the welcome screen.
                            Intent intent = new Intent(getActivity(), WellComeActivity.class);
                            startActivity(intent);
                            RhApp.finishAllActivity();
                        } else {
                            // A rejected reset keeps the user on this screen and shows the
                            // server's error description.
                            ToastUtils.showToast(stringBaseResultBean.getErrorDesc());
                        }
                    }

                });

    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_reset_password;
    }



}
