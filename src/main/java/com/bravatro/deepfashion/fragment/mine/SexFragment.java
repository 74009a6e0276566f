/*
 * Lets the user choose male, female or hidden sex. doInitView shows one of three marks to match
 * the label cached in UserSp. Each click sends a numeric code through updateSex and switches the
 * mark at once, without waiting for the reply. On a success response it posts an EventUtils with
 * follow set to 1, which UserInfoFragment handles by reloading the profile, and then closes the
 * host activity. On a failure response it toasts the server's error text.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.ErrorBean;
import com.bravatro.deepfashion.bean.SuccessSimBean;
import com.bravatro.deepfashion.net.NetManager;
import com.bravatro.deepfashion.net.NetParams;
import com.bravatro.deepfashion.net.Urls;
import com.bravatro.deepfashion.utils.EventUtils;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.deepfashion.utils.UserSp;

import java.io.IOException;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class SexFragment extends BaseFragment {
    /**
     * Exactly one of these three marks is visible after a recognised stored value or after a
     * click.
     */
    @Bind(R.id.pv_man)
    ImageView mManPv;
    @Bind(R.id.pv_woman)
    ImageView mWomanPv;
    @Bind(R.id.pv_hide)
    ImageView mHidePv;

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_sex;
    }

    @Override
    public void doInitView() {
        // The cached value is the Chinese label written by UserInfoFragment, not the numeric code.
        // Any other value, including an unset one, leaves the layout's default visibility
        // untouched.
        String sex = UserSp.getSex();
        if ("男".equals(sex)) {
            mManPv.setVisibility(View.VISIBLE);
            mWomanPv.setVisibility(View.GONE);
            mHidePv.setVisibility(View.GONE);

        } else if ("女".equals(sex)) {
            mWomanPv.setVisibility(View.VISIBLE);
            mManPv.setVisibility(View.GONE);
            mHidePv.setVisibility(View.GONE);
        } else if ("保密".equals(sex)) {
            mWomanPv.setVisibility(View.GONE);
            mManPv.setVisibility(View.GONE);
            mHidePv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 男
     */
    @OnClick(R.id.rl_man)
    public void setMan() {
        // Codes match UserInfoFragment's mapping: 1 shows as male, 2 as female, and any other
        // value as hidden.
        updateSex("1");
        // The mark changes immediately, before the server replies, and is not changed back if the
        // request fails.
        mManPv.setVisibility(View.VISIBLE);
        mWomanPv.setVisibility(View.GONE);
        mHidePv.setVisibility(View.GONE);

    }

    /**
     * 女
     */
    @OnClick(R.id.rl_woman)
    public void setWoman() {
        updateSex("2");
        mManPv.setVisibility(View.GONE);
        mWomanPv.setVisibility(View.VISIBLE);
        mHidePv.setVisibility(View.GONE);
    }

    /**
     * 隐藏
     */
    @OnClick(R.id.rl_hide)
    public void setHideSex() {
        updateSex("3");
        mManPv.setVisibility(View.GONE);
        mWomanPv.setVisibility(View.GONE);
        mHidePv.setVisibility(View.VISIBLE);

    }

    /**
     * 修改性别
     *
     * @param mSex
     */
    private void updateSex(final String mSex) {
        // Only the second argument of editProfile carries a value; the other five are passed as
        // empty strings.
        NetManager.postAsync(Urls.EDIT_PROFILE, NetParams.editProfile("", mSex, "", "", "", ""), new NetManager.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.getSToast(R.string.rhServerError);
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                // The body is first read only for its success flag. It is parsed a second time as
                // ErrorBean only when that flag is false.
                SuccessSimBean.Boolean mSexBean = JSON.parseObject(result, SuccessSimBean.Boolean.class);
                if (mSexBean.isSuccess()) {
                    EventUtils event = new EventUtils();
                    // A follow value of 1 is exactly what UserInfoFragment.onEventMainThread
                    // checks before fetching the profile again.
                    event.setFollow(1);
                    EventBus.getDefault().post(event);
                    // The reply can come back after the fragment has detached, when getActivity()
                    // returns null.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else {
                    ErrorBean mErrBean = JSON.parseObject(result, ErrorBean.class);
                    ToastUtil.getSString(mErrBean.getErrorDesc());
                }
            }
        });
    }
}
