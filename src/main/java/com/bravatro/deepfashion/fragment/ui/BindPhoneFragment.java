/*
 * Shows a layout whose bind button tells the hosting activity to switch its content to the
 * phone-binding screen.
 */
package com.bravatro.deepfashion.fragment.ui;

import butterknife.OnClick;

import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.base.FragmentActivity;

public class BindPhoneFragment extends BaseFragment {
    @Override
    public void initView() {


    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bind_phone;
    }

    /**
     * The host activity is cast here, so this fragment must sit in a FragmentActivity or the click
     * throws ClassCastException.
     */
    @OnClick(R.id.tv_bind)
    public void onViewClicked() {
        ((FragmentActivity) getActivity()).setContent(FragmentActivity.FRA_BIND_PHONE);
    }
}
