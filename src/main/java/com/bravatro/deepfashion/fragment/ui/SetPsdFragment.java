/*
 * Collects a new password and posts it, together with the verification code saved by the previous
 * step, to either the registration or the reset endpoint. newInstance puts the type into the
 * arguments; doInitView copies it to TYPE and installs a watcher that restyles the next button and
 * hides the error strip while the user types. toNextAct checks the network and the password
 * length, then posts the request. On success it stores the returned token, marks the user logged
 * in and opens a screen chosen by TYPE. Errors appear in the mInfoFl/mInfoTv strip; a transport
 * failure shows a toast.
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
import com.bravatro.deepfashion.net.NetParams;
import com.bravatro.deepfashion.net.NetUtil;
import com.bravatro.deepfashion.net.Urls;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.deepfashion.utils.UserSp;
import com.bravatro.deepfashion.utils.Utils;
import com.bravatro.widget.RhEditText;

import java.io.IOException;

import okhttp3.Request;

public class SetPsdFragment extends BaseFragment {
    @Bind(R.id.et_psd)
    RhEditText mPsdEt;
    @Bind(R.id.fl_info)
    FrameLayout mInfoFl;
    @Bind(R.id.tv_info)
    TextView mInfoTv;
    @Bind(R.id.tv_next)
    TextView mNextTv;

    /**
     * Read from the "type" argument in doInitView. Value 1 picks the registration URL and the
     * nickname screen, 2 the login screen, and any other value the WX nickname screen; every value
     * other than 1 uses the reset URL.
     */
    private int TYPE;

    /**
     * The type travels in the arguments bundle, which Android keeps when it re-creates the
     * fragment, rather than in a field.
     */
    public static SetPsdFragment newInstance(int type) {
        SetPsdFragment fragment = new SetPsdFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void doInitView() {
        // This relies on the fragment having been built by newInstance, since that is the only
        // place shown that sets the arguments.
        TYPE = getArguments().getInt("type");

        Drawable bDrawable = getActivity().getResources().getDrawable(R.drawable.select_black_37);
        Drawable gDrawable = getActivity().getResources().getDrawable(R.drawable.shape_gray_37);

        mPsdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit, including a deletion, first turns the button black. afterTextChanged
                // then switches it back to gray if the trimmed text is empty, so typing only
                // spaces leaves it gray.
                mNextTv.setBackground(bDrawable);
                mInfoFl.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable edit) {
                String psdCode=mPsdEt.getText().toString().trim();
                if(TextUtils.isEmpty(psdCode)){
                    mNextTv.setBackground(gDrawable);
                }
            }
        });

    }

    @OnClick(R.id.tv_next)
    public void toNextAct() {
        // Connectivity is checked before the input, so when offline the network message wins over
        // any validation message.
        if (!NetUtil.isNetworkAvailable(getActivity())) {
            mInfoTv.setText(R.string.rhNet_err);
            mInfoFl.setVisibility(View.VISIBLE);
            return;
        }

        String passWord = mPsdEt.getText().toString().trim();
        if (TextUtils.isEmpty(passWord)) {
            mInfoTv.setText("密码为空");
            mInfoFl.setVisibility(View.VISIBLE);
            return;
        }

        // The bounds are inclusive and apply to the trimmed text: "abc12" (5 characters) is
        // rejected, while "abcdef" (6 characters) passes.
        if (passWord.length() < 6 || passWord.length() > 16) {
            mInfoTv.setText("格式错误");
            mInfoFl.setVisibility(View.VISIBLE);
            return;
        }

        // The keyboard is hidden only after the input has passed every check, so a rejected entry
        // stays editable.
        Utils.hideInputMethod(getActivity(), mPsdEt);

        String url;
        if (TYPE == 1) {
            url = Urls.REG_PSD_CODE;
        } else {
            url = Urls.RESET_PSD_CODE;
        }
        // The code comes from UserSp, where VerCodeFragment stored it after its own request, so
        // this screen depends on that step having run first.
        NetManager.postAsync(url, NetParams.getRegReset(passWord, UserSp.getVerCode(), ""), new NetManager.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                mInfoFl.setVisibility(View.GONE);
                ToastUtil.getSToast(R.string.rhServerError);
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                mInfoFl.setVisibility(View.GONE);

                // On success the response's result string is treated as the session token.
                SuccessSimBean.StringBool mSuccBean = JSON.parseObject(result, SuccessSimBean.StringBool.class);
                if (mSuccBean.isSuccess()) {
                    UserSp.setToken(mSuccBean.getResult());
                    UserSp.setLogin(true);
                    if(TYPE==1) {
                        startToFragment(FragmentActivity.FRA_NICK_NAME);
                    }
                    else if(TYPE==2){
                        startToFragment(FragmentActivity.FRA_LOGIN);
                    }
                    else{
                        startToFragment(FragmentActivity.FRA_WX_NICK_NAME);
                    }
                } else {
                    // A failed response is parsed a second time as ErrorBean, and its description
                    // is shown in the error strip.
                    ErrorBean mErrBean = JSON.parseObject(result, ErrorBean.class);
                    mInfoTv.setText(mErrBean.getErrorDesc());
                    mInfoFl.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_setpsd;
    }
}
