package com.bravatro.deepfashion.fragment.ui;

import butterknife.OnClick;

import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.BaseFragment;

public class AgreeFragment extends BaseFragment {
    @Override
    public void doInitView() {

    }

    @OnClick(R.id.tv_next)
    public void toNextPhone() {
        startToFragment(2);
    }

    @OnClick(R.id.tv_agree)
    public void readAgree() {
        startToFragment(4);
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_agree;
    }
}
