/*
 * Phone-and-password login screen. Two text watchers keep the next button's background in step
 * with both fields and hide the prompt on any edit. toNextAct validates the input locally and
 * posts the credentials. On success it stores the token, name, avatar, login flag and phone in
 * UserSp, opens WellPersonActivity, and finishes the host activity and any welcome activity RhApp
 * still tracks. On failure it shows the server's message in the prompt, and resetPwd opens the
 * reset-phone screen.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.base.FragmentActivity;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.bean.ErrorBean;
import com.bravatro.deepfashion.bean.LoginSuccessBean;
import com.bravatro.deepfashion.net.NetManager;
import com.bravatro.deepfashion.net.NetParams;
import com.bravatro.deepfashion.net.NetUtil;
import com.bravatro.deepfashion.net.Urls;
import com.bravatro.deepfashion.ui.WellComeActivity;
import com.bravatro.deepfashion.ui.WellPersonActivity;
import com.bravatro.deepfashion.utils.NumberUtil;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.deepfashion.utils.UserSp;
import com.bravatro.deepfashion.utils.Utils;
import com.bravatro.widget.RhEditText;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.IOException;

import okhttp3.Request;

public class LoginFragment extends BaseFragment {
    @Bind(R.id.et_phone)
    RhEditText mPhoneEt;
    @Bind(R.id.et_pwd)
    RhEditText mPwdEt;
    @Bind(R.id.fl_prompt_info)
    FrameLayout mPromptFl;
    @Bind(R.id.tv_prompt_info)
    TextView mPromptTv;
    @Bind(R.id.tv_next)
    TextView mNextTv;

    @Override
    public void doInitView() {
        // Loaded once and shared by both watchers.
        final Drawable bDrawable = getActivity().getResources().getDrawable(R.drawable.select_black_37);
        final Drawable gDrawable = getActivity().getResources().getDrawable(R.drawable.shape_gray_37);
        mPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An edit in the phone field darkens the button only when the password is
                // non-empty; it does not check the phone's format here.
                String pwd = mPwdEt.getText().toString().trim();
                if (!TextUtils.isEmpty(pwd)) {
                    mNextTv.setBackground(bDrawable);
                }
                mPromptFl.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable edit) {
                String phone = mPhoneEt.getText().toString().trim();
                // Greys the button whenever the trimmed phone becomes empty, whatever the password
                // holds.
                if (TextUtils.isEmpty(phone)) {
                    mNextTv.setBackground(gDrawable);
                }
            }
        });
        mPwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = mPhoneEt.getText().toString().trim();
                // An edit in the password field darkens the button only when the phone is
                // non-empty and passes isMobileNOs; otherwise the background is left as it was.
                if (!TextUtils.isEmpty(phone) && NumberUtil.isMobileNOs(phone)) {
                    mNextTv.setBackground(bDrawable);
                }
                mPromptFl.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable edit) {
                String pwd = mPwdEt.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    mNextTv.setBackground(gDrawable);
                }
            }
        });
    }

    @OnClick(R.id.tv_next)
    public void toNextAct() {
        //使用 track 统计自定义事件
        ZhugeSDK.getInstance().track(getActivity(), "开始手机登陆");

        final String phone = mPhoneEt.getText().toString().trim();
        final String password = mPwdEt.getText().toString().trim();
        // The first failing check wins, in this order: network, empty phone, phone format, empty
        // password.
        if (!NetUtil.isNetworkAvailable(getActivity())) {
            mPromptTv.setText(R.string.rhNet_err);
            mPromptFl.setVisibility(View.VISIBLE);
            return;
        } else if (TextUtils.isEmpty(phone)) {
            mPromptTv.setText("号码为空");
            mPromptFl.setVisibility(View.VISIBLE);
            return;
        } else if (!NumberUtil.isMobileNOs(phone)) {
            mPromptTv.setText("号码不存在");
            mPromptFl.setVisibility(View.VISIBLE);
            return;
        } else if (TextUtils.isEmpty(password)) {
            mPromptFl.setVisibility(View.VISIBLE);
            mPromptTv.setText("密码为空");
            return;
        }
        // Both fields are told to hide the keyboard, whichever one has focus.
        Utils.hideInputMethod(getActivity(), mPhoneEt);
        Utils.hideInputMethod(getActivity(), mPwdEt);

        NetManager.postAsync(Urls.PHONE_LOGIN, NetParams.getLogin(phone, password), new NetManager.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                // This path does not check getActivity and leaves the prompt as it was.
                ToastUtil.getSToast(R.string.rhServerError);
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                // The response can arrive after the fragment has left its activity, and returning
                // here avoids using a null activity below.
                if (getActivity() == null) {
                    return;
                }
                // The result is parsed once as LoginSuccessBean; when that reports failure, it is
                // parsed again as ErrorBean for the description.
                LoginSuccessBean mBean = JSON.parseObject(result, LoginSuccessBean.class);
                if (mBean.isSuccess()) {
                    ZhugeSDK.getInstance().track(getActivity(), "手机登陆成功");
                    //保存用户信息
                    UserSp.setToken(mBean.getResult().getToken());
                    UserSp.setUserName(mBean.getResult().getUsers().getName());
                    UserSp.setUserAvatar(mBean.getResult().getUsers().getAvatar());
                    UserSp.setLogin(true);
                    UserSp.setPhone(phone);

                    Intent intent = new Intent(getActivity(), WellPersonActivity.class);
                    startActivity(intent);
                    // RhApp.getActivity looks up a tracked activity by class name and can return
                    // null, so the welcome screen is finished only if one is found.
                    Activity wellComeActivity = RhApp.getActivity(WellComeActivity.class.getName());
                    if (wellComeActivity != null)
                        wellComeActivity.finish();
                    // The host is finished last, after the next activity has been started.
                    getActivity().finish();
                } else {
                    ErrorBean errorBean = JSON.parseObject(result, ErrorBean.class);
                    // A description containing the wrong-password phrase is shortened to that
                    // phrase; any other description is shown as sent.
                    if (errorBean.getErrorDesc().indexOf("密码错误") != -1) {
                        mPromptTv.setText("密码错误");
                    } else {
                        mPromptTv.setText(errorBean.getErrorDesc());
                    }
                    mPromptFl.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick(R.id.fl_reset_pwd)
    public void resetPwd() {
        startToFragment(FragmentActivity.FRA_RESET_PHONE);
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_login;
    }
}
