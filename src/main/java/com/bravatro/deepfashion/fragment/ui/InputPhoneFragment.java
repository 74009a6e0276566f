/*
 * Collects a phone number and asks the server to send a code, either for registration or for a
 * reset. The mode is an int that newInstance stores in the arguments and doInitView reads into
 * TYPE. While the user types, a text watcher switches the next button between black and gray
 * backgrounds and hides the info frame. toNextPhone runs local checks and shows the first failure
 * in the info frame. When the checks pass, it saves the phone, sends a GET request and, on
 * success, moves to the code-entry or reset screen.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.bravatro.deepfashion.bean.ErrorBean;
import com.bravatro.deepfashion.bean.SuccessSimBean;
import com.bravatro.deepfashion.net.NetManager;
import com.bravatro.deepfashion.net.NetUtil;
import com.bravatro.deepfashion.net.Urls;
import com.bravatro.deepfashion.utils.NumberUtil;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.deepfashion.utils.UserSp;
import com.bravatro.deepfashion.utils.Utils;
import com.bravatro.widget.RhEditText;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.IOException;

import okhttp3.Request;

public class InputPhoneFragment extends BaseFragment {
    @Bind(R.id.et_phone)
    RhEditText mPhoneEt;
    @Bind(R.id.tv_next)
    TextView mNextTv;
    @Bind(R.id.fl_info)
    FrameLayout mInfoFl;
    @Bind(R.id.tv_info)
    TextView mInfoTv;
    /**
     * A value of 1 selects the registration path and any other value the reset path. It is set
     * only in doInitView, so it is 0 before then.
     */
    private int TYPE;

    /**
     * An instance created without this factory has no arguments bundle, and doInitView's
     * getArguments() would then be null.
     */
    public static InputPhoneFragment newInstance(int type) {
        InputPhoneFragment fragment = new InputPhoneFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void doInitView() {
        TYPE = getArguments().getInt("type");
        // Both drawables are loaded once and shared by the watcher's callbacks.
        final Drawable bDrawable = getActivity().getResources().getDrawable(R.drawable.select_black_37);
        final Drawable gDrawable = getActivity().getResources().getDrawable(R.drawable.shape_gray_37);
        mPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit first darkens the button and clears any old message. afterTextChanged
                // then greys it again if the trimmed text is empty, so typing one digit and
                // deleting it ends gray, and so does a field holding only spaces.
                mNextTv.setBackground(bDrawable);
                mInfoFl.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable edit) {
                String phone = mPhoneEt.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    mNextTv.setBackground(gDrawable);
                }
            }
        });
    }

    @OnClick(R.id.tv_next)
    public void toNextPhone() {
        final String phone = mPhoneEt.getText().toString().trim();
        // The checks run in this order and stop at the first failure, so with no network the
        // network error is shown even when the number is also empty.
        if (!NetUtil.isNetworkAvailable(getActivity())) {
            mInfoTv.setText(R.string.rhNet_err);
            mInfoFl.setVisibility(View.VISIBLE);
            return;
        } else if (TextUtils.isEmpty(phone)) {
            mInfoTv.setText("号码为空");
            mInfoFl.setVisibility(View.VISIBLE);
            return;
        } else if (!NumberUtil.isMobileNOs(phone)) {
            mInfoTv.setText("号码不存在");
            mInfoFl.setVisibility(View.VISIBLE);
            return;
        }

        // The keyboard is hidden only after the input passes every local check.
        Utils.hideInputMethod(getActivity(), mPhoneEt);

        String url;
        if (TYPE == 1) {
            //使用 track 统计自定义事件
            ZhugeSDK.getInstance().track(getActivity(), "获取手机验证码");
            // The trimmed number is appended directly to the base URL as its last part; the reset
            // branch does the same with its own base.
            url = Urls.REG_SEND_CODE + phone;
        } else {
            url = Urls.RESET_CODE + phone;
        }
        //用户保存的手机号
        UserSp.setPhone(phone);
        NetManager.getAsync(url, new NetManager.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                // After a failed request a toast is shown and the info frame is hidden, so no
                // inline message remains.
                ToastUtil.getSToast(R.string.rhServerError);
                mInfoFl.setVisibility(View.GONE);
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                // The response is parsed first for its success flag, and only on false is it
                // parsed again as ErrorBean to get the description.
                SuccessSimBean.Boolean succBean = JSON.parseObject(result, SuccessSimBean.Boolean.class);
                if (!succBean.isSuccess()) {
                    ErrorBean errorBean = JSON.parseObject(result, ErrorBean.class);
                    // A description containing the already-registered phrase is shortened to just
                    // that phrase; any other description is shown as the server sent it.
                    if (errorBean.getErrorDesc().indexOf("用户已注册") != -1) {
                        mInfoTv.setText("用户已注册");
                    } else {
                        mInfoTv.setText(errorBean.getErrorDesc());
                    }
                    mInfoFl.setVisibility(View.VISIBLE);
                } else {
                    mInfoFl.setVisibility(View.GONE);
                    // The same TYPE that chose the URL chooses the next screen: registration goes
                    // to the verification-code screen and reset goes to the reset-code screen.
                    if (TYPE == 1) {
                        startToFragment(FragmentActivity.FRA_VERCODE);
                    } else {
                        startToFragment(FragmentActivity.FRA_RESET_CODE);
                    }
                }
            }
        });
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_inputphone;
    }
}
