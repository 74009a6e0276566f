/*
 * Lets the user enter a phone number and an SMS code, request the code, and bind the number to the
 * account. Text watchers on both fields enable the get-code and login buttons. A 60-second
 * countdown blocks repeat requests through the shared isCodeSending flag. The login click chains a
 * code check into a bind request, and on success stores the number locally, posts an event and
 * closes the activity.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.model.api.ApiService;
import com.bravatro.deepfashion.model.api.ApiClient;
import com.bravatro.deepfashion.model.api.RequestHelper;
import com.bravatro.deepfashion.model.api.ResultSubscriber;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.bravatro.deepfashion.utils.KeyboardUtils;
import com.bravatro.widget.RhEditText;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BindPhoneLoginFragment extends BaseFragment {
    @Bind(R.id.et_phone)
    RhEditText mEtPhone;
    @Bind(R.id.et_code)
    RhEditText mEtCode;
    @Bind(R.id.tv_get_code)
    TextView mTvGetCode;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.ll_code)
    RelativeLayout mLlCode;
    @Bind(R.id.tv_login)
    TextView mTvLogin;
    /**
     * Set when a code request starts and cleared only in the countdown's onFinish; while it is
     * true the phone watcher returns early, so typing cannot re-enable get-code mid-countdown.
     */
    private boolean isCodeSending;

    /**
     * Created in initView and cancelled in onDestroyView so its ticks stop once the view is gone.
     */
    private CodeCountdownTimer countDownTimer;
    /**
     * Assigned in bindPhone and read later by the flatMap step there to send the bind request.
     */
    private ApiService apiService;

    @Override
    public void initView() {
        mEtPhone.setFocusable(true);
        mEtPhone.setFocusableInTouchMode(true);
        // Focus moves to the phone field before the keyboard is shown, so typing goes there.
        mEtPhone.requestFocus();

        mTvTitle.setText("绑定手机号");

        KeyboardUtils.showKeyboard(mEtPhone, getActivity());

        // Both buttons start disabled and only the text watchers below, or the countdown's
        // onFinish, turn them on.
        mTvGetCode.setEnabled(false);
        mTvLogin.setEnabled(false);
        // Sixty seconds in total with one tick per second, so onTick shows a falling count of
        // seconds.
        countDownTimer = new CodeCountdownTimer(60 * 1000, 1000);

        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isCodeSending) {
                    return;
                }
                // Eleven or more characters enables get-code, and login also needs a non-empty
                // code; for example, a full number with an empty code field leaves login off.
                if (!TextUtils.isEmpty(s) && s.length() >= 11) {
                    mTvGetCode.setEnabled(true);

                    if (TextUtils.isEmpty(mEtCode.getText().toString().trim())) {
                        mTvLogin.setEnabled(false);
                    } else {
                        mTvLogin.setEnabled(true);
                    }
                } else {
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
                String phone = mEtPhone.getText().toString().trim();

                // When the phone field is empty, this watcher leaves the login button as it is.
                if (TextUtils.isEmpty(phone)) {

                    return;
                }
                // A code of six or more characters enables login, and the phone length is not
                // checked again here, so "123" plus "123456" turns login on; the login click still
                // rejects that through isInvalidPhone.
                if (!TextUtils.isEmpty(s) && s.length() >= 6) {
                    mTvLogin.setEnabled(true);
                } else {
                    mTvLogin.setEnabled(false);
                }
            }
        });
    }

    @OnClick(R.id.fl_back)
    public void onBackClicked() {
        getActivity().finish();
    }

    @OnClick(R.id.tv_get_code)
    public void onMTvGetCodeClicked() {
        String phone = mEtPhone.getText().toString();
        // An invalid number shows a hint and returns before the timer or the flag change.
        if (isInvalidPhone(phone)) return;

        //开启发送
        countDownTimer.start();
        // The flag goes up together with the timer, and only the timer's onFinish lowers it, even
        // when the request fails.
        isCodeSending = true;
        mTvGetCode.setEnabled(false);
        sendSmsCode(phone);
    }

    // returns true (after showing a hint) when the number is not a valid phone number
    private boolean isInvalidPhone(String phone) {
        // Valid means it starts with 1 and has at least 11 characters; "12345678901" passes and
        // "0123456789" fails. The get-code click passes untrimmed text, so a leading space fails
        // here.
        if (!phone.startsWith("1") || phone.length() < 11) {
            ToastUtils.showMessage("请输入正确的手机号");
            return true;
        }
        return false;
    }

    private void sendSmsCode(String phone) {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        // Failures show a network-error toast, and a result that is not a success shows its error
        // description; a successful result needs no action because the countdown is already
        // running.
        RequestHelper.with(getRequestOwner())
                .execute(apiService.getSmsCode(phone),
                        new ResultSubscriber<BaseResultBean<String>>(getActivity()) {
                            @Override
                            protected void onFailure(Throwable e) {
                                e.printStackTrace();
                                ToastUtils.showMessageRes(R.string.rhNet_err);

                            }

                            @Override
                            protected void onResult(BaseResultBean<String> baseResultBean) {
                                handleResult(baseResultBean);
                            }

                            protected void handleResult(BaseResultBean<String> result) {

                                if (result.isSuccess()) {
                                    //获取成功
                                } else {
                                    ToastUtils.showMessage(result.getErrorDesc());
                                }
                            }
                        });
    }

    @OnClick(R.id.tv_login)
    public void onMTvLoginClicked() {
        String phone = mEtPhone.getText().toString().trim();
        String smsCode = mEtCode.getText().toString().trim();

        if (isInvalidPhone(phone)) {
            return;
        }
        bindPhone(phone, smsCode);
    }

    private void bindPhone(final String phone, String smsCode) {
        apiService = ApiClient.getRetrofit().create(ApiService.class);

        // The code check and the bind run as one chain: filter drops a failed check after showing
        // its error, so bindPhone is called only after the check succeeds.
        RequestHelper.with(getLifecycleOwner()).execute(apiService.checkSmsCode(phone, smsCode)
                .filter(new Func1<BaseResultBean<String>, Boolean>() {
                    @Override
                    public Boolean call(BaseResultBean<String> stringBaseResultBean) {
                        return checkSuccess(stringBaseResultBean);
                    }

                    public Boolean checkSuccess(BaseResultBean<String> baseResultBean) {
                        if (!baseResultBean.isSuccess()) {
                            ToastUtils.showMessage(baseResultBean.getErrorDesc());
                        }
                        return baseResultBean.isSuccess();
                    }
                })
                .flatMap(new Func1<BaseResultBean<String>, Observable<BaseResultBean<String>>>() {
                    @Override
                    public Observable<BaseResultBean<String>> call(BaseResultBean<String> stringBaseResultBean) {
                        return bindRequest(stringBaseResultBean);
                    }

                    // The check result is ignored, and only the captured phone is sent.
                    public Observable<BaseResultBean<String>> bindRequest(BaseResultBean<String> unused) {
                        return apiService.bindPhone(phone);
                    }
                }), new ResultSubscriber<BaseResultBean<String>>(getActivity()) {
                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showMessageRes(R.string.rhNet_err);
                    }

                    @Override
                    protected void onResult(BaseResultBean<String> baseResultBean) {
                        handleResult(baseResultBean);
                    }

                    protected void handleResult(BaseResultBean<String> result) {

                        // On success the stored number is updated, an event with code 71 is
                        // posted, the keyboard is hidden for both fields and the activity closes.
                        if (result.isSuccess()) {
                            ToastUtils.showMessage("绑定成功");
                            //修改本地号码
                            UserPrefs.setPhone(phone);

                            EventBus.getDefault().post(new BaseEventBus<>(71));
                            KeyboardUtils.hideKeyboard(getActivity(), mEtPhone);
                            KeyboardUtils.hideKeyboard(getActivity(), mEtCode);
                            getActivity().finish();
                        } else {
                            ToastUtils.showMessage(result.getErrorDesc());
                        }
                    }
                });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_bind_phone_login;
    }


    //get code countdown
    private class CodeCountdownTimer extends CountDownTimer {
        public CodeCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left by integer division; for example, 59500 ms shows as 59.
            mTvGetCode.setText(millisUntilFinished / 1000 + " 秒");
        }

        @Override
        public void onFinish() {
            mTvGetCode.setText("获取验证码");
            // Get-code is re-enabled only when the phone field has text, and then isCodeSending is
            // cleared so the phone watcher takes over again.
            if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                mTvGetCode.setEnabled(false);
            } else {
                mTvGetCode.setEnabled(true);
            }
            isCodeSending = false;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops pending ticks from setting the text of the get-code view after its view
        // is destroyed.
        countDownTimer.cancel();
    }
}
