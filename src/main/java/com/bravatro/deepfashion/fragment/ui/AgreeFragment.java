/*
 * Agreement screen that only routes: the next view opens the phone-input screen and the agree view
 * opens the full agreement text, both through the base fragment's startToFragment.
 */
package com.bravatro.deepfashion.fragment.ui;

import butterknife.OnClick;

import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.base.FragmentActivity;

public class AgreeFragment extends BaseFragment {
    @Override
    public void doInitView() {

    }

    /**
     * Called through the binder's debouncing listener, so a rapid double tap opens the screen
     * once.
     */
    @OnClick(R.id.tv_next)
    public void toNextPhone() {
        startToFragment(FragmentActivity.FRA_INPUTPHONE);
    }

    @OnClick(R.id.tv_agree)
    public void readAgree() {
        startToFragment(FragmentActivity.FRA_AGREEINFO);
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_agree;
    }
}
