package com.bravatro.deepfashion.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base for fragments: inflates getFragmentContentView(), binds its views, then calls doInitView.
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getFragmentContentView(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        doInitView();
    }

    public abstract int getFragmentContentView();

    public abstract void doInitView();

    /**
     * Shows the page with this FragmentActivity id (FRA_*) in the hosting FragmentActivity.
     */
    public void startToFragment(int fragmentId) {
        ((FragmentActivity) getActivity()).setContent(fragmentId);
    }
}
