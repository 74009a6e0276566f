/*
 * Runs a two-step phone check: it shows the stored number masked, asks the server to send a code
 * to it, then verifies the typed code and hands over to the bind-phone screen. initViews prepares
 * the send group, the mask and the code watcher. sendCode swaps the send group for the code-entry
 * group and starts a 60-second countdown that keeps the resend link disabled. verifyCode posts
 * phone and code together, and the timer created in initViews is cancelled in onDestroy.
 */
package com.bravatro.deepfashion.ui;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.constraint.Group;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.base.FragmentActivity;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.model.api.ApiService;
import com.bravatro.deepfashion.model.api.ApiClient;
import com.bravatro.deepfashion.model.api.RequestHelper;
import com.bravatro.deepfashion.model.api.ResultSubscriber;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.bravatro.deepfashion.utils.KeyboardUtils;
import com.bravatro.widget.RhEditText;

public class ChangePhoneActivity extends BaseLayoutActivity{
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_phone)
    TextView mTvPhone;
    @Bind(R.id.group_send)
    Group mGroupSend;
    @Bind(R.id.group_next)
    Group mGroupNext;
    @Bind(R.id.tv_phone_next)
    TextView mTvPhoneNext;
    @Bind(R.id.tv_title_code)
    TextView mTvTitleCode;
    @Bind(R.id.et_code)
    RhEditText mEtCode;
    @Bind(R.id.tv_get_code)
    TextView mTvGetCode;
    @Bind(R.id.tv_next)
    TextView mTvNext;

    /**
     * Raw stored number, read once in initViews; both requests send this unmasked value, not the
     * starred text shown on screen.
     */
    private String phone;

    /**
     * Countdown for the resend link; created in initViews and started only after a successful
     * send.
     */
    private SendCodeTimer codeTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    @Override
    public void initViews() {
        // Starts on the send step; tv_next stays disabled until the code field holds at least six
        // characters.
        mGroupSend.setVisibility(View.VISIBLE);
        mTvNext.setEnabled(false);
        // 60000 ms in total with a tick every 1000 ms, so the label counts down once per second.
        codeTimer = new SendCodeTimer(60000,1000);
        mTvTitle.setText("修改手机号");
        phone = UserPrefs.getPhone();
        // Only numbers of seven or more characters are masked; shorter or empty ones leave both
        // phone labels unset.
        if (!TextUtils.isEmpty(phone) && phone.length()>6) {
            // mask digits 4 to 7 of the phone number
            StringBuilder builder = new StringBuilder();
            for(int i=0;i<phone.length();i++){
                char ch = phone.charAt(i);
                // Positions 3 to 6 become stars, so "12345678901" shows as "+86 123****8901" on
                // both labels.
                if(i >= 3 && i <= 6){
                    builder.append('*');
                }else {
                    builder.append(ch);
                }
            }
            String res = builder.toString();
            mTvPhone.setText("+86 "+res);
            mTvPhoneNext.setText("+86 "+res);
        }

        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Five characters keep Next disabled and the sixth enables it; deleting back below
                // six disables it again.
                if (TextUtils.isEmpty(s) || s.length()<6) {
                    mTvNext.setEnabled(false);
                }else {
                    mTvNext.setEnabled(true);
                }
            }
        });
    }


    /**
     * One handler for all four clickable views, chosen by view id; tv_get_code and tv_send both
     * call sendCode.
     */
    @OnClick({R.id.fl_back, R.id.tv_get_code, R.id.tv_next, R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                // The keyboard is hidden before finishing, since a successful send may have opened
                // it on mEtCode.
                KeyboardUtils.hideKeyboard(ChangePhoneActivity.this,mEtCode);
                finish();
                break;
            case R.id.tv_get_code:
                sendCode();
                break;
            case R.id.tv_next:
                verifyCode(mEtCode.getText().toString().trim());
                break;
            case R.id.tv_send:
                sendCode();
                break;
        }
    }

    /**
     * Asks the server to send a code to phone. On success it switches to the code-entry group,
     * disables the resend link, opens the keyboard on the code field and starts the countdown. A
     * rejected request shows the server's error text and a network failure shows the generic
     * network error; both leave the screen unchanged.
     */
    private void sendCode() {
        ApiService service = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper.with(getLifecycleProvider())
                .execute(service.sendPhoneCode(phone),new ResultSubscriber(this){

                    @Override
                    protected void onResult(Object o) {
                        handleResult((BaseResultBean) o);
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastUtils.showToastRes(R.string.rhNet_err);
                    }

                    protected void handleResult(BaseResultBean<String> result) {
                        if (result.isSuccess()) {
                            mGroupSend.setVisibility(View.GONE);
                            mGroupNext.setVisibility(View.VISIBLE);
                            mTvGetCode.setEnabled(false);
                            KeyboardUtils.showKeyboard(mEtCode,ChangePhoneActivity.this);
                            // onFinish re-enables the link, so the user must wait out the full
                            // minute before sending again.
                            codeTimer.start();
                        }else {
                            ToastUtils.showToast(result.getErrorDesc());
                        }
                    }
                });

    }

    /**
     * Checks the trimmed code against phone on the server; a rejection shows its error text and
     * the user stays on the code step to retry.
     */
    private void verifyCode(String code){
        ApiService service = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper.with(getLifecycleProvider())
                .execute(service.verifyPhoneCode(phone,code),new ResultSubscriber(this){

                    @Override
                    protected void onResult(Object o) {
                        handleResult((BaseResultBean) o);
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastUtils.showToastRes(R.string.rhNet_err);
                    }

                    protected void handleResult(BaseResultBean<String> result) {
                        if (result.isSuccess()) {
                            // On success the flow moves to FragmentActivity's bind-phone screen.
                            // This screen finishes, so Back does not return to a used code.
                            Intent intent = new Intent(ChangePhoneActivity.this,FragmentActivity.class);
                            intent.putExtra("fragmentId",FragmentActivity.FRA_BIND_PHONE);
                            ChangePhoneActivity.this.startActivity(intent);
                            ChangePhoneActivity.this.finish();
                        }else {
                            ToastUtils.showToast(result.getErrorDesc());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops later onTick and onFinish calls that would touch mTvGetCode after the
        // screen is gone.
        codeTimer.cancel();
    }

    private class SendCodeTimer extends CountDownTimer{

        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so with 59400 ms left the label reads "59 秒".
            mTvGetCode.setText(millisUntilFinished/1000 + " 秒");
        }

        @Override
        public void onFinish() {
            // Restores the link's default label and enables it for another send.
            mTvGetCode.setText("获取验证码");
            mTvGetCode.setEnabled(true);
        }
    }
}
