/*
 * Settings page showing the phone number bound to the account, read from UserSp once when the view
 * is set up.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;

import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.utils.UserSp;

/**
 * 绑定设置：显示账号绑定的手机号
 */
public class BindFragment extends BaseFragment {
    @Bind(R.id.tv_phone)
    TextView mPhoneTv;

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_bind;
    }

    @Override
    public void doInitView() {
        String phone = UserSp.getPhone();
        // TextUtils.isEmpty covers both null and "", so either case shows the unbound text. Any
        // other value gets the +86 prefix.
        mPhoneTv.setText(TextUtils.isEmpty(phone) ? "未绑定" : "+86 " + phone);
    }
}
