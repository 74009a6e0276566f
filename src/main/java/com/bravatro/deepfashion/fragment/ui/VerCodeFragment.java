/*
 * Shows the phone number being verified, runs a 60-second resend countdown, and checks the entered
 * code with the server before moving on to the password step. doInitView reads TYPE and starts
 * mTimer; each tick writes the seconds left to mSendTimeTv, and when it finishes that label is
 * swapped for the resend button. reSendAct requests a new code and, on success, restarts the timer
 * and swaps the labels back. toNextAct posts the code with "validate", saves it in UserSp for
 * SetPsdFragment, and on success opens the registration or reset password screen. onDestroyView
 * cancels the timer.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.base.FragmentActivity;
import com.bravatro.deepfashion.bean.ErrorBean;
import com.bravatro.deepfashion.bean.SuccessSimBean;
import com.bravatro.deepfashion.net.NetManager;
import com.bravatro.deepfashion.net.NetParams;
import com.bravatro.deepfashion.net.NetUtil;
import com.bravatro.deepfashion.net.Urls;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.deepfashion.utils.UserSp;
import com.bravatro.deepfashion.utils.Utils;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.IOException;

import okhttp3.Request;

public class VerCodeFragment extends BaseFragment {
    @Bind(R.id.tv_phone)
    TextView mPhoneTv;
    @Bind(R.id.tv_send_time)
    TextView mSendTimeTv;
    @Bind(R.id.tv_resend)
    TextView mResendTv;
    @Bind(R.id.et_vercode)
    EditText mVercodeEt;
    @Bind(R.id.fl_info)
    FrameLayout mInfoFl;
    @Bind(R.id.tv_info)
    TextView mInfoTv;
    @Bind(R.id.tv_next)
    TextView mNextTv;

    /**
     * This single timer is created in doInitView, restarted by reSendAct and cancelled in
     * onDestroyView.
     */
    private RhCountDownTimer mTimer;
    /**
     * Value 1 means registration: it selects the register URLs, the analytics event and
     * FRA_REG_PSD. Any other value follows the reset path.
     */
    private int TYPE;

    public static VerCodeFragment newInstance(int type) {
        VerCodeFragment fragment = new VerCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void doInitView() {
        TYPE = getArguments().getInt("type");
        mPhoneTv.setText(UserSp.getPhone());

        // 60 000 ms with 1 000 ms ticks gives roughly one label update per second for a minute.
        mTimer = new RhCountDownTimer(60 * 1000, 1000);
        // The countdown starts as soon as the view is set up, and resend is made visible only from
        // onFinish.
        mTimer.start();

        Drawable bDrawable = getActivity().getResources().getDrawable(R.drawable.select_black_37);
        Drawable gDrawable = getActivity().getResources().getDrawable(R.drawable.shape_gray_37);

        mVercodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit turns the button black and hides the old error. afterTextChanged then
                // reverts the button to gray when the trimmed code is empty.
                mNextTv.setBackground(bDrawable);
                mInfoFl.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable edit) {
                String verCode = mVercodeEt.getText().toString().trim();
                if (TextUtils.isEmpty(verCode)) {
                    mNextTv.setBackground(gDrawable);
                }
            }
        });

    }

    @OnClick(R.id.tv_next)
    public void toNextAct() {
        if (!NetUtil.isNetworkAvailable(getActivity())) {
            mInfoTv.setText(R.string.rhNet_err);
            mInfoFl.setVisibility(View.VISIBLE);
            return;
        }

        // Declared final because the success callback reads it to store the code.
        final String verCode = mVercodeEt.getText().toString().trim();
        if (TextUtils.isEmpty(verCode)) {
            mInfoTv.setText("验证码为空");
            mInfoFl.setVisibility(View.VISIBLE);
            return;
        }
        Utils.hideInputMethod(getActivity(), mVercodeEt);

        String url;
        if (TYPE == 1) {
            url = Urls.REG_PSD_CODE;
        } else {
            url = Urls.RESET_PSD_CODE;
        }
        // The password is sent empty and the third parameter is "validate". SetPsdFragment later
        // posts to the same URL with the password and the code stored below.
        NetManager.postAsync(url, NetParams.getRegReset("", verCode, "validate"), new NetManager.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                mInfoFl.setVisibility(View.GONE);
                ToastUtil.getSToast(R.string.rhServerError);
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                mInfoFl.setVisibility(View.GONE);
                // The code is stored before the success flag is checked, so a rejected code also
                // replaces the stored value.
                UserSp.setVerCode(verCode);

                SuccessSimBean.Boolean mSuccBean = JSON.parseObject(result, SuccessSimBean.Boolean.class);
                if (mSuccBean.isSuccess()) {
                    if (TYPE == 1) {
                        // The analytics event is recorded only on the registration path.
                        ZhugeSDK.getInstance().track(getActivity(), "手机注册成功");
                        startToFragment(FragmentActivity.FRA_REG_PSD);
                    } else {
                        startToFragment(FragmentActivity.FRA_RESET_PSD);
                    }
                } else {
                    ErrorBean mErrBean = JSON.parseObject(result, ErrorBean.class);
                    mInfoTv.setText(mErrBean.getErrorDesc());
                    mInfoFl.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @OnClick(R.id.tv_resend)
    public void reSendAct() {
        if (!NetUtil.isNetworkAvailable(getActivity())) {
            mInfoTv.setText(R.string.rhNet_err);
            mInfoFl.setVisibility(View.VISIBLE);
            return;
        }

        String url;
        if (TYPE == 1) {
            // The phone number is appended directly to the URL, and the request is sent as a GET.
            url = Urls.REG_SEND_CODE + UserSp.getPhone();
        } else {
            url = Urls.RESET_CODE + UserSp.getPhone();
        }

        NetManager.getAsync(url, new NetManager.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.getSToast(R.string.rhServerError);
                mInfoFl.setVisibility(View.GONE);
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                mInfoFl.setVisibility(View.GONE);

                SuccessSimBean.Boolean mSuccBean = JSON.parseObject(result, SuccessSimBean.Boolean.class);
                if (!mSuccBean.isSuccess()) {
                    ErrorBean mErrBean = JSON.parseObject(result, ErrorBean.class);
                    mInfoTv.setText(mErrBean.getErrorDesc());
                    mInfoFl.setVisibility(View.VISIBLE);
                } else {
                    // Calling start again runs the full 60 seconds from the beginning, and the
                    // labels are swapped so that only the countdown shows.
                    mTimer.start();
                    mSendTimeTv.setVisibility(View.VISIBLE);
                    mResendTv.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_vercode;
    }

    private class RhCountDownTimer extends CountDownTimer {

        public RhCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long time) {
            // Integer division truncates the remaining time, so 42 800 ms shows as "42 秒".
            mSendTimeTv.setText(time / 1000 + " 秒");
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the seconds label is hidden and the resend button takes its
            // place.
            mSendTimeTv.setVisibility(View.GONE);
            mResendTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops later ticks and the finish callback from setting the labels after the
        // view has been destroyed.
        mTimer.cancel();
    }

}
