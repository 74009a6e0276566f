/*
 * Collects a nickname and an invite code during sign-up, posts them to the profile-edit endpoint,
 * and on success opens SettingActivity on its profession page. doInitView adds a text watcher that
 * hides the error banner and switches the next button between black and gray backgrounds.
 * toNextAct checks the network, then the nickname's emptiness and length, and shows any problem in
 * the mInfoFl/mInfoTv banner instead of sending. The server's reply decides between moving on and
 * showing a toast with the error.
 */
package com.bravatro.deepfashion.fragment.ui;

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
import com.bravatro.deepfashion.base.SettingActivity;
import com.bravatro.deepfashion.bean.ErrorBean;
import com.bravatro.deepfashion.bean.SuccessSimBean;
import com.bravatro.deepfashion.net.NetManager;
import com.bravatro.deepfashion.net.NetUtil;
import com.bravatro.deepfashion.net.Urls;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.widget.RhEditText;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Request;

/**
 * 昵称
 */

public class NickNaFragment extends BaseFragment {

    @Bind(R.id.et_nickName)
    RhEditText mNickNameEt;

    @Bind(R.id.et_invite_code)
    RhEditText mEtInviteCode;

    @Bind(R.id.fl_info)
    FrameLayout mInfoFl;
    @Bind(R.id.tv_info)
    TextView mInfoTv;

    @Bind(R.id.tv_next)
    TextView mNextTv;    //点击跳转到下一个fragment


    @Override
    public void doInitView() {

        // Both drawables are loaded once and captured by the watcher below, so a text change never
        // reloads resources.
        Drawable bDrawable = getActivity().getResources().getDrawable(R.drawable.select_black_37);

        Drawable gDrawable = getActivity().getResources().getDrawable(R.drawable.shape_gray_37);

        mNickNameEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any edit first sets the active background and hides a stale error.
                // afterTextChanged runs next and switches back to gray when the trimmed text is
                // empty, so typing "  " ends gray.
                mNextTv.setBackground(bDrawable);
                mInfoFl.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable edit) {
                String nickName = mNickNameEt.getText().toString().trim();
                if (TextUtils.isEmpty(nickName)) {
                    mNextTv.setBackground(gDrawable);
                }
            }
        });
    }

    @OnClick(R.id.tv_next)
    public void toNextAct() {
        // The network check comes first, so no validation message is shown while offline.
        if (!NetUtil.isNetworkAvailable(getActivity())) {
            mInfoTv.setText(R.string.rhNet_err);
            mInfoFl.setVisibility(View.VISIBLE);
        } else {
            final String nickName = mNickNameEt.getText().toString().trim();
            if (TextUtils.isEmpty(nickName)) {
                mInfoTv.setText("昵称为空");
                mInfoFl.setVisibility(View.VISIBLE);
            } else if (nickName.length() > 45) {
                mInfoTv.setText("格式错误");
                mInfoFl.setVisibility(View.VISIBLE);
            } else {
                // The invite code is sent even when it is empty, so the "inviteCode" key is always
                // in the request.
                String inviteCode = mEtInviteCode.getText().toString().trim();
                HashMap<String, String> map = new HashMap<>();
                map.put("nickname", nickName);
                map.put("inviteCode", inviteCode);

                // Both callbacks hide the banner. Neither shows a validation message, so server
                // problems appear only as toasts.
                NetManager.postAsync(Urls.EDIT_PROFILE, map, new NetManager.DataCallBack() {
                    @Override
                    public void requestFailure(Request request, IOException e) {
                        mInfoFl.setVisibility(View.GONE);
                        ToastUtil.getSToast(R.string.rhServerError);
                    }

                    @Override
                    public void requestSuccess(String result) throws Exception {
                        mInfoFl.setVisibility(View.GONE);
                        // Parses as SuccessSimBean.Boolean first and only re-parses the same body
                        // as ErrorBean when success is false.
                        SuccessSimBean.Boolean successBean = JSON.parseObject(result, SuccessSimBean.Boolean.class);
                        if (successBean.isSuccess()) {
                            // The extras pick the profession fragment and mark the flow as
                            // registration for SettingActivity.
                            Intent i = new Intent(getActivity(), SettingActivity.class);
                            i.putExtra("fragmentId", SettingActivity.FRA_PROFESS);
                            i.putExtra("isRegister", true);
                            startActivity(i);
                        } else {
                            ErrorBean mErrBean = JSON.parseObject(result, ErrorBean.class);
                            // The constant goes on the left, so a null error code falls through to
                            // the generic errorDesc toast. "I01" alone gets the fixed long message
                            // about the invite code.
                            if ("I01".equals(mErrBean.getErrorCode()))
                                ToastUtil.getLString("推荐码不存在，请核对后重新输入");
                            else ToastUtil.getSString(mErrBean.getErrorDesc());
                        }
                    }
                });


            }
        }
    }

    /**
     * BaseFragment inflates this layout before doInitView runs against the bound views.
     */
    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_nickname;
    }

}
